package de.milelia.util;

/**
 * Measures the time between calls, starting when the clock is made.
 */
public class RelativeTimeClock
{
	protected long last = System.currentTimeMillis();

	/** The milliseconds since the previous call (or since the clock was made). */
	public synchronized long getMillisSinceLastCall()
	{
		long now = System.currentTimeMillis();
		long result = now - last;
		last = now;
		return result;
	}
}
