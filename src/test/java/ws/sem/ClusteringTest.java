/*
 * Checks the pieces of mutual-information clustering: cell and sum bookkeeping when HashMapMatrix
 * merges two indices, a full GreedyClustering run over a bigram MLE model of a shared corpus, and
 * the choice of the best pair by StemBasedMI. GreedyClustering.MIN_OCCURRENCE is static, so each
 * test that depends on it sets its own value.
 */
package ws.sem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ixderen.enums.Mapping;
import ixderen.enums.MappingTypeEnum;
import ixderen.ngram.mapping.NoClassMapping;
import ixderen.ngram.smoothing.MLENGramLM;
import ixderen.reader.BasicLMReader;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ws.StemmerBuilderTest;
import ws.sem.matrix.HashMapMatrix;
import ws.stemmer.BrychFirstPhazeStemmer;
import ws.stemmer.Stemmer;

public class ClusteringTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void matrixMergeSumsCellsAndKeepsRowsAndColumnsInStep() {
		HashMapMatrix matrix = new HashMapMatrix();
		matrix.set(1, 1, 1);
		matrix.set(1, 2, 2);
		matrix.set(2, 1, 3);
		matrix.set(2, 3, 4);
		matrix.set(3, 2, 5);
		matrix.recompute();
		// Merging 2 into 1 adds row 2 to row 1 and column 2 to column 1. The new (1,1) is 1+2+3 =
		// 6, (1,3) is 4 and (3,1) is 5. Row 1 then sums to 10, column 1 to 11, and row and column
		// 2 end empty.
		matrix.merge(1, 2);

		assertEquals(6, matrix.get(1, 1), 0);
		assertEquals(4, matrix.get(1, 3), 0);
		assertEquals(5, matrix.get(3, 1), 0);
		assertEquals(0, matrix.get(3, 2), 0);
		assertEquals(0, matrix.get(2, 3), 0);
		assertEquals(6, matrix.getCol(1).get(1), 0);
		assertEquals(5, matrix.getCol(1).get(3), 0);
		assertEquals(4, matrix.getCol(3).get(1), 0);
		assertEquals(10, matrix.getRowSum(1), 0);
		assertEquals(5, matrix.getRowSum(3), 0);
		assertEquals(0, matrix.getRowSum(2), 0);
		assertEquals(11, matrix.getColSum(1), 0);
		assertEquals(4, matrix.getColSum(3), 0);
		assertEquals(0, matrix.getColSum(2), 0);
	}

	@Test
	public void greedyClusteringMergesLexicallySimilarClusters() throws Exception {
		File corpus = folder.newFile("corpus.txt");
		Files.write(corpus.toPath(), StemmerBuilderTest.corpus().getBytes("UTF-8"));
		// A bigram model over plain words, with maximum-likelihood probabilities computed after
		// the corpus has been read.
		MLENGramLM lm = new MLENGramLM(2, new NoClassMapping(new Mapping(MappingTypeEnum.WORDS), 1.0f), 1.0f);
		lm.process(new BasicLMReader(corpus.getPath(), "UTF-8", false));
		lm.computeProbabilities();

		// Static, so this value stays in force for any later test until it is set again.
		GreedyClustering.MIN_OCCURRENCE = 10;
		Stemmer stemmer = new BrychFirstPhazeStemmer(0.65f, 0, 0, 3);
		GreedyClustering clustering = new GreedyClustering(lm, stemmer);
		clustering.process(1);

		// Word forms sharing a Cluster object must be the very same instance, so assertSame is
		// used rather than equals.
		Cluster kabinet = stemmer.wordClusterMapping.get("kabinet");
		assertSame(kabinet, stemmer.wordClusterMapping.get("kabinetech"));
		assertSame(kabinet, stemmer.wordClusterMapping.get("kabinety"));
		assertNotSame(kabinet, stemmer.wordClusterMapping.get("telefon"));
		assertNotSame(kabinet, stemmer.wordClusterMapping.get("je"));
	}

	@Test
	public void bestPairIsARealPairEvenWhenItsLossIsPositive() {
		// a and b are followed by a alone, so merging them loses nothing but rounding
		Stemmer stemmer = new BrychFirstPhazeStemmer(0.65f, 0, 0, 3);
		// The clusters are registered under their ids with the stemmer, which StemBasedMI receives
		// along with the matrix indexed by those ids.
		Cluster a = new Cluster(), b = new Cluster(), c = new Cluster();
		for (Cluster cluster : new Cluster[] { a, b, c }) {
			stemmer.clusters.put(cluster.getId(), cluster);
		}
		// The pair is listed in both directions; c is similar to nothing.
		a.similarClusters.put(b, 1f);
		b.similarClusters.put(a, 1f);
		HashMapMatrix matrix = new HashMapMatrix();
		matrix.set(a.getId(), a.getId(), 2);
		matrix.set(b.getId(), a.getId(), 3);
		matrix.set(c.getId(), c.getId(), 4);
		matrix.recompute();
		GreedyClustering.MIN_OCCURRENCE = 1;
		// 9 is the sum of all cells, 2+3+4.
		StemBasedMI mi = new StemBasedMI(matrix, 9, stemmer);
		assertTrue(mi.getMILossAfterMerge(a.getId(), b.getId()) > 0);
		// a–b is the only pair in the similarity lists, so it is expected as the best pair even
		// though its loss is above zero.
		assertEquals(new MergedPair(a, b), mi.getBestMergedPair());

		// distinct pairs of equal loss order consistently both ways
		MergedPair.MergedPairComparatorByMILoss byLoss = new MergedPair.MergedPairComparatorByMILoss();
		MergedPair ab = new MergedPair(a, b, 1), ac = new MergedPair(a, c, 1);
		// Only the signs are compared, so a comparator returning 0 both ways also passes.
		assertEquals(-Integer.signum(byLoss.compare(ac, ab)), Integer.signum(byLoss.compare(ab, ac)));
	}
}
