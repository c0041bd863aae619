/*
 * Collects character n-grams of lengths 1 to maxLengthOfNgram, taken from the end of each stem for
 * SUFFIX or from its start for PREFFIX, into one map per length. process() first tallies each
 * n-gram with a weight of prefixes times suffixes of the stem. It then prunes weak n-grams with
 * removeSmallOccurredNGrams. Finally it rebuilds every prefix+stem+suffix word and counts, in
 * totalCount, how often each kept n-gram ends near the word's end. The array is sized from
 * maxLengthOfNgram in the constructor, so the static settings must be assigned before any instance
 * is created.
 */
package ws.lex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NgramsStorage {
	protected AffixType affixType;
	public static int minNgramCount = 3;
	public static int maxLengthOfNgram = 5;
	/**
	 * Index i holds the n-grams of length i + 1, keyed by their text.
	 */
	protected Map<String, Affix>[] ngramsAtAffix;

	public NgramsStorage(AffixType affixType) {
		this.affixType = affixType;
		ngramsAtAffix = new Map[maxLengthOfNgram];
		for (int i = 0; i < maxLengthOfNgram; i++) {
			ngramsAtAffix[i] = new HashMap<String, Affix>();
		}
	}

	public void process(Set<Stem> stems) {
		for (Stem stem : stems) {
			// getCount is the number of prefix-suffix combinations, not a corpus count, so stems
			// seen with too few combinations add nothing.
			if (stem.getCount() < AffixesStorage.minStemCount) {
				continue;
			}
			switch (affixType) {
			/**
			 * detect sufixes
			 */
			case SUFFIX:
				for (int i = 0; i < maxLengthOfNgram; i++) {
					if (stem.getStem().length() >= i + 1) {
						// Takes the last i + 1 characters; for the stem "house" and i = 2 this
						// gives "use".
						String ngram = stem.getStem().substring(stem.getStem().length() - i - 1, stem.getStem().length());
						if (ngramsAtAffix[i].containsKey(ngram)) {
							Affix affix = ngramsAtAffix[i].get(ngram);
							// A stem with 2 prefixes and 3 suffixes adds 6 to the n-gram's count.
							affix.setCount(affix.getCount() + stem.getSufixes().size() * stem.getPrefixes().size());
						} else {
							Affix affix = new Affix(ngram);
							// Every sighting counts suffixes times prefixes, the first one too.
							affix.setCount(stem.getSufixes().size() * stem.getPrefixes().size());
							ngramsAtAffix[i].put(ngram, affix);
						}
					}
				}
				break;
			/**
			 * detect prefixes
			 */
			case PREFFIX:
				for (int i = 0; i < maxLengthOfNgram; i++) {
					if (stem.getStem().length() >= i + 1) {
						// Takes the first i + 1 characters; for "house" and i = 1 this gives "ho".
						String ngram = stem.getStem().substring(0, i + 1);
						if (ngramsAtAffix[i].containsKey(ngram)) {
							Affix affix = ngramsAtAffix[i].get(ngram);
							affix.setCount(affix.getCount() + stem.getSufixes().size() * stem.getPrefixes().size());
						} else {
							Affix affix = new Affix(ngram);
							affix.setCount(stem.getSufixes().size() * stem.getPrefixes().size());
							ngramsAtAffix[i].put(ngram, affix);
						}
					}
				}
			break;
			}
		}
		// Pruning happens before the second pass, so only n-grams that passed minNgramCount
		// receive a totalCount.
		removeSmallOccurredNGrams();
		/**
		 * count total occurrences of each kept ngram in the words built from the stems
		 */
		for (Stem stem : stems) {
			if (stem.getCount() < AffixesStorage.minStemCount) {
				continue;
			}
			for (Map.Entry<String, Integer> entryPref : stem.getPrefixes().entrySet()) {
				String prefix = entryPref.getKey();
				for (Map.Entry<String, Integer> entrySuf : stem.getSufixes().entrySet()) {
					String sufix = entrySuf.getKey();
					// Every stored prefix is paired with every stored suffix, so a stem yields
					// prefixes times suffixes words.
					String word = prefix + stem.getStem() + sufix;
					/**
					 * get counts of occurrences of each ngram in a current word
					 * i = 1 - unigrams
					 * i = 2 - bigrams
					 * i = 3 - trigrams, etc
					 */
					for (int i = 1; i <= maxLengthOfNgram; i++) {
						// j counts the characters skipped at the word's end, and this pass looks
						// only there whatever affixType is; for "houses" with i = 2 and j = 1 the
						// n-gram is substring(3, 5), which is "se".
						for (int j = 0; j <= AffixesStorage.maxLength; j++) {
							/**
							 * check that the word has at least j + 3 characters
							 */
							if (word.length() >= j + 3) {
								/**
								 * check that an ngram of length i fits before the last j characters
								 */
								if (word.length() - j - i >= 0) {
									String ngram = word.substring(word.length() - j - i, word.length() - j);
									// Pruned or never-seen n-grams return null here and are not
									// counted.
									Affix affix = ngramsAtAffix[i - 1].get(ngram);							
									if (affix != null) {
										affix.setTotalCount(affix.getTotalCount() + 1);
									} 
								}
							} else {
								// If the word is shorter than j + 3, every larger j fails too, so
								// the loop stops early.
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * remove ngrams that occur less than minNgramCount times
	 */
	public void removeSmallOccurredNGrams() {
		for (int i = 0; i < maxLengthOfNgram; i++) {
			Iterator<Map.Entry<String, Affix>> it = ngramsAtAffix[i].entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Affix> entry = it.next();
				// With minNgramCount set to 5, an n-gram whose count is 4 is removed.
				if (entry.getValue().getCount() < minNgramCount) {
					it.remove();
				}
			}
		}
	}

	public void print() {
		for (int i = 0; i < maxLengthOfNgram; i++) {
			switch (affixType) {
			case SUFFIX:
				System.out.println("=====" + (i + 1) + "GRAM ============================");
				break;
			case PREFFIX:
				System.out.println("=====" + (i + 1) + "GRAM ============================");
				break;
			}
			List<Affix> affixes = new ArrayList<Affix>(ngramsAtAffix[i].values());
			// Sorts a copy, so the maps themselves keep hash order.
			Collections.sort(affixes, new Affix.AffixComparatorByNumberOfDifferentWords());
			for (Affix affix : affixes) {
				System.out.print(affix.toString() + ", ");
			}
			System.out.println();
		}
	}

	public Map<String, Affix>[] getNgrams() {
		// Returns the stored array itself, so callers see, and can change, the live maps.
		return ngramsAtAffix;
	}
}
