/*
 * Base for evaluators: subclasses reset their state, score test data in process(), and report
 * through toString, logging under their own class name.
 */
package ws.performance;

public abstract class PerformanceEvaluator {
	protected transient final org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(this.getClass());

	public abstract void reset();

	public abstract void process() throws Exception;

	public abstract String toString();
}
