package ixderen.reader.token;

import ixderen.enums.Mapping;
import ixderen.enums.MappingTypeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Represents sequence of tokens, i.e. sentence.
 * 
 */
public class TokenSequence implements Serializable {

	/**
	 * Tokens of the sequence.
	 */
	private List<Token> tokens = new ArrayList<Token>();

	/**
	 * Creates new empty sequence.
	 */
	public TokenSequence() {
	}

	/**
	 * Creates new sequence of tokens from the given tokens.
	 * 
	 * @param tokens
	 *            given tokens
	 */
	public TokenSequence(Token[] tokens) {
		for (Token token : tokens) {
			addToken(token);
		}
	}

	/**
	 * Creates new sequence of tokens from the given words.
	 * <p>
	 * The word class of each token is set to the word itself.
	 * 
	 * @param words
	 *            given words
	 */
	public TokenSequence(String[] words) {
		for (int i = 0; i < words.length; i++) {
			Token token = new Token();
			token.setWord(words[i]);
			// The word is also stored as its own class under the WORDS mapping, so getClasses with
			// that mapping gives back the words.
			token.setClass(new Mapping(MappingTypeEnum.WORDS), words[i]);
			tokens.add(token);
		}
	}

	/**
	 * Adds token to the sequence.
	 * 
	 * @param token
	 *            token to be added
	 */
	public void addToken(Token token) {
		tokens.add(token);
	}

	/**
	 * Returns number of tokens.
	 * 
	 * @return number of tokens
	 */
	public int getSize() {
		return tokens.size();
	}

	/**
	 * Returns all words in the sequence.
	 * 
	 * @return all words as array
	 */
	public String[] getWords() {
		String[] words = new String[tokens.size()];
		int i = 0;
		for (Token token : tokens) {
			words[i] = token.getWord();
			i++;
		}
		return words;
	}

	/**
	 * Returns all classes for the given type of mapping.
	 * 
	 * @param type
	 *            type of mapping
	 * @return all classes as array
	 */
	public String[] getClasses(Mapping type) {
		String[] classes = new String[tokens.size()];
		int i = 0;
		for (Token token : tokens) {
			classes[i] = token.getClass(type);
			i++;
		}
		return classes;
	}

	/**
	 * Sets the classes to all underlying tokens.
	 * 
	 * @param type
	 *            type of mapping
	 * @param values
	 *            values to be set
	 */
	public void setClasses(Mapping type, String[] values) {
		// The array must line up with the tokens one to one, markers included.
		if (values.length != tokens.size()) {
			throw new IllegalArgumentException(
					"Number of values must be same as number of tokens.");
		}
		for (int i = 0; i < values.length; i++) {
			Token token = tokens.get(i);
			// Start and end markers keep no classes because Token.getClass returns the marker text
			// for them, so their value in the array is ignored, though it still takes a slot.
			if (token.getWord().equals("<s>") || token.getWord().equals("</s>")) {
				continue;
			}
			token.setClass(type, values[i]);
		}
	}

	/**
	 * Adds n start tokens to the beginning of the sequence.
	 * 
	 * @param number
	 *            number of start tokens to be added
	 */
	public void addStartTokens(int number) {
		// Builds a new list so the markers come first without moving elements one by one; the list
		// that getTokens returned earlier no longer belongs to this sequence.
		List<Token> newTokens = new ArrayList<Token>();
		for (int i = 0; i < number; i++) {
			newTokens.add(Token.createStartToken());
		}
		newTokens.addAll(tokens);
		this.tokens = newTokens;
	}

	/**
	 * Adds n end tokens to the end of the sequence.
	 * 
	 * @param number
	 *            number of end tokens to be added
	 */
	public void addEndTokens(int number) {
		for (int i = 0; i < number; i++) {
			tokens.add(Token.createEndToken());
		}
	}

	/**
	 * Extract n-grams of the given order from this sequence.
	 * <p>
	 * It starts at the beginning of the sentence and slides the window in
	 * increments of 1 token and gets a lot of sequences of tokens with n
	 * tokens inside.
	 * 
	 * @param order
	 *            order of n-grams
	 * @return list of n-grams
	 */
	public final List<TokenSequence> extractNGramsFromSentence(int order) {
		List<TokenSequence> ngrams = new ArrayList<TokenSequence>();
		if (tokens.size() < order) {
			return ngrams;
		}
		Token[] sentence = tokens.toArray(new Token[0]);
		// Gives size - order + 1 windows, e.g. 5 tokens and order 3 give 3 n-grams.
		for (int i = 0; i <= sentence.length - order; i++) {
			Token[] ngram = new Token[order];
			for (int j = 0; j < ngram.length; j++) {
				ngram[j] = sentence[i + j];
			}
			// The n-grams hold the same Token objects as this sequence, so a class set on one
			// shows in the other.
			TokenSequence sequence = new TokenSequence(ngram);
			ngrams.add(sequence);
		}
		return ngrams;
	}

	/**
	 * Returns list of the tokens.
	 * 
	 * @return list of the tokens
	 */
	public List<Token> getTokens() {
		// Returns the list itself, so changes by the caller change this sequence.
		return tokens;
	}

	/**
	 * Sets the tokens to this sequence.
	 * 
	 * @param tokens
	 *            new tokens
	 */
	public void setTokens(List<Token> tokens) {
		this.tokens = tokens;
	}

	@Override
	public String toString() {
		return Arrays.toString(tokens.toArray(new Token[0]));
	}

	@Override
	public TokenSequence clone() {
		TokenSequence sequence = new TokenSequence();
		for (Token token : this.tokens) {
			sequence.addToken(token.clone());
		}
		return sequence;
	}
}
