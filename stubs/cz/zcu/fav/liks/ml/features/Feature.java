// Stand-in for the outside machine-learning library cz.zcu.fav.liks, which no registry serves:
// only the members this project calls.
package cz.zcu.fav.liks.ml.features;

import java.io.Serializable;

import cz.zcu.fav.liks.ml.lists.InstanceList;
import cz.zcu.fav.liks.ml.lists.ListIterator;

/**
 * A group of numeric features of an instance.
 */
public interface Feature<T> extends Serializable {

	int getNumberOfFeatures();

	void train(InstanceList<T> instances);

	/**
	 * Sets the values of the current instance; slots left unset read 0.
	 */
	void extractFeature(ListIterator<T> it, FeatureVectorGenerator generator);
}
