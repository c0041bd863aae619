// Stand-in for the outside word-similarity library cz.zcu.kiv.nlp.nlputils.wordsim, which no
// registry serves: only the members this project calls.
package cz.zcu.kiv.nlp.nlputils.wordsim;

import java.io.Serializable;

/**
 * Similarity of two words.
 */
public interface WordSimilarity extends Serializable {

	double getSimilarity(String w1, String w2);
}
