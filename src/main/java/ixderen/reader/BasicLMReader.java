package ixderen.reader;

import ixderen.enums.Mapping;
import ixderen.enums.MappingTypeEnum;
import ixderen.reader.token.Token;
import ixderen.reader.token.TokenSequence;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Basic reader, which reads every sentence on its own line,
 * tokens are separated by white space (,\s,\t,\n).
 * @see <code>LMReader</code>
 *
 */
public class BasicLMReader extends LMReader {
	/**
	 * Static, so the setting applies to every BasicLMReader at once.
	 */
	public static boolean toLowerCase = false;
	
	/**
	 * Constructor.
	 * @throws IOException 
	 */
	public BasicLMReader(String fileName, String encoding, boolean listMode) throws IOException {
		super(fileName, encoding, listMode);
	}

	@Override
	public TokenSequence readSentence() throws IOException {
		List<Token> tokens = new ArrayList<Token>();
		String line;
		while((line = readLine()) != null) {
			// Blank and whitespace-only lines are skipped; trimming keeps split from giving an
			// empty leading token.
			line = line.trim();
			if(line.length() == 0) {
				continue;
			}
			
			// Each non-empty line is one sentence. The regex is any run of whitespace.
			String[] sentence = line.split("[ \\t\\s\\n]+");
			for(int i=0;i<sentence.length;i++){
				if(toLowerCase)
					sentence[i] = sentence[i].toLowerCase();
				Token token = new Token();
				token.setWord(sentence[i]);
				// Under the word mapping a token's class is the word itself.
				token.setClass(new Mapping(MappingTypeEnum.WORDS), sentence[i]);
				tokens.add(token);
			}
			return new TokenSequence(tokens.toArray(new Token[0]));
		}			
		return null;
	}

	@Override
	protected void localReset() {
		// nothing to do
	}

	
}
