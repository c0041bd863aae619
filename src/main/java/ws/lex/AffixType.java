/*
 * Selects which side of a stem is handled; NgramAffixStorage.process does nothing for BOTH.
 */
package ws.lex;

public enum AffixType {
	PREFFIX,
	SUFFIX,
	BOTH
}
