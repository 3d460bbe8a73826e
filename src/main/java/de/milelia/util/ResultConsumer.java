package de.milelia.util;

/**
 * Receives the results of a background computation.
 */
public interface ResultConsumer
{
	public void putResult(Object result);
}
