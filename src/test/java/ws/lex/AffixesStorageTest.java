/*
 * Builds affix storages from lemma groups of a PML text, trains a maximum entropy stemmer on one,
 * improves a fresh storage with that stemmer and merges clusters into shared stems; a second test
 * checks the affix n-gram tables over stem ends and starts. Limits are static fields set at the
 * start of each test.
 */
package ws.lex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ixderen.enums.Mapping;
import ixderen.enums.MappingTypeEnum;
import ixderen.reader.LMReader;
import ixderen.reader.PMLLMReader;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ws.stemmer.MaximumEntropyStemmer;

public class AffixesStorageTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static void token(StringBuilder pml, String form, String lemma) {
		pml.append("<m>\n<form>").append(form).append("</form>\n<lemma>").append(lemma).append("</lemma>\n</m>\n");
	}

	/**
	 * Stems are looked up with a fresh Stem of the same text, so the map relies on value equality;
	 * the entry's stem field is the Stem object held there.
	 */
	private static Stem stem(AffixesStorage storage, String stem) {
		return storage.getStems().get(new Stem(stem)).stem;
	}

	@Test
	public void lemmaGroupsTrainAStemmerThatStripsLearntSuffixes() throws Exception {
		AffixesStorage.maxLength = 3;
		AffixesStorage.minStemCount = 2;
		NgramsStorage.maxLengthOfNgram = 3;
		NgramsStorage.minNgramCount = 5;
		MaximumEntropyStemmer.SUF_ITERATION = 2;

		StringBuilder pml = new StringBuilder("<s>\n");
		for (String stem : new String[] { "kabinet", "telefon", "profesor", "trpaslik", "motocykl", "vesmir" }) {
			for (String ending : new String[] { "", "u", "em", "y" }) {
				token(pml, stem + ending, stem);
			}
		}
		// udelat and pridelat share the lemma udelat; sklenikem and skleniky have different
		// lemmas, so each is a one-form group.
		token(pml, "udelat", "udelat");
		token(pml, "pridelat", "udelat");
		token(pml, "sklenikem", "sklenik");
		token(pml, "skleniky", "sklenikovy");
		pml.append("</s>\n");
		File file = folder.newFile("a.pml");
		Files.write(file.toPath(), pml.toString().getBytes("UTF-8"));
		PMLLMReader.sentence = "s";
		PMLLMReader.token = "m";
		PMLLMReader.toLowerCase = false;
		PMLLMReader.initialize("form", new Mapping[] { new Mapping(MappingTypeEnum.LEMMA) }, new String[] { "lemma" });

		LMReader reader = new PMLLMReader(file.getPath(), "UTF-8", false);
		AffixesStorage storage = new AffixesStorage(new LMReader[] { reader });
		assertEquals(new HashSet<String>(Arrays.asList("", "u", "em", "y")), stem(storage, "kabinet").getSufixes().keySet());
		// The forms of lemma udelat share the stem delat, leaving the prefixes u and pri.
		assertEquals(new HashSet<String>(Arrays.asList("u", "pri")), stem(storage, "delat").getPrefixes().keySet());
		assertEquals("kabinet", storage.getWordStemMapping().get("kabinetem").getStem());
		// A one-form group keeps the whole form sklenikem as its stem.
		assertTrue(storage.getStems().containsKey(new Stem("sklenikem")));

		storage.createStorage();
		// em is counted once for each of the six stems that take it; sklenikem adds none since its
		// whole form is a stem.
		assertEquals(6, storage.getSufixes()[1].get("em").getCount());
		MaximumEntropyStemmer stemmer = new MaximumEntropyStemmer(0, storage);
		assertEquals("telefon", stemmer.getClass("telefonem"));
		// kocour never occurs in the text, yet the learnt suffix em is stripped from it.
		assertEquals("kocour", stemmer.getClass("kocourem"));
		assertEquals("kabinet", stemmer.getClass("kabinet"));

		// the two one-form stems of a new storage are put together by the stemmer's classes
		reader.reset();
		storage = new AffixesStorage(new LMReader[] { reader });
		// With the stemmer's classes, sklenikem and skleniky both land on sklenik, which adds a
		// seventh em.
		storage.improveByStemmer(stemmer, 2);
		assertFalse(storage.getStems().containsKey(new Stem("sklenikem")));
		assertEquals(new HashSet<String>(Arrays.asList("em", "y")), stem(storage, "sklenik").getSufixes().keySet());
		assertEquals(7, storage.getSufixes()[1].get("em").getCount());

		// two lemma groups of the same common stem become one stem holding all their words
		storage = new AffixesStorage();
		storage.processCluster(new ws.sem.Cluster(), new HashSet<String>(Arrays.asList("hrad", "hradu")));
		storage.processCluster(new ws.sem.Cluster(), new HashSet<String>(Arrays.asList("hradem", "hrady")));
		assertEquals(4, stem(storage, "hrad").getCountValue());
		// The second group's words point to the same Stem object as the first's, which now counts
		// all four words.
		assertSame(stem(storage, "hrad"), storage.getWordStemMapping().get("hradem"));
	}

	@Test
	public void affixNgramStatisticsCountAffixesNextToStemEnds() {
		AffixesStorage.minStemCount = 1;
		Stem hrad = new Stem("hrad");
		hrad.addPrefix("");
		hrad.addSufix("u");
		hrad.addSufix("em");
		Stem sad = new Stem("sad");
		sad.addPrefix("");
		sad.addPrefix("po");
		sad.addSufix("u");
		sad.addSufix("y");
		Set<Stem> stems = new HashSet<Stem>(Arrays.asList(hrad, sad));

		NgramAffixStorage suffixes = new NgramAffixStorage(AffixType.SUFFIX);
		suffixes.process(stems);
		Map<String, Integer> counts = new HashMap<String, Integer>();
		counts.put("u", 2);
		counts.put("em", 1);
		counts.put("y", 1);
		// Tables are indexed by n-gram length minus one in every lookup here; both stems end in
		// ad, so its entry merges u from both, em from hrad and y from sad, four in all, while rad
		// holds only hrad's two.
		assertEquals(counts, suffixes.getNgramAffixMapping()[1].get("ad").getSufixes());
		assertEquals(4, suffixes.getNgramAffixMapping()[1].get("ad").getCountValue());
		assertEquals(2, suffixes.getNgramAffixMapping()[2].get("rad").getCountValue());

		NgramAffixStorage prefixes = new NgramAffixStorage(AffixType.PREFFIX);
		prefixes.process(stems);
		// Prefix tables use the stem starts: s begins only sad, which carries the empty prefix and
		// po.
		assertEquals(2, prefixes.getNgramAffixMapping()[0].get("s").getCountValue());
		assertEquals(1, prefixes.getNgramAffixMapping()[2].get("hra").getPrefixes().get("").intValue());

		// the first stem of an n-gram counts its prefixes times its suffixes, as later ones do
		NgramsStorage.minNgramCount = 3;
		NgramsStorage ends = new NgramsStorage(AffixType.SUFFIX);
		ends.process(Collections.singleton(sad));
		// sad has two prefixes and two suffixes, so its end ad and its start sa each count 2 × 2 =
		// 4, above the minNgramCount of 3.
		assertEquals(4, ends.getNgrams()[1].get("ad").getCount());
		NgramsStorage starts = new NgramsStorage(AffixType.PREFFIX);
		starts.process(Collections.singleton(sad));
		assertEquals(4, starts.getNgrams()[1].get("sa").getCount());
	}
}
