/*
 * Renders one FigletJob per call and hands the outcome to the consumer. Before each render it
 * empties the warning collector and installs it as FIGDriver's static collector, so warnings
 * raised while rendering reach it. An exception thrown while rendering is reported as a warning,
 * and its text is sent to the consumer in place of the drawing.
 */
package de.milelia.figlet.engine;

import de.milelia.figlet.FIGDriver;
import de.milelia.figlet.engine.processing.FigletJobFactory.FigletJob;
import de.milelia.lib.job.IJobProcessingContext;
import de.milelia.lib.job.IJobProcessor;
import de.milelia.lib.job.IResultConsumer;
import de.milelia.util.WarningCollector;

/**
 * Renders FigletJobs with a driver and hands each result to a consumer; a failure becomes the
 * result text, as in FIGThread.
 */
public class FigConversionJobProcessor implements IJobProcessor
{
	private final IFigDriver driver;
	private final IResultConsumer consumer;
	private final WarningCollector warner;

	public FigConversionJobProcessor(IFigDriver driver, IResultConsumer consumer, WarningCollector warner)
	{
		this.driver = driver;
		this.consumer = consumer;
		this.warner = warner;
	}

	public void processJob(IJobProcessingContext context)
	{
		warner.clear();
		FIGDriver.setWarningCollector(warner);
		String result;
		try
		{
			// A job object that is not a FigletJob throws ClassCastException here, which the catch
			// below handles like any other render failure.
			result = ((FigletJob) context.getJobObject()).render(driver);
		} catch (Exception e)
		{
			FIGDriver.warning("Error with FIGlet! " + e);
			result = e.toString();
		}
		// Reached after a successful render or a caught Exception, so each such job yields exactly
		// one result.
		consumer.putResult(result);
	}
}
