/*
 * Collects cliparts in insertion order and writes them to the group's file in the clipart folder,
 * three lines each. This is the same layout that ClipartManager reads back.
 */
package de.milelia.jave.clipart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * A named group of cliparts, kept in the clipart library folder as the file
 * <code>name.clipart</code>: three lines per clipart (name, author, code).
 */
public class ClipartGroup {
	protected static final String SUFFIX = ".clipart";

	protected String name;
	protected Vector cliparts = new Vector();

	public ClipartGroup(String name) {
		this.name = name;
	}

	public void add(Clipart clipart) {
		cliparts.addElement(clipart);
	}

	public void save() {
		File folder = ClipartManager.getFolder();
		folder.mkdirs();
		File file = new File(folder, name + SUFFIX);
		try (PrintWriter w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))) {
			for (int i = 0; i < cliparts.size(); i++) {
				Clipart c = (Clipart) cliparts.elementAt(i);
				// Each field must fit on one line, because the reader takes exactly three lines
				// per clipart.
				w.print(c.getName() + "\n" + c.getAuthor() + "\n" + c.getCode() + "\n");
			}
			// PrintWriter does not throw on write errors, so checkError turns them into an
			// IOException that gets the same report as a failed open.
			if (w.checkError()) throw new IOException("write failed");
		} catch (IOException e) {
			System.err.println("Cannot save clipart group " + file + ": " + e);
		}
	}
}
