/*
 * Parses a decimal or 0x-prefixed hexadecimal integer, e.g. "0x1F" gives 31; on a parse error it
 * prints the message and returns -1.
 */
package de.milelia.figlet;

public class Tools
{
	private Tools() 
	{
	}
	
	public static int toInt(String line)			// liest dezimale oder hexadezimale Zahl
	{
		int result = -1;
		int base = 10;
		if (line.startsWith("0x"))
		{
			base = 16;
			line = line.substring(2);
		}
		try
		{
			result = Integer.parseInt(line, base);
		} catch (NumberFormatException e)
		{
			System.err.println("ERROR: NumberFormatException "+e);
			System.err.println(" line: >"+line+"<");
		}
		return result;
	}
}
