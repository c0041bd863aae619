/*
 * Learns prefix and suffix statistics from clusters of word forms. Each cluster's shared core
 * becomes a Stem carrying the left and right remainders of its words, and equal stems are merged.
 * createStorage then turns all stems into per-length prefix and suffix tables, n-gram storages and
 * a word-length by suffix-length matrix. Clusters come from lemma-tagged corpora in the
 * constructor or from a stemmer in improveByStemmer, and both run before createStorage. Only stems
 * and wordStemMapping are serialized; the transient tables stay null after deserialization until
 * createStorage rebuilds them through initialize.
 */
package ws.lex;

import ixderen.enums.Mapping;
import ixderen.enums.MappingTypeEnum;
import ixderen.reader.LMReader;
import ixderen.reader.token.Token;
import ixderen.reader.token.TokenSequence;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

import ws.sem.Cluster;
import ws.stemmer.Stemmer;
import ws.utils.StringUtils;

public class AffixesStorage implements Serializable {

	private static final long serialVersionUID = -6071030800027418050L;

	protected static final transient Logger log = Logger.getLogger(AffixesStorage.class);
	
	/**
	 * maxLength sizes the affix tables here and is also read by the feature classes for their
	 * vector sizes.
	 */
	public static int maxLength = 5;
	/**
	 * Affixes whose count stays below minAffixCount are dropped in removeSmallOccuredAffixes.
	 * Stems below minStemCount are dropped in createStorage, and clusters smaller than it keep
	 * their words out of wordStemMapping.
	 */
	public static int minAffixCount = 3;
	public static int minStemCount = 1;
	
	protected Map<Stem, Cluster> stems;
	/**
	 * Index k holds affixes of length k+1, so lengths 1 to maxLength fit.
	 */
	protected transient Map<String, Affix>[] prefixes;
	protected transient Map<String, Affix>[] sufixes;
	protected Map<String, Stem> wordStemMapping;
	
	protected transient NgramsStorage ngramBeforeSuffixStorage;
	
	protected transient NgramsStorage ngramAfterPreffixStorage;

	public static int MAX_WORD_LENGTH_FOR_STATS = 10; 
	
	/**
	 * Rows are word lengths, with the last row for every word of MAX_WORD_LENGTH_FOR_STATS or more
	 * characters; columns are suffix lengths 0 to maxLength.
	 */
	protected transient int[][] wordLengthSuffixLength;

	public AffixesStorage() {
		this.stems = new HashMap<Stem, Cluster>();
		this.wordStemMapping = new HashMap<String, Stem>();
		initialize();
	}
	
	/**
	 * Groups every token of every reader by its lemma class into a set, so each set holds the
	 * distinct surface forms of one lemma, then processes each set as a cluster.
	 */
	public AffixesStorage(LMReader []readers) throws IOException {
		this.stems = new HashMap<Stem, Cluster>();
		this.wordStemMapping = new HashMap<String, Stem>();

		initialize();
		
		Mapping mapping = new Mapping(MappingTypeEnum.LEMMA, 0);
		
		Map<String, Set<String>> correctClusters = new HashMap<String, Set<String>>();

		for (LMReader reader : readers) {
			
			log.info("reading " + reader.getCountOfFiles() + " files...");
			
			TokenSequence tokens;
			while ((tokens = reader.readNotEmptySentence()) != null) {
				for (Token token: tokens.getTokens()) {
					String word = token.getWord();
					String stem = token.getClass(mapping);
					
					if (correctClusters.containsKey(stem)) {
						Set<String> cluster = correctClusters.get(stem);
						cluster.add(word);
					}
					else {
						Set<String>cluster = new HashSet<String>();
						cluster.add(word);
						correctClusters.put(stem, cluster);
					}
				}
			}
		}
		
		log.info("process " + correctClusters.size() + " clusters");
		
		for (Set<String> cluster: correctClusters.values()) { 
			processCluster(new Cluster(), cluster);
		}
	}

	/**
	 * Recreates the transient tables empty. createStorage calls it first, so rerunning
	 * createStorage rebuilds from stems instead of adding to old tallies.
	 */
	private void initialize() {
		ngramBeforeSuffixStorage = new NgramsStorage(AffixType.SUFFIX);
		ngramAfterPreffixStorage = new NgramsStorage(AffixType.PREFFIX);
		prefixes = new HashMap[maxLength];
		sufixes = new HashMap[maxLength];
		wordLengthSuffixLength = new int[MAX_WORD_LENGTH_FOR_STATS+1][maxLength+1];
		for (int i=0; i<maxLength; i++) {
			prefixes[i]=new HashMap<String, Affix>();
			sufixes[i]=new HashMap<String, Affix>();
		}
	}
	
