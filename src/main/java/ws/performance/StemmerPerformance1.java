/*
 * Micro-averages the scores: every token adds its own TP, FP and FN to running totals, and
 * precision, recall and F-measure come from those totals.
 */
package ws.performance;

import java.util.Set;

import ws.utils.POSTag;

/**
 * accumulates TP, FP and FN over all evaluated words
 */
public class StemmerPerformance1 extends StemmerPerformance {

	private int TP = 0;
	private int TN = 0;
	private int FP = 0;
	private int FN = 0;

	public StemmerPerformance1(POSTag.POS POStype) {
		super(POStype);
	}

	public void compute(String word, Set<String> correctCluster, Set<String> testCluster) {
		vocabulary.addWord(word);
		int tp = 0;
		int fp = 0;
		int fn = 0;
		// tp is the overlap of the two clusters; gold {cat, cats, catty} against predicted {cat,
		// cats, cattle} gives tp 2, fn 1 and fp 1.
		for (String retrieved : testCluster) {
			if (correctCluster.contains(retrieved)) {
				tp++;
			}
		}
		fn = correctCluster.size() - tp;
		fp = testCluster.size() - tp;
		FP += fp;
		TP += tp;
		FN += fn;
	}

	public String toString() {
		String s = "=======RESULTS=FOR=" + POStype.toString() + "======\n";
		// The float casts keep the integer totals from being divided as integers, which would give
		// 0 or 1.
		float precision = ((float) TP / ((float) TP + FP)) * 100.0f;
		float recall = ((float) TP / ((float) TP + FN)) * 100.0f;
		float fmeasure = 2 * precision * recall / (precision + recall);
		s += "VOCABULARY SIZE=" + vocabulary.getSize() + "\n";
		s += "CORRECT CLUSTERS=" + correctClusters.size() + "\n";
		s += "TEST CLUSTERS=" + testClusters.size() + "\n";
		s += "PRECISION=" + precision + "%\n";
		s += "RECALL=" + recall + "%\n";
		s += "F-MEASURE=" + fmeasure + "%\n";
		// Precision times recall as fractions, so 0.8 and 0.6 are shown as 48%.
		s += "UNRANKED AVERAGE PRECISION=" + ((float) TP / ((float) TP + FP)) * ((float) TP / ((float) TP + FN)) * 100.0f + "%\n";
		return s;
	}

	public int getTP() {
		return TP;
	}

	public int getTN() {
		return TN;
	}

	public int getFP() {
		return FP;
	}

	public int getFN() {
		return FN;
	}
}
