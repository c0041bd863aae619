/*
 * Base for accumulating stemmer scores for one part of speech. It holds gold clusters keyed by
 * lemma and predicted clusters keyed by stem, which evaluators fill directly through the getters,
 * plus a vocabulary of the scored words. Subclasses decide how compute turns cluster pairs into
 * scores and how toString reports them.
 */
package ws.performance;

import ixderen.Vocabulary;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import ws.utils.POSTag;

public abstract class StemmerPerformance {
	protected Vocabulary vocabulary;
	protected Map<String, Set<String>> correctClusters;
	protected Map<String, Set<String>> testClusters;
	protected POSTag.POS POStype;

	public StemmerPerformance(POSTag.POS POStype) {
		this.POStype = POStype;
		correctClusters = new HashMap<String, Set<String>>();
		testClusters = new HashMap<String, Set<String>>();
		vocabulary = new Vocabulary();
	}

	public abstract void compute(String word, Set<String> correctCluster, Set<String> testCluster);

	public Map<String, Set<String>> getCorrectClusters() {
		return correctClusters;
	}

	public Map<String, Set<String>> getTestClusters() {
		return testClusters;
	}

	public abstract String toString();

	public static StemmerPerformance createStemmerPerformance(POSTag.POS POStype) {
		// Always builds StemmerPerformance1, which StemmerPOSPerformanceEvaluator relies on when
		// it casts.
		return new StemmerPerformance1(POStype);
	}
}
