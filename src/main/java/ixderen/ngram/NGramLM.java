package ixderen.ngram;

import ixderen.enums.Mapping;
import ixderen.ngram.mapping.WordToClassMapping;
import ixderen.reader.LMReader;
import ixderen.reader.token.Token;
import ixderen.reader.token.TokenSequence;
import ixderen.utils.OOVException;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * N-gram language model over the classes of a word to class mapping. It
 * counts the class n-grams of every order up to its own; subclasses compute
 * the conditional probabilities from the counts.
 */
public abstract class NGramLM extends ProbabilityEstimator {

	/**
	 * N-grams of each order, index order-1.
	 */
	protected Map<ArrayKey, NGram>[] nGrams;

	/**
	 * Count of all n-grams of each order, index order-1.
	 */
	protected long[] total;

	protected WordToClassMapping mapping;

	@SuppressWarnings("unchecked")
	public NGramLM(int order, WordToClassMapping mapping, float UNSEENS_DIV) {
		super(order, UNSEENS_DIV);
		this.mapping = mapping;
		// Arrays of a generic type cannot be created, hence the raw HashMap array and the
		// unchecked suppression.
		nGrams = new HashMap[order];
		total = new long[order];
		for (int i = 0; i < order; i++) {
			nGrams[i] = new HashMap<ArrayKey, NGram>();
		}
	}

	/**
	 * Conditional probability of the last class given the others.
	 */
	protected abstract float getClassCondProb(ArrayKey classes);

	/**
	 * @return the n-gram of these class keys, null when it was not seen
	 */
	public NGram getClassNGram(ArrayKey classes) {
		// The array must hold 1 to order keys, or the index is out of bounds.
		return nGrams[classes.values.length - 1].get(classes);
	}

	/**
	 * Counts one more occurrence of the class n-gram; its order is the length
	 * of the array.
	 */
	public void addClassNGram(String[] classes) {
		int[] keys = new int[classes.length];
		for (int i = 0; i < classes.length; i++) {
			// addWord gives unseen classes new keys, so counting grows the class vocabulary.
			keys[i] = mapping.getClassVocabulary().addWord(classes[i]);
		}
		ArrayKey key = new ArrayKey(keys);
		NGram ngram = nGrams[keys.length - 1].get(key);
		if (ngram == null) {
			ngram = new NGram(key);
			nGrams[keys.length - 1].put(key, ngram);
		}
		ngram.count++;
		// Totals count occurrences, not distinct n-grams.
		total[keys.length - 1]++;
	}

	/**
	 * Counts all sentences of the reader.
	 */
	public void process(LMReader reader) throws IOException {
		TokenSequence sentence;
		while ((sentence = reader.readNotEmptySentence()) != null) {
			processSentence(sentence);
		}
	}

	/**
	 * Pads the sentence with order-1 start tokens and one end token, maps its
	 * words to their classes and counts the n-grams of every order.
	 */
	public void processSentence(TokenSequence sentence) {
		TokenSequence padded = sentence.clone();
		// With order 2, a 3-word sentence becomes 5 tokens, giving 5 unigrams and 4 bigrams.
		padded.addStartTokens(order - 1);
		padded.addEndTokens(1);
		Mapping type = mapping.getType();
		for (Token token : padded.getTokens()) {
			// Every padded word, start and end tokens included, is mapped before any n-gram is
			// counted.
			mapping.mapWordToClass(token.getWord(), token.getClass(type));
		}
		for (int n = 1; n <= order; n++) {
			for (TokenSequence ngram : padded.extractNGramsFromSentence(n)) {
				addClassNGram(ngram.getClasses(type));
			}
		}
	}

	/**
	 * Removes rare n-grams and takes their counts off the totals.
	 * 
	 * @param limit
	 *            n-grams seen fewer times go
	 * @param unigrams
	 *            rare unigrams go, with every longer n-gram that holds them
	 * @param higherOrders
	 *            rare n-grams of order 2 and up go
	 */
	public void removeOutOfLimitNGrams(int limit, boolean unigrams, boolean higherOrders) {
		// Unigrams (i == 0) are handled first, so this set is complete before any longer n-gram is
		// checked.
		Set<Integer> removed = new HashSet<Integer>();
		for (int i = 0; i < order; i++) {
			Iterator<NGram> it = nGrams[i].values().iterator();
			while (it.hasNext()) {
				NGram ngram = it.next();
				// A limit of 2 drops n-grams seen once.
				boolean remove = (i == 0 ? unigrams : higherOrders) && ngram.count < limit;
				for (int key : ngram.key.values) {
					// An n-gram holding a removed unigram goes even when higherOrders is false.
					remove |= removed.contains(key);
				}
				if (remove) {
					if (i == 0) {
						removed.add(ngram.key.values[0]);
					}
					// Totals shrink with the removal, so unconditional probabilities stay relative
					// to what is left.
					total[i] -= ngram.count;
					it.remove();
				}
			}
		}
	}

	/**
	 * @return class keys of the n-gram cut to the order, or null when a word
	 *         or class is unknown
	 */
	private int[] getClassKeys(TokenSequence ngram) {
		String[] words = ngram.getWords();
		// Only the last word must be known; classes of the earlier words are checked below.
		if (mapping.getWordKey(words[words.length - 1]) < 0) {
			return null;
		}
		String[] classes = cutOffHistory(ngram.getClasses(mapping.getType()));
		int[] keys = new int[classes.length];
		for (int i = 0; i < classes.length; i++) {
			keys[i] = mapping.getClassKey(classes[i]);
			// A class without a key means the n-gram was never counted, so callers score it 0.
			if (keys[i] < 0) {
				return null;
			}
		}
		return keys;
	}

	@Override
	public float getWordCondProb(TokenSequence ngram) {
		int[] keys = getClassKeys(ngram);
		if (keys == null) {
			return 0f;
		}
		String[] words = ngram.getWords();
		return getClassCondProb(new ArrayKey(keys))
				* mapping.getWordProbCondByClass(mapping.getWordKey(words[words.length - 1]), keys[keys.length - 1]);
	}

	/**
	 * @return the class n-gram of the words, null when it was not seen
	 */
	private NGram getWordNGram(TokenSequence ngram) {
		int[] keys = getClassKeys(ngram);
		return keys == null ? null : getClassNGram(new ArrayKey(keys));
	}

	@Override
	public float getWordUncondProb(TokenSequence ngram) {
		NGram found = getWordNGram(ngram);
		// For example, a unigram seen 3 times among 15 gives 0.2.
		return found == null ? 0f : (float) found.count / total[found.key.values.length - 1];
	}

	@Override
	public float getWordNGramCount(TokenSequence ngram) {
		NGram found = getWordNGram(ngram);
		return found == null ? 0 : found.count;
	}

	public Map<ArrayKey, NGram> getNGrams(int n) {
		return nGrams[n - 1];
	}

	public long getTotalCountOfNGrams(int n) {
		return total[n - 1];
	}

	public WordToClassMapping getWordToClassMapping() {
		return mapping;
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder(getTitle()).append("\n");
		for (int i = 0; i < order; i++) {
			s.append(i + 1).append("-grams (").append(total[i]).append("):\n");
			for (NGram ngram : nGrams[i].values()) {
				try {
					// A key missing from the class vocabulary prints a trace and leaves the line
					// with only its counts.
					s.append(String.join(" ", mapping.getClassByKey(ngram.key.values)));
				} catch (OOVException e) {
					e.printStackTrace();
				}
				s.append("\t").append(ngram.count).append("\t").append(ngram.condProb).append("\n");
			}
		}
		return s.toString();
	}
}
