package ixderen.ngram;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Array of keys that is equal to another array of the same keys, so that it
 * can be used as a key of n-gram maps.
 */
public class ArrayKey implements Serializable {

	public int[] values;

	public ArrayKey(int[] values) {
		// The array is kept as given, so changing it after it is used as a map key loses the
		// entry.
		this.values = values;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ArrayKey && Arrays.equals(values, ((ArrayKey) o).values);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(values);
	}
}
