/*
 * Holds one clipart's packed code with its name and author. The constructor unpacks the code once
 * only to learn the plate's width and height, so later size queries need no decoding.
 */
package de.milelia.jave.clipart;

import de.milelia.jave.CharacterPlate;
import de.milelia.javeplayer.AsciiPacker;

/**
 * A clipart: its code from <code>AsciiPacker.encode</code>, a name and an author.
 */
public class Clipart {
	protected String code;
	/**
	 * Name and author start empty rather than null, so saving a clipart that was never named
	 * writes empty lines.
	 */
	protected String name = "";
	protected String author = "";
	protected int width;
	protected int height;

	public Clipart(String code) {
		this.code = code;
		CharacterPlate plate = new CharacterPlate(AsciiPacker.decode(code));
		width = plate.getWidth();
		height = plate.getHeight();
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
