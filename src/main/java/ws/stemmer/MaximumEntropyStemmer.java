/*
 * Trains a maximum-entropy classifier to cut suffixes, using the stems and affixes in an
 * AffixesStorage. Every allowed prefix + stem + suffix combination becomes a training word
 * labelled with its suffix length. getClass lowercases a word and feeds it through the classifier
 * up to SUF_ITERATION times. It stops early when the result would become too short, and two words
 * are similar exactly when they get the same result.
 */
package ws.stemmer;

import ixderen.enums.Mapping;
import ixderen.enums.MappingTypeEnum;

import java.util.ArrayList;
import java.util.List;

import ws.classifier.HPSClassifier;
import ws.lex.AffixesStorage;
import ws.lex.Stem;

/**
 * Stemmer based on maximum entropy method.
 * 
 */
public class MaximumEntropyStemmer extends Stemmer {
	private Mapping mapping;

	private HPSClassifier meStemmingSuf = null;

	/**
	 * Static, so it is shared by all instances. It is read both when training and on every
	 * getClass call; with 0, no training happens and getClass returns the lowercased word.
	 */
	public static int SUF_ITERATION = 1;

	public MaximumEntropyStemmer(int id, AffixesStorage storage) {
		// A minimum similarity of 1 matches getSimilarity, which only ever returns 0 or 1.
		super(1F);
		mapping = new Mapping(MappingTypeEnum.STEM, id);
		this.affixes = storage;
		meStemmingSuf = new HPSClassifier(storage);

		if (SUF_ITERATION > 0) {
			trainSuf();
		}
	}

	private void trainSuf() {
		List<String> words = new ArrayList<>();
		List<Integer> labels = new ArrayList<>();

		// Stems seen fewer than minStemCount times are skipped, and so are affixes longer than
		// maxLength. Example: stem "walk" with suffixes "ing" and "ed" and the empty prefix gives
		// "walking" labelled 3 and "walked" labelled 2.
		for (Stem stem : affixes.getStems().keySet()) {
			if (stem.getCount() < AffixesStorage.minStemCount) {
				continue;
			}
			for (String sufix : stem.getSufixes().keySet()) {
				if (sufix.length() > AffixesStorage.maxLength) {
					continue;
				}
				for (String preffix : stem.getPrefixes().keySet()) {
					if (preffix.length() > AffixesStorage.maxLength) {
						continue;
					}
					words.add(preffix + stem.getStem() + sufix);
					labels.add(sufix.length());
				}
			}
		}

		String[] wordsArray = new String[words.size()];
		for (int i = 0; i < wordsArray.length; i++) {
			wordsArray[i] = words.get(i);
		}

		int[] labelsArray = new int[labels.size()];
		for (int i = 0; i < labelsArray.length; i++) {
			labelsArray[i] = labels.get(i);
		}

		try {
			// Any training failure is rethrown unchecked, so construction fails rather than
			// leaving an untrained classifier.
			meStemmingSuf.train(wordsArray, labelsArray);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}

	}

	@Override
	public void initialize() {
		// do nothing
	}

	@Override
	public Mapping getMapping() {
		return mapping;
	}

	@Override
	public String getClass(String word) {
		word = word.toLowerCase();
		// Words of at most three characters are returned lowercased without being classified.
		if (word.length() <= minWordLength) {
			return word;
		}
		String stemmedWord = word;
		for (int i = 0; i < SUF_ITERATION; i++) {
			String result = meStemmingSuf.getClass(stemmedWord);
			// If a cut would leave three characters or fewer, the previous form is kept and
			// iteration stops. Example: "going" cut to "go" stays "going".
			if (result.length() <= minWordLength) {
				break;
			} else {
				stemmedWord = result;
			}
		}
		return stemmedWord;
	}

	@Override
	public float getSimilarity(String w1, String w2) {
		if (getClass(w1).equals(getClass(w2))) {
			return 1;
		}
		return 0;
	}

	@Override
	protected String[] findWordsWithSameStem(String word) {
		throw new IllegalArgumentException("this method doesnt support yet");
	}

	@Override
	public String getName() {
		return "Maximum entropy stemmer (both sides)";
	}
}
