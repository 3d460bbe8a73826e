/*
 * Builds the clipart library once, at construction, by reading every file ending in .clipart into
 * a ClipartGroup keyed by the file name without its suffix. The folder comes from the ini setting
 * and is resolved against the code base when relative. ClipartGroup.save writes to that same
 * folder.
 */
package de.milelia.jave.clipart;

import de.milelia.jave.JaveGlobalRessources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Hashtable;

/**
 * The clipart library: the groups saved in the clipart folder (ini file [Clipart] folder,
 * by default "clipart" in the working folder).
 */
public class ClipartManager {
	protected Hashtable groups = new Hashtable();

	public ClipartManager() {
		File[] files = getFolder().listFiles();
		// listFiles returns null when the folder is missing or cannot be read, which leaves the
		// library empty.
		if (files == null) return;
		for (int i = 0; i < files.length; i++) {
			String fileName = files[i].getName();
			if (!fileName.endsWith(ClipartGroup.SUFFIX)) continue;
			String name = fileName.substring(0, fileName.length() - ClipartGroup.SUFFIX.length());
			ClipartGroup group = new ClipartGroup(name);
			try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(files[i]), "UTF-8"))) {
				String clipartName, author, code;
				// Reads three lines per clipart and drops a trailing incomplete set, so a file of
				// seven lines gives two cliparts.
				while ((clipartName = r.readLine()) != null && (author = r.readLine()) != null
						&& (code = r.readLine()) != null) {
					Clipart c = new Clipart(code);
					c.setName(clipartName);
					c.setAuthor(author);
					group.add(c);
				}
				// A group is registered only if its whole file was read without an IOException.
				groups.put(name, group);
			} catch (IOException e) {
				System.err.println("Cannot read clipart group " + files[i] + ": " + e);
			}
		}
	}

	static File getFolder() {
		File f = new File(JaveGlobalRessources.getInifile().getString("Clipart", "folder", "clipart"));
		return f.isAbsolute() ? f : new File(JaveGlobalRessources.codeBase, f.getPath());
	}

	/** @return the group names in alphabetical order */
	public String[] getGroupNames() {
		String[] names = (String[]) groups.keySet().toArray(new String[0]);
		Arrays.sort(names);
		return names;
	}

	public ClipartGroup getGroup(String name) {
		return (ClipartGroup) groups.get(name);
	}

	public boolean hasGroupName(String name) {
		return groups.containsKey(name);
	}
}
