/*
 * Builds one singleton cluster per unigram of a bigram model and fills a co-occurrence matrix with
 * bigram counts between those clusters. That matrix is wrapped in a StemBasedMI, whose row and
 * column sums drive all later scoring. process then asks the MI object for the best pair, merges
 * it in the stemmer and in the MI state, and tracks running MI by adding each pair's loss. It
 * stops at the target size and then drops clusters whose row sum is below MIN_OCCURRENCE, together
 * with their word mappings. The stemmer's cluster map and the MI matrix must be merged in
 * lockstep, since both are read by id.
 */
package ws.sem;

import ixderen.ngram.NGram;
import ixderen.ngram.NGramLM;
import ixderen.utils.OOVException;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

import ws.sem.matrix.HashMapMatrix;
import ws.sem.matrix.SparseMatrix;
import ws.stemmer.Stemmer;

public class GreedyClustering {

	protected final static Logger log = Logger.getLogger(GreedyClustering.class);
	
	public Stemmer firstPhazeStemmer;
	
	private MI mi;
	
	/**
	 * Counts only clusters whose unigram count reaches MIN_OCCURRENCE and serves as a stopping
	 * count in process, which lowers it by one per merge.
	 */
	private int CLUSTERS_COUNT = 0;

	public static int MIN_OCCURRENCE = 10;

	public GreedyClustering(NGramLM mle, Stemmer firstPhazeStemmer) {

		// Matrix cells are filled from order-2 n-grams, so any other model order is rejected.
		if (mle.getOrder() != 2) {
			throw new IllegalArgumentException();
		}

		/* CO OCCURENCE MATRIX */
		SparseMatrix matrix = new HashMapMatrix();

		/* INIT VOCABULARY */
		firstPhazeStemmer.vocabulary = mle.getWordToClassMapping().getWordVocabulary();

		this.firstPhazeStemmer = firstPhazeStemmer;

		int END_SENTENCE_KEY = firstPhazeStemmer.vocabulary.getWordKey("</s>");

		/* INIT CLUSTERS */
		for (NGram unigram : mle.getNGrams(1).values()) {
			try {
				// The end-of-sentence word gets no cluster, so its mapping lookup returns null and
				// bigrams containing it are skipped below.
				if (unigram.key.values[0] == END_SENTENCE_KEY)
					continue;
				Cluster cluster = new Cluster();
				cluster.add(unigram.key.values[0]);

				// Every other word gets a cluster, even rare ones, so their bigram counts still
				// enter row and column sums.
				firstPhazeStemmer.clusters.put(cluster.getId(), cluster);
				
				if (unigram.count >= MIN_OCCURRENCE) {
					CLUSTERS_COUNT++;
				}

				firstPhazeStemmer.wordClusterMapping.put(
						firstPhazeStemmer.vocabulary.getWordByKey(unigram.key.values[0]), cluster);
			} catch (OOVException e) {
				e.printStackTrace();
			}
		}

		/* INIT CO-OCCURRENCE MATRIX */
		for (NGram bigram : mle.getNGrams(2).values()) {
			try {
				Cluster clusterLeft = firstPhazeStemmer.wordClusterMapping.get(firstPhazeStemmer.vocabulary.getWordByKey(bigram.key.values[0]));
				Cluster clusterRight = firstPhazeStemmer.wordClusterMapping.get(firstPhazeStemmer.vocabulary.getWordByKey(bigram.key.values[1]));
				if (clusterLeft == null || clusterRight == null)
					continue;
				// The row is the left word's cluster and the column is the right word's; the cell
				// holds the bigram count.
				matrix.set(clusterLeft.getId(), clusterRight.getId(), bigram.count);
			} catch (OOVException e) {
				e.printStackTrace();
			}
		}
		
		// Runs once after all cells are set and before the stemmer and MI constructors read sums.
		matrix.recompute();
		
		log.info("co-occurence matrix has been created...");
		
		firstPhazeStemmer.initialize();
		
		
		log.info("firstPhazeStemmer has been initialized...");

		mi = new StemBasedMI(matrix, mle.getTotalCountOfNGrams(2) - 1, firstPhazeStemmer);
		
		log.info("MI has been initialized...");

	}
	
