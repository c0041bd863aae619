// Stand-in for the outside word-similarity library cz.zcu.kiv.nlp.nlputils.wordsim, which no
// registry serves: only the members this project calls.
// The distance itself is commons-text's.
package cz.zcu.kiv.nlp.nlputils.wordsim;

import java.io.Serializable;

/**
 * Edit distance of two words.
 */
public class LevenshteinDistance implements Serializable {

	public double getDistance(String w1, String w2) {
		return org.apache.commons.text.similarity.LevenshteinDistance.getDefaultInstance().apply(w1, w2);
	}
}
