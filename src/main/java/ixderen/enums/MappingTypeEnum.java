package ixderen.enums;

/**
 * Kinds of classes a token can carry.
 */
public enum MappingTypeEnum {
	/**
	 * FROM_FILE mappings are told apart by the Mapping id.
	 */
	WORDS, STEM, LEMMA, TAG, FROM_FILE
}
