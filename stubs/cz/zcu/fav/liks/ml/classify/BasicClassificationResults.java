// Stand-in for the outside machine-learning library cz.zcu.fav.liks, which no registry serves:
// only the members this project calls.
package cz.zcu.fav.liks.ml.classify;

import cz.zcu.fav.liks.math.la.IntVector;

/**
 * Label given to each instance.
 */
public class BasicClassificationResults {

	private final IntVector labels;

	private BasicClassificationResults(int numberOfInstances) {
		labels = new IntVector(new int[numberOfInstances]);
	}

	/**
	 * @param numberOfLabels
	 *            the labels run from 0 to numberOfLabels-1
	 */
	public static BasicClassificationResults create(int numberOfLabels, int numberOfInstances) {
		return new BasicClassificationResults(numberOfInstances);
	}

	public IntVector getLabels() {
		return labels;
	}
}
