package ixderen.tagging;

import ixderen.enums.Mapping;
import ixderen.enums.MappingTypeEnum;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Tagger connected with custom dictionary from file.
 * <p>
 * Each non-empty line of the file defines one class shared by the words on
 * it; unknown words get a new class of their own.
 * 
 */
public class FromFileTagger implements Tagger {

	/**
	 * Mapping of words to classes.
	 */
	private Map<String, Integer> mapping = new HashMap<String, Integer>();
	/**
	 * Total number of classes.
	 */
	private int count = 0;
	/**
	 * Class for words which are out of vocabulary.
	 */
	private final int OOV_CLASS = -1;
	/**
	 * Default encoding.
	 */
	private String encoding = "cp1250";
	/**
	 * Name of the file with dictionary.
	 */
	private String fileName;
	/**
	 * Type of mapping.
	 */
	private Mapping mappingType;

	/**
	 * Creates new tagger from the given file.
	 * 
	 * @param fileName
	 *            path to the file
	 * @param encoding
	 *            encoding
	 * @param id
	 *            id of the mapping
	 * @throws IOException
	 */
	public FromFileTagger(String fileName, String encoding, int id)
			throws IOException {
		this.count = 0;
		this.mapping = new HashMap<String, Integer>();
		this.encoding = encoding;
		this.fileName = fileName;
		mappingType = new Mapping(MappingTypeEnum.FROM_FILE, id);
	}

	/**
	 * Add new class not present in the dictionary for the given word.
	 * 
	 * @param word
	 *            given word
	 * @return class
	 */
	private String addClass(String word) {
		// An unknown word gets the next free number and keeps it on later calls, so the numbers of
		// file classes and new words never clash, as long as initialize ran first.
		int oldCount = count;
		mapping.put(word, count);
		count++;
		return "" + oldCount;
	}

	@Override
	/**
	 * @see ixderen.tagging.Tagger#getClass(java.lang.String)
	 */
	public String getClass(String word) {
		// Sentence markers are returned as they are and never get a numbered class.
		if (word.equals("<s>") || word.equals("</s>")) {
			return word;
		}
		Integer clazz = mapping.get(word);
		if (clazz == null) {
			return addClass(word);
		}
		return "" + clazz;
	}

	@Override
	/**
	 * @see ixderen.tagging.Tagger#getMapping()
	 */
	public Mapping getMapping() {
		return mappingType;
	}

	@Override
	/**
	 * @see ixderen.tagging.Tagger#initialize()
	 */
	public void initialize() {
		try (BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(new FileInputStream(fileName),
							encoding))) {
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				// Blank lines are skipped so that they do not use up a class number.
				if (line.trim().equals("")) {
					continue;
				}
				// Every word on a line gets that line's number; a word seen again on a later line
				// takes the later number, so count can be higher than the number of distinct
				// classes in use.
				String[] words = line.trim().split("[ \\t\\s\\n]+");
				for (String word : words) {
					mapping.put(word, count);
				}
				count++;
			}
			// A missing file, unknown encoding or read error is thrown on to the caller, as the
			// tagger would go on with a partial dictionary.
			System.out.println(mappingType.toString() + " " + fileName
					+ " words " + mapping.size() + ", classes " + count);
		} catch (UnsupportedEncodingException e) {
			throw new UncheckedIOException(e);
		} catch (FileNotFoundException e) {
			throw new UncheckedIOException(e);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	/**
	 * @see ixderen.tagging.Tagger#getClasses(java.lang.String[])
	 */
	public String[] getClasses(String[] words) {
		String[] classes = new String[words.length];
		for (int i = 0; i < words.length; i++) {
			classes[i] = getClass(words[i]);
		}
		return classes;
	}
}
