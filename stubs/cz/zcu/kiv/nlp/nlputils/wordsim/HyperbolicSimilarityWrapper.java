// Stand-in for the outside word-similarity library cz.zcu.kiv.nlp.nlputils.wordsim, which no
// registry serves: only the members this project calls.
package cz.zcu.kiv.nlp.nlputils.wordsim;

/**
 * Turns a distance d into the similarity 1/(1+d).
 */
public class HyperbolicSimilarityWrapper implements WordSimilarity {

	private final LevenshteinDistance distance;

	public HyperbolicSimilarityWrapper(LevenshteinDistance distance) {
		this.distance = distance;
	}

	public double getSimilarity(String w1, String w2) {
		return 1 / (1 + distance.getDistance(w1, w2));
	}
}
