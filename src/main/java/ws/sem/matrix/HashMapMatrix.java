/*
 * Stores a sparse float matrix twice, as row vectors keyed by row number and as column vectors
 * keyed by column number, so a whole row or a whole column can be read directly. Writes, removals
 * and merges update both maps so that each cell shows the same value in its row and in its column.
 * A merge folds one row or column into another and then rewrites the matching cells on the other
 * side. An absent row or column reads as zero, or as a new empty vector.
 */
package ws.sem.matrix;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class HashMapMatrix extends SparseMatrix {

	private Map<Integer, SparseVector> rows;
	private Map<Integer, SparseVector> cols;
	
	public HashMapMatrix() {
		this.rows = new HashMap<Integer, SparseVector>();
		this.cols = new HashMap<Integer, SparseVector>();
	}
	
	@Override
	public float get(int rowN, int colN) {
		SparseVector row = rows.get(rowN);
		
		if (row == null) {
			return 0;
		}
		
		return row.get(colN);
	}

	@Override
	public void set(int rowN, int colN, float value) {
		SparseVector row = rows.get(rowN);
		SparseVector col = cols.get(colN);
		
		// Each side gets its own Pairing: the row's entry holds the column index and the column's
		// entry holds the row index, so the two copies share no mutable value.
		Pairing pairingCol = new Pairing(value, colN);
		Pairing pairingRow = new Pairing(value, rowN);
		
		// set does not update vector sums, so getRowSum and getColSum show these writes only after
		// recompute.
		if (row == null) {
			
			row = new HashMapVector(rowN);
			row.set(pairingCol);
			rows.put(rowN, row);
		}
		else {
			row.set(pairingCol);
		
		}
		
		if (col == null) {
			col = new HashMapVector(colN);
			col.set(pairingRow);
			cols.put(colN, col);
		}
		else {
			col.set(pairingRow);
		}
		
	}

	@Override
	public SparseVector getRow(int rowN) {
		
		SparseVector vector = rows.get(rowN);
		
		if (vector == null) {
			// The empty vector is not stored, so setting values on it leaves the matrix unchanged.
			return new HashMapVector(rowN);
		}
		
		return vector;
		
	}

	@Override
	public SparseVector getCol(int colN) {
		
		SparseVector vector = cols.get(colN);
		
		if (vector == null) {
			return new HashMapVector(colN);
		}
		
		return vector;
	}

	@Override
	public void mergeRows(int rowN1, int rowN2) {
		
		SparseVector row1 = rows.get(rowN1);
		SparseVector row2 = rows.get(rowN2);
		
		// When row rowN2 is absent there is nothing to fold in, and the call does nothing even if
		// rowN1 is absent too.
		if (row2 == null) {
			return;
		}
		
		if (row1 == null) {
			row1 = new HashMapVector(rowN1);
			rows.put(rowN1, row1);
		}
		
		// Example: row 1 {3:2} plus row 2 {3:1, 5:4} gives row 1 {3:3, 5:4}.
		row1.plus(row2);
		
		// Removing row rowN2 also deletes its entries from every column it touches, which is why
		// the loop below then rebuilds those columns from row rowN1.
		removeRow(rowN2);
		
		// Each column gets row rowN1's merged value as a new Pairing, so rows and columns share no
		// objects, and then the column's sum is recomputed.
		for (Pairing pairing: row1.getValues()) {
			SparseVector col = cols.get(pairing.paired);
			
			if (col == null) {
				col = new HashMapVector(pairing.paired);
				col.set(new Pairing(pairing.value, rowN1));
				cols.put(pairing.paired, col);
			}
			else {
				col.set(new Pairing(pairing.value,rowN1));
			}
			col.recompute();
		}
		
	}

	@Override
	public void mergeCols(int colN1, int colN2) {
		
		SparseVector col1 = cols.get(colN1);
		SparseVector col2 = cols.get(colN2);
		
		if (col2 == null) {
			return;
		}
		
		if (col1 == null) {
			col1 = new HashMapVector(colN1);
			cols.put(colN1, col1);
		}
		
		col1.plus(col2);
		
		removeCol(colN2);
		
		for (Pairing pairing: col1.getValues()) {
			SparseVector row = rows.get(pairing.paired);
			
			if (row == null) {
				row = new HashMapVector(pairing.paired);
				row.set(new Pairing(pairing.value, colN1));
				rows.put(pairing.paired, row);
			}
			else {
				row.set(new Pairing(pairing.value,colN1));
			}
				row.recompute();
		}
		
	}
	
	@Override
	public String toString() {
		String s = "rows:\n";
		
		for (Entry<Integer, SparseVector> row: rows.entrySet()) {
			s += row.getKey() + "(sum=" + row.getValue().getSum() + ", id="+row.getValue().getId()+"):\t" 
					+ row.getValue().toString() + "\n";
		}
		
		s += "\ncolums:\n";
		for (Entry<Integer, SparseVector> col: cols.entrySet()) {
			s += col.getKey() + "(sum=" + col.getValue().getSum() + ", id="+col.getValue().getId()+"):\t" 
					+ col.getValue().toString() + "\n";
		}
		
		return s;
	}

	@Override
	public void removeRow(int rowN) {
		
		SparseVector row = rows.get(rowN);
		
		if (row == null) {
			return;
		}
		
		// The row is cleared from each column it touches before it is dropped, which keeps the two
		// maps matching; HashMapVector.remove also recomputes each column's sum.
		for (Pairing pairing: row.getValues()) {
			SparseVector col = cols.get(pairing.paired);
			if (col != null) {
				col.remove(rowN);
			}
		}
		
		rows.remove(rowN);
	}

	@Override
	public void removeCol(int colN) {
		SparseVector col = cols.get(colN);
		
		if (col == null) {
			return;
		}
		
		for (Pairing pairing: col.getValues()) {
			SparseVector row = rows.get(pairing.paired);
			if (row != null) {
				row.remove(colN);
			}
		}
		
		cols.remove(colN);
		
	}

	@Override
	public float getRowSum(int rowN) {
		
		SparseVector row = rows.get(rowN);

		if (row == null) {
			return 0;
		}
		
		return row.getSum();
	}

	@Override
	public float getColSum(int colN) {
		
		SparseVector col = cols.get(colN);
		
		if (col == null) {
			return 0;
		}
		
		return col.getSum();
	}

	@Override
	public Collection<SparseVector> getMatrix() {
		return rows.values();
	}

	/**
	 * Recomputes both row and column sums; the base version walks getMatrix, which here returns
	 * only the rows.
	 */
	@Override
	public void recompute() {
		
		for (SparseVector vector: rows.values()) {
			vector.recompute();
		}
		
		for (SparseVector vector: cols.values()) {
			vector.recompute();
		}		
	}

}
