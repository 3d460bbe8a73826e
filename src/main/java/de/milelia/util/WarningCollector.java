package de.milelia.util;

/**
 * Collects the warnings of a computation; cleared before each new one.
 */
public interface WarningCollector
{
	public void addWarning(String warning);

	public void clear();
}
