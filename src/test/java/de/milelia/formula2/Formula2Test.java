/*
 * Checks that Formula2.toAscii draws formula text as multi-line ASCII art and keeps apart its two
 * failure kinds: a syntax error surfaces as an ordinary Exception, and an unknown character as
 * TokenMgrError.
 */
package de.milelia.formula2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class Formula2Test {

	@Test
	public void drawsDemoFormula() throws Exception {
		assertEquals("   __\n"
			+ " \\/pi          y + z\n"
			+ "------ * x  + 2\n"
			+ "  5       i", Formula2.toAscii("sqrt(pi)/5*x_i+2^{y+z}"));
	}

	@Test
	public void fractionDropsParenthesesAndTallParenthesesAreDrawn() throws Exception {
		// The outer parentheses of the numerator are dropped, while the argument of sin, which is
		// itself a fraction, gets parentheses three rows tall.
		assertEquals("  a + b\n"
			+ "----------\n"
			+ "    / x \\\n"
			+ " sin|---|\n"
			+ "    \\ 2 /", Formula2.toAscii("(a+b)/sin(x/2)"));
	}

	@Test
	public void syntaxErrorThrowsException() throws Exception {
		try {
			// "x+" lexes cleanly but lacks a right operand, so the parser must reject it, not the
			// tokenizer.
			Formula2.toAscii("x+");
			fail();
		} catch (TokenMgrError e) {
			fail("lexical error for a syntax error");
		} catch (Exception e) {
			// expected
		}
	}

	@Test(expected = TokenMgrError.class)
	public void unknownCharacterThrowsTokenMgrError() throws Exception {
		// '#' is not a valid token, so the tokenizer throws before any parsing.
		Formula2.toAscii("a#b");
	}
}
