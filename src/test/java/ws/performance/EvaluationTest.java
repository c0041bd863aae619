/*
 * Scores an untrained string-metrics stemmer against the lemmas of five PML tokens, written to a
 * temporary folder, and parses percentages from the text report. The first test goes through
 * Main.testStemmer, with an XML config whose element names match the generated PML and a list file
 * naming it, and captures what it prints. The second builds the PMLLMReader and
 * StemmerPOSPerformanceEvaluator directly, to read per-tag sections. Both rely on the report
 * labelling each figure as "NAME=value%" under a "RESULTS=FOR=SECTION=" header.
 */
package ws.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ixderen.Config;
import ixderen.enums.Mapping;
import ixderen.enums.MappingTypeEnum;
import ixderen.reader.LMReader;
import ixderen.reader.PMLLMReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ws.stemmer.StringMetricsStemmer;
import ws.utils.POSTag;

/**
 * An untrained string-metrics stemmer gives each word itself. Gold: hrad {Hrad, hradu, hrady}
 * (nouns) and byt {je, jsou} (verbs); each token scores tp 1, fp 0 and fn 2 (nouns) or 1 (verbs).
 */
public class EvaluationTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * TemporaryFolder.newFile throws if the name already exists, so each name can be written only
	 * once per test; each test gets a fresh folder.
	 */
	private File write(String name, String text) throws Exception {
		File file = folder.newFile(name);
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	/**
	 * One sentence element holding five token elements, each with form, lemma and tag children;
	 * the config and the reader set-up below name exactly these elements.
	 */
	private File pml() throws Exception {
		StringBuilder pml = new StringBuilder("<s>\n");
		String[][] tokens = { { "Hrad", "hrad", "NNIS1" }, { "je", "byt", "VB-S3" }, { "hradu", "hrad", "NNIS2" },
				{ "jsou", "byt", "VB-P3" }, { "hrady", "hrad", "NNIP1" } };
		for (String[] token : tokens) {
			pml.append("<m>\n<form>" + token[0] + "</form>\n<lemma>" + token[1] + "</lemma>\n<tag>" + token[2] + "</tag>\n</m>\n");
		}
		return write("test.pml", pml.append("</s>\n").toString());
	}

	/**
	 * Reads the first "name=" after the section header, up to the next '%'. For example,
	 * "RECALL=38.462%" gives 38.462. A missing section makes indexOf return -1 and substring
	 * throw, which fails the test.
	 */
	private static float value(String report, String section, String name) {
		String part = report.substring(report.indexOf("RESULTS=FOR=" + section + "="));
		part = part.substring(part.indexOf(name + "=") + name.length() + 1);
		return Float.parseFloat(part.substring(0, part.indexOf('%')));
	}

	@Test
	public void evaluatesAStemmerAgainstLemmas() throws Exception {
		File list = write("test.list", pml().getPath() + "\n");
		File xml = write("config.xml", "<config><sentence>s</sentence><token>m</token><word>form</word><lemma>lemma</lemma>"
				+ "<tag>tag</tag><encoding>UTF-8</encoding><testData>" + list.getPath() + "</testData></config>");
		// The report is printed rather than returned, so standard output is redirected into a
		// buffer and restored in finally, even if the run throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Main.testStemmer(new StringMetricsStemmer(0.5f, 0), new Config(xml.getPath()), POSTag.LANGUAGE.CZECH);
		} finally {
			System.setOut(out);
		}
		String report = printed.toString("UTF-8");
		// Each word is its own guess and shares its own lemma, so no guess is wrong.
		assertEquals(100f, value(report, "ALL", "PRECISION"), 1e-3);
		// Recall is tp/(tp+fn) = 5/(5 + 3·2 + 2·1) = 5/13, about 38.46%.
		assertEquals(100f * 5 / 13, value(report, "ALL", "RECALL"), 1e-3);
	}

	@Test
	public void evaluatesPerPartOfSpeech() throws Exception {
		// These settings are static and shared by every PMLLMReader, so they are set here before
		// the reader is built, rather than left to whatever the other test's Config set.
		PMLLMReader.sentence = "s";
		PMLLMReader.token = "m";
		PMLLMReader.toLowerCase = true;
		PMLLMReader.initialize("form", new Mapping[] { new Mapping(MappingTypeEnum.LEMMA), new Mapping(MappingTypeEnum.TAG) },
				new String[] { "lemma", "tag" });
		LMReader test = new PMLLMReader(pml().getPath(), "UTF-8", false);
		PerformanceEvaluator evaluator = new StemmerPOSPerformanceEvaluator(test, new StringMetricsStemmer(0.5f, 0),
				POSTag.LANGUAGE.CZECH);
		evaluator.process();
		String report = evaluator.toString();
		// Nouns: 3/(3+6) = 1/3; verbs: 2/(2+2) = 1/2.
		assertEquals(100f / 3, value(report, "NOUN", "RECALL"), 1e-3);
		assertEquals(50f, value(report, "VERB", "RECALL"), 1e-3);
		assertEquals(100f * 5 / 13, value(report, "ALL", "RECALL"), 1e-3);
		// Every token is a noun or a verb, so no section for other tags appears.
		assertFalse(report.contains("RESULTS=FOR=OTHERS"));
	}
}
