package gebhard.uielements;

import java.util.EventListener;

/** Told when the number of a field changes. */
public interface NumberListener extends EventListener {

	public void numberChanged(NumberEvent evt);
}
