/*
 * Scores word pairs with a Levenshtein-distance metric wrapped in HyperbolicSimilarityWrapper.
 * Candidates for a word are found by scoring it against every sufficiently long word in the
 * vocabulary that has a cluster. After the inherited greedy clustering, stems are rebuilt, and
 * getClass maps a word to its cluster's stem and meaning.
 */
package ws.stemmer;

import cz.zcu.kiv.nlp.nlputils.wordsim.HyperbolicSimilarityWrapper;
import cz.zcu.kiv.nlp.nlputils.wordsim.LevenshteinDistance;
import cz.zcu.kiv.nlp.nlputils.wordsim.WordSimilarity;

import ixderen.enums.Mapping;
import ixderen.enums.MappingTypeEnum;

import java.util.HashSet;
import java.util.Set;

import ws.sem.Cluster;

/**
 * Stemming based on string metrics of words
 * 
 *
 */
public class StringMetricsStemmer extends Stemmer {

	private Mapping mapping;
	private WordSimilarity metrics;

	public StringMetricsStemmer(float minSimilarity, int id) {
		super(minSimilarity);
		mapping = new Mapping(MappingTypeEnum.STEM, id);
		metrics = new HyperbolicSimilarityWrapper(new LevenshteinDistance());
	}

	@Override
	public Mapping getMapping() {
		return mapping;
	}

	@Override
	public void clustering(int finalNumberOfClusters) {
		super.clustering(finalNumberOfClusters);
		// Stems must be rebuilt after merging so that getClass reflects the final clusters.
		stemsProcessing();
	}

	@Override
	public String getClass(String word) {
		Cluster cluster = wordClusterMapping.get(word);
		if (cluster == null) {
			// Words with no cluster fall back to their lowercased form.
			return word.toLowerCase();
		}
		return cluster.stem.getStem() + cluster.stem.getMeaning();
	}

	@Override
	public float getSimilarity(String w1, String w2) {
		return (float) metrics.getSimilarity(w1, w2);
	}

	@Override
	protected String[] findWordsWithSameStem(String word) {
		// A short word is only given back as its own match.
		if (word.length() <= minWordLength) {
			return new String[] { word };
		}
		Set<String> similars = new HashSet<>();
		// Each call scores the word against the whole vocabulary, so initialize does work
		// proportional to the vocabulary size squared.
		for (String similar : vocabulary.getWords()) {
			if (similar.length() <= minWordLength) {
				continue;
			}
			if (!wordClusterMapping.containsKey(similar)) {
				continue;
			}
			if (getSimilarity(word, similar) >= minSimilarity) {
				similars.add(similar);
			}
		}
		String[] simWords = new String[similars.size()];
		similars.toArray(simWords);
		return simWords;
	}

	@Override
	public String getName() {
		return "Basic string metrics stemmer";
	}
}
