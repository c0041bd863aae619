package ws;

import ixderen.enums.Mapping;
import ixderen.enums.MappingTypeEnum;
import ixderen.ngram.NGram;
import ixderen.ngram.mapping.NoClassMapping;
import ixderen.ngram.smoothing.MLENGramLM;
import ixderen.reader.BasicLMReader;
import ixderen.utils.OOVException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Set;

import ws.lex.AffixesStorage;
import ws.lex.NgramsStorage;
import ws.sem.Cluster;
import ws.sem.GreedyClustering;
import ws.stemmer.BrychFirstPhazeStemmer;
import ws.stemmer.BrychStemmer;
import ws.stemmer.MaximumEntropyStemmer;
import ws.stemmer.Stemmer;
import ws.utils.Serialization;

/**
 * Vytvori navenek stemmer ve tridach z dat, ktera jsou zde zadana pomoci
 * vstupniho souboru.
 */
public class StemmerBuilder {

	public static Stemmer loadStemmer(String fileName) throws IOException,
			ClassNotFoundException {
		return loadStemmer(fileName, 3);
	}

	public static Stemmer loadStemmer(String fileName, int maxLength)
			throws IOException, ClassNotFoundException {

		// These are static fields shared across the JVM. They are set before deserialization and
		// createStorage so that both run with these values.
		AffixesStorage.maxLength = maxLength;
		NgramsStorage.maxLengthOfNgram = 3;
		NgramsStorage.minNgramCount = 5;
		MaximumEntropyStemmer.SUF_ITERATION = 2;
		AffixesStorage.minStemCount = 2;
		// deserializace vytvorenych nastaveni stemmeru
		AffixesStorage storage = Serialization.loadAffixesStorage(fileName);
		storage.createStorage();
		return new MaximumEntropyStemmer(0, storage);

	}

	/**
	 * Vytvori stemmer pomoci hladoveho MMI clusterovani
	 */
	private static Stemmer createGreedyStemmer(int MIN_OCCURRENCE,
			Stemmer firstPhazeStemmer, MLENGramLM lm, float div)
			throws IllegalArgumentException, SecurityException, IOException,
			InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		// greedy clustering

		System.out.println("MMI clustering");
		// Static setting, so it also applies to any other clustering in the process.
		GreedyClustering.MIN_OCCURRENCE = MIN_OCCURRENCE;

		Stemmer stemmer = new BrychStemmer(firstPhazeStemmer.getMinSimilarity(), lm, 0,
				firstPhazeStemmer);
		stemmer.initialize();

		System.out.println("NUMBER OF CLUSTERS=" + stemmer.clusters.size());
		// The target cluster count is the unigram count times div, truncated. For example, 1000
		// unigrams with div 0.5 gives 500.
		stemmer.clustering((int) (lm.getNGrams(1).size() * div));

