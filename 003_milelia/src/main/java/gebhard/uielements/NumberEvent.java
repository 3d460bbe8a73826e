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
