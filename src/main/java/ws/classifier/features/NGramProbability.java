/*
 * Scores a word by the n-gram just before each possible split point. For split i (0 to maxLength),
 * the last n characters of the first word.length()-i characters are looked up in the supplied map,
 * and that entry's getProbabilityOfBeingAffix becomes feature i, or 0 when absent.
 */
package ws.classifier.features;

import cz.zcu.fav.liks.ml.features.Feature;
import cz.zcu.fav.liks.ml.features.FeatureVectorGenerator;
import cz.zcu.fav.liks.ml.lists.InstanceList;
import cz.zcu.fav.liks.ml.lists.ListIterator;

import java.util.Map;

import ws.lex.Affix;
import ws.lex.AffixesStorage;

public class NGramProbability implements Feature<String> {

	private Map<String, Affix> ngramsBeforeSufix;
	private int n;

	public NGramProbability(Map<String, Affix> ngramsBeforeSufix, int n) {
		this.ngramsBeforeSufix = ngramsBeforeSufix;
		this.n = n;
	}

	public int getNumberOfFeatures() {
		return AffixesStorage.maxLength +1;
	}

	public void extractFeature(ListIterator<String> it, FeatureVectorGenerator generator) {
		
        String word = it.getCurrent();
		
        // i starts at 0, so feature 0 uses the whole word as stem. For "walking" with n=2, i=0
        // gives "ng", i=3 gives stem "walk" and n-gram "lk", and i=5 leaves 2 characters and
        // scores 0.
        for (int i=0; i<this.getNumberOfFeatures();i++) {
        	
        	int length = word.length() - i;
        	
        	if (length < 3) {
        		generator.setFeature(i, 0.0);
        	}
        	else {
        		String stem = word.substring(0,length);
        		if (stem.length() < n) {
        			generator.setFeature(i, 0.0);
        			// This returns from the whole method, so features after i get no value from
        			// this call.
        			return;
        		}
        		String ngram = stem.substring(stem.length() - n, stem.length());
        		if (ngramsBeforeSufix.containsKey(ngram)) {
        			Affix ngramAffix = ngramsBeforeSufix.get(ngram);
        			generator.setFeature(i, ngramAffix.getProbabilityOfBeingAffix());
        		}
        		else {
        			generator.setFeature(i, 0.0);
        		} 
        	}
        	
        }
		
	}

	public void train(InstanceList<String> instances) {
	}

}
