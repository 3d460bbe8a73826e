/*
 * Typing the incomplete formula "a/b+" into the formula editor must report a syntax error and
 * still place the rendering of the longest part that converts, "a/b", as the document selection.
 */
package de.milelia.jave;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormulaEditorTest {

	@Test
	public void editSetsLongestConvertiblePrefixAsSelection() {
		Jave jave = new Jave();
		FormulaEditor fe = new FormulaEditor(jave);
		try {
			assertEquals("Ok.", fe.tfStatus.getText());
			fe.tfInput.setText("a/b+");
			// The change handler is called directly, as the field's text listener would do after
			// an edit.
			fe.textValueChanged(null);
			assertEquals("Syntax error.", fe.tfStatus.getText());
			assertEquals(" a \n---\n b ", jave.getDocument().getSelection().getContent().toString());
		} finally {
			fe.dispose();
			jave.dispose();
		}
	}
}
