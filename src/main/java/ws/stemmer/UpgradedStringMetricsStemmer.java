/*
 * Speeds up candidate search with an index from each character trigram to the keys of the words
 * that contain it. initialize builds the index and then runs the inherited initialize, which calls
 * findWordsWithSameStem. That method gathers every word sharing at least one trigram with the
 * query and keeps those whose similarity reaches minSimilarity. findWordsWithSameStem depends on
 * the index, so initialize has to run first.
 */
package ws.stemmer;

import ixderen.utils.OOVException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stemming based on string metrics of words
 * 
 *
 */
public class UpgradedStringMetricsStemmer extends StringMetricsStemmer {

	/**
	 * Length of the character n-grams used as index keys.
	 */
	public final static int order = 3;

	class CharNGram {
		public String ngram;
		public Set<Integer> words = new HashSet<>();
	}

	protected Map<String, CharNGram> ngrams;

	public UpgradedStringMetricsStemmer(float minSimilarity, int id) {
		super(minSimilarity, id);
	}

	@Override
	public void initialize() {
		ngrams = new HashMap<>();
		for (String word : wordClusterMapping.keySet()) {
			int key = vocabulary.getWordKey(word);
			// Example: "walk" adds its key under "wal" and "alk"; a word shorter than three
			// characters adds nothing.
			for (int i = 0; i + order - 1 < word.length(); i++) {
				String ngram = word.subSequence(i, i + order) + "";
				if (ngrams.containsKey(ngram)) {
					CharNGram charNgram = ngrams.get(ngram);
					charNgram.words.add(key);
				} else {
					CharNGram charNgram = new CharNGram();
					charNgram.ngram = ngram;
					charNgram.words.add(key);
					ngrams.put(ngram, charNgram);
				}
			}
		}
		// The index must exist before this call, because the inherited initialize looks up
		// candidates through findWordsWithSameStem.
		super.initialize();
	}

	@Override
	public String[] findWordsWithSameStem(String word) {
		Set<Integer> similarKeys = new HashSet<>();
		// A word shorter than order shares no trigram, so it gets an empty array instead of
		// itself.
		for (int i = 0; i + order - 1 < word.length(); i++) {
			String ngram = word.subSequence(i, i + order) + "";
			CharNGram charNGram = ngrams.get(ngram);
			if (charNGram != null) {
				for (int similarKey : charNGram.words) {
					similarKeys.add(similarKey);
				}
			}
		}
		Set<String> similars = new HashSet<>();
		for (int key : similarKeys) {
			try {
				String similar = vocabulary.getWordByKey(key);
				if (getSimilarity(word, similar) >= minSimilarity) {
					similars.add(similar);
				}
			} catch (OOVException e) {
			}
		}
		String[] simWords = new String[similars.size()];
		similars.toArray(simWords);
		return simWords;
	}

	@Override
	public String getName() {
		return "Fast string metrics stemmer";
	}

	public static void main(String[] args) {
		// Prints the inherited Levenshtein-based similarity of one fixed word pair.
		UpgradedStringMetricsStemmer stemmer = new UpgradedStringMetricsStemmer(0, 0);

		System.out.println(stemmer.getSimilarity("prdelemi", "prdel"));

	}

}
