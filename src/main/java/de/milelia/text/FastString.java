package de.milelia.text;

/**
 * A character sequence whose crop works in place without copying; add and substring return new
 * strings.
 */
public class FastString
{
	private char[] chars;
	private int start;
	private int end;

	public FastString(String s)
	{
		chars = s.toCharArray();
		start = 0;
		end = chars.length;
	}

	public FastString(FastString s)
	{
		chars = s.chars;
		start = s.start;
		end = s.end;
	}

	private FastString(char[] chars, int start, int end)
	{
		this.chars = chars;
		this.start = start;
		this.end = end;
	}

	public int length()
	{
		return end - start;
	}

	public char charAt(int i)
	{
		return chars[start + i];
	}

	public FastString substring(int from)
	{
		return substring(from, length());
	}

	public FastString substring(int from, int to)
	{
		if ((from < 0) || (to > length()) || (from > to))
			throw new StringIndexOutOfBoundsException(from);
		return new FastString(chars, start + from, start + to);
	}

	/** Keeps only the characters from index from to the end. */
	public void crop(int from)
	{
		crop(from, length());
	}

	/** Keeps only the characters from index from up to index to. */
	public void crop(int from, int to)
	{
		FastString s = substring(from, to);
		start = s.start;
		end = s.end;
	}

	public FastString add(FastString s)
	{
		char[] result = new char[length() + s.length()];
		System.arraycopy(chars, start, result, 0, length());
		System.arraycopy(s.chars, s.start, result, length(), s.length());
		return new FastString(result, 0, result.length);
	}

	/** This string, then ch, then s. */
	public FastString add(char ch, FastString s)
	{
		char[] result = new char[length() + 1 + s.length()];
		System.arraycopy(chars, start, result, 0, length());
		result[length()] = ch;
		System.arraycopy(s.chars, s.start, result, length() + 1, s.length());
		return new FastString(result, 0, result.length);
	}

	public String toString()
	{
		return new String(chars, start, length());
	}
}
