/*
 * Callbacks a document sends when it is closing, hiding or showing.
 */
package de.milelia.jave;

public interface DocumentListener {
	
	void documentClosing();
	void documentHiding();
	void documentShowing();
}
