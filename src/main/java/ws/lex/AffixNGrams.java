/*
 * Collects, for one affix, the final n characters of each stem added, summing the given counts per
 * n-gram in Affix objects keyed by the n-gram text.
 */
package ws.lex;

import java.util.HashMap;
import java.util.Map;

public class AffixNGrams {

	private int n;
	private Affix affix;
	private Map<String, Affix> ngrams;

	public AffixNGrams(Affix affix, int n) {
		this.affix = affix;
		this.n = n;
		this.ngrams = new HashMap<String, Affix>();
	}
	
	public void add(Stem stem, int count) {
		
		// Stems shorter than n give no n-gram and are skipped. With n=2, the stem "walk" adds its
		// count to "lk".
		if (stem.getStem().length() < n) return;
		
		String ngram = stem.getStem().substring((stem.getStem().length() - n));
		
		if (ngrams.containsKey(ngram)) {
			Affix ngramAffix = ngrams.get(ngram);
			ngramAffix.setCount(ngramAffix.getCount()+count);
		}
		else {
			Affix ngramAffix = new Affix(ngram);
			ngramAffix.setCount(count);
			ngrams.put(ngram, ngramAffix);
		}
	}
	
	public String toString() {
		String s ="";
		
		s +=affix.toString() + ": ";
		
		for (Affix ngram : ngrams.values()) {
			s += ngram.toString() + ", ";
		}
		
		return s;
	}

	/**
	 * Looks up an n-gram key, not the owning affix.
	 */
	public boolean containts(String affix) {
		return this.ngrams.containsKey(affix);
	}

	public Affix getNgram(String ngram) {
		return this.ngrams.get(ngram);
	}

	public Affix getAffix() {
		return this.affix;
	}

	public int getN() {
		return n;
	}
	
}
