/*
 * Declares a sparse float matrix whose rows and columns are addressed by integer and can be
 * removed or merged.
 */
package ws.sem.matrix;

import java.util.Collection;

public abstract class SparseMatrix {
	
	public abstract float get(int rowN, int colN);
	
	public abstract void set(int rowN, int colN, float value);
	
	public abstract void removeRow(int rowN);
	
	public abstract void removeCol(int colN);
	
	public abstract SparseVector getRow(int rowN);
	
	public abstract SparseVector getCol(int colN);
	
	public abstract void mergeRows(int rowN1, int rowN2);
	
	public abstract void mergeCols(int colN1, int colN2);
	
	/**
	 * Folds index B into index A on both axes, rows first, which fits a square matrix whose rows
	 * and columns share ids.
	 */
	public void merge(int indexA, int indexB) {
		mergeRows(indexA, indexB);
		mergeCols(indexA, indexB);
	}
	
	public abstract float getRowSum(int rowN);
	
	public abstract float getColSum(int colN);
	
	public abstract Collection<SparseVector> getMatrix();

	/**
	 * Recomputes the sums of the vectors that getMatrix returns, and of no others.
	 */
	public void recompute() {
		for (SparseVector vector: this.getMatrix()) {
			vector.recompute();
		}
	}
	
}
