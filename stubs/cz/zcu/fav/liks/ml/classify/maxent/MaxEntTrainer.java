// Stand-in for the outside machine-learning library cz.zcu.fav.liks, which no registry serves:
// only the members this project calls.
// The maximum-entropy model itself is OpenNLP's.
package cz.zcu.fav.liks.ml.classify.maxent;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.classify.Classifier;
import cz.zcu.fav.liks.ml.classify.SupervisedClassifierTrainer;
import opennlp.tools.ml.AbstractEventTrainer;
import opennlp.tools.ml.TrainerFactory;
import opennlp.tools.ml.maxent.GISTrainer;
import opennlp.tools.ml.model.Event;
import opennlp.tools.ml.model.MaxentModel;
import opennlp.tools.util.ObjectStreamUtils;
import opennlp.tools.util.TrainingParameters;

/**
 * Trains a maximum-entropy classifier, each feature a real-valued context.
 */
public class MaxEntTrainer implements SupervisedClassifierTrainer {

	public Classifier train(DoubleMatrix data, IntVector labels, int numberOfLabels) {
		String[] context = new String[data.rows()];
		for (int i = 0; i < context.length; i++) {
			context[i] = "f" + i;
		}
		List<Event> events = new ArrayList<Event>();
		for (int j = 0; j < data.columns(); j++) {
			events.add(new Event(String.valueOf(labels.get(j)), context, values(data, j)));
		}
		TrainingParameters parameters = new TrainingParameters();
		parameters.put(TrainingParameters.ALGORITHM_PARAM, GISTrainer.MAXENT_VALUE);
		parameters.put(TrainingParameters.CUTOFF_PARAM, 0);
		parameters.put(AbstractEventTrainer.DATA_INDEXER_PARAM, AbstractEventTrainer.DATA_INDEXER_ONE_PASS_REAL_VALUE);
		MaxentModel model;
		try {
			model = TrainerFactory.getEventTrainer(parameters, null).train(ObjectStreamUtils.createObjectStream(events));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return (instances, results) -> {
			for (int j = 0; j < instances.columns(); j++) {
				double[] probabilities = model.eval(context, values(instances, j));
				results.getLabels().set(j, Integer.parseInt(model.getBestOutcome(probabilities)));
			}
		};
	}

	private static float[] values(DoubleMatrix data, int column) {
		float[] values = new float[data.rows()];
		for (int i = 0; i < values.length; i++) {
			values[i] = (float) data.get(i, column);
		}
		return values;
	}
}
