/*
 * Trains IXDEREN on a two-line text and checks its unigram and pair counts and the probabilities
 * built from them; the static lower-casing flag is set first because other tests change it.
 */
package ixderen.ngram;

import static org.junit.Assert.assertEquals;

import ixderen.reader.BasicLMReader;
import ixderen.reader.token.TokenSequence;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ws.IXDEREN;

public class IXDERENTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void windowPairsAndProbabilities() throws Exception {
		File text = folder.newFile("input.txt");
		Files.write(text.toPath(), "a b c\na b\n".getBytes("UTF-8"));
		BasicLMReader.toLowerCase = false;
		IXDEREN lm = new IXDEREN(1, 2);
		lm.process(new BasicLMReader(text.getPath(), "UTF-8", false));
		lm.computeProbabilities();

		// Five unigrams from five words: no padding tokens enter these counts, so P(a) is its two
		// occurrences over five.
		assertEquals(5, lm.getTotalCountOfNGrams(1));
		assertEquals(2f / 5, lm.getWordCondProb(new TokenSequence(new String[] { "a" })), 1e-6);
		// right window of 3: (a,b) (a,c); left window of 2: (b,a) twice, (c,b)
		assertEquals(5, lm.getTotalCountOfNGrams(2));
		assertEquals(2, lm.getWordNGramCount(new TokenSequence(new String[] { "b", "a" })), 0);
		// Each pair probability here is the pair count over the pairs sharing its first word: a
		// starts (a,b) and (a,c), so (a,c) gets 1/2.
		assertEquals(1f, lm.getWordCondProb(new TokenSequence(new String[] { "b", "a" })), 1e-6);
		assertEquals(0.5f, lm.getWordCondProb(new TokenSequence(new String[] { "a", "c" })), 1e-6);
		assertEquals(1f, lm.getWordCondProb(new TokenSequence(new String[] { "c", "b" })), 1e-6);
		assertEquals(0f, lm.getWordCondProb(new TokenSequence(new String[] { "b", "c" })), 0);
	}
}
