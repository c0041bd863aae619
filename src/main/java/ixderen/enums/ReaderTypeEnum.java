package ixderen.enums;

/**
 * Kinds of readers made by <code>LMReader.createInstance</code>.
 */
public enum ReaderTypeEnum {
	/**
	 * BASIC reads plain text with one sentence a line.
	 */
	PML, BASIC
}
