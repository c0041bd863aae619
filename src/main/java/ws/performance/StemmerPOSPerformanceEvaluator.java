/*
 * Scores a stemmer against gold lemmas, both per part of speech and in aggregate. process() reads
 * the test data twice. The first pass groups words by gold lemma and by predicted stem into the
 * aggregate's cluster maps. The second pass looks up each token's two clusters and scores them in
 * the token's POS entry and in the aggregate. toString adds TP, FP and FN over the POS entries for
 * an overall precision, recall and F-measure, then appends every entry's own report.
 */
package ws.performance;

import ixderen.enums.Mapping;
import ixderen.enums.MappingTypeEnum;
import ixderen.reader.LMReader;
import ixderen.reader.token.Token;
import ixderen.reader.token.TokenSequence;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ws.stemmer.Stemmer;
import ws.utils.POSTag;

public class StemmerPOSPerformanceEvaluator extends PerformanceEvaluator {

	private LMReader test;
	private Stemmer stemmer;
	/**
	 * One entry per part of speech, created on first sight during the second pass.
	 */
	private Map<POSTag.POS, StemmerPerformance> stats;
	private StemmerPerformance performance;
	private POSTag.LANGUAGE language;

	public StemmerPOSPerformanceEvaluator(LMReader test, Stemmer stemmer, POSTag.LANGUAGE language) {
		this.test = test;
		this.stemmer = stemmer;
		stats = new HashMap<POSTag.POS, StemmerPerformance>();
		// This aggregate collects results over every POS. Its cluster maps feed the per-POS entries
		// as well.
		performance = StemmerPerformance.createStemmerPerformance(POSTag.POS.ALL);
		this.language = language;
	}

	/**
	 * Checked reader exceptions are wrapped in IllegalStateException because reset() declares no
	 * throws clause.
	 */
	public void reset() {
		stats = new HashMap<POSTag.POS, StemmerPerformance>();
		performance = StemmerPerformance.createStemmerPerformance(POSTag.POS.ALL);
		try {
			test.reset();
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} catch (FileNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void process() throws Exception {
		log.info("creating a correct clusters matrix....");
		// The lemma is the gold stem, and the tag is turned into a POS class for grouping.
		Mapping mapping = new Mapping(MappingTypeEnum.LEMMA, 0);
		Mapping POSMapping = new Mapping(MappingTypeEnum.TAG, 0);
		// Both the per-POS stats and the aggregate start over, so every process() call starts
		// fresh.
		reset();
		TokenSequence tokens;
		// Clears the shared static word counter before each pass over the data.
		LMReader.READED_WORDS = 0L;
		while ((tokens = test.readNotEmptySentence()) != null) {
			for (Token token : tokens.getTokens()) {
				String word = token.getWord();
				String stem = token.getClass(mapping);
				// Sets drop duplicates, so "cat", "cats", "cat" under lemma "cat" give the cluster
				// {cat, cats}.
				if (performance.getCorrectClusters().containsKey(stem)) {
					Set<String> cluster = performance.getCorrectClusters().get(stem);
					cluster.add(word);
				} else {
					Set<String> cluster = new HashSet<String>();
					cluster.add(word);
					performance.getCorrectClusters().put(stem, cluster);
				}
				// Words that the stemmer maps to the same output form one predicted cluster.
				String testStem = stemmer.getClass(word);
				if (performance.getTestClusters().containsKey(testStem)) {
					Set<String> cluster = performance.getTestClusters().get(testStem);
					cluster.add(word);
				} else {
					Set<String> cluster = new HashSet<String>();
					cluster.add(word);
					performance.getTestClusters().put(testStem, cluster);
				}
			}
		}
		log.info("correct clusters matrix has been created....");
		log.info("testing performance....");
		// The first pass used up the reader, so it must start over before scoring.
		test.reset();
		LMReader.READED_WORDS = 0L;
		while ((tokens = test.readNotEmptySentence()) != null) {
			for (Token token : tokens.getTokens()) {
				String word = token.getWord();
				String stem = token.getClass(mapping);
				POSTag.POS posType = POSTag.getPOS(token.getClass(POSMapping), language);
				if (!stats.containsKey(posType)) {
					stats.put(posType, StemmerPerformance.createStemmerPerformance(posType));
				}
				StemmerPerformance POSperformance = stats.get(posType);
				Set<String> correctCluster = performance.getCorrectClusters().get(stem);
				// Falls back to a cluster holding only the word, so compute always gets a
				// non-empty set.
				if (correctCluster == null) {
					correctCluster = new HashSet<String>();
					correctCluster.add(word);
				}
				String testStem = stemmer.getClass(word);
				// Writes the predicted stem back into the token under the stemmer's own mapping.
				token.setClass(stemmer.getMapping(), testStem);
				Set<String> testCluster = performance.getTestClusters().get(testStem);
				if (testCluster == null) {
					testCluster = new HashSet<String>();
					testCluster.add(word);
				}
				// The POS entry stores the same set objects as the aggregate, so its cluster
				// counts cover the lemmas and stems met with that POS.
				POSperformance.getCorrectClusters().put(stem, correctCluster);
				POSperformance.getTestClusters().put(testStem, testCluster);
				// Each token occurrence is scored, so frequent words weigh more than rare ones.
				POSperformance.compute(word, correctCluster, testCluster);
				performance.compute(word, correctCluster, testCluster);
			}
		}
		log.info(toString());
	}

	public String toString() {
		String s = "\n/////////////////////////////////////////////\n";
		s += "//////////////" + stemmer.getName() + "///////////\n";
		s += "///////////////////////////////////////////////////\n";
		float FP = 0.0f;
		float TP = 0.0f;
		float FN = 0.0f;
		// The list is empty, so every POS entry is included in the totals.
		POSTag.POS[] escape = { };
		for (Map.Entry<POSTag.POS, StemmerPerformance> entry : stats.entrySet()) {
			boolean isEscape = false;
			for (POSTag.POS pos : escape) {
				if (entry.getKey().equals(pos)) {
					isEscape = true;
					break;
				}
			}
			if (!isEscape) {
				// The cast holds because createStemmerPerformance builds StemmerPerformance1
				// objects.
				StemmerPerformance1 perf = (StemmerPerformance1) entry.getValue();
				FP += perf.getFP();
				TP += perf.getTP();
				FN += perf.getFN();
			}
		}
		// With no scored tokens, TP + FP is 0 and float division gives NaN rather than an
		// exception.
		float precision = (TP / (TP + FP)) * 100.0f;
		float recall = (TP / (TP + FN)) * 100.0f;
		// Harmonic mean: precision 80 and recall 60 give 2·80·60/140 ≈ 68.57.
		float fmeasure = 2 * precision * recall / (precision + recall);
		s += "PRECISION=" + precision + "%\n";
		s += "RECALL=" + recall + "%\n";
		s += "F-MEASURE=" + fmeasure + "%\n\n";
		s += performance.toString();
		for (Map.Entry<POSTag.POS, StemmerPerformance> entry : stats.entrySet()) {
			s += entry.getValue().toString();
		}
		return s;
	}
}
