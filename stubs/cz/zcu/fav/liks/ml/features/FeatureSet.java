// Stand-in for the outside machine-learning library cz.zcu.fav.liks, which no registry serves:
// only the members this project calls.
package cz.zcu.fav.liks.ml.features;

import java.util.ArrayList;
import java.util.List;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.lists.InstanceList;
import cz.zcu.fav.liks.ml.lists.ListIterator;
import cz.zcu.fav.liks.ml.lists.TrainingInstanceList;

/**
 * Features laid one after another into one vector per instance.
 */
public class FeatureSet<T> {

	private final List<Feature<T>> features = new ArrayList<Feature<T>>();

	public void add(Feature<T> feature) {
		features.add(feature);
	}

	public void train(InstanceList<T> instances) {
		for (Feature<T> feature : features) {
			feature.train(instances);
		}
	}

	/**
	 * @return one row per feature slot and one column per instance
	 */
	public DoubleMatrix getData(InstanceList<T> instances) {
		int rows = 0;
		for (Feature<T> feature : features) {
			rows += feature.getNumberOfFeatures();
		}
		DoubleMatrix data = new DoubleMatrix(rows, instances.size());
		ListIterator<T> it = instances.iterator();
		for (int column = 0; it.next(); column++) {
			int offset = 0;
			for (Feature<T> feature : features) {
				feature.extractFeature(it, new FeatureVectorGenerator(data, column, offset));
				offset += feature.getNumberOfFeatures();
			}
		}
		return data;
	}

	public IntVector getLabels(TrainingInstanceList<T> instances) {
		return new IntVector(instances.getLabels());
	}
}
