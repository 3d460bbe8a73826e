/*
 * Gives job processing code access to the object of the job.
 */
package de.milelia.lib.job;

public interface IJobProcessingContext{
  public Object getJobObject();
}
