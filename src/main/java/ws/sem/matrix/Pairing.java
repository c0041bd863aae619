/*
 * Pairs a float value with the index it sits at. Equality, hashing and ordering use only that
 * index, so two Pairings at the same index are equal whatever their values.
 */
package ws.sem.matrix;

public class Pairing implements Comparable<Pairing>{
	
	public float value;
	public float mi;
	public int paired;
	
	public Pairing(float value, int paired) {
		this.value = value;
		this.paired = paired;
	}
	


	@Override
	public boolean equals(Object obj) {
		
		if (obj instanceof Pairing) {
			return (((Pairing) obj).paired == this.paired) ;
		}
		
		return false;
	}
	
	@Override
	public int hashCode() {
		return paired;
	}
	
	@Override
	public String toString() {
		return paired + "[" + value + "]";
	}

	@Override
	public int compareTo(Pairing other) {
		// Orders by ascending index, e.g. 3 comes before 7 because 3 - 7 is negative.
		return paired - other.paired;
	}

	public float getMi() {
		return this.mi;
	}

	public void setMi(float mutualInformation) {
		this.mi = mutualInformation;
	}

	
}
