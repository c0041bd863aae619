/*
 * Base of the clustering stemmers, whose state is a vocabulary, clusters keyed by id, and a map
 * from each word to its cluster. processSentence gives each new word its own singleton cluster.
 * initialize links every cluster to the similar clusters found through the subclass's
 * findWordsWithSameStem. clustering then repeatedly merges the most similar pair, and merge keeps
 * all three structures and the links consistent. stemsProcessing finally builds the affix storage
 * from the resulting clusters. Subclasses supply word similarity and candidate lookup, and
 * initialize must run before clustering.
 */
package ws.stemmer;

import ixderen.Vocabulary;
import ixderen.tagging.Tagger;
import ixderen.utils.OOVException;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.log4j.Logger;

import ws.lex.AffixesStorage;
import ws.sem.Cluster;
import ws.sem.MergedPair;

/**
 * Base class of words stemming.
 * 
 *
 */
public abstract class Stemmer implements Tagger , Serializable {

	private static final long serialVersionUID = 8019260823276585471L;


	protected final static transient Logger log = Logger
			.getLogger(Stemmer.class);

	public Vocabulary vocabulary;

	/**
	 * Keyed by Cluster id; merge removes the absorbed cluster's entry.
	 */
	public Map<Integer, Cluster> clusters;

	/**
	 * Every trained word points to the cluster holding its vocabulary key, and merge re-points the
	 * absorbed cluster's words.
	 */
	public Map<String, Cluster> wordClusterMapping;

	protected transient AffixesStorage affixes;

	/**
	 * Words with at most this many characters are kept out of similarity links and make cluster
	 * similarity 0.
	 */
	public final static int minWordLength = 3;

	protected float minSimilarity = 0.7F;

	/**
	 * Adopts the given maps as they are; reset is not called, so existing clusters are kept.
	 */
	public Stemmer(float minSimilarity, Vocabulary vocabulary,
			Map<Integer, Cluster> clusters,
			Map<String, Cluster> wordClusterMapping) {
		this.vocabulary = vocabulary;
		this.clusters = clusters;
		this.wordClusterMapping = wordClusterMapping;
		this.minSimilarity = minSimilarity;
		affixes = new AffixesStorage();
	}

	public Stemmer(float minSimilarity) {
		this.minSimilarity = minSimilarity;
		affixes = new AffixesStorage();
		// reset is final, so subclasses cannot change what this constructor runs to create the
		// empty maps.
		this.reset();
	}

	/**
	 * Count similarity of two word
	 * 
	 * @param w1
	 *            first word
	 * @param w2
	 *            second word
	 * @return similarity
	 */
	public abstract float getSimilarity(String w1, String w2);

	public final void reset() {
		vocabulary = new Vocabulary();
		clusters = new HashMap<>();
		wordClusterMapping = new HashMap<>();
	}

	@Override
	public String[] getClasses(String[] words) {
		String[] classes = new String[words.length];
		for (int i = 0; i < words.length; i++) {
			classes[i] = getClass(words[i]);
		}
		return classes;
	}

	/**
	 * Process sentence (train process)
	 * 
	 * @param words
	 *            words of sentence
	 */
	public void processSentence(String[] words) {
		for (String word : words) {
			// addWord gives the word's key, and a word already mapped keeps its cluster. Lookups
			// are case-sensitive, so "Word" and "word" get separate clusters.
			int key = vocabulary.addWord(word);
			if (!wordClusterMapping.containsKey(word)) {
				Cluster cluster = new Cluster();
				cluster.add(key);
				clusters.put(cluster.getId(), cluster);
				wordClusterMapping.put(word, cluster);
			}
		}
	}

	/**
	 * Return words with same stem
	 * 
	 * @param word
	 * @return
	 */
	public final String[] getWordsWithSameStem(String word) {
		Set<String> set = new HashSet<>();
		Cluster cluster = wordClusterMapping.get(word);

		if (cluster == null) {
			// A word that was never trained is its only same-stem word.
			return new String[] { word };
		}
		for (int key : cluster) {
			try {
				String w = vocabulary.getWordByKey(key);

				set.add(w);
			} catch (OOVException e) {
				e.printStackTrace();
			}
		}

		String[] sameStem = new String[set.size()];
		set.toArray(sameStem);
		return sameStem;
	}

