/*
 * Fills the inherited loss table only for similar cluster pairs in which both clusters have a row
 * sum of at least MIN_OCCURRENCE. Each loss comes from getMILossAfterMerge with the cached vector
 * MIs already built by MI4. The best pair by rating is stored, so the first merge can read it
 * without a search.
 */
package ws.sem;

import ws.sem.matrix.SparseMatrix;
import ws.stemmer.Stemmer;

public class StemBasedMI extends MI4 {

	public StemBasedMI(SparseMatrix matrix, long total, Stemmer firstPhazeStemmer) {
		super(matrix, total, firstPhazeStemmer);
	
		MergedPair best = new MergedPair(null,null,Double.NEGATIVE_INFINITY);

		for (Cluster cluster1 : firstPhazeStemmer.clusters.values()) {
			
			if (matrix.getRowSum(cluster1.getId()) < GreedyClustering.MIN_OCCURRENCE)
				continue;
			
			// Candidates come only from similarClusters, so clusters without similarity entries
			// are never merged.
			for (Cluster cluster2 : cluster1.similarClusters.keySet()) {

				if (cluster1.equals(cluster2))
					continue;
				
				if (matrix.getRowSum(cluster2.getId()) < GreedyClustering.MIN_OCCURRENCE)
					continue;
				
				MergedPair pair = new MergedPair(cluster1, cluster2);
				double MIloss = super.getMILossAfterMerge(cluster1.getId(), cluster2.getId());
				pair.setMIloss(MIloss);
				miLosses.addLoss(pair);
				
				if (pair.getRating() > best.getRating())
					best = pair;
				
			}
		}
		
		miLosses.setBestMergedPair(best);
	}
	
	public MergedPair getBestMergedPair() {
		return this.miLosses.getBestMergedPair();
	}

}
