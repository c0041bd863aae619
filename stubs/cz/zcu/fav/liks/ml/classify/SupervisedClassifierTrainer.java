// Stand-in for the outside machine-learning library cz.zcu.fav.liks, which no registry serves:
// only the members this project calls.
package cz.zcu.fav.liks.ml.classify;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;

/**
 * Trains a classifier from labelled data, one column per instance.
 */
public interface SupervisedClassifierTrainer {

	Classifier train(DoubleMatrix data, IntVector labels, int numberOfLabels);
}
