/*
 * startJob stores the job in a single pending slot and wakes the worker thread, which it creates
 * on the first call. The worker loops, taking the slot and handing the job to the IJobProcessor.
 */
package de.milelia.lib.job;

/**
 * Runs jobs one after another on one background thread. A job not yet started is dropped when a
 * newer one arrives.
 */
public class AsynchronousDroppingJobProcessor {

   private final IJobProcessor processor;

   private Object pendingJob;

   private Thread thread;

   public AsynchronousDroppingJobProcessor(IJobProcessor processor) {
      this.processor = processor;
   }

   public synchronized void startJob(Object job) {
      this.pendingJob = job;
      // The thread is made once and kept for later jobs. It ends only when interrupted while
      // waiting.
      if (this.thread == null) {
         this.thread = new Thread("AsynchronousDroppingJobProcessor") {
            public void run() {
               while (true) {
                  final Object job;
                  try {
                     // takeJob empties the slot under the lock, but processJob runs outside it, so
                     // startJob can replace the pending job meanwhile.
                     job = takeJob();
                  } catch (InterruptedException e) {
                     return;
                  }
                  processor.processJob(new IJobProcessingContext() {
                     public Object getJobObject() {
                        return job;
                     }
                  });
               }
            }
         };
         // As a daemon, the worker does not keep the JVM running.
         this.thread.setDaemon(true);
         this.thread.start();
      }
      notifyAll();
   }

   private synchronized Object takeJob() throws InterruptedException {
      // startJob(null) clears the pending job rather than queueing one.
      while (this.pendingJob == null) {
         wait();
      }
      Object job = this.pendingJob;
      this.pendingJob = null;
      return job;
   }
}
