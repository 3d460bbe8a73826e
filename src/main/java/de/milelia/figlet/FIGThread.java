/*
 * Renders FIGML in a background thread that only ever works on the newest requested source. addJob
 * stores the source, counts it and interrupts the thread. run takes the job about every 100 ms, or
 * sooner on interrupt, and renders it with the shared FIGDriver. It hands the text, or the
 * exception text, to the TextArea and the ResultConsumer when set. It then shows the time and the
 * done/requested counts in the frame title. Setting stop ends the loop after the current pass.
 */
package de.milelia.figlet;

import de.milelia.util.ResultConsumer;
import de.milelia.util.WarningCollector;

import java.awt.Frame;
import java.awt.TextArea;

public class FIGThread extends Thread
{
	private FIGDriver figDriver;
    private TextArea taOutput;
    protected ResultConsumer resultConsumer;
    private Frame fOutput;
    private String job;
    public boolean stop;   					// zum Beenden
    /**
     * jobCount counts every addJob, but jobDoneCount counts only rendered jobs, so overwritten
     * jobs make the two differ.
     */
    private long jobCount;
    private long jobDoneCount;
    private WarningCollector warner;
    private de.milelia.jave.FigletDialog editor;		
	
	public FIGThread(FIGDriver figDriver, TextArea taOutput, Frame fOutput, WarningCollector warner)
	{
	    this(figDriver, taOutput, null, fOutput, warner);
	}
	
	public FIGThread(FIGDriver figDriver, ResultConsumer resultConsumer, Frame fOutput, WarningCollector warner)
	{
	    this(figDriver, null, resultConsumer, fOutput, warner);
	}
	
	public FIGThread(FIGDriver figDriver, TextArea taOutput, ResultConsumer resultConsumer, Frame fOutput, WarningCollector warner)
	{
		this.figDriver = figDriver;
		this.taOutput = taOutput;
		this.resultConsumer = resultConsumer;
		this.fOutput = fOutput;
		this.warner = warner;
		job = null;
		jobCount = 0;
		jobDoneCount = 0;
	}
	
	public synchronized void addJob(String source)
	{
		// A job not yet taken is overwritten, so only the latest is rendered.
		job = source;
		jobCount++;
		interrupt();
	}
	
	private synchronized String getJob()
	{
		String source = job;
		// Clearing the slot makes each job render once.
		job = null;
		return source;
	}
	
	public void run()
	{
		setPriority( getPriority()-1 );
		stop = false;
		String job = null;
		String t = "";
		while (!stop)
		{
			job = getJob();
			if (job != null)
			{
				long time = System.currentTimeMillis();
				try
				{
					if (warner != null) {
						warner.clear();
					}
					// The warning collector is set statically on FIGDriver before each render.
					FIGDriver.setWarningCollector(warner);
					t = figDriver.FIGML(job);
				} catch (Exception e)
				{
					FIGDriver.warning("Error with FIGML! "+e.toString());
					t = e.toString();
				}
				Thread.yield();
				if (taOutput != null)
				{
					taOutput.setText(t);
				}
				if (resultConsumer != null) {
				    resultConsumer.putResult(t);
				}
				Thread.yield();
				jobDoneCount++;
				long duration = System.currentTimeMillis() - time;
				if (fOutput != null) {
					fOutput.setTitle("FIGlet FIGML-output ["+duration+"ms] "+jobDoneCount+"/"+jobCount);
				}
			}
			Thread.yield();
			
			try
			{
				sleep(100);		// addJob weckt den Thread per interrupt() vorzeitig auf
			} catch (InterruptedException ie) {}
		}
	}
}
