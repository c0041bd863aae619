/*
 * Scores a stemmer against gold lemmas across all tokens at once. process() reads the test data
 * twice. The first pass fills the stats object's gold clusters, keyed by lemma, and its predicted
 * clusters, keyed by stemmer output. The second pass rereads the data and passes each token's two
 * clusters to stats.compute, and toString reports the result under the stemmer's name.
 */
package ws.performance;

import ixderen.enums.Mapping;
import ixderen.enums.MappingTypeEnum;
import ixderen.reader.LMReader;
import ixderen.reader.token.Token;
import ixderen.reader.token.TokenSequence;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Set;

import ws.stemmer.Stemmer;
import ws.utils.POSTag;

public class StemmerPerformanceEvaluator extends PerformanceEvaluator {

	private LMReader test;
	/**
	 * Created anew by every reset, so results from an earlier process() call are discarded.
	 */
	private StemmerPerformance stats;
	private Stemmer stemmer;

	public StemmerPerformanceEvaluator(LMReader test, Stemmer stemmer) {
		this.test = test;
		this.stemmer = stemmer;
	}

	public void reset() {
		stats = StemmerPerformance.createStemmerPerformance(POSTag.POS.ALL);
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
		Mapping mapping = new Mapping(MappingTypeEnum.LEMMA, 0);
		// Must come before the first pass, because stats is only created here.
		reset();
		TokenSequence tokens;
		while ((tokens = test.readNotEmptySentence()) != null) {
			for (Token token : tokens.getTokens()) {
				String word = token.getWord();
				String stem = token.getClass(mapping);
				if (stats.getCorrectClusters().containsKey(stem)) {
					Set<String> cluster = stats.getCorrectClusters().get(stem);
					cluster.add(word);
				} else {
					Set<String> cluster = new HashSet<String>();
					cluster.add(word);
					stats.getCorrectClusters().put(stem, cluster);
				}
				String testStem = stemmer.getClass(word);
				if (stats.getTestClusters().containsKey(testStem)) {
					Set<String> cluster = stats.getTestClusters().get(testStem);
					cluster.add(word);
				} else {
					Set<String> cluster = new HashSet<String>();
					cluster.add(word);
					stats.getTestClusters().put(testStem, cluster);
				}
			}
		}
		log.info("correct clusters matrix has been created....");
		log.info("testing performance....");
		Mapping tagMapping = new Mapping(MappingTypeEnum.TAG);
		// The reader was used up by the first pass and has to start over before scoring.
		test.reset();
		while ((tokens = test.readNotEmptySentence()) != null) {
			for (Token token : tokens.getTokens()) {
				String word = token.getWord();
				String stem = token.getClass(mapping);
				token.getClass(tagMapping);
				Set<String> correctCluster = stats.getCorrectClusters().get(stem);
				// Falls back to a singleton holding the word, so compute always gets a non-empty
				// gold set.
				if (correctCluster == null) {
					correctCluster = new HashSet<String>();
					correctCluster.add(word);
				}
				String testStem = stemmer.getClass(word);
				// Stores the predicted stem on the token under the stemmer's mapping.
				token.setClass(stemmer.getMapping(), testStem);
				Set<String> testCluster = stats.getTestClusters().get(testStem);
				if (testCluster == null) {
					testCluster = new HashSet<String>();
					testCluster.add(word);
				}
				// Each token occurrence is scored, so repeated words count once per occurrence.
				stats.compute(word, correctCluster, testCluster);
			}
		}
		log.info(toString());
	}

	public String toString() {
		String s = "\n/////////////////////////////////////////////\n";
		s += "//////////////" + stemmer.getName() + "///////////\n";
		s += "///////////////////////////////////////////////////\n";
		s += stats.toString();
		return s;
	}
}
