// Stand-in for the outside machine-learning library cz.zcu.fav.liks, which no registry serves:
// only the members this project calls.
package cz.zcu.fav.liks.math.la;

/**
 * Dense matrix of doubles.
 */
public class DoubleMatrix {

	private final double[][] values;

	public DoubleMatrix(int rows, int columns) {
		values = new double[rows][columns];
	}

	public int rows() {
		return values.length;
	}

	public int columns() {
		return values.length == 0 ? 0 : values[0].length;
	}

	public double get(int row, int column) {
		return values[row][column];
	}

	public void set(int row, int column, double value) {
		values[row][column] = value;
	}
}
