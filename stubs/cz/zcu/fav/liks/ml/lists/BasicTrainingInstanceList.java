// Stand-in for the outside machine-learning library cz.zcu.fav.liks, which no registry serves:
// only the members this project calls.
package cz.zcu.fav.liks.ml.lists;

/**
 * Instances held in an array, each with its label.
 */
public class BasicTrainingInstanceList<T> extends BasicInstanceList<T> implements TrainingInstanceList<T> {

	private final int[] labels;

	/**
	 * @param labels
	 *            label of each instance, from 0 to numberOfLabels-1
	 */
	public BasicTrainingInstanceList(T[] instances, Object[] names, int[] labels, int numberOfLabels) {
		super(instances, names);
		this.labels = labels;
	}

	public int[] getLabels() {
		return labels;
	}
}
