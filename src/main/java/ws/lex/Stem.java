/*
 * Stem holds a stem string with a meaning number and the prefixes and suffixes seen with it, each
 * with an occurrence tally. Equality and hashing use only the text and the meaning, so the affix
 * maps never affect set or map lookups. getCount returns the number of prefix-suffix combinations,
 * while the separate count field is read through getCountValue and written through setCount.
 */
package ws.lex;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class Stem implements Serializable {
	private static final long serialVersionUID = -8449374640524724028L;
	/**
	 * a stem (word)
	 */
	private String stem;
	/**
	 * Lets stems with the same text stay distinct; it takes part in equals and hashCode.
	 */
	private int meaning = 0;
	/**
	 * related prefixes with counts
	 */
	private Map<String, Integer> prefixes;
	/**
	 * related suffixes with counts
	 */
	private Map<String, Integer> sufixes;
	/**
	 * number of occurrences of a stem
	 */
	private int count = 0;

	public Stem(String stem) {
		this.stem = stem;
		prefixes = new HashMap<String, Integer>();
		sufixes = new HashMap<String, Integer>();
	}

	public void removePrefix(String prefix) {
		prefixes.remove(prefix);
	}

	public void removeSuffix(String suffix) {
		sufixes.remove(suffix);
	}

	/**
	 * Returns 0 when no suffix has been added.
	 */
	public int getSuffixMaxLength() {
		int max = 0;
		for (String suffix : sufixes.keySet()) {
			if (suffix.length() > max) {
				max = suffix.length();
			}
		}
		return max;
	}

	public void addPrefix(String prefix) {
		addPrefix(prefix, 1);
	}

	/**
	 * Adds to any existing tally; adding "un" with 2 when it already has 3 stores 5.
	 */
	public void addPrefix(String prefix, int cnt) {
		if (prefixes.containsKey(prefix)) {
			int cntOld = prefixes.get(prefix);
			prefixes.put(prefix, cnt + cntOld);
		} else {
			prefixes.put(prefix, cnt);
		}
	}

	public void addSufix(String sufix) {
		addSufix(sufix, 1);
	}

	public void addSufix(String sufix, int cnt) {
		if (sufixes.containsKey(sufix)) {
			int cntOld = sufixes.get(sufix);
			sufixes.put(sufix, cnt + cntOld);
		} else {
			sufixes.put(sufix, cnt);
		}
	}

	public int getCount() {
		// 2 prefixes and 3 suffixes give 6, and an empty map on either side gives 0.
		return (prefixes.size() * sufixes.size());
	}

	public int getCountValue() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Prints prefixes, then the stem with the count field, then suffixes, each affix followed by
	 * its tally.
	 */
	public String toDetailString() {
		String s = "";
		s += "[";
		for (Map.Entry<String, Integer> entry : prefixes.entrySet()) {
			s += entry.getKey() + "(" + entry.getValue() + "), ";
		}
		s += "] ";
		s += stem + "[" + count + "]";
		s += " [";
		for (Map.Entry<String, Integer> entry : sufixes.entrySet()) {
			s += entry.getKey() + "(" + entry.getValue() + "), ";
		}
		s += "]";
		return s;
	}

	public String toString() {
		String s = "";
		s += stem + "[" + meaning + "]";
		return s;
	}

	/**
	 * Sorts by combination count in descending order.
	 */
	public static class StemComparatorByNumberOfDifferentWords implements Comparator<Stem> {
 
		public int compare(Stem s1, Stem s2) {
			return s2.getCount() - s1.getCount();
		}
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		Stem stem = (Stem) o;
		if (stem.getStem().equals(getStem()) && stem.getMeaning() == meaning) {
			return true;
		}
		return false;
	}

	public int hashCode() {
		// Built from the same two fields as equals, so equal stems hash alike; changing the text
		// or meaning of a stem that is already in a hash set moves its hash.
		return stem.hashCode() * 31 + meaning;
	}

	public String getStem() {
		return stem;
	}

	public void setStem(String stem) {
		this.stem = stem;
	}

	public int getMeaning() {
		return meaning;
	}

	public void setMeaning(int meaning) {
		this.meaning = meaning;
	}

	public Map<String, Integer> getPrefixes() {
		return prefixes;
	}

	public Map<String, Integer> getSufixes() {
		return sufixes;
	}
}
