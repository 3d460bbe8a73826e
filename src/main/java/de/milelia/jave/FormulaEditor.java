/*
 * A non-modal dialog that converts the typed formula into ASCII text on every edit and hands the
 * result to the owning Jave window as its selection. When conversion fails, convert drops
 * characters from the end until some prefix converts, then reports a syntax error. Closing the
 * window hides the dialog and reports it to Jave.
 */
package de.milelia.jave;

import de.milelia.formula2.Formula2;
import de.milelia.formula2.TokenMgrError;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * GUI for formula2 for JAVE. Contains an input field,
 * a status field and a button which shows help
 * about the syntax.
 */
public class FormulaEditor extends Dialog
    implements TextListener, WindowListener {
    
	protected Jave jave;
	protected static final String TITLE = "Mathematical Expression Editor";

	protected TextField tfInput;
	protected TextField tfStatus;


	/**
	 * Preselected in the constructor, so the first keystroke replaces it.
	 */
	protected final static String DEMO_FORMULA = "sqrt(pi)/5*x_i+2^{y+z}";
	public FormulaEditor(Jave jave) {
		super (jave, TITLE, false); // non-modal dialog

		this.jave = jave;

		tfInput  = new TextField (DEMO_FORMULA);
		tfInput.addTextListener (this);
		tfInput.selectAll();

		Button bHelp = new JaveHelpButton ("./formula2/formula2.html");

		tfStatus = new TextField ("Initializing...");
		tfStatus.setEditable (false);
		tfInput.setFont(JaveGlobalRessources.FONT_SMALL_FIXEDWIDTH);

		// add
		Panel p = new Panel();
		p.add (tfStatus);
		p.add (bHelp);
		setLayout (new BorderLayout());
		add (tfInput, BorderLayout.NORTH);
		add (p, BorderLayout.SOUTH);
		addWindowListener (this);
		pack();

		// Runs last, after tfStatus and jave are set, so the demo formula is converted and shown
		// at once.
		convert();
	}

	public void textValueChanged (TextEvent evt) {
		convert();
	}

	/**
	 * Converts text automatically with
	 * <code>Formula2.toAscii</code>. On a syntax error the input
	 * is shortened from the end until a prefix can be converted.
	 */
	public void convert() {
		final String input = tfInput.getText();
		String output = null;
		boolean success = true;

		// Blank input is never parsed. It yields an empty selection and counts as success.
		if (input.trim().length()!=0) {
			String s = input;
			// Each failed attempt removes one trailing character, so the loop ends. For a
			// five-character input that never converts, it tries lengths 5 down to 0.
			while (output == null) {
				try {
					output = Formula2.toAscii (s);
				}
				catch (TokenMgrError e) {
					success = false;
					output = null;
					// If even the empty string fails, an empty output ends the loop. The continue
					// goes back to the while test.
					if (s.length()==0) {
						// nothing left to convert
						output = "";
						continue;
					}
					s = s.substring (0, s.length()-1);
				}
				catch (Exception e) {
					success = false;
					output = null;
					if (s.length()==0) {
						// nothing left to convert
						output = "";
						continue;
					}
					s = s.substring (0, s.length()-1);
				}
			}
		}
		else {
			output = "";
			success = true;
		}
		String status = success ? "Ok." : "Syntax error.";
		tfStatus.setText (status);
		// The text may come from a shortened prefix when the status says syntax error.
		jave.setAsSelection (output);
		tfInput.requestFocus();
	}

	public void windowOpened (WindowEvent evt) { }
	public void windowClosing (WindowEvent evt) {
		this.setVisible (false);
		jave.dialogClosed (this);
	}
	public void windowClosed (WindowEvent evt) { }
	public void windowIconified (WindowEvent evt) { }
	public void windowDeiconified (WindowEvent evt) { }
	public void windowActivated (WindowEvent evt) { tfInput.requestFocus(); }
	public void windowDeactivated (WindowEvent evt) { }
}
