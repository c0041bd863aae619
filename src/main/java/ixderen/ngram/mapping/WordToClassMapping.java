/*
 * Keeps a many-to-many link between words and classes, each side keyed by integers from its own
 * vocabulary. mapWordToClass adds both strings to their vocabularies and records the link in two
 * tables, one per direction, in the same call. Subclasses supply the word-given-class probability
 * and the smoothing step. The string lookups and the two printing methods convert between strings
 * and keys through the vocabularies.
 */
package ixderen.ngram.mapping;

import ixderen.Vocabulary;
import ixderen.enums.Mapping;
import ixderen.utils.OOVException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public abstract class WordToClassMapping implements Serializable{
	protected final transient Logger log = Logger.getLogger(getClass());
	
	protected Vocabulary words;
	protected Vocabulary classes;
	
	/**
	 * Maps a word key to the class keys seen with it; mappingClassToWord holds the reverse, and
	 * mapWordToClass fills both together.
	 */
	protected HashMap<Integer, MappingValues> mappingWordToClass;
	protected HashMap<Integer, MappingValues> mappingClassToWord;
	
	protected float UNSEENS_DIV;
	protected Mapping mapping;
	
	public WordToClassMapping(Mapping mapping, float UNSEENS_DIV) {
		this.mapping = mapping;
		words = new Vocabulary();
		classes = new Vocabulary();
		
		mappingWordToClass = new HashMap<Integer, MappingValues>();
		mappingClassToWord = new HashMap<Integer, MappingValues>();
		this.UNSEENS_DIV = UNSEENS_DIV;
	}
	
	/**
	 * Uses the given vocabularies, so keys stay the same as those already assigned in them; the
	 * link tables still start empty.
	 */
	public WordToClassMapping(Vocabulary words, Vocabulary classes, Mapping mapping, float UNSEENS_DIV) {
		this.mapping = mapping;
		this.words = words;
		this.classes = classes;
		
		mappingWordToClass = new HashMap<Integer, MappingValues>();
		mappingClassToWord = new HashMap<Integer, MappingValues>();
		this.UNSEENS_DIV = UNSEENS_DIV;
	}
	
	public abstract float getWordProbCondByClass(int wordKey, int classKey);
	
	/**
	 * Turns both strings into keys through the vocabularies and calls the subclass's key-based
	 * version, so the result for an unknown string depends on the key getWordKey gives for it.
	 */
	public final float getWordProbCondByClass(String word, String className) {
		int wordKey = getWordKey(word);
		int classKey = getClassKey(className);
		
		return getWordProbCondByClass(wordKey, classKey);
	}
	
	public void mapWordToClass(String word, String className) {
		int wordKey = words.addWord(word);
		int classKey = classes.addWord(className);
		
		// The first link for a word creates its MappingValues; later calls add to that same
		// object, repeated pairs included.
		if(!mappingWordToClass.containsKey(wordKey)) {
			MappingValues values = new MappingValues();
			values.addValue(classKey);
			mappingWordToClass.put(wordKey, values);
		} else {
			MappingValues values = mappingWordToClass.get(wordKey);
			values.addValue(classKey);
		}
		
		// The reverse table is updated in the same call, so a pair added here shows up from both
		// sides.
		if(!mappingClassToWord.containsKey(classKey)) {
			MappingValues values = new MappingValues();
			values.addValue(wordKey);
			mappingClassToWord.put(classKey, values);
		} else {
			MappingValues values = mappingClassToWord.get(classKey);
			values.addValue(wordKey);
		}
	}
	
	public abstract void smoothing();
	
	public int getClassKey(String className) {
		return classes.getWordKey(className);
	}
	
	public int getWordKey(String word) {
		return words.getWordKey(word);
	}
	
	public String getClassByKey(int key) throws OOVException {
		return classes.getWordByKey(key);
	}
	
	public String[] getClassByKey(int[] key) throws OOVException {
		return classes.getWordByKey(key);
	}
	
	public String getWordByKey(int key) throws OOVException  {
		return words.getWordByKey(key);
	}
	
	public String[] getWordByKey(int[] key) throws OOVException  {
		return words.getWordByKey(key);
	}

	public Vocabulary getWordVocabulary(){
		return words;
	}
	
	public void setWordVocabulary(Vocabulary w){
		words = w;
	}
	
	public void setClassVocabulary(Vocabulary w){
		classes = w;
	}
	
	public Vocabulary getClassVocabulary(){
		return classes;
	}
	
	@Override
	public String toString() {
		// Builds one line per word, pairing getValues and getCounts index by index, e.g. "run ->
		// VERB (3), NOUN (1), ".
		String s = "";
		for(Map.Entry<Integer, MappingValues> entry : mappingWordToClass.entrySet()) {
			int wordKey = entry.getKey();
			MappingValues mappingValues = entry.getValue();
			try {
				s += getWordByKey(wordKey) + " -> ";
				int[] counts = mappingValues.getCounts();
				int[] values = mappingValues.getValues();
				for(int i=0;i<values.length;i++) {
					s += getClassByKey(values[i]) + " (" + counts[i] + "), ";
				}
				s += "\n";
			} catch (OOVException e) {
				e.printStackTrace();
			}
		}
		return s;
	}
	
	/**
	 * Gets the mapping values.
	 * 
	 * @param wordKey the word key
	 * @return the mapping values
	 */
	public MappingValues getMappingValues(int wordKey) {
		return mappingWordToClass.get(wordKey);
	}
	
	/**
	 * Gets the mapping values.
	 * 
	 * @param word the word
	 * @return the mapping values
	 */
	public MappingValues getMappingValues(String word) {
		return mappingWordToClass.get(getWordKey(word));
	}
	
	public void print() {
		int count = 0;
		for(Map.Entry<Integer, MappingValues> entry : mappingClassToWord.entrySet()) {
			int classKey = entry.getKey();
			MappingValues mappingValues = entry.getValue();
			if(mappingValues.getValues().length > 1) {
				count++;
			}
			try {
				// Prints each class with its count sum, then each of its words with its count and
				// the subclass's probability of that word given the class.
				System.out.print(getClassByKey(classKey) + " (" + mappingValues.getCountSum() + ") -> ");
				int[] counts = mappingValues.getCounts();
				int[] values = mappingValues.getValues();
				for(int i=0;i<values.length;i++) {
					System.out.print(getWordByKey(values[i]) + " (" + counts[i] + ")[" + getWordProbCondByClass(values[i], classKey) + "], ");
				}
				System.out.println();
			} catch (OOVException e) {
				e.printStackTrace();
			}
		}
	}

	public Mapping getType() {
		return mapping;
	}
}
