package ixderen.tagging;

import ixderen.enums.Mapping;

/**
 * Taggers give a string class to each word under one Mapping.
 */
public interface Tagger {

	/**
	 * Returns mapping of this tagger.
	 * 
	 * @return mapping
	 */
	public Mapping getMapping();

	/**
	 * Initializes this tagger.
	 * <p>
	 * Should be called before the tagger is used.
	 */
	public void initialize();

	/**
	 * Returns class of one word.
	 * 
	 * @param word
	 *            given word
	 * @return class
	 */
	public String getClass(final String word);

	/**
	 * Returns classes for the whole sentence.
	 * 
	 * @param words
	 *            words given as array
	 * @return classes
	 */
	public String[] getClasses(final String[] words);

}
