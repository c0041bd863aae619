/*
 * Runs a Czech stemmer evaluation. main silences library loggers and assigns global affix, n-gram
 * and iteration limits. It then loads a serialized model, reads an XML config and hands both to
 * testStemmer. testStemmer sets the static PML reader options, opens the first test file, and
 * prints the scores that StemmerPerformanceEvaluator computes.
 */
package ws.performance;

import ixderen.Config;
import ixderen.enums.Mapping;
import ixderen.enums.MappingTypeEnum;
import ixderen.enums.ReaderTypeEnum;
import ixderen.reader.LMReader;
import ixderen.reader.PMLLMReader;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import ws.StemmerBuilder;
import ws.lex.AffixesStorage;
import ws.lex.NgramsStorage;
import ws.stemmer.MaximumEntropyStemmer;
import ws.stemmer.Stemmer;
import ws.utils.POSTag;

public class Main {
	public static void testStemmer(Stemmer stemmer, Config config, POSTag.LANGUAGE lng) throws Exception {
		System.out.println("testing...");
		PMLLMReader.toLowerCase = true;
		PMLLMReader.sentence = config.sentence;
		PMLLMReader.token = config.token;
		// The class order, word then lemma then tag, matches the order of the three Mapping
		// entries below.
		String[] classes = { config.word, config.lemma, config.tag };
		PMLLMReader.initialize(config.word, new Mapping[] { new Mapping(MappingTypeEnum.WORDS), new Mapping(MappingTypeEnum.LEMMA), new Mapping(MappingTypeEnum.TAG) },
				classes);
		// Only the first configured test file is evaluated.
		LMReader test = LMReader.createInstance(ReaderTypeEnum.PML, config.testDataFilenames.get(0), config.encoding, true);
		PerformanceEvaluator performance = new StemmerPerformanceEvaluator(test, stemmer);
		performance.process();
		System.out.println(performance.toString());
	}

	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();
		Logger.getLogger("cz.zcu.fav.liks.ml").setLevel(Level.OFF);
		Logger.getLogger("cz.zcu.fav.liks.math").setLevel(Level.OFF);
		Logger.getLogger("cz.zcu.fav.liks.ml.FeatureSet").setLevel(Level.OFF);

		POSTag.LANGUAGE lng = POSTag.LANGUAGE.CZECH;
		String type = "CZ";
		int max = 5000000;
		
		// These static limits are assigned before the model is loaded and used.
		AffixesStorage.maxLength = 3;
		NgramsStorage.maxLengthOfNgram = 3;
		NgramsStorage.minNgramCount = 5;
		MaximumEntropyStemmer.SUF_ITERATION = 2;
		AffixesStorage.minStemCount = 2;
		
		Stemmer stemmer = StemmerBuilder.loadStemmer("models/cz.bin");
		Config config = new Config("configs/config" + type + "-test.xml");
		// Assigned before testStemmer creates the test reader.
		LMReader.MAX_WORDS_TO_READ = Long.MAX_VALUE;
		testStemmer(stemmer, config, lng);
	}
}
