/*
 * Keeps a table from each candidate MergedPair to the loss it reports, plus a best pair that is
 * stored separately. The loss is read from the pair once, when the pair is put in the table.
 * Callers add pairs, replace them when their loss changes, and drop every pair that touches a
 * cluster id. Nothing here works out the best pair from the table, so callers set it themselves.
 */
package ws.sem.losses;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import ws.sem.MergedPair;

public class HashMapMILosses extends MIlosses{
	
	private Map<MergedPair, Double> MIlosses;
	private MergedPair bestMergedPair = null;
	
	public HashMapMILosses() {
		this.MIlosses = new HashMap<MergedPair, Double>();
	}
	
	@Override
	public void addLoss(MergedPair mergedPair) {
		
		// Only the first add of an equal pair stores its loss; a later add of an equal key keeps
		// the old value, so changed losses go through replaceLoss.
		if (!this.MIlosses.containsKey(mergedPair)) {
			this.MIlosses.put(mergedPair, mergedPair.getMIloss());
		}
		
	}

	@Override
	public void replaceLoss(MergedPair mergedPair) {
		// Removing before putting makes the stored key the new object, since HashMap.put on an
		// existing key keeps the old key and only swaps the value.
		removeLoss(mergedPair);
		this.MIlosses.put(mergedPair, mergedPair.getMIloss());
	}
	
	public void printMIlosses() {
		for (MergedPair pair: MIlosses.keySet()) {
			System.out.println(pair.toString());
		}
	}
	
	@Override
	public void removeLoss(MergedPair mergedPair) {
		this.MIlosses.remove(mergedPair);
	}

	@Override
	public void removeAllNeighbors(int clusterId) {

		// Removal goes through the iterator so the map can change during the walk without a
		// ConcurrentModificationException.
		Iterator<Entry<MergedPair, Double>> it = MIlosses.entrySet().iterator();
		while (it.hasNext()) {
			Entry<MergedPair, Double> entry = it.next();
			MergedPair pair = entry.getKey();
			if ( pair.getCluster1().getId() == (clusterId) || pair.getCluster2().getId() == (clusterId)) {
				it.remove();
			}
		}
		
	}

	@Override
	public MergedPair getBestMergedPair() {
		return bestMergedPair;
	}

	@Override
	public Double getLoss(MergedPair pair) {
		return MIlosses.get(pair);
	}

	@Override
	public Map<MergedPair, Double> getAllMergedPairs() {
		// Returns the live map, so changes made by callers alter this table.
		return MIlosses;
	}

	@Override
	public void setBestMergedPair(MergedPair pair) {
		this.bestMergedPair = pair;
		
	}

	@Override
	public Iterator<Entry<MergedPair, Double>> iterator() {
		return this.MIlosses.entrySet().iterator();
	}

}
