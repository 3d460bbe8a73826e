// Stand-in for the outside library gebhard.uielements, which no registry serves: only the members
// that FigletExportAssistant calls, written from its calls.
package gebhard.uielements;

import java.util.EventObject;

/** The number of a field has changed. */
public class NumberEvent extends EventObject {

	protected int value;

	public NumberEvent(Object source, int value) {
		super(source);
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
