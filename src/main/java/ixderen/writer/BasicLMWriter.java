package ixderen.writer;

import ixderen.reader.token.TokenSequence;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Basic writer of plain text in sentences format.
 * 
 */
@Deprecated
public class BasicLMWriter extends LMWriter {

	public BasicLMWriter(String fileName, String encoding)
			throws UnsupportedEncodingException, FileNotFoundException {
		super(fileName, encoding);
	}

	@Override
	protected void localReset() {
	}

	@Override
	/**
	 * Writes one line with the words separated by spaces.
	 * 
	 * @see ixderen.writer.LMWriter#writeSentence(ixderen.reader.token.TokenSequence)
	 */
	public void writeSentence(TokenSequence sentence) throws IOException {
		// An empty sentence writes nothing, not even an empty line.
		if (sentence.getSize() == 0) {
			return;
		}
		for (int i = 0; i < sentence.getSize(); i++) {
			getBufferedWriter().write(sentence.getTokens().get(i).getWord());
			// A space after every word except the last, which is followed by the newline.
			if (i < sentence.getSize() - 1) {
				getBufferedWriter().write(" ");
			} else {
				getBufferedWriter().write("\n");
			}
		}
	}
}
