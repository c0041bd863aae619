/*
 * Second clustering phase that works on the same vocabulary, clusters and word-to-cluster map as a
 * first-phase stemmer. GreedyClustering, given the language model and the first stemmer, reshapes
 * those shared clusters. Stems are then rebuilt and the new affix storage is handed back to the
 * first stemmer. Two words are similar only when they map to the same stem class.
 */
package ws.stemmer;

import ixderen.enums.Mapping;
import ixderen.enums.MappingTypeEnum;
import ixderen.ngram.NGramLM;

import ws.sem.Cluster;
import ws.sem.GreedyClustering;

public class BrychStemmer extends Stemmer {
	private Mapping mapping;
	private transient GreedyClustering greedyClustering;
	private transient NGramLM lm;
	private transient Stemmer firstPhazeStemmer;
	private int id;

	public BrychStemmer(float minSimilarity, NGramLM lm, int id, Stemmer firstPhazeStemmer) {
		super(minSimilarity);
		this.id = id;
		mapping = new Mapping(MappingTypeEnum.STEM, id);
		this.lm = lm;
		this.firstPhazeStemmer = firstPhazeStemmer;
		greedyClustering = new GreedyClustering(lm, firstPhazeStemmer);
		// These are the first stemmer's own map objects, not copies, so every merge made here also
		// changes the first stemmer's clusters and mappings.
		clusters = firstPhazeStemmer.clusters;
		vocabulary = firstPhazeStemmer.vocabulary;
		wordClusterMapping = firstPhazeStemmer.wordClusterMapping;

	}

	@Override
	public Mapping getMapping() {
		return mapping;
	}

	/**
	 * The similar-cluster links are not computed here; clustering relies on the state already held
	 * in the shared clusters.
	 */
	@Override
	public void initialize() {
		// do nothing
	}

	@Override
	public void clustering(int finalNumberOfClusters) {
		greedyClustering.process(finalNumberOfClusters);
		stemsProcessing();
		// stemsProcessing replaced this stemmer's affix storage with a new instance, so the first
		// stemmer is pointed at that same instance.
		firstPhazeStemmer.affixes=this.affixes;
	}

	@Override
	public String getClass(String word) {
		// The lookup is case-sensitive, and only words missing from the map are lowercased.
		Cluster cluster = wordClusterMapping.get(word);
		if (cluster == null) {
			return word.toLowerCase();
		}
		return cluster.stem.getStem() + cluster.stem.getMeaning();
	}

	@Override
	public float getSimilarity(String w1, String w2) {
		if (getClass(w1).equals(getClass(w2))) {
			// Similarity is binary: 1 when both words resolve to the same stem-plus-meaning
			// string, otherwise 0.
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
		return "BRYCH stemmer";
	}

}
