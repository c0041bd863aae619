/*
 * Holds a candidate affix string with two tallies, count and totalCount, whose ratio is its affix
 * probability. Equality and hashing use only the string, so two Affix objects with the same text
 * but different tallies are equal.
 */
package ws.lex;

import java.io.Serializable;
import java.util.Comparator;

public class Affix implements Serializable{

	private String affix;
	private int count;
	private int totalCount;
	
	public Affix(String affix) {
		this.count = 0;
		this.totalCount = 0;
		this.affix = affix;
	}

	public String getAffix() {
		return affix;
	}

	public void setAffix(String affix) {
		this.affix = affix;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
	/**
	 * Orders by count from highest to lowest, because a1 is subtracted from a2.
	 */
	public static class AffixComparatorByNumberOfDifferentWords implements Comparator<Affix>
	{
		public int compare(Affix a1, Affix a2)
		{
			return a2.getCount() - a1.getCount();
		}
	}
	

	public boolean equals(Object obj) {
		
		Affix a = (Affix)obj;
		
		if (a == null) {
			return false;
		}
		
		if (a.getAffix().equals(this.affix)) {
			return true;
		}
		
		return false;
	}

	public int hashCode() {
		return affix.hashCode();
	}
	
	public String toString() {
		String s = "";
		
		s += affix + " [" + count + "] [" + totalCount + "] [" + this.getProbabilityOfBeingAffix() + "]";
		
		return s;
	}

	/**
	 * The Probability of the case that the given string is
	 * affix.
	 */

	public float getProbabilityOfBeingAffix() {
		// Casting count before dividing keeps the fraction, so 3 of 12 gives 0.25 instead of
		// integer 0.
		return (float) count / totalCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