	public void processCluster(Cluster cluster, Set<String> wordsInCluster) {

		String stem = null;
		
		// Folds the words pairwise through StringUtils.LCSubstring, seeding it with the first
		// lower-cased word.
		for (String word: wordsInCluster) {
			word = word.toLowerCase();
			if (stem == null) {
				stem = word;
			}
			stem = StringUtils.LCSubstring(stem,word);
		}
		
		// Only an empty word set leaves stem null, and the process then exits with status 1.
		if (stem == null) {
			System.out.println("kunda...");
			System.exit(1);
		}
		
		// Cores shorter than 3 characters are discarded, so the cluster adds no stem and its words
		// get no mapping.
		if (stem.length() < 3) {
			return;
		}
		
		Stem clusterStem = new Stem(stem);
		clusterStem.setCount(wordsInCluster.size());
		
		for (String word: wordsInCluster) {
			word = word.toLowerCase();
			
			// The first occurrence of the core splits each word. With stem "walk", "walked" yields
			// prefix "" and suffix "ed", so the empty string is passed as a prefix too.
			int index = word.indexOf(stem);
			String prefix = word.substring(0,index);
			String sufix = word.substring(index+stem.length());
			clusterStem.addPrefix(prefix);
			clusterStem.addSufix(sufix);
			
			
			// This threshold tests the size of this cluster, not the merged stem count.
			if (wordsInCluster.size() >= minStemCount) {
				wordStemMapping.put(word, clusterStem);
			}
		}
		
		cluster.stem=clusterStem;
		
		// Stem equality decides the merge; an equal stem from another cluster takes these words,
		// their count and affixes into the stored stem.
		if (stems.containsKey(clusterStem)) {
    		Stem existStem = stems.get(clusterStem).stem;
    		existStem.setCount(existStem.getCountValue() + clusterStem.getCountValue());
    		for (String word: wordsInCluster) {
    			// The three-argument replace only rewrites words still mapped to clusterStem,
    			// pointing them at the stored stem.
    			wordStemMapping.replace(word.toLowerCase(), clusterStem, existStem);
    		}
    		for (Map.Entry<String, Integer> preffix : clusterStem.getPrefixes().entrySet()) {
				existStem.addPrefix(preffix.getKey(), preffix.getValue());
			}
    		for (Map.Entry<String, Integer> suffix :  clusterStem.getSufixes().entrySet()) {
				existStem.addSufix(suffix.getKey(), suffix.getValue());
			}
    	}
    	else {
    		stems.put(clusterStem, cluster);
    	}
	}
	
	public void createStorage() {
		
		initialize();
		
		// Stems below minStemCount are removed from stems itself, not just skipped, so later
		// passes and calls never see them.
		Iterator<Map.Entry<Stem, Cluster>> it = stems.entrySet().iterator();
	    while (it.hasNext()) {
	    	Map.Entry<Stem, Cluster> entry = it.next();
	    	if  (entry.getKey().getCount() < minStemCount) it.remove();
	    }
		
		for (Stem stem: stems.keySet()) {
			
			if  (stem.getCount() < minStemCount) continue;
			
			for (Map.Entry<String, Integer> entry : stem.getSufixes().entrySet()) {
				String sufix = entry.getKey();
				
				if ((sufix.length() <= maxLength) && (sufix.length() > 0)) {
					Affix affix = sufixes[sufix.length()-1].get(sufix);
					if (affix == null) {
						affix = new Affix(sufix);
					}
					// A suffix's count grows by the number of distinct prefixes of each stem it
					// follows; empty and over-long suffixes are left out. A stem with prefixes
					// {"", "re"} adds 2 to "ed".
					affix.setCount(affix.getCount()+stem.getPrefixes().size());
					sufixes[sufix.length()-1].put(sufix, affix);
				}
				
			}
			
			for (Map.Entry<String, Integer> entry : stem.getPrefixes().entrySet()) {
				String prefix = entry.getKey();
				
				if ((prefix.length() <= maxLength) && (prefix.length() > 0)) {
					Affix affix = prefixes[prefix.length()-1].get(prefix);
					if (affix == null) {
						affix = new Affix(prefix);
					}
					// This mirrors the suffix case: each prefix gains the number of distinct
					// suffixes of its stem.
					affix.setCount(affix.getCount()+stem.getSufixes().size());
					prefixes[prefix.length()-1].put(prefix, affix);
				}
				
			}
			
		}
		
		// In the second pass, every prefix-stem-suffix combination is rebuilt as a word. Each of
		// its endings and beginnings already in the tables gains one totalCount, whichever split
		// produced the word.
		for (Stem stem: stems.keySet()) {

			if  (stem.getCount() < minStemCount) continue;
			
			for (Map.Entry<String, Integer> entryPref : stem.getPrefixes().entrySet()) {
				
				String prefix = entryPref.getKey();
				if (prefix.length() > maxLength) {
					continue;
				}
				
				for (Map.Entry<String, Integer> entrySuf : stem.getSufixes().entrySet()) {
					
					String sufix = entrySuf.getKey();
					if (sufix.length() > maxLength) {
						continue;
					}
					
					String word = prefix + stem.getStem() + sufix;
					
					for (int i=1; i<=maxLength; i++) {
						
						int length = word.length()-i;
						// Endings must leave at least 3 characters. For "walked", i runs 1 to 3
						// ("d", "ed", "ked") and stops at 4.
						if (length < 3) {
							break;
						}
						String end = word.substring(word.length()-i, word.length());
						
						Affix endAffix = sufixes[i-1].get(end);
						if (endAffix != null) {
							endAffix.setTotalCount(endAffix.getTotalCount()+1);
						}
						
					}
					
					for (int i=1; i<=maxLength; i++) {
						
						int length = word.length()-i;
						if (length < 3) {
							break;
						}
						String start = word.substring(0, i);
						Affix startAffix = prefixes[i-1].get(start);
						if (startAffix != null) {
							startAffix.setTotalCount(startAffix.getTotalCount()+1);
						}
					}
					
					// Words of MAX_WORD_LENGTH_FOR_STATS or more characters all land in the last
					// row. sufix.length() is at most maxLength here because of the check above.
					if (word.length() < MAX_WORD_LENGTH_FOR_STATS) {
						wordLengthSuffixLength[word.length()][sufix.length()] += 1;
					}
					else {
						wordLengthSuffixLength[wordLengthSuffixLength.length-1][sufix.length()] += 1;
					}
					
				}
			}
		}
		
		// Pruning runs after totalCount is filled and drops whole entries by count alone.
		removeSmallOccuredAffixes();
		
		ngramBeforeSuffixStorage.process(stems.keySet());
		ngramAfterPreffixStorage.process(stems.keySet());
		
	}
	
