package ixderen.ngram.mapping;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keys mapped to one word (or class), each with the number of times it was
 * seen.
 */
public class MappingValues implements Serializable {

	/**
	 * The map keeps first-seen order, so getValues and getCounts line up by index.
	 */
	private Map<Integer, Integer> counts = new LinkedHashMap<Integer, Integer>();

	/**
	 * Counts one more of the key.
	 */
	public void addValue(int key) {
		// A new key starts at 1.
		counts.merge(key, 1, Integer::sum);
	}

	/**
	 * @return keys, parallel to <code>getCounts</code>
	 */
	public int[] getValues() {
		return counts.keySet().stream().mapToInt(Integer::intValue).toArray();
	}

	public int[] getCounts() {
		return counts.values().stream().mapToInt(Integer::intValue).toArray();
	}

	/**
	 * The result is 0 when no key was added.
	 */
	public int getCountSum() {
		return counts.values().stream().mapToInt(Integer::intValue).sum();
	}
}
