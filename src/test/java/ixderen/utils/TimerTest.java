/*
 * Runs two rounds of nested sleeps under a parent timer and a child linked to it; times are in
 * nanoseconds.
 */
package ixderen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimerTest {

	@Test
	public void timesCallsOverheadAndChildren() throws InterruptedException {
		Timer parent = new Timer(1000);
		Timer child = new Timer(500, parent);
		for (int i = 0; i < 2; i++) {
			parent.start();
			Thread.sleep(5);
			child.start();
			Thread.sleep(10);
			child.stop();
			parent.stop();
		}
		assertEquals(2, parent.getCalls());
		assertEquals(2, child.getCalls());
		assertTrue(child.getTotalTime() >= 20000000L);
		assertTrue(parent.getTotalTime() >= child.getTotalTime() + 10000000L);
		// Real time is total less the constructor number once per parent call and once per child
		// call: 2*1000 + 2*500.
		assertEquals(parent.getTotalTime() - 2 * 1000 - 2 * 500, parent.getRealTime());
		assertEquals(parent.getTotalTime() - child.getTotalTime(), parent.getSelfTime());
	}
}
