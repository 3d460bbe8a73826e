/*
 * Turns a formula into character art in two stages. The constructor splits the text into tokens. A
 * recursive descent parser then reads them through expression, term, factor and primary, from
 * loosest to tightest binding, with pos as the shared cursor. Each level returns a Box, and Boxes
 * are combined side by side, as fractions, with scripts, in parentheses or under a root. toAscii
 * requires that every token is consumed.
 */
package de.milelia.formula2;

import java.util.Arrays;
import java.util.Vector;

/**
 * Draws a formula such as <code>sqrt(pi)/5*x_i+2^{y+z}</code> as multi-line ASCII:
 * <code>+ - * /</code>, <code>a/b</code> as a fraction, <code>^</code> superscript,
 * <code>_</code> subscript, <code>{}</code> and <code>()</code> grouping, functions
 * like <code>sqrt(x)</code>, names and numbers.
 */
public class Formula2 {
	protected Vector tokens = new Vector();
	protected int pos;

	protected Formula2(String s) {
		int i = 0;
		while (i < s.length()) {
			char c = s.charAt(i);
			int j = i + 1;
			if (Character.isLetter(c)) {
				while (j < s.length() && Character.isLetterOrDigit(s.charAt(j))) j++;
			} else if (Character.isDigit(c)) {
				while (j < s.length() && Character.isDigit(s.charAt(j))) j++;
				// The point is taken only when a digit follows, so "3.5" is one token while in
				// "3." the '.' causes a lexical error.
				if (j + 1 < s.length() && s.charAt(j) == '.' && Character.isDigit(s.charAt(j + 1))) {
					j++;
					while (j < s.length() && Character.isDigit(s.charAt(j))) j++;
				}
			} else if ("+-*/^_(){}".indexOf(c) < 0 && !Character.isWhitespace(c)) {
				// The column is counted from 1.
				throw new TokenMgrError("Lexical error at column " + (i + 1) + ": '" + c + "'");
			}
			// Whitespace advances by one character and yields no token.
			if (!Character.isWhitespace(c)) tokens.addElement(s.substring(i, j));
			i = j;
		}
	}

	/**
	 * @return the drawing, its lines separated by '\n'
	 * @throws TokenMgrError on a character it does not know
	 * @throws Exception on a syntax error
	 */
	public static String toAscii(String formula) throws Exception {
		Formula2 f = new Formula2(formula);
		Box b = f.expression();
		// Trailing input that the grammar cannot use, such as the ')' in "a)", is a syntax error.
		if (f.pos < f.tokens.size()) throw f.error();
		return b.toString();
	}

	protected String peek() {
		return pos < tokens.size() ? (String) tokens.elementAt(pos) : "";
	}

	protected boolean accept(String t) {
		if (!peek().equals(t)) return false;
		pos++;
		return true;
	}

	protected Exception error() {
		return new Exception("Syntax error at "
			+ (pos < tokens.size() ? "'" + peek() + "'" : "end of input"));
	}

	protected Box expression() throws Exception {
		Box b = term();
		while (peek().equals("+") || peek().equals("-")) {
			String op = (String) tokens.elementAt(pos++);
			b = b.beside(new Box(" " + op + " ")).beside(term());
		}
		return b;
	}

	protected Box term() throws Exception {
		Box b = factor();
		while (peek().equals("*") || peek().equals("/")) {
			if (accept("*")) {
				b = b.beside(new Box(" * ")).beside(factor());
			} else {
				// '/' binds to the left across everything before it: "a*b/c" puts the whole a*b
				// over c, and "a/b/c" nests (a/b) over c.
				pos++;
				b = Box.fraction(b, factor());
			}
		}
		return b;
	}

	protected Box factor() throws Exception {
		// Unary minus recurses, so "--x" works, and it covers the scripts that follow: "-x^2" is
		// '-' beside x².
		if (accept("-")) return new Box("-").beside(factor());
		Box b = primary();
		while (peek().equals("^") || peek().equals("_")) {
			boolean sup = accept("^");
			// A '_' is consumed here as a subscript.
			if (!sup) pos++;
			// A script's parentheses are dropped, so x^(a+b) draws a+b without them. After a
			// leading minus they are kept.
			Box s = accept("-") ? new Box("-").beside(primary()) : primary().strip();
			b = Box.script(b, s, sup);
		}
		return b;
	}

