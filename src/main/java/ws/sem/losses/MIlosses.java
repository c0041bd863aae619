/*
 * Declares what a store of merge-pair losses offers: adding, replacing and removing pairs,
 * dropping every pair that involves one cluster id, looking up a loss, and holding a best pair
 * that the caller sets.
 */
package ws.sem.losses;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import ws.sem.MergedPair;

public abstract class MIlosses {
	
	public abstract void addLoss(MergedPair mergedPair);
	
	public abstract void replaceLoss(MergedPair mergedPair);
	
	public abstract void removeLoss(MergedPair mergedPair);
	
	public abstract void removeAllNeighbors(int clusterId);
	
	public abstract MergedPair getBestMergedPair();
	
	public abstract Double getLoss(MergedPair pair);
	
	public abstract void printMIlosses();
	
	public abstract Map<MergedPair, Double> getAllMergedPairs();
	
	public abstract void setBestMergedPair(MergedPair pair);
	
	public abstract Iterator<Entry<MergedPair, Double>> iterator();
	
}
