package ixderen.ngram;

import ixderen.reader.token.TokenSequence;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Abstract class, which is used for estimate
 * probabilities from sequence of words or classes.
 * It is used for interpolated language model and normal n-gram language model.
 * For classic usage please see {@link ProbabilityEstimator} and its childs.
 */
public abstract class ProbabilityEstimator implements Serializable{
	protected float UNSEENS_DIV = 1.5f;
	
	/**
	 * Order of n-gram
	 */
	protected final int order;
	
	protected final transient Logger log = Logger.getLogger(getClass());
	
	/**
	 * Constructor
	 * @param order - order of n-gram
	 * @param UNSEENS_DIV from LM (for smoothing)
	 */
	public ProbabilityEstimator(int order, float UNSEENS_DIV){
		this.order = order;
		this.UNSEENS_DIV = UNSEENS_DIV;
	}
	
	/**
	 * Compute probabilities of all seen n-grams up to this order
	 */
	public abstract void computeProbabilities();
	
	/**
	 * Get conditional n-gram probability
	 * @param ngram - created from sequence of words
	 * @return conditional probability of this n-gram
	 */
	public abstract float getWordCondProb(TokenSequence ngram);
	
	/**
	 * Get unconditional n-gram probability
	 * @param ngram - created from sequence of words
	 * @return unconditional probability of this n-gram
	 */
	public abstract float getWordUncondProb(TokenSequence ngram);
		
	/**
	 * Get n-gram count of some ngram
	 * @param ngram - created from sequence of words
	 * @return count of this ngram (number of occurrences)
	 */
	public abstract float getWordNGramCount(TokenSequence ngram);
	
	/**
	 * Compute probability of sentence. It computes and returns
	 * product of all n-gram probabilities (condProbs).
	 * @param sentence - sequence of sentence (is internally split to n-grams)
	 * @return probability
	 */
	public final double computeProbabilityOfSentence(TokenSequence sentence) {
		// Inverse of the log2 sum, so a sentence with log2-probability of -10 gives 2^-10, about
		// 0.00098. Long sentences can underflow to 0.0.
		return Math.pow(2, computeLog2ProbabilityOfSentence(sentence));
	}
	
	/**
	 * Computes log2-probability of some sentence.
	 * @param sentence - sequence of sentence (is internally split to n-grams)
	 * @return log2-probability
	 */
	public final double computeLog2ProbabilityOfSentence(TokenSequence sentence) {
		double plog = 0.0;
		double log2 = Math.log(2);
		
		// The clone keeps start tokens from being added to the caller's sentence.
		TokenSequence clone = sentence.clone();
		// Pads with order-1 start tokens so the first word gets a full history, e.g. a trigram
		// model prepends two.
		clone.addStartTokens(order - 1);
		List<TokenSequence> ngrams = clone.extractNGramsFromSentence(order);
		
		Iterator<TokenSequence> it = ngrams.iterator();
		while(it.hasNext()) {
			// Natural log divided by ln 2 gives log2. A conditional probability of 0 adds negative
			// infinity to the sum.
			plog += Math.log(getWordCondProb(it.next())) / log2;
		}
		
		return plog;
	}
	
	/**
	 * Get order of n-gram
	 * @return order of n-gram
	 */
	public int getOrder(){
		return order;
	}
	
	/**
	 * Cut off history when ngram is bigger than and output ngram is as big as order of probability estimator.
	 * In other case return same words as input
	 * @param words
	 * @return cutted words (or same)
	 */
	protected String[] cutOffHistory(String[] words){
		// Arrays no longer than order are returned as the same instance, not a copy.
		if(words.length <= order){
			return words;
		}
		// Keeps the last order elements. With order 3 and words [a,b,c,d,e] the result is [c,d,e].
		String[] cuttedWords = new String[order];
		for(int i=0;i<cuttedWords.length;i++){
			cuttedWords[i] = words[words.length-order+i];
		}
		return cuttedWords;
	}
	
	/**
	 * Cut off history when ngram is bigger than and output ngram is as big as order of probability estimator.
	 * In other case return same keys as input
	 * @param keys
	 * @return cutted keys (or same)
	 */
	protected int[] cutOffHistory(int[] keys){
		// Same rule as the String overload; a short array comes back as the same instance.
		if(keys.length <= order){
			return keys;
		}
		int[] cuttedKeys = new int[order];
		for(int i=0;i<cuttedKeys.length;i++){
			cuttedKeys[i] = keys[keys.length-order+i];
		}
		return cuttedKeys;
	}
	
	/**
	 * Get title of estimator
	 * @return title of estimator
	 */
	public abstract String getTitle();
}
