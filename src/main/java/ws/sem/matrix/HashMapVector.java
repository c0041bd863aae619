/*
 * Holds a sparse vector as a map from index to Pairing, with its sum kept in the inherited field.
 * plus, remove and merge recompute the sum, but set does not, so after set the sum is stale until
 * recompute runs.
 */
package ws.sem.matrix;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class HashMapVector extends SparseVector {
	
	private Map<Integer, Pairing> values;
	
	public HashMapVector(int id) {
		super(id);
		this.values = new HashMap<Integer, Pairing>();
	}
	
	@Override
	public float get(int index) {
		Pairing pairing = values.get(index);
		
		if (pairing == null) {
			return 0;
		}
		
		return pairing.value;
	}
	
	public Pairing getPairing(int index) {
		return values.get(index);
	}

	@Override
	public void set(Pairing pairing) {
		values.put(pairing.paired, pairing);	
	}

	@Override
	public void plus(SparseVector vector) {
		
		Pairing pairing1;
		
		for (Pairing pairing2: vector.getValues()) {
			pairing1 = values.get(pairing2.paired);
			
			if (pairing1 == null) {
				// The other vector's Pairing object is stored as it is, not copied, so both
				// vectors share it until one side drops it.
				values.put(pairing2.paired, pairing2);
			}
			else {
				pairing1.value += pairing2.value;
			}
		}
		this.recompute();
	}

	@Override
	public Collection<Pairing> getValues() {
		return values.values();
	}
	
	public String toString() {
		String s = "";
		
		for (Pairing pairing: this.getValues()) {
			s += pairing.toString() + "\t";
		}
		
		return s;
	}

	@Override
	public void remove(int index) {
		values.remove(index);
		this.recompute();
	}

	@Override
	public void merge(int indexA, int indexB) {
		
		float bValue = get(indexB);
		float aValue = get(indexA);
		
		// The merge happens only when index B holds a positive value: A becomes A plus B and B is
		// removed, e.g. {2:1, 4:3} with merge(2, 4) gives {2:4}. Otherwise nothing changes.
		if ((bValue > 0)) {
			
			remove(indexA);
			values.put(indexA, new Pairing(aValue + bValue, indexA));
			remove(indexB);
		}
		
	}

}
