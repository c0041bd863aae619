package ixderen.utils;

import java.util.LinkedList;

/**
 * Utility class used for measuring the time of computation.
 * 
 */
public class Timer {

	private long startTime;
	private long totalTime;
	private long timerTime;
	private int calls;
	private long lastTime;
	private LinkedList<Timer> children = new LinkedList<Timer>();

	/**
	 * Creates new timer with zero overhead time.
	 */
	public Timer() {
		timerTime = 0;
		totalTime = 0;
		calls = 0;
		lastTime = 0;
	}

	/**
	 * Creates new timer with known overhead time.
	 * 
	 * @param timerTime
	 *            overhead time
	 */
	public Timer(long timerTime) {
		this();
		this.timerTime = timerTime;
	}

	/**
	 * Creates new timer with known overhead time and known parent.
	 * 
	 * @param timerTime
	 *            overhead time
	 * @param parent
	 *            parent timer
	 */
	public Timer(long timerTime, Timer parent) {
		this(timerTime);
		parent.addChild(this);
	}

	public void addChild(Timer child) {
		children.add(child);
	}

	/**
	 * Starts the timer.
	 */
	public void start() {
		startTime = System.nanoTime();
		lastTime = 0;
	}

	/**
	 * Stops the timer and evaluates time spent between calling this method and
	 * start().
	 */
	public void stop() {
		// nanoTime is read twice, so lastTime can be a little larger than the amount added to
		// totalTime.
		totalTime += System.nanoTime() - startTime;
		lastTime = System.nanoTime() - startTime;
		calls++;
	}

	/**
	 * Returns number of calls.
	 * 
	 * @return number of calls
	 */
	public int getCalls() {
		return calls;
	}

	/**
	 * Returns total time of the computation in nanoseconds.
	 * 
	 * @return total amount of time in nanoseconds
	 */
	public long getTotalTime() {
		return totalTime;
	}

	/**
	 * Returns total time of overhead in nanoseconds.
	 * 
	 * @return total overhead time
	 */
	public long getTotalTimerTime() {
		// The overhead is counted once for each call, e.g. an overhead of 200 ns and 50 calls
		// gives 10000 ns.
		return timerTime * calls;
	}

	/**
	 * Returns total time minus the overhead of this and all child timers.
	 * 
	 * @return time minus overhead
	 */
	public long getRealTime() {
		long time = totalTime;
		time -= getTotalTimerTime();
		// Only the overhead of the children is taken off; their own measured time stays included.
		for (Timer t : children) {
			time -= t.getTotalTimerTime();
		}
		return time;
	}

	/**
	 * Time not spent inside any child timer; it is correct only when the children ran within this
	 * timer's start and stop.
	 */
	public long getSelfTime() {
		long time = totalTime;
		for (Timer t : children) {
			time -= t.getTotalTime();
		}
		return time;
	}

	/**
	 * Returns average time per call in nanoseconds.
	 * 
	 * @return average time
	 */
	public float getAvgTime() {
		// With no calls this gives NaN for a zero total, since float division does not throw.
		return (float) totalTime / calls;
	}

	@Override
	public String toString() {
		return "Total time: " + totalTime * 1e-9 + " s " + "\nCalls: " + calls
				+ "\nAvg. time per call: " + getAvgTime() * 1e-9
				+ " s\nSelf time: " + getSelfTime() * 1e-9;
	}

	/**
	 * Returns time measured from previous timing in seconds.
	 * 
	 * @return seconds of the last timing
	 */
	public double getLastTime() {
		return lastTime * 1e-9;
	}

}
