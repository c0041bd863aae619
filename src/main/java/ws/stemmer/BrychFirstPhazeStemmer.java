/*
 * Groups words by a shared substring of at least three characters that leaves only short prefixes
 * and suffixes on both words. getSimilarity scores a pair as the common substring's share of the
 * longer word, and returns 0 when either word's leftover prefix or suffix is too long. Clustering
 * repeatedly picks a cluster that has more than one similar neighbour and merges the best-scoring
 * pair found two hops from it. It stops when no pair is found or the best score is below
 * minSimilarity, then builds stems. The inherited trigram index supplies the candidate words
 * during initialize.
 */
package ws.stemmer;

import java.util.Map.Entry;

import ws.sem.Cluster;
import ws.sem.MergedPair;
import ws.utils.StringUtils;

public class BrychFirstPhazeStemmer extends UpgradedStringMetricsStemmer {

	/**
	 * Longest prefix, in characters, that either word may keep outside the common substring before
	 * the pair scores 0.
	 */
	protected int maxPreffixLength;
	/**
	 * Longest suffix, in characters, that either word may keep outside the common substring before
	 * the pair scores 0.
	 */
	protected int maxSuffixLength;

	public BrychFirstPhazeStemmer(float minSimilarity, int id, int maxPreffixLength,
			int maxSuffixLength) {
		super(minSimilarity, id);
		this.maxPreffixLength = maxPreffixLength;
		this.maxSuffixLength = maxSuffixLength;
	}

	@Override
	public float getSimilarity(String w1, String w2) {
		String LCS = StringUtils.LCSubstring(w1, w2);
		// A common substring shorter than three characters never links two words, whatever their
		// lengths.
		if (LCS.length() < 3) {
			return 0;
		}
		// Example: a 4-character common substring with words of lengths 7 and 6 gives 4/7 ≈ 0.57.
		float similarity = (float) LCS.length() / Math.max(w1.length(), w2.length());
		// indexOf finds the first occurrence, so the affixes are measured around that occurrence
		// if the substring repeats.
		int p1 = w1.indexOf(LCS);
		int p2 = w2.indexOf(LCS);
		String prefix1 = w1.substring(0, p1);
		String prefix2 = w2.substring(0, p2);
		String sufix1 = w1.substring(p1 + LCS.length(), w1.length());
		String sufix2 = w2.substring(p2 + LCS.length(), w2.length());
		if (prefix1.length() > maxPreffixLength || prefix2.length() > maxPreffixLength) {
			return 0;
		}
		if (sufix1.length() > maxSuffixLength || sufix2.length() > maxSuffixLength) {
			return 0;
		}
		return similarity;
	}

	/**
	 * Scans the clusters in map iteration order and returns the first one with at least two
	 * entries in similarClusters. Those entries can include the cluster itself. Returns null when
	 * no cluster qualifies, which ends clustering.
	 */
	private Cluster findNextCluster() {
		for (Cluster cluster : clusters.values()) {
			if (cluster.similarClusters.size() > 1) {
				return cluster;
			}
		}
		return null;
	}

	@Override
	public void clustering(int finalNumberOfClusters) {
		while (true) {
			Cluster cluster = findNextCluster();
			if (cluster == null) {
				break;
			}
			MergedPair pair = new MergedPair(null, null, 0);
			// Looks at each neighbour of the chosen cluster and that neighbour's own neighbours.
			// It keeps the pair with the highest stored similarity rather than recomputing it, and
			// strict > keeps the first pair found on a tie.
			for (Entry<Cluster, Float> entryCluster1 : cluster.similarClusters.entrySet()) {
				Cluster simCluster1 = entryCluster1.getKey();
				for (Entry<Cluster, Float> entryCluster2 : simCluster1.similarClusters.entrySet()) {
					Cluster simCluster2 = entryCluster2.getKey();
					if (simCluster1.equals(simCluster2)) {
						continue;
					}
					float sim = entryCluster2.getValue();
					if (sim > pair.getMIloss()) {
						pair = new MergedPair(simCluster1, simCluster2, sim);
					}
				}

			}
			// Without a pair to merge, findNextCluster would return the same cluster again, so
			// clustering stops here.
			if (pair.getCluster1() == null || pair.getCluster2() == null) {
				break;
			}
			if (pair.getMIloss() < minSimilarity) {
				break;
			}

			log.info(clusters.size() + " clusters................");
			merge(pair.getCluster1().getId(), pair.getCluster2().getId());
		}
		// finalNumberOfClusters plays no part in the loop; stems are always rebuilt from whatever
		// clusters remain.
		stemsProcessing();
	}

	@Override
	public String getName() {
		return "BRYCH first phaze stemmer";
	}

}
