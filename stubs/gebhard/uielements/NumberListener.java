// Stand-in for the outside library gebhard.uielements, which no registry serves: only the members
// that FigletExportAssistant calls, written from its calls.
package gebhard.uielements;

import java.util.EventListener;

/** Told when the number of a field changes. */
public interface NumberListener extends EventListener {

	public void numberChanged(NumberEvent evt);
}
