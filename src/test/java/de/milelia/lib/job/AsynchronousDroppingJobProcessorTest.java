/*
 * Checks that AsynchronousDroppingJobProcessor drops a job that is replaced by a newer one before
 * it starts. The consumer records each result and then blocks on a latch, which keeps the worker
 * busy with job one while jobs two and three arrive. After the latch is released, only three may
 * still produce a result.
 */
package de.milelia.lib.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.milelia.figlet.FIGDriver;
import de.milelia.figlet.FIGDriverTest;
import de.milelia.figlet.engine.FigConversionJobProcessor;
import de.milelia.figlet.engine.primitives.FigFont;
import de.milelia.figlet.engine.processing.FigletJobFactory;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AsynchronousDroppingJobProcessorTest {

	@Test
	public void aJobReplacedBeforeItStartsIsDropped() throws Exception {
		File file = FIGDriverTest.writeFont(new File(System.getProperty("java.io.tmpdir"), "h4job.flf"), "-1 1", "");
		FIGDriver driver = new FIGDriver();
		FigFont font = new FigFont(new FileInputStream(file));
		final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(5);
		final CountDownLatch release = new CountDownLatch(1);
		AsynchronousDroppingJobProcessor processor = new AsynchronousDroppingJobProcessor(
			new FigConversionJobProcessor(driver, new IResultConsumer() {
				public void putResult(Object result) {
					results.add(result);
					try {
						// Holding the worker here keeps it occupied with the first result while
						// the next jobs are handed in.
						release.await();
					} catch (InterruptedException e) {
					}
				}
			}, new NullWarningCollector()));
		processor.startJob(FigletJobFactory.createJob("one", font, font.getLayout()));
		assertEquals("one", results.poll(5, TimeUnit.SECONDS));
		// Two jobs are started back to back while the worker is held, so "three" replaces "two"
		// before "two" can start.
		processor.startJob(FigletJobFactory.createJob("two", font, font.getLayout()));
		processor.startJob(FigletJobFactory.createJob("three", font, font.getLayout()));
		release.countDown();
		assertEquals("three", results.poll(5, TimeUnit.SECONDS));
		// Another 300 ms with no result shows that job two was never run.
		assertNull(results.poll(300, TimeUnit.MILLISECONDS));
	}
}
