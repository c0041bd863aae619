package ixderen;

import ixderen.utils.OOVException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Table of words and their integer keys; a word's key is its position in the
 * order the words were added.
 */
public class Vocabulary implements Serializable {

	private Map<String, Integer> keys = new HashMap<String, Integer>();
	private List<String> words = new ArrayList<String>();

	/**
	 * @return key of the word, a new one for a new word
	 */
	public int addWord(String word) {
		Integer key = keys.get(word);
		if (key == null) {
			// The new key is the size before the add, so keys run 0..size-1 with no gaps and
			// words.get(key) gives the word back.
			key = words.size();
			keys.put(word, key);
			words.add(word);
		}
		return key;
	}

	/**
	 * @return key of the word, or -1 for a word not held
	 */
	public int getWordKey(String word) {
		Integer key = keys.get(word);
		return key == null ? -1 : key;
	}

	/**
	 * The -1 from getWordKey falls outside the range and throws here.
	 */
	public String getWordByKey(int key) throws OOVException {
		if (key < 0 || key >= words.size()) {
			throw new OOVException("no word of key " + key);
		}
		return words.get(key);
	}

	/**
	 * The first unknown key throws, so no partial array is returned.
	 */
	public String[] getWordByKey(int[] keys) throws OOVException {
		String[] result = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			result[i] = getWordByKey(keys[i]);
		}
		return result;
	}

	/**
	 * This is the list itself, and its positions are the keys.
	 */
	public List<String> getWords() {
		return words;
	}

	public int getSize() {
		return words.size();
	}
}
