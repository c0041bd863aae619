/*
 * Trains a stemmer on a synthetic corpus, saves it, loads it back and checks that the trained and
 * the loaded stemmer strip the same endings.
 */
package ws;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ws.stemmer.Stemmer;

public class StemmerBuilderTest {

	static final String[] STEMS = { "kabinet", "profesor", "trpaslik", "motocykl", "vesmir", "telefon" };
	static final String[] ENDINGS = { "", "a", "u", "y", "em", "ech" };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	static final String[] BEFORE = { "na", "v", "s" };

	/**
	 * Each form twelve times between two function words, the first one mostly chosen by the
	 * ending.
	 */
	public static String corpus() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 12; i++) {
			for (String stem : STEMS) {
				for (int e = 0; e < ENDINGS.length; e++) {
					// For rounds 0 to 7 the word before is BEFORE[e % 3], e.g. na for the empty
					// ending and v for em; from round 8 the index shifts by i, and the word after
					// alternates je and se with the round's parity.
					text.append(BEFORE[(i < 8 ? e : e + i) % 3]).append(" ").append(stem).append(ENDINGS[e])
							.append(i % 2 == 0 ? " je\n" : " se\n");
				}
			}
		}
		return text.toString();
	}

	@Test
	public void trainSaveAndLoadStripEndings() throws Exception {
		File corpus = folder.newFile("corpus.txt");
		Files.write(corpus.toPath(), corpus().getBytes("UTF-8"));
		// Not created up front; save writes it inside the temporary folder.
		File model = new File(folder.getRoot(), "model.bin");

		Stemmer trained = StemmerBuilder.train(corpus.getPath());
		StemmerBuilder.save(trained, model.getPath());
		Stemmer loaded = StemmerBuilder.loadStemmer(model.getPath());

		for (Stemmer stemmer : new Stemmer[] { trained, loaded }) {
			assertEquals("kabinet", stemmer.getClass("kabinetech"));
			// A capitalised input still yields the lowercase stem.
			assertEquals("telefon", stemmer.getClass("Telefonem"));
			assertEquals("trpaslik", stemmer.getClass("trpasliky"));
			assertEquals("vesmir", stemmer.getClass("vesmir"));
		}
	}
}