		return stemmer;
	}

	private static Stemmer createStartingStemmer(float similarity,
			int maxPreffixLength, int maxSuffixLength) {
		return new BrychFirstPhazeStemmer(similarity, 0, maxPreffixLength, maxSuffixLength);
	}

	public static Stemmer train(String fileName) throws Exception {
		// Defaults are unigram minimum 10, bigram minimum 2, similarity 0.65, maximum suffix
		// length 3 and post-process minimum 5.
		return train(fileName, 10, 2, 0.65f, 3, 5);
	}

	public static Stemmer train(String fileName, float similarity)
			throws Exception {
		return train(fileName, 10, 2, similarity, 3, 5);
	}

	public static Stemmer train(String fileName, int unigramMinOccurrence,
			int bigramMinOccurence, float similarity, int maxSuffixLength)
			throws Exception {
		return train(fileName, unigramMinOccurrence, bigramMinOccurence,
				similarity, maxSuffixLength, 5);
	}

	/**
	 * Natrenuje stemmer z textu v zadanem souboru
	 */
	public static Stemmer train(String fileName, int unigramMinOccurrence,
			int bigramMinOccurence, float similarity, int maxSuffixLength,
			int minOccurencePostProcess) throws Exception {
		// nastaveni ile slov minimalne musi zbyt pro definici pripony
		AffixesStorage.minStemCount = 2;

		// This is filled after the post-process filter but before the stricter unigram and bigram
		// filters. Words dropped by those later filters can then be put back as singleton
		// clusters.
		Set<NGram> unigrams = new HashSet<NGram>();

		// nacitani textu a jeho zpracovani
		MLENGramLM lm = new MLENGramLM(2, new NoClassMapping(new Mapping(
				MappingTypeEnum.WORDS), 1.0f), 1.0f);
		// Static switch, so every BasicLMReader created from now on lowercases its input.
		BasicLMReader.toLowerCase = true;
		BasicLMReader reader = new BasicLMReader(fileName, "UTF-8", false);
		lm.process(reader);
		// tuto hodnotu nastavuje uzivatel
		// odfiltrovani slov s nizsim vyskytem
		lm.removeOutOfLimitNGrams(minOccurencePostProcess, true, false);
		// pro HashSet se provede zde kopie
		unigrams.addAll(lm.getNGrams(1).values());
		// unigramy i bigramy
		lm.removeOutOfLimitNGrams(bigramMinOccurence, true, true);
		// odfiltrovani slov s nizsim vyskytem
		lm.removeOutOfLimitNGrams(unigramMinOccurrence, true, false);
		lm.computeProbabilities();

		lm.getWordToClassMapping().smoothing();

		System.out.println(lm.toString());

		Stemmer firstPhazeStemmer = StemmerBuilder.createStartingStemmer(
				similarity, 0, maxSuffixLength);
		firstPhazeStemmer.vocabulary = lm.getWordToClassMapping()
				.getWordVocabulary();

		// The returned stemmer is not kept. Later steps read only firstPhazeStemmer.
		StemmerBuilder.createGreedyStemmer(unigramMinOccurrence,
				firstPhazeStemmer, lm, 0.5f);

		// vkladani vsech znamych slov zaver (ciste navratove)
		int END_SENTENCE_KEY = firstPhazeStemmer.vocabulary
				.getWordKey("</s>");

		// kopirovani zpatky do clusteru slov, ze kterych byli vymazani
		for (NGram unigram : unigrams) {
			// An out-of-vocabulary word is only logged and skipped, and the loop goes on.
			try {
				// The sentence-end marker never gets a cluster.
				if (unigram.key.values[0] == END_SENTENCE_KEY) {
					continue;
				}
				// hledani, zda se slovo jiz nenachazi mezi slovy jednotlivych
				// clusteru
				String word = firstPhazeStemmer.vocabulary
						.getWordByKey(unigram.key.values[0]);
				// Words already in a cluster stay there. Only unclustered words get a singleton
				// cluster.
				if (!firstPhazeStemmer.wordClusterMapping.containsKey(word)) {
					// vytvoreni cluster jen pro nevysktytnuvsi se cluster
					Cluster cluster = new Cluster();
					cluster.add(unigram.key.values[0]);
					firstPhazeStemmer.clusters.put(cluster.getId(), cluster);
					firstPhazeStemmer.wordClusterMapping.put(word, cluster);
				}
			} catch (OOVException e) {
				e.printStackTrace();
			}
		}

		// Must run after the singletons are added and before the second clustering.
		firstPhazeStemmer.initialize();

		// znovu provedene clusterovani
		System.out.println("Post process clustering...");
		// The target is half the saved unigram set. For example, 800 words gives 400 clusters.
		firstPhazeStemmer.clustering((int) (unigrams.size() * 0.5f));

		// nastaveni vstupnich parametru, aby vse fungovalo dobre
		AffixesStorage.maxLength = maxSuffixLength;
		NgramsStorage.maxLengthOfNgram = 3;
		NgramsStorage.minNgramCount = 5;
		MaximumEntropyStemmer.SUF_ITERATION = 2;
		AffixesStorage.minStemCount = 2;

		return new MaximumEntropyStemmer(0,
				firstPhazeStemmer.getAffixes());
	}

	/**
	 * Failures are printed and not rethrown, so the caller cannot tell that saving failed.
	 */
	public static void save(Stemmer stemmer, String fileName) {
		try {
			Serialization.saveAffixesStorage(stemmer.getAffixes(), fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) throws Exception {
		save(train(args[0]), args[1]);
	}

}
