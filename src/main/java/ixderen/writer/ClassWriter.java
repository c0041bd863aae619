package ixderen.writer;

import ixderen.enums.Mapping;
import ixderen.reader.token.TokenSequence;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Writes classes of each token.
 * 
 */
public class ClassWriter extends LMWriter {

	/**
	 * Type of serialized mapping.
	 */
	private Mapping type;

	/**
	 * @param fileName
	 *            file name to write to
	 * @param type
	 *            type of classes
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 */
	public ClassWriter(String fileName, Mapping type)
			throws UnsupportedEncodingException, FileNotFoundException {
		// The encoding is fixed here; the parent opens the file before this.type is set.
		super(fileName, "Windows-1250");
		this.type = type;
	}

	@Override
	protected void localReset() {
	}

	@Override
	/**
	 * Writes one line with classes only.
	 * 
	 * @see ixderen.writer.LMWriter#writeSentence(ixderen.reader.token.TokenSequence)
	 */
	public void writeSentence(TokenSequence sentence) throws IOException {
		if (sentence.getSize() == 0) {
			return;
		}
		for (int i = 0; i < sentence.getSize(); i++) {
			// A token with no class for this mapping makes write throw NullPointerException,
			// except for the markers, which give their own text.
			getBufferedWriter().write(sentence.getTokens().get(i).getClass(type));
			if (i < sentence.getSize() - 1) {
				getBufferedWriter().write(" ");
			} else {
				getBufferedWriter().write("\n");
			}
		}
	}

}
