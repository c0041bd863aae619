// Stand-in for the outside machine-learning library cz.zcu.fav.liks, which no registry serves:
// only the members this project calls.
package cz.zcu.fav.liks.ml.lists;

/**
 * Walks the instances of a list one by one.
 */
public class ListIterator<T> {

	private final T[] instances;
	private int index = -1;

	public ListIterator(T[] instances) {
		this.instances = instances;
	}

	/**
	 * Moves to the next instance.
	 * 
	 * @return false when there is none
	 */
	public boolean next() {
		return ++index < instances.length;
	}

	public T getCurrent() {
		return instances[index];
	}
}
