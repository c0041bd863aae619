/*
 * Exercises two stemmers. The string-metrics stemmer is fed two sentences, then initialize and
 * clustering run in that order. Its clusters are checked directly, after a Serialization round
 * trip and in the text file it writes. For the first-phase stemmer, the similarity cut-offs are
 * checked, along with a hand-built case in which clustering must stop with nothing merged.
 */
package ws.stemmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ws.utils.Serialization;

public class StemmersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Sentences must all be processed before initialize, and clustering only after it; the helper
	 * keeps that order for both tests.
	 */
	private static StringMetricsStemmer clustered() {
		StringMetricsStemmer stemmer = new StringMetricsStemmer(0.3f, 0);
		stemmer.processSentence("hrad hradu stoji u rybnika".split(" "));
		stemmer.processSentence("u hradem rybnik hrady rybniky".split(" "));
		stemmer.initialize();
		stemmer.clustering(1);
		return stemmer;
	}

	private static HashSet<String> set(String... words) {
		return new HashSet<String>(Arrays.asList(words));
	}

	@Test
	public void stringMetricsStemmerGroupsInflectedForms() {
		StringMetricsStemmer stemmer = clustered();
		assertEquals(stemmer.getClass("hrad"), stemmer.getClass("hradem"));
		assertEquals(stemmer.getClass("hrady"), stemmer.getClass("hradu"));
		assertEquals(stemmer.getClass("rybnika"), stemmer.getClass("rybniky"));
		assertNotEquals(stemmer.getClass("hrad"), stemmer.getClass("rybnik"));
		assertNotEquals(stemmer.getClass("hrad"), stemmer.getClass("stoji"));
		assertEquals(set("hrad", "hradu", "hradem", "hrady"), set(stemmer.getWordsWithSameStem("hrady")));
		// A word with no similar form is alone in its cluster.
		assertEquals(set("stoji"), set(stemmer.getWordsWithSameStem("stoji")));
		// An unseen word comes back lower-cased as its own class.
		assertEquals("neznamy", stemmer.getClass("Neznamy"));
	}

	@Test
	public void savedStemmerComesBackWithItsClusters() throws Exception {
		StringMetricsStemmer stemmer = clustered();
		File model = new File(folder.getRoot(), "stemmer.bin");
		Serialization.save(stemmer, model.getPath());
		Stemmer loaded = Serialization.load(model.getPath());
		// The vocabulary and clusters survive the round trip, not just the settings.
		assertEquals(stemmer.vocabulary.getWords(), loaded.vocabulary.getWords());
		assertEquals(set("rybnik", "rybnika", "rybniky"), set(loaded.getWordsWithSameStem("rybnik")));
		// Equals 1/(1+3), where 3 is the edit distance between the two words, so the loaded
		// stemmer still computes similarity.
		assertEquals(0.25f, loaded.getSimilarity("prdelemi", "prdel"), 1e-6);

		File clusters = new File(folder.getRoot(), "clusters.txt");
		loaded.saveToFile(clusters.getPath());
		// readAllLines decodes as UTF-8 by default, matching the words written.
		List<String> lines = Files.readAllLines(clusters.toPath());
		// One line per cluster, words separated by spaces; the first line is expected to hold the
		// hrad forms and the last a one-word cluster.
		assertEquals(loaded.clusters.size(), lines.size());
		assertEquals(set("hrad", "hradu", "hradem", "hrady"), set(lines.get(0).trim().split(" ")));
		assertEquals(1, lines.get(lines.size() - 1).trim().split(" ").length);
	}

	@Test
	public void firstPhaseSimilarityBounds() {
		BrychFirstPhazeStemmer stemmer = new BrychFirstPhazeStemmer(0.65f, 0, 1, 3);
		// shared "kabinet", 7 of 10 letters
		assertEquals(0.7f, stemmer.getSimilarity("kabinet", "kabinetech"), 1e-6);
		// The result is the same in either order, taken over the longer word's length.
		assertEquals(0.7f, stemmer.getSimilarity("kabinetech", "kabinet"), 1e-6);
		// one letter of prefix is allowed, two are not
		assertEquals(5f / 6, stemmer.getSimilarity("ukabin", "kabin"), 1e-6);
		assertEquals(0f, stemmer.getSimilarity("ookabin", "kabin"), 0);
		// suffix longer than three letters
		assertEquals(0f, stemmer.getSimilarity("kabinetovych", "kabinet"), 0);
		// shared substring shorter than three letters
		assertEquals(0f, stemmer.getSimilarity("abxy", "abzw"), 0);
	}

	/**
	 * The timeout turns a clustering loop that never ends into a failure instead of a hang.
	 */
	@Test(timeout = 10000)
	public void firstPhaseClusteringEndsWhenTheNextClusterHasNoPair() {
		// hrady lists hradu and hradem, but neither of them lists a cluster of its own
		BrychFirstPhazeStemmer stemmer = new BrychFirstPhazeStemmer(0.65f, 0, 1, 3);
		stemmer.processSentence("hrady hradu hradem".split(" "));
		// processSentence gives each word its own cluster; similar lists are set by hand so that
		// only hrady points to others.
		stemmer.wordClusterMapping.get("hrady").similarClusters.put(stemmer.wordClusterMapping.get("hradu"), 0.8f);
		stemmer.wordClusterMapping.get("hrady").similarClusters.put(stemmer.wordClusterMapping.get("hradem"), 0.67f);
		stemmer.clustering(1);
		// Nothing merged, so each of the three words keeps its own cluster.
		assertEquals(3, stemmer.clusters.size());
	}
}
