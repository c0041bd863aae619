/*
 * Checks the plain and PML readers and a dictionary tagger attached to reading. Reader settings
 * are static fields, so each test sets what it relies on and restore() puts the word cap and
 * taggers back after each test.
 */
package ixderen.reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ixderen.enums.Mapping;
import ixderen.enums.MappingTypeEnum;
import ixderen.enums.ReaderTypeEnum;
import ixderen.reader.token.TokenSequence;
import ixderen.tagging.FromFileTagger;
import ixderen.tagging.Tagger;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReadersTest {

	static final Mapping WORDS = new Mapping(MappingTypeEnum.WORDS);
	static final Mapping LEMMA = new Mapping(MappingTypeEnum.LEMMA);
	static final Mapping TAG = new Mapping(MappingTypeEnum.TAG);

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void restore() {
		LMReader.MAX_WORDS_TO_READ = Long.MAX_VALUE;
		LMReader.taggers = null;
	}

	private File file(String name, String text) throws Exception {
		File file = folder.newFile(name);
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	private static String[] words(TokenSequence sentence) {
		return sentence.getWords();
	}

	@Test
	public void basicReaderLowerCasesAndSkipsBlankLines() throws Exception {
		// The double space still yields three words, and the blank line yields no sentence.
		File text = file("a.txt", "The Cat  sat\n\nA dog\n");
		BasicLMReader.toLowerCase = true;
		LMReader reader = LMReader.createInstance(ReaderTypeEnum.BASIC, text.getPath(), "UTF-8", false);
		assertTrue(reader instanceof BasicLMReader);
		List<TokenSequence> sentences = reader.readSentences();
		assertEquals(2, sentences.size());
		assertArrayEquals(new String[] { "the", "cat", "sat" }, words(sentences.get(0)));
		assertArrayEquals(new String[] { "the", "cat", "sat" }, sentences.get(0).getClasses(WORDS));
		assertArrayEquals(new String[] { "a", "dog" }, words(sentences.get(1)));

		// The flag is read at reading time: after reset the same reader returns the first line in
		// its original case.
		BasicLMReader.toLowerCase = false;
		reader.reset();
		assertArrayEquals(new String[] { "The", "Cat", "sat" }, words(reader.readNotEmptySentence()));
	}

	@Test
	public void listModeReadsFilesAsOneStreamUpToTheWordCap() throws Exception {
		File first = file("1.txt", "one two\n");
		File second = file("2.txt", "three\nfour five\n");
		// The list holds a blank line and a path with leading spaces; two files are still counted,
		// and their lines run on as one stream of three sentences.
		File list = file("list.txt", first.getPath() + "\n\n  " + second.getPath() + "\n");
		BasicLMReader.toLowerCase = false;
		LMReader reader = new BasicLMReader(list.getPath(), "UTF-8", true);
		assertEquals(2, reader.getCountOfFiles());
		assertEquals(3, reader.readSentences().size());

		reader.reset();
		// READED_WORDS is a static running count, left at five by the read above, so it is zeroed
		// before the cap of three; after two plus one words the next call returns null.
		LMReader.READED_WORDS = 0;
		LMReader.MAX_WORDS_TO_READ = 3;
		assertArrayEquals(new String[] { "one", "two" }, words(reader.readNotEmptySentence()));
		assertArrayEquals(new String[] { "three" }, words(reader.readNotEmptySentence()));
		assertNull(reader.readNotEmptySentence());
	}

	@Test
	public void pmlReaderReadsWordsAndClasses() throws Exception {
		File pml = file("a.pml", "<doc>\n<s id=\"1\">\n<m>\n<form>Hrady</form>\n<lemma>hrad</lemma>\n<tag>NNIP1</tag>\n</m>\n"
				+ "<m>\n<form>stoji</form>\n<lemma>stat</lemma>\n</m>\n</s>\n<s>\n<m>\n<form>Ano</form>\n</m>\n</s>\n</doc>\n");
		PMLLMReader.sentence = "s";
		PMLLMReader.token = "m";
		PMLLMReader.toLowerCase = false;
		// Words come from form elements and the LEMMA and TAG classes from lemma and tag elements,
		// paired by position.
		PMLLMReader.initialize("form", new Mapping[] { LEMMA, TAG }, new String[] { "lemma", "tag" });
		LMReader reader = LMReader.createInstance(ReaderTypeEnum.PML, pml.getPath(), "UTF-8", false);
		assertTrue(reader instanceof PMLLMReader);

		TokenSequence sentence = reader.readNotEmptySentence();
		assertArrayEquals(new String[] { "Hrady", "stoji" }, words(sentence));
		assertArrayEquals(new String[] { "hrad", "stat" }, sentence.getClasses(LEMMA));
		// The second token has no tag element, so its TAG class is null.
		assertArrayEquals(new String[] { "NNIP1", null }, sentence.getClasses(TAG));
		assertArrayEquals(new String[] { "Ano" }, words(reader.readNotEmptySentence()));
		assertNull(reader.readNotEmptySentence());
	}

	@Test
	public void dictionaryTaggerClassesLandOnReadTokens() throws Exception {
		File classes = file("classes.txt", "hrad zamek\n\ndum\n");
		FromFileTagger tagger = new FromFileTagger(classes.getPath(), "UTF-8", 1);
		tagger.initialize();
		// Words on one line share a class; the blank line is not numbered, so dum on the third
		// line gets 1.
		assertEquals(tagger.getClass("hrad"), tagger.getClass("zamek"));
		assertEquals("1", tagger.getClass("dum"));
		// A word not in the file gets the next free number and keeps it on later lookups; the end
		// token keeps its own text.
		assertEquals("2", tagger.getClass("les"));
		assertEquals("2", tagger.getClass("les"));
		assertEquals("3", tagger.getClass("pole"));
		assertEquals("</s>", tagger.getClass("</s>"));

		File text = file("a.txt", "hrad les zamek\n");
		BasicLMReader.toLowerCase = false;
		LMReader.taggers = Collections.<Tagger> singleton(tagger);
		TokenSequence sentence = new BasicLMReader(text.getPath(), "UTF-8", false).readNotEmptySentence();
		// Classes sit under FROM_FILE with id 1, the number given to the tagger's constructor; les
		// reuses the 2 it got above.
		assertArrayEquals(new String[] { "0", "2", "0" }, sentence.getClasses(new Mapping(MappingTypeEnum.FROM_FILE, 1)));
	}
}
