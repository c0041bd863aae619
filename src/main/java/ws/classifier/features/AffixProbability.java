package ws.classifier.features;

import cz.zcu.fav.liks.ml.features.Feature;
import cz.zcu.fav.liks.ml.features.FeatureVectorGenerator;
import cz.zcu.fav.liks.ml.lists.InstanceList;
import cz.zcu.fav.liks.ml.lists.ListIterator;

import java.util.Map;

import ws.lex.Affix;
import ws.lex.AffixType;
import ws.lex.AffixesStorage;
import ws.utils.StringUtils;

/**
 * Feature for set of prefixes or suffixes and their possible length.
 * If a suffix (prefix) of given length is found it is returned probaility of beeing
 * related affix. Probability is compute from number of differents stems for witch is
 * affix appeared after (before) and number of occurancy. 
 * 
 */
public class AffixProbability implements Feature<String> {
	
	private static final long serialVersionUID = 1019986272868173130L;
	
	/**
	 * Indexed by affix length minus one: slot 0 holds one-character affixes, up to maxLength
	 * characters in the last slot.
	 */
	private Map<String, Affix>[] affixes;
	private AffixType type;
	

	public AffixProbability(Map<String, Affix>[] affixes, AffixType type) {
		this.affixes = affixes;
		this.type = type;
	}

	public int getNumberOfFeatures() {
		return AffixesStorage.maxLength + 1;
	}

	public void train(InstanceList<String> instances) {
		
	}

	/**
	 * Feature i is the affix made of the last i characters (first i for prefixes); slot 0 is never
	 * set here.
	 */
	public void extractFeature(ListIterator<String> it, FeatureVectorGenerator generator) {
		
        String word = it.getCurrent();
        
        // Reversing lets one suffix loop also take prefixes; the cut piece is reversed back before
        // lookup.
        if (type.equals(AffixType.PREFFIX)) word = StringUtils.reverse(word);
        
        for (int i=1; i<this.getNumberOfFeatures();i++) {
        	int length = word.length() - i;
        	// The rest of the word must keep at least three characters, so "house" gets 0.0 for i
        	// of 3 and more.
        	if (length < 3) {
        		generator.setFeature(i, 0.0);
        	}
        	else {
        		String affix = word.substring(length);
        		
        		if (type.equals(AffixType.PREFFIX)) affix = StringUtils.reverse(affix);
        		
        		// The map slot is chosen by the affix length, so i = 2 looks in affixes[1].
        		if (affixes[affix.length()-1].containsKey(affix)) {
        			Affix sufix = affixes[affix.length()-1].get(affix);
        			generator.setFeature(i, sufix.getProbabilityOfBeingAffix());
        		}
        		else {
        			generator.setFeature(i, 0.0);
        		}
        	}
        }
		
	}

}
