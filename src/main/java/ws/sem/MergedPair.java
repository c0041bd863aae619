/*
 * Pairs two clusters with the merge loss that MI computes for them and turns that loss into a
 * rating used to pick merges. Equality is unordered and by reference, and hashCode is symmetric to
 * match. With USE_LEX, the rating multiplies -1/MIloss by the similarity stored in cluster1's
 * similarClusters.
 */
package ws.sem;

import java.util.Comparator;

public class MergedPair {

	private Cluster cluster1;
	private Cluster cluster2;
	private double MIloss;

	public static boolean USE_LEX = true;
	
	public MergedPair(Cluster cluster1, Cluster cluster2, double MIloss) {
		
		this.cluster1 = cluster1;
		this.cluster2 = cluster2;
		this.MIloss = MIloss;
		
	}
	
	public MergedPair(Cluster cluster1, Cluster cluster2) {
		
		this.cluster1 = cluster1;
		this.cluster2 = cluster2;
		this.MIloss = 0;
		
	}
	
	public String toString() {
		
		String s = "";
		s = s + cluster1 + " " + cluster2 + " MI loss="+MIloss+" lex-similarity="+getSimilarity()+" rating="+getRating();
		
		return s;
		
	}
	
	public Cluster getCluster1() {
		return cluster1;
	}

	public Cluster getCluster2() {
		return cluster2;
	}
	

	public double getMIloss() {
		return MIloss;
	}
	
	public boolean equals(Object o) {
		
		if (!(o instanceof MergedPair))
			return false;
		
		MergedPair pair = (MergedPair) o;
		
		// Compares references with ==, not Cluster.equals.
		if (pair.getCluster1() == this.getCluster1() && pair.getCluster2() == this.getCluster2())
			return true;
		
		
		if (pair.getCluster1() == this.getCluster2() && pair.getCluster2() == this.getCluster1())
			return true;
		
		return false;
		
	}
	
	@Override
	public int hashCode() {
		int id1 = this.cluster1 == null ? -1 : this.cluster1.getId();
		int id2 = this.cluster2 == null ? -1 : this.cluster2.getId();
		// The hash is symmetric: ids 3 and 5 give 93 + 155 = 248 in either order.
		return id1*31 + id2*31;
		
	}
	
	public void setMIloss(double mIloss) {
		MIloss = mIloss;
	}
	
	
	public static class MergedPairComparatorByMILoss implements
	Comparator<MergedPair> {

		public int compare(MergedPair p1, MergedPair p2) {
			// GT 0 pro p1 < p2
			// LT 0 pro p1 > p2
			
			if (p1.equals(p2))
				return 0;
			
			//higher MIloss is lower; distinct pairs of equal MIloss are equal
			return Double.compare(p2.getMIloss(), p1.getMIloss());

		}	

	}
	
	public double getRating() {
		// A placeholder without clusters rates lowest, so any real pair replaces it.
		if (cluster1 == null || cluster2 == null)
			return Double.NEGATIVE_INFINITY;
		// A loss of -0.5 rates 2 and a loss of -0.1 rates 10, so a smaller loss rates higher. A
		// similarity of 0.8 turns 2 into 1.6, and a missing similarity gives 0.
		if (USE_LEX)
			return (-1f/MIloss)*getSimilarity();
		else
			return (-1f/MIloss);
	}

	public float getSimilarity() {
		if (cluster1 == null || cluster2 == null) {
			return 0;
		} else {
			// Looks only in cluster1's map; a similarity held only by cluster2 is not seen.
			Float similarity = cluster1.similarClusters.get(cluster2);
			return similarity == null ? 0 : similarity;
		}
	}

	
}
