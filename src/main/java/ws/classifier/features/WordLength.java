/*
 * One-hot encodes word length: the index equal to the word's length gets 1.0 and every other index
 * from 0 to MAX_LENGTH gets 0.0.
 */
package ws.classifier.features;

import cz.zcu.fav.liks.ml.features.Feature;
import cz.zcu.fav.liks.ml.features.FeatureVectorGenerator;
import cz.zcu.fav.liks.ml.lists.InstanceList;
import cz.zcu.fav.liks.ml.lists.ListIterator;

/**
 * Feature for word lengths 0-10, one feature per length.
 * Value is 1 for the word's length, otherwise 0.
 * 
 */
public class WordLength implements Feature<String> {

	private static final long serialVersionUID = -4564672672212131586L;
	private final static int MAX_LENGTH = 10;
	
	public int getNumberOfFeatures() {
		return MAX_LENGTH + 1;
	}

	public void extractFeature(ListIterator<String> it, FeatureVectorGenerator generator) {
		
        String word = it.getCurrent();
        
        int length = word.length();
        
        // A word longer than MAX_LENGTH matches no index and gets all zeros, while "house" sets
        // only feature 5.
        for (int i=0; i<this.getNumberOfFeatures();i++) {
        	if (i==length) {
        		generator.setFeature(i, 1.0);
        	}
        	else {
        		generator.setFeature(i, 0.0);
        	}
        }
		
	}

	public void train(InstanceList<String> instances) {
		
	}

}
