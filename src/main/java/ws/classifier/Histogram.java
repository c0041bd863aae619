/*
 * Splits collected values into equal-frequency bins. add gathers values, process sorts them and
 * picks samples-1 boundaries, and getSample returns the bin index of a value, so process must run
 * before getSample.
 */
package ws.classifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Histogram< T extends Comparable <T>> {
	
	private List<T> values;
	
	private int samples;
	
	private List<T> boundaries;
	
	
	public Histogram(int samples) {
		values = new ArrayList<>();
		this.samples = samples;
		boundaries = new ArrayList<>();
	}
	
	public void add(T value) {
		values.add(value);
	}
	
	/**
	 * Provede novou distribuci
	 */
	public void process() {
		Collections.sort(values);
		// Integer division: with 30 values and 4 bins the boundaries are the sorted elements at
		// indices 7, 14 and 21, which in main are 4, 16 and 29.
		int sampleSize = values.size() / samples;
		for (int i=1; i<samples;i++) {
			int boundary = i * sampleSize;
			boundaries.add(values.get(boundary));
		}
	}
	
	public int getSample(T value) {
		int i=0;
		for (T t : boundaries) {
			// The strict comparison puts a value equal to a boundary in the next bin; in main, 5
			// gives bin 1 and 22 gives bin 2.
			if (value.compareTo(t)  < 0) {
				return i;
			}
			i++;
		}
		// Values at or above the last boundary, such as 100 in main, land in the last bin.
		return samples -1;
	}
	
	@Override
	public String toString() {
		String s = "";
		for (T t: boundaries) {
			s+= " "+t+", ";
		}
		return s;
	}
	
	
	public static void main(String[] args) {
		Histogram<Integer> histogram = new Histogram<Integer>(4);
		
		histogram.add(1);
		histogram.add(1);
		histogram.add(2);
		histogram.add(2);
		histogram.add(5);
		histogram.add(5);
		
		histogram.add(1);
		histogram.add(1);
		histogram.add(4);
		
		
		histogram.add(10);
		histogram.add(19);
		histogram.add(18);
		histogram.add(17);
		histogram.add(16);
		histogram.add(13);
		histogram.add(11);
		histogram.add(100);
		histogram.add(11);
		histogram.add(21);
		histogram.add(31);
		histogram.add(41);
		histogram.add(30);
		histogram.add(32);
		histogram.add(33);
		histogram.add(34);
		
		
		histogram.add(30);
		histogram.add(29);
		histogram.add(22);
		histogram.add(22);
		histogram.add(1);
		
		histogram.process();
		
		System.out.println(histogram.toString());
		System.out.println(histogram.getSample(1));
		System.out.println(histogram.getSample(5));
		System.out.println(histogram.getSample(22));
		System.out.println(histogram.getSample(100));
	}
	
	

}
