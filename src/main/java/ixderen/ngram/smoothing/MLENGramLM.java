/*
 * Computes maximum-likelihood conditional probabilities for every stored n-gram of each order, and
 * returns them for class n-grams, giving zero to unseen ones.
 */
package ixderen.ngram.smoothing;

import ixderen.ngram.ArrayKey;
import ixderen.ngram.NGram;
import ixderen.ngram.NGramLM;
import ixderen.ngram.mapping.WordToClassMapping;

public class MLENGramLM extends NGramLM {
	
	public MLENGramLM(int order, WordToClassMapping mapping, float UNSEENS_DIV) {
		super(order, mapping, UNSEENS_DIV);
	}

	@Override
	public void computeProbabilities() {
		for(int i=0;i<order;i++) {
			for(NGram ngram : nGrams[i].values()) {
				if(i > 0) {
					NGram ngramHistory = ngram.createNGramFromHistory();
					NGram foundNGram = nGrams[i-1].get(ngramHistory.key);
					// The n-gram's count is divided by its history's count, e.g. 6 over 8 gives
					// 0.75, so the history must be stored at the lower order.
					ngram.condProb = (float)ngram.count / foundNGram.count;
				} else {
					// Unigrams divide by total[0], e.g. a count of 3 out of 100 gives 0.03.
					ngram.condProb = (float)ngram.count / total[0];
				}
			}
		}
	}

	@Override
	protected float getClassCondProb(ArrayKey classes) {
		NGram foundNgram = getClassNGram(classes);
		if(foundNgram == null) {
			// Unseen class n-grams get zero, with no back-off.
			return 0f;
		}
		return foundNgram.condProb;
	}



	@Override
	public String getTitle() {
		return mapping.getType().toString() + "(MLE)";
	}

}
