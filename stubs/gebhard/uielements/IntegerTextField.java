// Stand-in for the outside library gebhard.uielements, which no registry serves: only the members
// that FigletExportAssistant calls, written from its calls.
package gebhard.uielements;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

/**
 * A text field holding an integer kept within min and max. Typed numbers within the range take
 * effect at once; on Enter or focus loss the text is set back to the (clamped) value. Number
 * listeners are told of every change of the value.
 */
public class IntegerTextField extends TextField {

	protected int value, min, max;
	protected Vector listeners = new Vector();

	public IntegerTextField(int value, int min, int max) {
		super(4);
		this.min = min;
		this.max = max;
		this.value = clamp(value);
		setText(String.valueOf(this.value));
		addTextListener(new TextListener() {
			public void textValueChanged(TextEvent e) {
				try {
					int v = Integer.parseInt(getText().trim());
					if(v >= IntegerTextField.this.min && v <= IntegerTextField.this.max) changeValue(v);
				} catch(NumberFormatException ex) {
					// not a number (yet): the value stays
				}
			}
		});
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				commit();
			}
		});
		addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				commit();
			}
		});
	}

	protected int clamp(int v) {
		return Math.max(min, Math.min(max, v));
	}

	/** Takes the typed number, clamped, or restores the text of the value. */
	protected void commit() {
		try {
			setValue(Integer.parseInt(getText().trim()));
		} catch(NumberFormatException ex) {
			setText(String.valueOf(value));
		}
	}

	public int getValue() {
		return value;
	}

	/** Sets v, clamped to min and max, and shows it. */
	public void setValue(int v) {
		v = clamp(v);
		if(!getText().equals(String.valueOf(v))) setText(String.valueOf(v));
		changeValue(v);
	}

	protected void changeValue(int v) {
		if(v == value) return;
		value = v;
		NumberEvent evt = new NumberEvent(this);
		for(int i=0; i<listeners.size(); i++) {
			((NumberListener)listeners.elementAt(i)).numberChanged(evt);
		}
	}

	public void addNumberListener(NumberListener l) {
		listeners.addElement(l);
	}
}
