package ixderen.reader;

import ixderen.enums.ReaderTypeEnum;
import ixderen.reader.token.Token;
import ixderen.reader.token.TokenSequence;
import ixderen.tagging.Tagger;
import ixderen.utils.Timer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Abstract class, which is superclass of every reader
 * for Language model (LM). All other readers must
 * extend this.
 * @see <code>BasicLMReader</code>, <code>PMLLMReader</code>
 *
 */
public abstract class LMReader {
	
	protected Timer timer = new Timer();
	protected String encoding;

	private BufferedReader bufferedReader;	
	private String[] fileNames;
	private int actualFileName;

	public static Set<Tagger> taggers = null;
	
	/**
	 * Global cap shared by all readers. READED_WORDS is static and only resetting it by hand
	 * starts counting again.
	 */
	public static long MAX_WORDS_TO_READ = Long.MAX_VALUE;
	public static long READED_WORDS = 0;

	public LMReader(String fileName, String encoding, boolean listMode) 
			throws UnsupportedEncodingException, FileNotFoundException {
		
		this.encoding = encoding;
		
		// In list mode the file holds one path per line; blank lines are skipped and paths are
		// trimmed.
		if(listMode){
			// The list file is read in the platform default charset and closed once read.
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
				new FileInputStream(fileName)));
			List<String> fileNamesList = new ArrayList<String>();
			try (bufferedReader) {
				String line;
				while((line=bufferedReader.readLine())!=null){
					if(line.trim().length()>0)
						fileNamesList.add(line.trim());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			fileNames = fileNamesList.toArray(new String[0]);
		}else{
			fileNames = new String[1];
			fileNames[0] = fileName;
		}
		// Opens the first file straight away, so a missing file fails in the constructor.
		reset();
	}
	
	public int getCountOfFiles() {
		return fileNames.length;
	}
	
	public static void printSentence(String[] words) {
		for(String word : words) {
			System.out.print(word + " -> ");
		}
		System.out.println();
	}
	
	/**
	 * Does reading sentences until end of data
	 * @return List of sentences
	 * @throws IOException when file is not present or user
	 * has not rights to open it.
	 */
	public List<TokenSequence> readSentences() throws IOException {
		List<TokenSequence> sentences = new ArrayList<TokenSequence>();
		TokenSequence tokens;
		while((tokens = readNotEmptySentence()) != null) {
			sentences.add(tokens);
		}
		return sentences;
	}
	
	/**
	 * Reads one sentence.
	 * This not sets parameters for {@link ixderen.tagging.Tagger}!
	 * @return Sentence (may be null!)
	 * @throws IOException when file is not present or user
	 * has not rights to open it.
	 */
	protected abstract TokenSequence readSentence() throws IOException;
	
	/**
	 * Does same as <code>readSentence</code>, but does not
	 * return empty sentence.
	 * It also sets parameters for {@link ixderen.tagging.Tagger}!
	 * @return Sentence (may be null!)
	 * @throws IOException when file is not present or user
	 * has not rights to open it.
	 */
	public TokenSequence readNotEmptySentence() throws IOException {
		TokenSequence tokens;
		while((tokens = readSentence()) != null) {
			if(tokens.getSize() > 0) {
				
				if(taggers != null) {
					for(Tagger tagger : taggers) {
						// The tagger must return one class per token in order, or the loop below
						// goes out of bounds.
						String[] classes = tagger.getClasses(tokens.getWords());
						
						int i=0;
						for(Token token : tokens.getTokens()) {
							token.setClass(tagger.getMapping(), classes[i]);
							i++;
						}
					}
				}
				
				READED_WORDS += tokens.getSize();
				// The sentence that crosses the cap is dropped and reading stops with null, even
				// though its words are counted.
				if(READED_WORDS > MAX_WORDS_TO_READ) {
					return null;
				}
				
				return tokens;
			}
		}
		return null;
	}
	
	/**
	 * Reset reader to initial position
	 * @throws FileNotFoundException 
	 * @throws UnsupportedEncodingException 
	 */
	public void reset() throws UnsupportedEncodingException, FileNotFoundException {
		
		actualFileName=0;
		// A file still open from an earlier pass is closed first.
		try {
			if (bufferedReader != null) bufferedReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		bufferedReader = new BufferedReader(new InputStreamReader(
				new FileInputStream(fileNames[actualFileName]), encoding));
		localReset();
	}
	
	/**
	 * All other parameters, which should be reseted if <code>reset</code> is called.
	 */
	protected abstract void localReset();
	
	/**
	 * Closes reader
	 * @throws IOException
	 */
	public final void close() throws IOException {
		bufferedReader.close();
	}

	/**
	 * Reads one line of text from opened file.
	 * @return Line of text or null if no other line is present.
	 * @throws IOException 
	 */
	protected final String readLine() throws IOException {
		String line = bufferedReader.readLine();
		if(line == null) {
			// At end of a file the next file is opened and reading carries on, so sentences run
			// across files without a break.
			close();
			actualFileName++;
			if(actualFileName >= fileNames.length){
				return null;
			}else{
				bufferedReader = new BufferedReader(new InputStreamReader(
						new FileInputStream(fileNames[actualFileName]), encoding));
				// Recursion skips empty files; each one adds a stack frame.
				return readLine();
			}
		}
		
		return line;
	}
	
	public static LMReader createInstance(ReaderTypeEnum type, String fileName, String encoding, boolean listMode) throws IOException {
		switch(type) {
			case PML:
				return new PMLLMReader(fileName, encoding, listMode);
			case BASIC:
				return new BasicLMReader(fileName, encoding, listMode);
			// Unknown types fall back to the PML reader.
			default:
				return new PMLLMReader(fileName, encoding, listMode);
		}
	}
	
	public int getActualFileName(){
		return actualFileName;
	}
}
