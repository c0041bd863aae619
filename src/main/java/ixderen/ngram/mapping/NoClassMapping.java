/*
 * Makes each word its own class: words and classes share one vocabulary, mapping a word only adds
 * it to that vocabulary and leaves both link tables empty, and the word-given-class probability is
 * always 1.
 */
package ixderen.ngram.mapping;

import ixderen.Vocabulary;
import ixderen.enums.Mapping;

public class NoClassMapping extends WordToClassMapping {

	public NoClassMapping(Mapping mapping, float UNSEENS_DIV) {
		super(mapping, UNSEENS_DIV);
		// Drops the separate class vocabulary made by the superclass, so a word and its class
		// share one key.
		classes = words;
	}

	public NoClassMapping(Vocabulary words, Mapping mapping, float UNSEENS_DIV) {
		super(words, words, mapping, UNSEENS_DIV);
	}
	
	@Override
	public void mapWordToClass(String word, String className) {
		words.addWord(word);
	}
	
	@Override
	public float getWordProbCondByClass(int wordKey, int classKey) {
		return 1f;
	}
	
	@Override
	public void smoothing(){
		// do nothing
	}
}
