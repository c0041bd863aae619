// Stand-in for the outside machine-learning library cz.zcu.fav.liks, which no registry serves:
// only the members this project calls.
package cz.zcu.fav.liks.ml.classify;

import cz.zcu.fav.liks.math.la.DoubleMatrix;

/**
 * A trained classifier.
 */
public interface Classifier {

	/**
	 * Writes the most probable label of each column of the data into the
	 * results.
	 */
	void classify(DoubleMatrix data, BasicClassificationResults results);
}
