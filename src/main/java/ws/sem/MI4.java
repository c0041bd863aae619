/*
 * Speeds up greedy merging by caching each cluster's vector MI and keeping a table of merge losses
 * that are updated instead of recomputed. merge first calls updateLosses to take the terms
 * involving a and b out of each stored loss. It then subtracts a's and b's old pointwise terms
 * from every neighbour's cache and merges the matrix. Next it recomputes a's vector MI exactly,
 * adds the merged cluster's new terms back into neighbours' caches, and calls updateLosses again
 * to put back the terms for the merged a and publish the best pair. Subclasses fill the loss
 * table; getBestMergedPair only reads it.
 */
package ws.sem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ws.sem.losses.HashMapMILosses;
import ws.sem.losses.MIlosses;
import ws.sem.matrix.Pairing;
import ws.sem.matrix.SparseMatrix;
import ws.sem.matrix.SparseVector;
import ws.stemmer.Stemmer;

public class MI4 extends MI {

	protected MIlosses miLosses;
	
	/**
	 * Filled at construction only for clusters whose row sum reaches MIN_OCCURRENCE; missing ids
	 * read as 0.
	 */
	protected Map<Integer, Double> vectorMIs = new HashMap<Integer, Double>();
	
	public MI4(SparseMatrix matrix, long total, Stemmer firstPhazeStemmer) {
		super(matrix, total, firstPhazeStemmer);
		
		for (Cluster cluster : firstPhazeStemmer.clusters.values()) {
			if (matrix.getRowSum(cluster.getId()) < GreedyClustering.MIN_OCCURRENCE)
				continue;
			
			vectorMIs.put(cluster.getId(), super.getVectorMI(cluster.getId()));
		}
		
		miLosses = new HashMapMILosses();
		
		
	}
	
	/** adds diff to the cached vector MI of a **/
	protected void updateVectorMI(int a, double diff) {
		// Reads through the cached getVectorMI, so an uncached id starts from 0.
		double vectorMI = getVectorMI(a);
		vectorMIs.put(a, vectorMI + diff);
	}
	
	/**
	 * Because this overrides MI.getVectorMI, getMISubPart and therefore getMILossAfterMerge use
	 * cached values here; only explicit super.getVectorMI calls compute from the matrix.
	 */
	protected double getVectorMI(int a) {
		Double vectorMI = vectorMIs.get(a);
		return vectorMI == null ? 0 : vectorMI;
	}
	
	public void printVectorMI() {
		for (SparseVector vector : matrix.getMatrix()) {
			double exact = super.getVectorMI(vector.getId());
			double computed = getVectorMI(vector.getId());
			// Prints "ok" when the exact and cached values differ by less than 0.00001, and a
			// mismatch label otherwise.
			System.out.println(vector.getId() + " vector MI: exact=" + exact + " computed=" + computed + " " +(Math.abs(exact-computed) < 0.00001f ? "ok" : "chyba"));
		}
	}
	
	/* add b to a and remove b from mat*/
	public void merge(int a, int b) {
		
		SparseVector rowA = matrix.getRow(a);
		SparseVector rowB = matrix.getRow(b);
		SparseVector colA = matrix.getCol(a);
		SparseVector colB = matrix.getCol(b);

		// Must run before the matrix changes, because it reads a's and b's unmerged vectors and
		// sums.
		updateLosses(a, b, false);
		
		// For a neighbour x, I(a,x) is part of x's column and so of x's cached vector MI. It is
		// removed using pre-merge sums; cells linking a and b are skipped because a's entry is
		// rebuilt below.
		for (Pairing pairing : rowA.getValues()) {
			
			if (pairing.paired == a || pairing.paired == b) continue;
			
			double pwMI = getPointwiseMI(a, pairing.paired);
			updateVectorMI(pairing.paired, -pwMI);
		}
		
		for (Pairing pairing : rowB.getValues()) {
			
			if (pairing.paired == a || pairing.paired == b) continue;
			
			double pwMI = getPointwiseMI(b, pairing.paired);
			updateVectorMI(pairing.paired, -pwMI);
		}
		
		for (Pairing pairing : colA.getValues()) {
			
			if (pairing.paired == a || pairing.paired == b) continue;
			
			double pwMI = getPointwiseMI(pairing.paired, a);
			updateVectorMI(pairing.paired, -pwMI);
		}
		
		for (Pairing pairing : colB.getValues()) {
			
			if (pairing.paired == a || pairing.paired == b) continue;
			
			double pwMI = getPointwiseMI(pairing.paired, b);
			updateVectorMI(pairing.paired, -pwMI);
		}
		
		matrix.merge(a, b);
		
		SparseVector newRowA = matrix.getRow(a);
		SparseVector newColA = matrix.getCol(a);
		
		// a's entry is rebuilt exactly from the merged matrix rather than adjusted.
		vectorMIs.put(a, super.getVectorMI(newRowA.getId()));
		
		// Adds the merged cluster's new terms back into each neighbour's cache, mirroring the
		// removal loops.
		for (Pairing pairing : newRowA.getValues()) {
			
			if (pairing.paired == a || pairing.paired == b) continue;
			
			double pwMI = getPointwiseMI(a, pairing.paired);
			updateVectorMI(pairing.paired, pwMI);
		}
		
		for (Pairing pairing : newColA.getValues()) {
			
			if (pairing.paired == a || pairing.paired == b) continue;
			
			double pwMI = getPointwiseMI(pairing.paired, a);
			updateVectorMI(pairing.paired, pwMI);
		}
		
		updateLosses(a, b, true);
		
		
	}
	
