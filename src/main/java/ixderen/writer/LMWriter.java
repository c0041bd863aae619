package ixderen.writer;

import ixderen.reader.token.TokenSequence;
import ixderen.utils.Timer;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Basic class with methods for writing data for training of Language Models
 * (LM).
 * 
 */
public abstract class LMWriter {

	/**
	 * Time computation information.
	 */
	protected Timer timer = new Timer();
	/**
	 * Name of the file to write to.
	 */
	protected String fileName;
	/**
	 * Encoding of the generated file.
	 */
	protected String encoding;
	/**
	 * Writer
	 */
	private BufferedWriter bufferedWriter;

	/**
	 * Initializes the class and opens resources (files) needed for writing.
	 * 
	 * @param fileName
	 *            name of the file
	 * @param encoding
	 *            encoding of the file
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 */
	public LMWriter(String fileName, String encoding)
			throws UnsupportedEncodingException, FileNotFoundException {
		this.fileName = fileName;
		this.encoding = encoding;
		// Called from the constructor, so a subclass's localReset runs before that subclass's
		// fields are set.
		reset();
	}

	/**
	 * Prints one sentence.
	 * 
	 * @param words
	 *            words of the sentence
	 */
	public static void printSentence(String[] words) {
		for (String word : words) {
			System.out.print(word + " -> ");
		}
		System.out.println();
	}

	public void writeSentences(List<TokenSequence> sentences) throws IOException {
		for (TokenSequence sentence : sentences) {
			writeSentence(sentence);
		}
	}

	/**
	 * Formatted writing of one sentence in white-box representation.
	 * 
	 * @param sentence
	 *            sentence to be written
	 * @throws IOException
	 */
	public abstract void writeSentence(TokenSequence sentence) throws IOException;

	/**
	 * Resets the writer, i.e. opens the file again for writing from the
	 * beginning.
	 * 
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 */
	public void reset() throws UnsupportedEncodingException,
			FileNotFoundException {
		// Any earlier writer is closed, and FileOutputStream truncates the file.
		try {
			if (bufferedWriter != null) bufferedWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.bufferedWriter = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(fileName), encoding));
		localReset();
	}

	protected abstract void localReset();

	/**
	 * Closes the writer.
	 * <p>
	 * This method should be called after writing all data at one moment.
	 * 
	 * @throws IOException
	 */
	public final void close() throws IOException {
		// Without close, text still in the buffer is never written to the file.
		bufferedWriter.flush();
		bufferedWriter.close();
	}

	public BufferedWriter getBufferedWriter() {
		return bufferedWriter;
	}
}
