/*
 * Macro-averages over tokens: each compute call adds that token's own precision and recall
 * fractions, and toString divides the sums by the number of calls. Every token therefore counts
 * equally, whatever the size of its clusters.
 */
package ws.performance;

import java.util.Set;

import ws.utils.POSTag;

/**
 * averages precision and recall over the evaluated words
 */
public class StemmerPerformance2 extends StemmerPerformance {

	private int count = 0;
	private float PR = 0;
	private float RE = 0;

	public StemmerPerformance2(POSTag.POS POStype) {
		super(POStype);
	}

	public void compute(String word, Set<String> correctCluster, Set<String> testCluster) {
		vocabulary.addWord(word);
		int tp = 0;
		int fp = 0;
		int fn = 0;
		for (String retrieved : testCluster) {
			if (correctCluster.contains(retrieved)) {
				tp++;
			}
		}
		fn = correctCluster.size() - tp;
		fp = testCluster.size() - tp;
		count++;
		// The evaluators always put the word in both clusters, so tp is at least 1 and neither
		// denominator is 0.
		PR += (float) tp / ((float) tp + fp);
		RE += (float) tp / ((float) tp + fn);
	}

	public String toString() {
		String s = "=======RESULTS=FOR=" + POStype.toString() + "======\n";
		// If compute was never called, count is 0 and these divisions give NaN.
		float precision = (PR / count) * 100.0f;
		float recall = (RE / count) * 100.0f;
		float fmeasure = 2 * precision * recall / (precision + recall);
		s += "VOCABULARY SIZE=" + vocabulary.getSize() + "\n";
		s += "CORRECT CLUSTERS=" + correctClusters.size() + "\n";
		s += "TEST CLUSTERS=" + testClusters.size() + "\n";
		s += "PRECISION=" + precision + "%\n";
		s += "RECALL=" + recall + "%\n";
		s += "F-MEASURE=" + fmeasure + "%\n";
		// Product of the mean precision and mean recall; means of 0.9 and 0.5 give 45%.
		s += "UNRANKED AVERAGE PRECISION=" + PR * RE / count / count * 100.0f + "%\n";
		return s;
	}
}
