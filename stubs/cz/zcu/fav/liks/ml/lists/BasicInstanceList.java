// Stand-in for the outside machine-learning library cz.zcu.fav.liks, which no registry serves:
// only the members this project calls.
package cz.zcu.fav.liks.ml.lists;

/**
 * Instances held in an array.
 */
public class BasicInstanceList<T> implements InstanceList<T> {

	private final T[] instances;

	/**
	 * @param names
	 *            names of the instances, not used here
	 */
	public BasicInstanceList(T[] instances, Object[] names) {
		this.instances = instances;
	}

	public int size() {
		return instances.length;
	}

	public ListIterator<T> iterator() {
		return new ListIterator<T>(instances);
	}
}
