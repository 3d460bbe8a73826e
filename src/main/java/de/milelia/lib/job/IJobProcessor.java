package de.milelia.lib.job;

/**
 * Processes one job at a time.
 */
public interface IJobProcessor {
   public void processJob(IJobProcessingContext context);
}