	/**
	 * The parameter minStemCount hides the static field. Stems below it are removed, and every
	 * prefix-stem-suffix word they can form is re-clustered by stemmer class; createStorage then
	 * rebuilds all tables.
	 */
	public void improveByStemmer(Stemmer stemmer, int minStemCount) throws IOException {
		
		log.info("stemming...");
		
		Map<String, Set<String>>correctClusters = new HashMap<String, Set<String>>();
		
		Iterator<Map.Entry<Stem, Cluster>> it = stems.entrySet().iterator();
	    while (it.hasNext()) {
	    	Map.Entry<Stem, Cluster> entry = it.next();
	    	Stem stem = entry.getKey();
	    	
	    	if (stem.getCount() < minStemCount) { // malo casty
	    		for (String preffix : stem.getPrefixes().keySet()) {
	    			
	    			for(String suffix : stem.getSufixes().keySet()) {
	    				String word = preffix + stem.getStem() + suffix;
	    				
	    				String stemString = stemmer.getClass(word);
	    				if (correctClusters.containsKey(stemString)) {
	    					Set<String> cluster = correctClusters.get(stemString);
	    					cluster.add(word);
	    				}
	    				else {
	    					Set<String>cluster = new HashSet<String>();
	    					cluster.add(word);
	    					correctClusters.put(stemString, cluster);
	    				}
	    				
	    			}
	    			
	    		}

	    		it.remove();
	    	}
	    }
		
	    log.info("process clusters");
	    	    
	    for (Set<String> cluster : correctClusters.values()) {
	    	processCluster(new Cluster(), cluster);
	    }
	    
	    createStorage();
	}
	
	protected void removeSmallOccuredAffixes() {
		
		// Thresholds of 1 or less skip pruning.
		if (minAffixCount <= 1) return;
		
		for (int i=0; i<sufixes.length;i++) {
			Iterator<Map.Entry<String, Affix>> it = sufixes[i].entrySet().iterator();
		    while (it.hasNext()) {
		    	Map.Entry<String, Affix> entry = it.next();
		    	
		    	if (entry.getValue().getCount() < minAffixCount) it.remove();
		    }
		}
		
		for (int i=0; i<prefixes.length;i++) {
			Iterator<Map.Entry<String, Affix>> it = prefixes[i].entrySet().iterator();
		    while (it.hasNext()) {
		    	Map.Entry<String, Affix> entry = it.next();
		    	
		    	if (entry.getValue().getCount() < minAffixCount) it.remove();
		    }
		}
		
	}
	
	public void print() {
		
		// Prints the word-length by suffix-length matrix, one row per line.
		for (int i=0; i<wordLengthSuffixLength.length; i++) {
			for(int j=0; j<wordLengthSuffixLength[i].length; j++) {
				System.out.print(wordLengthSuffixLength[i][j] + " ");
			}
			System.out.println();
		}
		
	}

	/**
	 * The getters hand out the live internal maps and arrays, so changes made by callers alter
	 * this storage.
	 */
	public Map<Stem, Cluster> getStems() {
		return stems;
	}

	public Map<String, Affix>[] getPrefixes() {
		return prefixes;
	}

	public Map<String, Affix>[] getSufixes() {
		return sufixes;
	}

	public Map<String, Stem> getWordStemMapping() {
		return wordStemMapping;
	}

	public NgramsStorage getNgramBeforeSuffixStorage() {
		return ngramBeforeSuffixStorage;
	}

	public NgramsStorage getNgramAfterPreffixStorage() {
		return ngramAfterPreffixStorage;
	}

	public int[][] getWordLengthSuffixLength() {
		return wordLengthSuffixLength;
	}
	
}
