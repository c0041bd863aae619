// Stand-in for the outside machine-learning library cz.zcu.fav.liks, which no registry serves:
// only the members this project calls.
package cz.zcu.fav.liks.math.la;

/**
 * Vector of ints.
 */
public class IntVector {

	private final int[] values;

	public IntVector(int[] values) {
		this.values = values;
	}

	public int get(int index) {
		return values[index];
	}

	public void set(int index, int value) {
		values[index] = value;
	}
}
