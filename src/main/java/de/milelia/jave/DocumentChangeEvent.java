/*
 * Change event whose source is the document that changed.
 */
package de.milelia.jave;

import java.util.EventObject;

public class DocumentChangeEvent extends EventObject {

	public DocumentChangeEvent(Object source) {
		super(source);
	}
	
}
