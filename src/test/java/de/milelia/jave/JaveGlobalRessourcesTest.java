/*
 * Checks that openDocumentation shows a page of the docs folder below codeBase in a JFrame titled
 * "Documentation", whose JEditorPane sits in a JScrollPane. It also checks that a missing page
 * shows a plain text "Page not found" notice instead. codeBase is a static field, so the test
 * saves it and restores it in finally.
 */
package de.milelia.jave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.junit.Test;

public class JaveGlobalRessourcesTest {

	@Test
	public void documentationShowsPagesOfTheDocsFolder() throws Exception {
		String codeBase = JaveGlobalRessources.codeBase;
		File dir = Files.createTempDirectory("jave").toFile();
		new File(dir, "docs/topic").mkdirs();
		// The page lies at docs/topic/page.html and is opened as "./topic/page.html", so "./"
		// resolves to the docs folder under codeBase.
		FileWriter w = new FileWriter(new File(dir, "docs/topic/page.html"));
		w.write("<html><body>Steps</body></html>");
		w.close();
		JaveGlobalRessources.codeBase = dir.getPath();
		try {
			JaveGlobalRessources.openDocumentation("./topic/page.html");
			JFrame frame = null;
			// If several frames carry the title, the last one found is used.
			for (Frame f : Frame.getFrames()) {
				if ("Documentation".equals(f.getTitle())) {
					frame = (JFrame) f;
				}
			}
			assertTrue(frame.isVisible());
			JEditorPane pane = (JEditorPane) ((JScrollPane) frame.getContentPane().getComponent(0)).getViewport().getView();
			assertTrue(pane.getPage().getPath().endsWith("/topic/page.html"));
			JaveGlobalRessources.openDocumentation("./missing.html");
			// The second call reuses the same frame and pane, replacing the page with the notice.
			assertTrue(pane.getText().startsWith("Page not found"));
			assertEquals("text/plain", pane.getContentType());
			frame.dispose();
		} finally {
			JaveGlobalRessources.codeBase = codeBase;
		}
	}
}
