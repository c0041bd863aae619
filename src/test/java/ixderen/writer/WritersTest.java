/*
 * Writes two sentences with each writer (plain words, LEMMA classes and PML) and reads the results
 * back: the text files as strings and the PML file with PMLLMReader, so the writer and reader
 * settings must match.
 */
package ixderen.writer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ixderen.enums.Mapping;
import ixderen.enums.MappingTypeEnum;
import ixderen.reader.LMReader;
import ixderen.reader.PMLLMReader;
import ixderen.reader.token.TokenSequence;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WritersTest {

	static final Mapping LEMMA = new Mapping(MappingTypeEnum.LEMMA);
	static final Mapping TAG = new Mapping(MappingTypeEnum.TAG);

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Builds a sentence whose LEMMA and TAG class arrays are parallel to its words, one
	 * space-separated item each.
	 */
	private static TokenSequence sentence(String words, String lemmas, String tags) {
		TokenSequence sentence = new TokenSequence(words.split(" "));
		sentence.setClasses(LEMMA, lemmas.split(" "));
		sentence.setClasses(TAG, tags.split(" "));
		return sentence;
	}

	private static String read(File file, String encoding) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), encoding);
	}

	@Test
	@SuppressWarnings("deprecation")
	public void writersWriteWordsClassesAndPml() throws Exception {
		TokenSequence first = sentence("Hrady stoji", "hrad stat", "NNIP1 VB-P3");
		TokenSequence second = sentence("Ano", "ano", "TT");

		File plain = folder.newFile("plain.txt");
		LMWriter writer = new BasicLMWriter(plain.getPath(), "UTF-8");
		// The empty sequence in the middle writes no line, as the expected text shows.
		writer.writeSentences(Arrays.asList(first, new TokenSequence(), second));
		writer.close();
		assertEquals("Hrady stoji\nAno\n", read(plain, "UTF-8"));

		File classes = folder.newFile("classes.txt");
		writer = new ClassWriter(classes.getPath(), LEMMA);
		writer.writeSentences(Arrays.asList(first, second));
		writer.close();
		// ClassWriter takes no encoding argument, and its output is decoded here as Windows-1250.
		assertEquals("hrad stat\nano\n", read(classes, "Windows-1250"));

		File pml = folder.newFile("out.pml");
		// Words go into w elements and LEMMA and TAG into l and t; the reader below is given the
		// same names.
		PMLLMWriter.initialize("w", new Mapping[] { LEMMA, TAG }, new String[] { "l", "t" });
		writer = new PMLLMWriter(pml.getPath(), "UTF-8");
		writer.writeSentences(Arrays.asList(first, second));
		writer.close();

		PMLLMReader.sentence = "s";
		// The round trip passes only if s and tok name the sentence and token elements PMLLMWriter
		// writes.
		PMLLMReader.token = "tok";
		PMLLMReader.toLowerCase = false;
		PMLLMReader.initialize("w", new Mapping[] { LEMMA, TAG }, new String[] { "l", "t" });
		LMReader reader = new PMLLMReader(pml.getPath(), "UTF-8", false);
		TokenSequence read = reader.readNotEmptySentence();
		assertArrayEquals(first.getWords(), read.getWords());
		assertArrayEquals(first.getClasses(LEMMA), read.getClasses(LEMMA));
		assertArrayEquals(first.getClasses(TAG), read.getClasses(TAG));
		assertArrayEquals(second.getWords(), reader.readNotEmptySentence().getWords());
		assertNull(reader.readNotEmptySentence());
	}
}
