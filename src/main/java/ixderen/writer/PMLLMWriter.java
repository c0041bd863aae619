package ixderen.writer;

import ixderen.enums.Mapping;
import ixderen.enums.MappingTypeEnum;
import ixderen.reader.token.Token;
import ixderen.reader.token.TokenSequence;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Writes data in white-boxed XML-like format.
 * 
 */
public class PMLLMWriter extends LMWriter {

	/**
	 * Name of the attribute for word.
	 */
	private static String word = "w";
	/**
	 * Name(s) of the attribute for classes.
	 */
	private static String[] classes = { "l", "t" };
	/**
	 * Types of classes.
	 * <p>
	 * Classes and types must have the same length. Classes[i] is used for
	 * storing information about types[i].
	 */
	private static Mapping[] types = { new Mapping(MappingTypeEnum.LEMMA),
			new Mapping(MappingTypeEnum.TAG) };

	public PMLLMWriter(String fileName, String encoding)
			throws UnsupportedEncodingException, FileNotFoundException {
		super(fileName, encoding);
	}

	/**
	 * Sets the attribute names and class types used for writing.
	 * 
	 * @param word
	 *            name of the word attribute
	 * @param types
	 *            type(s) of the attribute(s)
	 * @param classes
	 *            name(s) of the attribute(s)
	 */
	public static void initialize(String word, Mapping[] types, String[] classes) {
		// The fields are static, so this changes every PMLLMWriter, including ones already made.
		PMLLMWriter.word = word;
		PMLLMWriter.classes = classes;
		PMLLMWriter.types = types;
	}

	@Override
	protected void localReset() {
	}

	@Override
	public void writeSentence(TokenSequence sentence)
			throws IOException {
		if (sentence.getSize() == 0) {
			return;
		}
		getBufferedWriter().write("<s>\n");
		for (Token token : sentence.getTokens()) {
			writeToken(token);
		}
		getBufferedWriter().write("</s>\n");
	}

	/**
	 * Writes all known information about the token.
	 * 
	 * @param token
	 *            token to be written
	 */
	private void writeToken(Token token) throws IOException {
		getBufferedWriter().write("\t<tok>\n");
		// word
		getBufferedWriter().write("\t\t<" + word + ">");
		// Words are written as they are, without escaping XML characters.
		getBufferedWriter().write(token.getWord());
		getBufferedWriter().write("</" + word + ">\n");
		// classes
		for (int i = 0; i < types.length; i++) {
			// Uses classes[i] for types[i], so classes must have at least as many entries as
			// types.
			getBufferedWriter().write("\t\t<" + classes[i] + ">");
			getBufferedWriter().write(token.getClass(types[i]));
			getBufferedWriter().write("</" + classes[i] + ">\n");
		}
		getBufferedWriter().write("\t</tok>\n");
	}
}
