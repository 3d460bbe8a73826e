// Stand-in for the outside library gebhard.uielements, which no registry serves: only the members
// that FigletExportAssistant calls, written from its calls.
package gebhard.uielements;

import java.util.EventObject;

/** The number of a field has changed. */
public class NumberEvent extends EventObject {

	public NumberEvent(Object source) {
		super(source);
	}
}
