package ixderen.ngram.mapping;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keys mapped to one word (or class), each with the number of times it was
 * seen.
 */
public class MappingValues implements Serializable {

	private Map<Integer, Integer> counts = new LinkedHashMap<Integer, Integer>();

	/**
	 * Counts one more of the key.
	 */
	public void addValue(int key) {
		Integer count = counts.get(key);
		counts.put(key, count == null ? 1 : count + 1);
	}

	/**
	 * @return keys, parallel to <code>getCounts</code>
	 */
	public int[] getValues() {
		int[] values = new int[counts.size()];
		int i = 0;
		for (int key : counts.keySet()) {
			values[i++] = key;
		}
		return values;
	}

	public int[] getCounts() {
		int[] values = new int[counts.size()];
		int i = 0;
		for (int count : counts.values()) {
			values[i++] = count;
		}
		return values;
	}

	public int getCountSum() {
		int sum = 0;
		for (int count : counts.values()) {
			sum += count;
		}
		return sum;
	}
}
