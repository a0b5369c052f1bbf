/*
 * Fills a TaskExecutor with a task that blocks on a latch, so a second task is left waiting. The
 * test takes that second task back, releases the pool and checks that the removed task never ran.
 */
package com.weldania.x7market.download;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

/** A request still waiting in the pool can be taken back, as a closing game page does with its own. */
public class TaskExecutorTest {
	@Test
	public void queuedTaskIsRemovedAndNeverRuns() throws Exception {
		TaskExecutor pool = new TaskExecutor(1, 1, 0);
		final CountDownLatch busy = new CountDownLatch(1);
		pool.submit(new Runnable() {
			public void run() {
				try {
					busy.await();
				} catch (InterruptedException e) {
				}
			}
		});
		final AtomicBoolean ran = new AtomicBoolean();
		Runnable queued = new Runnable() {
			public void run() {
				ran.set(true);
			}
		};
		pool.submit(queued);
		// The first removal finds the queued task and returns true; the second finds nothing and
		// returns false.
		assertTrue(pool.removeTask(queued));
		assertFalse(pool.removeTask(queued));
		busy.countDown();
		// Waiting for a task submitted after the release gives the pool time to run anything still
		// queued, so ran staying false shows the removal held.
		final CountDownLatch after = new CountDownLatch(1);
		pool.submit(new Runnable() {
			public void run() {
				after.countDown();
			}
		});
		assertTrue(after.await(5, TimeUnit.SECONDS));
		assertFalse(ran.get());
	}
}
