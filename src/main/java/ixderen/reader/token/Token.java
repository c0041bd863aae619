package ixderen.reader.token;

import ixderen.enums.Mapping;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents all information about one word at the given position in the text.
 * <p>
 * It does not store information about position within sequence, however a
 * sequence of tokens can be implemented in a way that position is stored.
 * 
 * @see TokenSequence
 * 
 */
public class Token implements Serializable {

	/**
	 * Word itself.
	 */
	private String word;
	/**
	 * All classes at this token.
	 */
	private Map<Mapping, String> classes;

	/**
	 * Creates new token with word and classes.
	 * 
	 * @param word
	 *            word itself
	 * @param classes
	 *            classes of this token
	 */
	public Token(String word, Map<Mapping, String> classes) {
		// The map is stored as given, not copied, so later changes by the caller show up in this
		// token and the other way round.
		this.word = word;
		this.classes = classes;
	}

	/**
	 * Creates new and empty token.
	 */
	public Token() {
		// The word stays null until setWord is called, and getClass then throws
		// NullPointerException.
		classes = new HashMap<Mapping, String>();
	}

	/**
	 * Returns the word of this token.
	 * 
	 * @return word
	 */
	public String getWord() {
		return word;
	}

	/**
	 * Sets the word of this token.
	 * 
	 * @param word
	 *            word
	 */
	public void setWord(String word) {
		this.word = word;
	}

	/**
	 * Get number of defined classes for this token.
	 * 
	 * @return number of classes
	 */
	public int getNumberOfClasses() {
		return classes.size();
	}

	/**
	 * Returns the class of this token.
	 * <p>
	 * If the token is start or end of the sentence the word is returned
	 * instead.
	 * 
	 * @param type
	 *            type of token
	 * @return class of the token
	 */
	public String getClass(Mapping type) {
		// Sentence markers always report their own text for every mapping, so a start or end token
		// needs no classes; a null word throws NullPointerException here.
		if (word.equals("<s>") || word.equals("</s>")) {
			return word;
		}
		// Returns null when no class was set for this mapping.
		return classes.get(type);
	}

	/**
	 * Sets the class of this token.
	 * 
	 * @param type
	 *            type of token
	 * @param value
	 *            class of this token
	 */
	public void setClass(Mapping type, String value) {
		classes.put(type, value);
	}

	/**
	 * Creates new token as a start of a sentence.
	 * 
	 * @return token representing the start of a sentence
	 */
	public static Token createStartToken() {
		Map<Mapping, String> tokenClasses = new HashMap<Mapping, String>();
		return new Token("<s>", tokenClasses);
	}

	/**
	 * Creates new token as an end of a sentence.
	 * 
	 * @return token representing the end of a sentence
	 */
	public static Token createEndToken() {
		Map<Mapping, String> tokenClasses = new HashMap<Mapping, String>();
		return new Token("</s>", tokenClasses);
	}

	@Override
	public String toString() {
		// HashMap order, so the classes can come out in any order; each entry ends with a comma,
		// e.g. "dog[WORDS=dog,]".
		String s = word + "[";
		for (Map.Entry<Mapping, String> entry : classes.entrySet()) {
			s += entry.getKey() + "=" + entry.getValue() + ",";
		}
		s += "]";
		return s;
	}

	@Override
	public Token clone() {
		// Makes a new map, so changing classes on the copy leaves this token as it was; the word
		// and class strings are shared.
		Token token = new Token();
		token.setWord(this.getWord());
		for (Map.Entry<Mapping, String> entry : this.classes.entrySet()) {
			token.setClass(entry.getKey(), entry.getValue());
		}
		return token;
	}

}
