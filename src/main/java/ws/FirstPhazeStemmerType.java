package ws;

/**
 * Variants of the first phase; each constant's comment gives its rule.
 */
public enum FirstPhazeStemmerType {
	/**
	 * Stejny povrch stemmeru
	 */
	SAME_AFFIX,
	
	/**
	 * Strihani LCS
	 */
	LCS,
	
	/**
	 * Oddelovani afixu a pouze jejich strihani
	 */
	AFFIX_STRIP_LCS;
	
}
