// Stand-in for the outside machine-learning library cz.zcu.fav.liks, which no registry serves:
// only the members this project calls.
package cz.zcu.fav.liks.ml.lists;

/**
 * Instances with their labels.
 */
public interface TrainingInstanceList<T> extends InstanceList<T> {

	int[] getLabels();
}