	/**
	 * Save all computed classes to file
	 * 
	 * @param fileName
	 *            name of file
	 * @throws IOException
	 * @throws OOVException
	 */
	public final void saveToFile(String fileName) throws IOException,
			OOVException {
		List<Cluster> list = new ArrayList<>(clusters.values());
		// Output is one line per cluster, in the order of Cluster.ClusterComparatorBySize, with
		// words separated by spaces and written as UTF-8.
		Collections.sort(list, new Cluster.ClusterComparatorBySize());
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(fileName), "UTF-8"));
		for (Cluster cluster : list) {
			for (int wordKey : cluster) {
				writer.write(vocabulary.getWordByKey(wordKey) + " ");
			}
			writer.write("\n");
		}
		writer.flush();
		writer.close();
	}

	/**
	 * Process all data needed for further step. This method should be called
	 * befor clustering().
	 */
	@Override
	public void initialize() {
		int i = 0;
		for (Cluster cluster1 : clusters.values()) {
			// Rebuilt from scratch on each call, so links left from an earlier run are dropped.
			cluster1.similarClusters = new HashMap<>();
			Set<String> words = new HashSet<>();
			for (int key : cluster1) {
				try {
					String word = vocabulary.getWordByKey(key);
					if (word.length() <= minWordLength) {
						continue;
					}
					words.add(word);

				} catch (OOVException e) {
					e.printStackTrace();
				}
			}
			Set<String> similarWords = new HashSet<>();
			for (String word : words) {
				for (String simWord : findWordsWithSameStem(word)) {
					if (simWord.length() <= minWordLength) {
						continue;
					}
					similarWords.add(simWord);
				}
			}
			// A candidate cluster is linked only if its complete cluster-to-cluster similarity
			// reaches minSimilarity. This can link a cluster to itself.
			for (String simWord : similarWords) {
				Cluster cluster2 = wordClusterMapping.get(simWord);
				if (cluster2 == null) {
					continue;
				}
				float sim = getSimilarity(cluster1, cluster2);
				if (sim < minSimilarity) {
					continue;
				}
				cluster1.similarClusters.put(cluster2, sim);
			}
			// Logs progress every 1000 clusters.
			if (i % 1000 == 0) {
				log.info(i);
			}
			i++;
		}

	}

	/**
	 * Return words with same stem
	 * 
	 * @param word
	 * @return
	 */
	protected abstract String[] findWordsWithSameStem(String word);

	/**
	 * Count similarity of two clusters based on strings
	 * 
	 * @param c1
	 * @param c2
	 * @return
	 */
	public float getSimilarity(Cluster c1, Cluster c2) {
		// Cluster similarity is the lowest similarity over all word pairs across the two clusters.
		// Example: one word scoring 0.9 and 0.75 against the two words of the other cluster gives
		// 0.75. Any word of three characters or fewer makes the result 0, and an OOVException ends
		// the scan and returns the minimum so far.
		float min = 1;
		try {
			for (int a : c1) {
				String w1 = vocabulary.getWordByKey(a);
				if (w1.length() <= minWordLength) {
					return 0;
				}

				for (int b : c2) {
					String w2 = vocabulary.getWordByKey(b);
					if (w2.length() <= minWordLength) {
						return 0;
					}
					float s = getSimilarity(w1, w2);
					if (s < min) {
						min = s;
					}
				}
			}
		} catch (OOVException e) {
			e.printStackTrace();
		}

		return min;

	}

	/**
	 * Merge two clusters and modify similarClusters parametr
	 * 
	 * @param c1id
	 * @param c2id
	 */
	public final void merge(int c1id, int c2id) {
		Cluster c1 = clusters.get(c1id);
		Cluster c2 = clusters.get(c2id);
		// merge c1 with c2
		try {
			// Prints both clusters and their similarity to standard output before they are merged.
			System.out
					.println("[" + clusterToString(c1) + "(" + c1.getId() + ")"
							+ "]" + " with [" + clusterToString(c2) + "("
							+ c2.getId() + ")" + "]" + " lexSim="
							+ getSimilarity(c1, c2));
		} catch (OOVException e1) {
			e1.printStackTrace();
		}
		// c2's keys move into c1, c2 leaves the cluster map, and each of c2's words is then
		// re-pointed to c1.
		c1.addAll(c2);
		clusters.remove(c2.getId());
		for (int k2 : c2) {
			try {
				wordClusterMapping.put(vocabulary.getWordByKey(k2), c1);
			} catch (OOVException e) {
				e.printStackTrace();
			}
		}
		Map<Cluster, Float> similarities = new HashMap<>();
		similarities.putAll(c1.similarClusters);
		similarities.putAll(c2.similarClusters);

		// Every neighbour of either cluster is re-scored against the merged c1. Links below
		// minSimilarity are removed in both directions, and the rest are updated in both
		// directions.
		for (Cluster cluster : similarities.keySet()) {
			cluster.similarClusters.remove(c2);
			float sim = getSimilarity(c1, cluster);
			if (sim < minSimilarity) {
				cluster.similarClusters.remove(c1);
				c1.similarClusters.remove(cluster);
				continue;
			} else {
				cluster.similarClusters.put(c1, sim);
				c1.similarClusters.put(cluster, sim);
			}
		}
		// c2 is still among the neighbours just processed, so it can be re-linked to c1 there;
		// this removes that stale link.
		c1.similarClusters.remove(c2);

	}

	public void clustering(int finalNumberOfClusters) {
		// Each pass re-scores every linked pair with getSimilarity instead of using the stored
		// values. The loop stops once the cluster count falls below finalNumberOfClusters, no pair
		// is linked, or the best score is under minSimilarity.
		while (clusters.size() >= finalNumberOfClusters) {
			log.info(clusters.size() + " clusters................");
			MergedPair pair = new MergedPair(null, null, 0);
			for (Cluster c1 : clusters.values()) {
				for (Cluster c2 : c1.similarClusters.keySet()) {
					if (c1.equals(c2)) {
						continue;
					}
					float sim = getSimilarity(c1, c2);
					if (sim > pair.getMIloss()) {
						pair = new MergedPair(c1, c2, sim);
					}
				}
			}
			if (pair.getCluster1() == null || pair.getCluster2() == null) {
				break;
			}
			if (pair.getMIloss() < minSimilarity) {
				break;
			}
			merge(pair.getCluster1().getId(), pair.getCluster2().getId());
		}
	}

	public float getMinSimilarity() {
		return minSimilarity;
	}

	/**
	 * Joins the cluster's words with "_", with no trailing separator.
	 */
	public final String clusterToString(Cluster cluster) throws OOVException {
		String s = "";
		int n = 0;
		for (int key : cluster) {
			s += vocabulary.getWordByKey(key)
					+ (n < cluster.size() - 1 ? "_" : "");
			n++;
		}
		return s;
	}

	protected void stemsProcessing() {
		log.info("stems processing................");
		// Starts a new storage each time, so affixes from a previous run are discarded before
		// every cluster's words are added and createStorage is called.
		affixes = new AffixesStorage();
		for (Cluster cluster : clusters.values()) {

			Set<String> words = new HashSet<>();
			for (int key : cluster) {
				try {
					String word = vocabulary.getWordByKey(key);
					words.add(word);
				} catch (OOVException e) {
					e.printStackTrace();
				}
			}
			affixes.processCluster(cluster, words);
		}
		affixes.createStorage();
	}

	/**
	 * Drops clusters with fewer members than minStemCount, along with their word mappings. When
	 * minStemCount is 1 or less, nothing is removed.
	 */
	private void removeSmallOccuredClusters() {
		if (AffixesStorage.minStemCount <= 1) {
			return;
		}
		Iterator<Entry<Integer, Cluster>> it = clusters.entrySet().iterator();
		while (it.hasNext()) {
			Entry<Integer, Cluster> entry = it.next();
			if (entry.getValue().size() < AffixesStorage.minStemCount) {
				for (int key : entry.getValue()) {
					try {
						String word = vocabulary.getWordByKey(key);
						wordClusterMapping.remove(word);
					} catch (OOVException e) {
						e.printStackTrace();
					}
				}
				it.remove();
			}
		}
	}

	public abstract String getName();

	/**
	 * @return the affixes
	 */
	public AffixesStorage getAffixes() {
		return affixes;
	}

	/**
	 * @param affixes
	 *            the affixes to set
	 */
	public void setAffixes(AffixesStorage affixes) {
		this.affixes = affixes;
	}

}