	protected Box primary() throws Exception {
		String t = peek();
		if (accept("(")) {
			Box b = expression();
			if (!accept(")")) throw error();
			return Box.parens(b);
		}
		if (accept("{")) {
			Box b = expression();
			if (!accept("}")) throw error();
			return b;
		}
		// At the end of input t is "", which gives "Syntax error at end of input".
		if (t.length() == 0 || !Character.isLetterOrDigit(t.charAt(0))) throw error();
		pos++;
		// A name directly followed by '(' is a function call. primary parses the argument and
		// always returns it wrapped by parens, so inner is set.
		if (Character.isLetter(t.charAt(0)) && peek().equals("(")) {
			Box arg = primary();
			return t.equals("sqrt") ? Box.root(arg.inner) : new Box(t).beside(arg);
		}
		return new Box(t);
	}

	/** A block of characters; base is the row of its main line. */
	static class Box {
		char[][] c;
		int base;
		/** the content of a box in parentheses */
		Box inner;

		/**
		 * Every Box has at least one row, which w() relies on when it reads c[0].
		 */
		Box(int w, int h, int base) {
			c = new char[h][w];
			for (int y = 0; y < h; y++) Arrays.fill(c[y], ' ');
			this.base = base;
		}

		Box(String s) {
			this(s.length(), 1, 0);
			s.getChars(0, s.length(), c[0], 0);
		}

		int w() {
			return c[0].length;
		}

		int h() {
			return c.length;
		}

		Box strip() {
			return inner != null ? inner : this;
		}

		void put(Box b, int x, int y) {
			for (int i = 0; i < b.h(); i++) System.arraycopy(b.c[i], 0, c[y + i], x, b.w());
		}

		Box beside(Box b) {
			int above = Math.max(base, b.base);
			// Main lines are aligned. Height is the larger part above plus the larger part below:
			// a 3-row fraction with base 1 beside "+" gives 1+max(2,1)=3 rows, with "+" on row 1.
			Box r = new Box(w() + b.w(), above + Math.max(h() - base, b.h() - b.base), above);
			r.put(this, 0, above - base);
			r.put(b, w(), above - b.base);
			return r;
		}

		static Box fraction(Box n, Box d) {
			n = n.strip();
			d = d.strip();
			// Each side gets one blank column of margin. Placement is centred with integer
			// division: widths 1 and 3 give w=5, with the numerator at x=2 and the denominator at
			// x=1.
			int w = Math.max(n.w(), d.w()) + 2;
			// The bar row is the main line of the fraction.
			Box r = new Box(w, n.h() + 1 + d.h(), n.h());
			r.put(n, (w - n.w()) / 2, 0);
			Arrays.fill(r.c[n.h()], '-');
			r.put(d, (w - d.w()) / 2, n.h() + 1);
			return r;
		}

		static Box script(Box b, Box s, boolean sup) {
			// A superscript goes above b, which moves the base down by its height. A subscript
			// goes below b and the base stays.
			Box r = new Box(b.w() + s.w(), b.h() + s.h(), sup ? b.base + s.h() : b.base);
			r.put(b, 0, sup ? s.h() : 0);
			r.put(s, b.w(), sup ? 0 : b.h());
			return r;
		}

		static Box parens(Box b) {
			int h = b.h();
			Box r = new Box(b.w() + 2, h, b.base);
			for (int y = 0; y < h; y++) {
				// A single row uses ( and ). Taller boxes use / and \ at the corners and | between
				// them.
				r.c[y][0] = h == 1 ? '(' : y == 0 ? '/' : y == h - 1 ? '\\' : '|';
				r.c[y][b.w() + 1] = h == 1 ? ')' : y == 0 ? '\\' : y == h - 1 ? '/' : '|';
			}
			r.put(b, 1, 0);
			r.inner = b;
			return r;
		}

		static Box root(Box b) {
			int h = b.h();
			// For h=1 this draws "  ___" over "\/x": an underscore bar from column h+1, a '/'
			// diagonal below it and '\' at the bottom left.
			Box r = new Box(b.w() + h + 1, h + 1, b.base + 1);
			Arrays.fill(r.c[0], h + 1, r.w(), '_');
			for (int y = 1; y <= h; y++) r.c[y][h + 1 - y] = '/';
			r.c[h][0] = '\\';
			r.put(b, h + 1, 1);
			return r;
		}

		public String toString() {
			StringBuffer sb = new StringBuffer();
			for (int y = 0; y < h(); y++) {
				int e = w();
				while (e > 0 && c[y][e - 1] == ' ') e--;
				if (y > 0) sb.append('\n');
				sb.append(c[y], 0, e);
			}
			return sb.toString();
		}
	}
}
