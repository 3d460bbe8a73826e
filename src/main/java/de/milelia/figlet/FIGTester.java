package de.milelia.figlet;

import java.io.File;

public class FIGTester {

	/**
	 * Prints the word Figlet in each .flf font of the working directory, each preceded by its file
	 * name.
	 */
	public static void main(String[] args) {
		FIGDriver fd = new FIGDriver();

		File f = new File(".");

		String fl[] = f.list(); // für das Auslesen alles Fonts im aktuellen

								// Verzeichnis

		for (int i = 0; i < fl.length; i++)
			if (fl[i].endsWith(".flf")) { // wenn ein *.flf-File gefunden wird,
				// wird geschaut
				// ob das geht.

				fd.setFont("file:./" + fl[i]);

				System.out.println(fl[i] + "\n" + fd.FIGML("Figlet"));

			}

	}

}
