/*
 * Counts three sentences with a bigram MLE model over plain words, then checks totals, conditional
 * and sentence probabilities, and how pruning by count shrinks the tables and their totals.
 */
package ixderen.ngram;

import static org.junit.Assert.assertEquals;

import ixderen.enums.Mapping;
import ixderen.enums.MappingTypeEnum;
import ixderen.ngram.mapping.NoClassMapping;
import ixderen.ngram.smoothing.MLENGramLM;
import ixderen.reader.BasicLMReader;
import ixderen.reader.token.TokenSequence;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MLENGramLMTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Leaves computeProbabilities to the caller so the raw counts can be checked first.
	 */
	private MLENGramLM countCorpus() throws Exception {
		File corpus = folder.newFile("corpus.txt");
		Files.write(corpus.toPath(), "the cat sat\nthe cat ran\nthe dog sat\n".getBytes("UTF-8"));
		BasicLMReader.toLowerCase = false;
		MLENGramLM lm = new MLENGramLM(2, new NoClassMapping(new Mapping(MappingTypeEnum.WORDS), 1.0f), 1.0f);
		lm.process(new BasicLMReader(corpus.getPath(), "UTF-8", false));
		return lm;
	}

	private static TokenSequence sentence(String text) {
		return new TokenSequence(text.split(" "));
	}

	@Test
	public void countsScoresAndPrunes() throws Exception {
		MLENGramLM lm = countCorpus();
		// each sentence padded with <s> and </s>
		assertEquals(15, lm.getTotalCountOfNGrams(1));
		assertEquals(12, lm.getTotalCountOfNGrams(2));
		lm.computeProbabilities();

		assertEquals(2f / 3, lm.getWordCondProb(sentence("the cat")), 1e-6);
		assertEquals(3f / 15, lm.getWordCondProb(sentence("the")), 1e-6);
		// P(the|<s>) P(cat|the) P(sat|cat)
		assertEquals(1.0 * 2 / 3 * 1 / 2, lm.computeProbabilityOfSentence(sentence("the cat sat")), 1e-6);
		assertEquals(0.0, lm.computeProbabilityOfSentence(sentence("the dog ran")), 0);
		// a one-word sentence is scored by P(dog|<s>)
		assertEquals(0.0, lm.computeProbabilityOfSentence(sentence("dog")), 0);
		// horse has no vocabulary key, so the class keys come back null and the result is 0.
		assertEquals(0f, lm.getWordCondProb(sentence("the horse")), 0);

		// rare words go with every bigram that holds them
		lm.removeOutOfLimitNGrams(2, true, false);
		// Unigrams are checked first, so ran and dog (count 1) are marked before the bigrams cat
		// ran, ran </s>, the dog and dog sat go with them: 15-2=13 and 12-4=8.
		assertEquals(5, lm.getNGrams(1).size());
		assertEquals(13, lm.getTotalCountOfNGrams(1));
		assertEquals(4, lm.getNGrams(2).size());
		assertEquals(8, lm.getTotalCountOfNGrams(2));
		lm.removeOutOfLimitNGrams(2, false, true);
		assertEquals(3, lm.getNGrams(2).size());
		assertEquals(7, lm.getTotalCountOfNGrams(2));
		assertEquals(5, lm.getNGrams(1).size());
		lm.computeProbabilities();
		// cat and sat are still known words; the zero comes from the pruned bigram.
		assertEquals(0f, lm.getWordCondProb(sentence("cat sat")), 0);
	}
}
