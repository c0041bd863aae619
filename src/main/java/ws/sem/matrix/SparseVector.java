/*
 * Base for a sparse vector named by an id, which keeps a cached sum of its values that recompute
 * rebuilds from getValues. Two vectors are equal and hash alike when their ids match, whatever
 * they contain. The static plus builds a new vector without changing either input, except when one
 * input is null.
 */
package ws.sem.matrix;

import java.util.Collection;

public abstract class SparseVector {
	
	protected float sum;
	protected int id;
	
	public SparseVector(int id) {
		this.sum = 0.0f;
		this.id = id;
	}
	
	public abstract float get(int index);
	
	public abstract Pairing getPairing(int index);
	
	public abstract void set(Pairing pairing);
	
	public abstract void plus(SparseVector vector);
	
	public abstract Collection<Pairing> getValues();
	
	public abstract void remove(int index);
	
	public abstract void merge(int indexA, int indexB);
	
	public float getSum() {
		return sum;
	}

	public void setSum(float sum) {
		this.sum  = sum;
	}
	
	public int getId() {
		return id;
	}
	
	public void recompute() {
	
		// The sum is rebuilt from scratch rather than adjusted, so it is right after any change to
		// the values; e.g. {1:2, 4:3} gives 5.
		this.sum = 0;
		for(Pairing pairing: this.getValues()) {
			this.sum += pairing.value;
		}
	}
	
	public static SparseVector plus(SparseVector vector1, SparseVector vector2) {
		
		if (vector1 == null && vector2 == null) {
			return null;
		}
		
		// A null input returns the other input itself, not a copy, so the caller may get back the
		// same object it passed in.
		if (vector1 == null) {
			return vector2;
		}
		
		if (vector2 == null) {
			return vector1;
		}
		
		// The result takes vector1's id.
		SparseVector newVector = new HashMapVector(vector1.getId());
		
		/*
		 * copy the pairings so that neither input vector is modified
		 */
		for (Pairing pairing1: vector1.getValues()) {
			newVector.set(new Pairing(pairing1.value, pairing1.paired));
		}
		
		Pairing pairing1;
		
		for (Pairing pairing2: vector2.getValues()) {
			pairing1 = newVector.getPairing(pairing2.paired);
			
			if (pairing1 != null) {
				pairing1.value += pairing2.value;
			}else {
				newVector.set(new Pairing(pairing2.value, pairing2.paired));
			}
		}
		
		newVector.recompute();
		
		return newVector;
		
	}
	
	@Override
	public boolean equals(Object obj) {
		
		if (! (obj instanceof SparseVector)) {
			return false;
		}
		
		SparseVector vector = (SparseVector) obj;
		
		return vector.getId() == this.getId();
	}
	
	@Override 
	public int hashCode() {
		return this.id;
	}
	
	public int compareTo(SparseVector vector) {
		// Orders by descending id: for this id 2 and other id 5 it returns 5 - 2 = 3, so id 2
		// sorts after id 5.
		return vector.getId() - this.getId();
	}
}
