/*
 * Holds a set of integer word keys as one cluster, identified by an id that the no-argument
 * constructor takes from a static counter. Equality, hashing and natural ordering use only that
 * id, so adding words to the set never changes how a cluster behaves as a map key. Similarity
 * scores to other clusters and a stem sit in transient fields, so serialization skips them.
 */
package ws.sem;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import ws.lex.Stem;

public class Cluster extends HashSet<Integer> implements Comparable<Cluster>, Serializable {

	private static final long serialVersionUID = -2190307587106141246L;
	
	/**
	 * Shared by all instances; setOrder changes where the next numbering starts.
	 */
	private static int order = 0;
	
	private int id;

	public transient Map<Cluster, Float> similarClusters;

	public transient Stem stem;
	
	@Deprecated
	public Cluster(int id) {
		this.id = id;
		this.similarClusters = new HashMap<Cluster, Float>();
	}
	
	
	public Cluster(){
		this.id = order++;
		this.similarClusters = new HashMap<Cluster, Float>();
	}
	

	public int getId() {
		return id;
	}

	@Override
	public boolean equals(Object o) {
		// Two clusters with the same id are equal even if their word sets differ.
		Cluster c = (Cluster) o;
		if (c == null)
			return false;
		if (c.getId() == this.getId())
			return true;
		return false;
	}

	public static class ClusterComparatorBySize implements
			Comparator<Cluster> {

		public int compare(Cluster cluster1, Cluster cluster2) {
			//bigger cluster is lower
			int size1 = (cluster1 == null ? 0 : cluster1.size());
			int size2 = (cluster2 == null ? 0 : cluster2.size());

			return size2 - size1;
		}

	}


	/**
	 * Orders by descending id: for this id 3 and o id 1, 1 - 3 = -2, so cluster 3 sorts first.
	 */
	public int compareTo(Cluster o) {
		return o.id - this.id;
	}
	
	@Override
	public int hashCode() {
		return this.id;
	}


	public static int getOrder() {
		return order;
	}


	public static void setOrder(int order) {
		Cluster.order = order;
	}
}
