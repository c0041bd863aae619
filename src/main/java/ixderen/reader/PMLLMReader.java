/*
 * Reads sentences from line-based XML: a line containing the sentence tag opens a sentence, token
 * tags open and close tokens, and inside a token regexes capture the word and the configured class
 * elements. initialize sets tag names and patterns in static fields shared by all instances, and
 * the constructor applies the current static settings again. inSentence and inToken carry over
 * between readSentence calls until reset clears them.
 */
package ixderen.reader;

import ixderen.enums.Mapping;
import ixderen.reader.token.Token;
import ixderen.reader.token.TokenSequence;
import ixderen.tagging.FromFileTagger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reader for Prague Markup Language (PML). Specific XML structure is used.
 * @see <code>LMReader</code>
 */
public class PMLLMReader extends LMReader {
	public static boolean toLowerCase = false;
	private boolean inSentence = false;
	private boolean inToken = false;

	private static Pattern wordPattern;
	private static Pattern[] classPatterns;

	public static String sentence = "s";
	public static String token = "m";
	private static String word = "form";
	private static String[] classes = new String[0];
	private static Mapping[] types = new Mapping[0];
	
	public static FromFileTagger classesFromFile = null;
	
	public PMLLMReader(String fileName, String encoding, boolean listMode) throws UnsupportedEncodingException, FileNotFoundException {
		super(fileName, encoding, listMode);

		initialize(word, types, classes);
	}

	public static void initialize(String word, Mapping[] types, String[] classes) {
		PMLLMReader.word = word;
		PMLLMReader.classes = classes;
		PMLLMReader.types = types;
		// The pattern must match the whole line, so an element's opening and closing tags must be
		// on the same line to be captured.
		wordPattern = Pattern.compile(".*<" + word + ">(.*)</" + word + ">.*");
		
		classPatterns = new Pattern[classes.length];
		for(int i=0;i<classes.length;i++) {
			classPatterns[i] = Pattern.compile(".*<" + classes[i] + ">(.*)</" + classes[i] + ">.*");
		}
	}

	@Override
	protected void localReset() {
		inSentence = false;
		inToken = false;
	}

	@Override
	public TokenSequence readSentence() throws IOException {
		TokenSequence tokens = new TokenSequence();
		String tokenWord = "";
		String[] tokenClasses = new String[classes.length];
		
		String line;
		while((line = readLine()) != null) {
			if(line.length() == 0) {
				continue;
			}

			// parsing xml
			if(line.contains("<" + sentence)) {
				inSentence = true;
				continue;
			} else if(line.contains("<" + token) && inSentence) {
				inToken = true;
				continue;
			} else if(line.contains("</" + token + ">") && inSentence) {
				// Closing a token adds it even if no word was captured, then clears the word and
				// classes for the next token.
				inToken = false;
				// create token
				Token token = new Token();
				
				if(toLowerCase)
					token.setWord(tokenWord.toLowerCase());
				else
					token.setWord(tokenWord);
				
				// add classes if they are present
				for(int i=0;i<classes.length;i++) {
					// Classes not found inside the token are left unset on it.
					if(tokenClasses[i] != null) {
						if(toLowerCase)
							token.setClass(types[i], tokenClasses[i].toLowerCase());
						else
							token.setClass(types[i], tokenClasses[i]);
					}
				}
				
				tokens.addToken(token);
				
				tokenWord = "";
				tokenClasses = new String[classes.length];
				
				continue;
			} else if(line.contains("</" + sentence + ">")) {
				inSentence = false;
				// Returns the tokens gathered so far, which may be none; readNotEmptySentence
				// skips empty results.
				return tokens;
			}

			// parsing content (only in token)
			if(inToken){
				Matcher m = wordPattern.matcher(line);
				if(m.matches()) {
					tokenWord = m.group(1);
				}
	
				for(int i=0;i<classes.length;i++) {
					m = classPatterns[i].matcher(line);
					if(m.matches()) {
						tokenClasses[i] = m.group(1);
						// Only the first class pattern matching a line is stored, so one line
						// fills at most one class.
						break;
					}
				}
			}
		}

		// Reached once every file is used up; a sentence still open at that point is dropped.
		return null;
	}

}
