/*
 * Callbacks for content changes and color changes of a document.
 */
package de.milelia.jave;

public interface DocumentChangeListener {

	void documentChanged(DocumentChangeEvent evt);
	void documentColorChanged(DocumentChangeEvent evt);
}
