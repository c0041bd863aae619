package ixderen.ngram;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One n-gram of class keys with its count and conditional probability.
 */
public class NGram implements Serializable {

	public ArrayKey key;
	public int count = 0;
	public float condProb = 0f;

	public NGram(ArrayKey key) {
		this.key = key;
	}

	/**
	 * @return n-gram of all keys but the last
	 */
	public NGram createNGramFromHistory() {
		// Drops the last key, so a unigram gives an n-gram with an empty key.
		return new NGram(new ArrayKey(Arrays.copyOf(key.values, key.values.length - 1)));
	}
}
