package de.milelia.lib.job;

import de.milelia.util.ResultConsumer;

/**
 * Receives the result of each processed job.
 */
public interface IResultConsumer extends ResultConsumer {
}
