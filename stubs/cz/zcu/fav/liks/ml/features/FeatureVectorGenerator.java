// Stand-in for the outside machine-learning library cz.zcu.fav.liks, which no registry serves:
// only the members this project calls.
package cz.zcu.fav.liks.ml.features;

import cz.zcu.fav.liks.math.la.DoubleMatrix;

/**
 * Writes the values of one feature into the column of one instance, from the
 * row where that feature's slots begin.
 */
public class FeatureVectorGenerator {

	private final DoubleMatrix data;
	private final int column;
	private final int offset;

	public FeatureVectorGenerator(DoubleMatrix data, int column, int offset) {
		this.data = data;
		this.column = column;
		this.offset = offset;
	}

	public void setFeature(int index, double value) {
		data.set(offset + index, column, value);
	}
}
