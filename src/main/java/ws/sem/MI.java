/*
 * Scores clusterings by the mutual information between left and right clusters in a co-occurrence
 * matrix. Each nonzero cell contributes count/total * log2(total*count/(rowSum*colSum)). A
 * cluster's vector MI sums the terms in its row and column. A merge's loss is the terms of the
 * summed row and column minus the terms of the two originals. getBestMergedPair tries every pair
 * of frequent clusters. merge mutates the shared matrix in place, so all later sums reflect it.
 */
package ws.sem;

import org.apache.log4j.Logger;

import ws.sem.matrix.Pairing;
import ws.sem.matrix.SparseMatrix;
import ws.sem.matrix.SparseVector;
import ws.stemmer.Stemmer;

public class MI {
	
	protected final static Logger log = Logger.getLogger(MI.class);
	
	protected Stemmer firstPhazeStemmer;

	protected SparseMatrix matrix;

	protected long total = 0;
	
	public MI(SparseMatrix matrix, long total, Stemmer firstPhazeStemmer) {
		 this.matrix = matrix;
		 this.total = total;
		 this.firstPhazeStemmer = firstPhazeStemmer;
	}
	
	
	/**
	 * A zero cell or zero sum yields 0, so the log never sees zero.
	 */
	public double getPointwiseMI(int a, int b){
		
		float c2 = matrix.get(a, b);
		
		if (c2 == 0)
			return 0.0d;

		float cl = matrix.getRowSum(a);
		float cr = matrix.getColSum(b);

		if (cl == 0 || cr == 0)
			return 0d;
		
		return getPointwiseMI(c2, cl, cr);
		
	}
	
	public double getPointwiseMI(float count, float rowSum, float colSum) {

		if (count == 0)
			return 0;

		// Example: count 2, total 100, rowSum 10 and colSum 4 give 0.02 * log2(200/40), which is
		// about 0.0464.
		double mi = count/total * Math.log((total*count)/(rowSum*colSum)) / Math.log(2.0);

		if (rowSum == 0 || colSum == 0) {
			throw new IllegalArgumentException("nekonecno: " + count + " " + total + " " + rowSum + " " + colSum);
		}

		return mi;

	}
	
	protected double getVectorMI(int a) {

		double vectorMI = 0;
			
		SparseVector row = matrix.getRow(a);
		// The column loop adds I(x,a) and the row loop adds I(a,x), so the (a,a) cell is counted
		// in both.
		SparseVector col = matrix.getCol(a);
			
		if (col != null) {
			
			for (Pairing pairing : col.getValues()) {
				vectorMI += getPointwiseMI(pairing.paired, a);
			}
			
		}
			
		if (row != null) {
			for (Pairing pairing : row.getValues()) {
				vectorMI += getPointwiseMI(a, pairing.paired);
			}
		}
			
		//is already included
		vectorMI -= getPointwiseMI(a, a);
			
		return vectorMI;

	}
	
	//k I(a,c[k]) + k I(c[k],a) + k I(b,c[k]) + k I(c[k],b) - I(a,b) - I(b,a)
	protected double getMISubPart(int a, int b){
		
		double MISubPart = 0;
		
		MISubPart += getVectorMI(a);
		MISubPart += getVectorMI(b);
		// Each vector includes both the (a,b) and the (b,a) cell, so the two vectors count each of
		// them twice; one copy of each is subtracted.
		MISubPart -= getPointwiseMI(a, b);
		MISubPart -= getPointwiseMI(b, a);
		 
		return MISubPart;
		
	}
	
	
	/**
	 * Simulates the merged cluster by summing a's and b's vectors without touching the matrix. A
	 * neighbour x keeps its own row and column sums under the merge, so its current sums are used.
	 * Cells of a or b are skipped and folded into the single self term: with (a,a)=1, (a,b)=2,
	 * (b,a)=3 and (b,b)=0, newRowVector.get(a)=1+3 and get(b)=2+0, giving a self count of 6.
	 */
	protected double getMIAddPart(int a, int b) {

		double MIAddPart = 0.0d;
		
		SparseVector rowA = matrix.getRow(a);
		SparseVector rowB = matrix.getRow(b);
		SparseVector colA = matrix.getCol(a);
		SparseVector colB = matrix.getCol(b);
		
		SparseVector newRowVector = SparseVector.plus(rowA, rowB);
		SparseVector newColVector = SparseVector.plus(colA, colB);		
		
		for (Pairing pairing : newColVector.getValues()) {
			
			if (pairing.paired == a || pairing.paired == b) continue;
			
			SparseVector row = matrix.getRow(pairing.paired);
			
			float rowSum = row.getSum();
			
			MIAddPart += getPointwiseMI(pairing.value, rowSum, newColVector.getSum());

		}

		for (Pairing pairing : newRowVector.getValues()) {
			
			if (pairing.paired == a || pairing.paired == b) continue;
			
			SparseVector col = matrix.getCol(pairing.paired);
			
			float colSum = col.getSum();
			
			MIAddPart += getPointwiseMI(pairing.value, newRowVector.getSum(), colSum);
			
		}

		MIAddPart += getPointwiseMI(newRowVector.get(a) + newRowVector.get(b), newRowVector.getSum(),newColVector.getSum());
		
		return MIAddPart;

	}

	//MI(c)= k I(a,c[k]) + k I(c[k],a)
	/* Expensive */
	public double getMI() {

		double mi = 0;

		// Visits each stored row once, so each nonzero cell adds exactly one term.
		for (SparseVector vector : matrix.getMatrix()) {

			for (Pairing pairing : vector.getValues()) {

				mi += getPointwiseMI(vector.getId(), pairing.paired);

			}

		}

		return mi;

	}
	
	
	//loss(a,b) = MIAddPart - MISubPart
	/* Expensive */
	public double getMILossAfterMerge(int a, int b) {
		
		double loss = 0;
		
		loss += getMIAddPart(a,b);
		loss -= getMISubPart(a,b);

		return loss;
		
	}
	
	/* Expensive
	 * add b to a and remove b from mat*/
	public void merge(int a, int b) {
		matrix.merge(a, b);
	}
	
	public SparseMatrix getMatrix() {
		return matrix;
	}
	
	/* very expensive */
	public MergedPair getBestMergedPair() {

		Cluster c1 = null;
		Cluster c2 = null;
		// Starts at negative infinity, so the largest loss, meaning the least MI lost, is kept.
		double maxMIloss = Double.NEGATIVE_INFINITY;

		for (Cluster cluster1 : firstPhazeStemmer.clusters.values()) {

			if (matrix.getRowSum(cluster1.getId()) < GreedyClustering.MIN_OCCURRENCE)
				continue;
				
			for (Cluster cluster2 : firstPhazeStemmer.clusters.values()) {

				if (matrix.getRowSum(cluster2.getId()) < GreedyClustering.MIN_OCCURRENCE)
					continue;

				if (cluster1.equals(cluster2))
					continue;

				double MIloss = getMILossAfterMerge(cluster1.getId(), cluster2.getId());

				if (MIloss > maxMIloss) {
					c1 = cluster1;
					c2 = cluster2;
					maxMIloss = MIloss;

				}

			}

		}

		
		if (c1 == null || c2 == null) {
			return null;
		} else {
			return new MergedPair(c1, c2, maxMIloss);
		}
		
	}
	
	public long getTotal() {
		return total;
	}
	
	
}