	/** updates the stored losses around merging b into a (called before and after the merge) **/
	protected void updateLosses(int a, int b, boolean after) {
		
		SparseVector rowA = matrix.getRow(a);
		SparseVector rowB = matrix.getRow(b);
		SparseVector colA = matrix.getCol(a);
		SparseVector colB = matrix.getCol(b);
				
		// A placeholder with no clusters rates negative infinity, so any real pair replaces it;
		// both passes start from it.
		MergedPair best = new MergedPair(null,null,Double.NEGATIVE_INFINITY);
		miLosses.setBestMergedPair(best);
		
		Cluster clusterA = firstPhazeStemmer.clusters.get(a);
		Cluster clusterB = firstPhazeStemmer.clusters.get(b);
		
		for (Iterator<Map.Entry<MergedPair, Double>> it = miLosses.iterator(); it.hasNext();) {
			
			Map.Entry<MergedPair, Double> entry = it.next();
			
			MergedPair pair = entry.getKey();
			
			int id1 = pair.getCluster1().getId();
			int id2 = pair.getCluster2().getId();
			
			// Pairs with b are dropped because b no longer exists after the merge.
			if (id2 == b || id1 == b) {
				it.remove();
				continue;
			} else if (!pair.getCluster1().similarClusters.containsKey(pair.getCluster2())) {
				it.remove();
				continue;
			} else {
				
				// Pairs that include a are recomputed fully with cached vector MIs; the after pass
				// overwrites the value from the before pass.
				if (id2 == a || id1 == a) {
					double MIloss = super.getMILossAfterMerge(id1, id2);
					pair.setMIloss(MIloss);
					entry.setValue(pair.getMIloss());
					
					if (pair.getRating() > best.getRating())
						best = pair;
					
					continue;
				}
				
					
					// A stored loss is add minus sub for the pair (x,y). Sub contains the cached
					// vector MIs of x and y, and add contains terms against a and b, and the merge
					// changes both.
					SparseVector row1 = matrix.getRow(id1);
					SparseVector col1 = matrix.getCol(id1);
					SparseVector row2 = matrix.getRow(id2);
					SparseVector col2 = matrix.getCol(id2);
					
					SparseVector newRowVector = SparseVector.plus(row1, row2);
					SparseVector newColVector = SparseVector.plus(col1, col2);		
			
					double oldMIloss = pair.getMIloss();

					float rowASum = rowA.getSum();
					float rowBSum = rowB.getSum();
					float colASum = colA.getSum();
					float colBSum = colB.getSum();
					float rowGetA = newRowVector.get(a);
					float rowGetB = newRowVector.get(b);
					float colGetA = newColVector.get(a);
					float colGetB = newColVector.get(b);
					
					// The before pass undoes the old terms: it adds back the vector MIs and
					// removes the (x,y) cluster's cells with a and b. The after pass subtracts the
					// new vector MIs and adds the cells with the merged a.
					if (!after)	{
						oldMIloss += getVectorMI(row1.getId());
						oldMIloss += getVectorMI(row2.getId());
						oldMIloss -= getPointwiseMI(rowGetA, newRowVector.getSum(), colASum);
						oldMIloss -= getPointwiseMI(colGetA, rowASum, newColVector.getSum());
						oldMIloss -= getPointwiseMI(rowGetB, newRowVector.getSum(), colBSum);
						oldMIloss -= getPointwiseMI(colGetB, rowBSum, newColVector.getSum());
					} else {
						oldMIloss -= getVectorMI(row1.getId());
						oldMIloss -= getVectorMI(row2.getId());
						oldMIloss += getPointwiseMI(rowGetA, newRowVector.getSum(), colASum);
						oldMIloss += getPointwiseMI(colGetA, rowASum, newColVector.getSum());
					}
					
					pair.setMIloss(oldMIloss);
					entry.setValue(pair.getMIloss());
					
					if (pair.getRating() > best.getRating())
						best = pair;
					
			}
			
			
		}
		
		// Only the after pass removes the merged pair and publishes its best pair.
		if (after) {
			miLosses.removeLoss(new MergedPair(clusterA, clusterB));
			miLosses.setBestMergedPair(best);		
		}
		
	}

	public MergedPair getBestMergedPair() {
		return this.miLosses.getBestMergedPair();
	}
	
	public MIlosses getMiLosses() {
		return miLosses;
	}

}