	/**
	 * Keeps the current matrix and total but rebuilds the cached vector MIs and the loss table
	 * against the new stemmer's clusters and similarities.
	 */
	public void recreate(Stemmer stemmer) {
		mi = new StemBasedMI(mi.getMatrix(), mi.getTotal(), stemmer);
		firstPhazeStemmer = stemmer;
	}

	public void process(int size) {

		double MIBefore = mi.getMI();

		long totalTime = 0;
		long round = 0;
		
		log.info(MIBefore);

		while (firstPhazeStemmer.clusters.size() > size && CLUSTERS_COUNT > size) {
				Date date1 = new Date();
			log.info("========step===========" + CLUSTERS_COUNT);

			 MergedPair pair = mi.getBestMergedPair();

			if (pair == null || pair.getCluster1() == null || pair.getCluster2() == null)
				break;

			log.info(mergeClustersToString(pair));

			double loss = pair.getMIloss();
			// A merge's new MI equals the old MI plus its loss: for example, 2.5 plus a loss of
			// -0.1 gives 2.4.
			MIBefore = MIBefore + loss;
			
			log.info("computed MI=" + MIBefore);
			
			// The stemmer is merged first, so the MI update sees the stemmer's post-merge cluster
			// map.
			mergeClusters(pair.getCluster1().getId(), pair.getCluster2().getId(), loss);
			
			CLUSTERS_COUNT--;
			
			Date date2 = new Date();
			
			totalTime += date2.getTime() - date1.getTime();
			round++;
			
			// The cast holds because both the constructor and recreate build a StemBasedMI.
			// Estimated time is the average round time times the pairs left: 2000 ms over 4 rounds
			// is 500 ms, and 30 pairs gives 15 s.
			int rest = ((StemBasedMI) mi).getMiLosses().getAllMergedPairs().size();
			
			float average = (float)totalTime / round;
			log.info("expected time to finish: " + (average * rest / 1000) + "s");
			log.info("total number of rest pairs=" + rest);
		}

		removeSmallOccuredCluster();

	}

	private void removeSmallOccuredCluster() {
		
		// Row sums are read from the merged matrix, so a cluster grown by merges can pass a
		// threshold that its single words missed.
		for (Iterator<Map.Entry<Integer, Cluster>> it = firstPhazeStemmer.clusters.entrySet().iterator(); it.hasNext();) {
			Map.Entry<Integer, Cluster> entry = it.next();
			if (mi.matrix.getRowSum(entry.getValue().getId()) < MIN_OCCURRENCE){
				it.remove();
			} 
		}

		for (Iterator<Map.Entry<String, Cluster>> it = firstPhazeStemmer.wordClusterMapping.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, Cluster> entry = it.next();
			// A word mapping survives only if its cluster is still in the cluster map.
			if (!firstPhazeStemmer.clusters.containsKey(entry.getValue().getId())){
				it.remove();
			}
		}

	}

	private void mergeClusters(int c1id, int c2id, double loss) {
		firstPhazeStemmer.merge(c1id, c2id);
		mi.merge(c1id, c2id);
	}

	public String mergeClustersToString(MergedPair pair) {
		Cluster cluster1 = pair.getCluster1();
		Cluster cluster2 = pair.getCluster2();

		String s = "[";

		try {

			s = s + firstPhazeStemmer.clusterToString(cluster1);
			s = s + "] with [";
			s = s + firstPhazeStemmer.clusterToString(cluster2);
			s = s + "] MIloss=";
			s = s + pair.getMIloss();
			s = s + " lex-sim=" + pair.getSimilarity();
			s = s + " rating=" + pair.getRating();

		} catch (OOVException e) {
			e.printStackTrace();
		}
		return s;

	}

}
