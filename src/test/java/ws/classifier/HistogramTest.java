/*
 * Splits 1 to 8 into four bins of two values each, whose lower edges 3, 5 and 7 are printed; a
 * value equal to an edge falls in the bin above it, and 100 in the last.
 */
package ws.classifier;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HistogramTest {

	@Test
	public void equalFrequencyBins() {
		Histogram<Integer> histogram = new Histogram<Integer>(4);
		for (int value : new int[] { 8, 1, 7, 2, 6, 3, 5, 4 }) {
			histogram.add(value);
		}
		histogram.process();
		assertEquals(" 3,  5,  7, ", histogram.toString());
		assertEquals(0, histogram.getSample(2));
		assertEquals(1, histogram.getSample(3));
		assertEquals(2, histogram.getSample(6));
		assertEquals(3, histogram.getSample(100));
	}
}
