// Stand-in for the outside machine-learning library cz.zcu.fav.liks, which no registry serves:
// only the members this project calls.
package cz.zcu.fav.liks.ml.lists;

/**
 * Instances to be turned into feature vectors.
 */
public interface InstanceList<T> {

	int size();

	/**
	 * @return iterator placed before the first instance
	 */
	ListIterator<T> iterator();
}
