/*
 * Predicts how many trailing characters to cut from a word, using a maximum entropy classifier.
 * Its features are word length, suffix probability and the probabilities of the n-grams stored
 * before suffixes. Labels are suffix lengths from 0 to AffixesStorage.maxLength, which gives
 * maxLength+1 classes throughout. train must run before getClass, because only train assigns the
 * classifier.
 */
package ws.classifier;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.classify.BasicClassificationResults;
import cz.zcu.fav.liks.ml.classify.Classifier;
import cz.zcu.fav.liks.ml.classify.SupervisedClassifierTrainer;
import cz.zcu.fav.liks.ml.classify.maxent.MaxEntTrainer;
import cz.zcu.fav.liks.ml.features.FeatureSet;
import cz.zcu.fav.liks.ml.lists.BasicInstanceList;
import cz.zcu.fav.liks.ml.lists.BasicTrainingInstanceList;
import cz.zcu.fav.liks.ml.lists.InstanceList;
import cz.zcu.fav.liks.ml.lists.TrainingInstanceList;

import ws.classifier.features.AffixProbability;
import ws.classifier.features.NGramProbability;
import ws.classifier.features.WordLength;
import ws.lex.AffixType;
import ws.lex.AffixesStorage;
import ws.lex.NgramsStorage;

/**
 * Tridac postavena na maximum entropy klasifikatoru
 */
public class HPSClassifier {

	/**
	 * Trenovac
	 */
	private SupervisedClassifierTrainer trainer;

	/**
	 * Klasifikator
	 */
	private Classifier  classifier;

	/**
	 * Rozsireni
	 */
	private FeatureSet<String> fem;

	/**
	 * Uloziste afixu
	 */
	private AffixesStorage storage;


	public HPSClassifier(AffixesStorage storage) {
		this.storage = storage;
		fem = new FeatureSet<String>();
		fem.add(new WordLength());
		fem.add(new AffixProbability(storage.getSufixes(), AffixType.SUFFIX));
		
		// One feature per n-gram order: array slot i holds n-grams of length i+1, so with
		// maxLengthOfNgram 3 the lengths 1, 2 and 3 are covered.
		for (int i = 0; i < NgramsStorage.maxLengthOfNgram; i++) {
			fem.add(new NGramProbability(storage.getNgramBeforeSuffixStorage()
					.getNgrams()[i], i + 1));
		}
		
		trainer = new MaxEntTrainer();
	}

	public String getClass(String word) {
		InstanceList<String> testingInstances = new BasicInstanceList<String>(
				new String[] { word }, null);
		DoubleMatrix data = fem.getData(testingInstances);
		BasicClassificationResults results = BasicClassificationResults.create(
				AffixesStorage.maxLength+1, data.columns());
		classifier.classify(data, results);
		
		// trida udava delku odstranovane pripony
		int suffixLength = Integer.valueOf(results.getLabels().get(0));
		// The predicted label is the suffix length, so label 2 turns "walked" into "walk" and
		// label 0 returns the word unchanged.
		return word.substring(0 ,word.length()-suffixLength);
		

	}

	public void train(String[] wordsArray, int[] labelsArray) {
		System.out.println(wordsArray.length+" "+labelsArray.length);
		TrainingInstanceList<String> trainingInstances = new BasicTrainingInstanceList<String>(
				wordsArray, null, labelsArray, AffixesStorage.maxLength+1);
		// The feature set is fitted on the training words first; only then are those same words
		// turned into the data matrix and the label vector.
		fem.train(trainingInstances);

		DoubleMatrix data = fem.getData(trainingInstances);
		IntVector labelsVector = fem.getLabels(trainingInstances);
		// This assignment is what makes getClass usable; a second call replaces the classifier
		// with one trained on the new data.
		classifier=trainer.train(data, labelsVector, AffixesStorage.maxLength+1);

	}
}
