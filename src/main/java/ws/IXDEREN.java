/*
 * Counts word statistics for an order-2 model. processSentence records unigram classes plus
 * skip-pairs, linking each word with up to rwindow following words and lwindow preceding words.
 * computeProbabilities then turns the counts into conditional probabilities, and getClassCondProb
 * reads them back. Counting must finish before computeProbabilities runs, as main shows.
 */
package ws;

import ixderen.enums.Mapping;
import ixderen.enums.MappingTypeEnum;
import ixderen.ngram.ArrayKey;
import ixderen.ngram.NGram;
import ixderen.ngram.NGramLM;
import ixderen.ngram.mapping.NoClassMapping;
import ixderen.reader.BasicLMReader;
import ixderen.reader.LMReader;
import ixderen.reader.token.Token;
import ixderen.reader.token.TokenSequence;

import java.io.IOException;
import java.util.List;

/**
 * Velice podobny model jako MLENGram, jen na nem navic pracuje context, aby
 * demonstroval jeho funkci v mensich datech
 */
public class IXDEREN extends NGramLM {

	/**
	 * Okno vlevo
	 */
	private int lwindow = 4;
	
	/**
	 * Hranice vpravo
	 */
	private int rwindow = 4;

	public IXDEREN(int lwindow, int rwindow) {
		super(2, new NoClassMapping(new Mapping(MappingTypeEnum.WORDS), 1.0f),
				1.5f);
		// A window width of zero or less switches off pairs in that direction in processSentence.
		this.lwindow = lwindow;
		this.rwindow = rwindow;
	}

	/**
	 * Vypocte podminene pravdepodobnosti
	 */
	@Override
	public void computeProbabilities() {
		for (int i = 0; i < order; i++) {
			for (NGram ngram : nGrams[i].values()) {
				if (i > 0) {

					NGram ngramHistory = ngram.createNGramFromHistory();
					NGram foundNGram = nGrams[i - 1].get(ngramHistory.key);
					// Relative frequency given the history: a pair counted 3 times whose history
					// n-gram has count 6 gets 0.5.
					ngram.condProb = (float) ngram.count / foundNGram.count;
				} else {
					// Unigrams are divided by the total count, so a word seen 5 times in 100
					// tokens gets 0.05.
					ngram.condProb = (float) ngram.count / total[0];
				}
			}
		}
	}

	@Override
	protected float getClassCondProb(ArrayKey classes) {
		NGram foundNgram = this.getClassNGram(classes);
		if (foundNgram == null) {
			// An n-gram that was never counted gets probability 0.
			return 0;
		} else {
			return foundNgram.condProb;
		}
	}

	@Override
	public String getTitle() {
		return mapping.getType().toString() + "(HPS language model)";
	}

	@Override
	public void processSentence(TokenSequence sequence) {
		if (sequence.getSize() == 0) {
			return;
		}
		for (Token token : sequence.getTokens()) {
			// Each word's class is registered in the mapping before any n-gram of the sentence is
			// counted.
			mapping.mapWordToClass(token.getWord(),
					token.getClass(mapping.getType()));
		}
		// unigramy
		List<TokenSequence> unigrams = sequence.extractNGramsFromSentence(1);
		for (TokenSequence seq : unigrams) {
			this.addClassNGram(seq.getClasses(mapping.getType()));
		}
		// RIGHT
		if (rwindow > 0) {
			List<TokenSequence> ngrams = sequence
					.extractNGramsFromSentence(rwindow + 1);
			for (TokenSequence seq : ngrams) {
				String[] words = seq.getWords();
				for (int i = 1; i < words.length; i++) {
					// Window [a b c] with rwindow 2 adds (a,b) and (a,c): the first word is paired
					// with every later word in the window.
					this.addClassNGram(new String[] { words[0], words[i] });
				}
			}
		}
		// LEFT
		if (lwindow > 0) {
			List<TokenSequence> ngrams = sequence
					.extractNGramsFromSentence(lwindow + 1);
			for (TokenSequence seq : ngrams) {
				String[] words = seq.getWords();
				for (int i = 0; i < words.length - 1; i++) {
					// Mirror of the right side: window [a b c] with lwindow 2 adds (c,a) and
					// (c,b), pairing the last word with every earlier one.
					this.addClassNGram(new String[] { words[words.length - 1],
							words[i] });
				}
			}
		}
	}

	public static void main(String[] args) throws IOException {
		LMReader reader = new BasicLMReader("input.txt", "UTF-8", false);

		IXDEREN lm = new IXDEREN(4, 4);
		lm.process(reader);
		lm.computeProbabilities();
		System.out.println(lm.toString());

	}

}
