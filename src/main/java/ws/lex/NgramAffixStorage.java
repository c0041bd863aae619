/*
 * Groups stems by their last (SUFFIX) or first (PREFFIX) 1 to maxLengthOfNgram characters,
 * building for each such n-gram a Stem that gathers the affixes seen with every stem sharing it.
 * process fills ngramAffixMapping, where index i holds n-grams of length i+1, then sets each
 * n-gram Stem's count to the sum of its affix values. print lists each length sorted by the Stem
 * comparator.
 */
package ws.lex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NgramAffixStorage {
	
	protected AffixType affixType;

	public static int minNgramCount = 5;
	public static int maxLengthOfNgram = 3;
	
	protected Map<String, Stem>[] ngramAffixMapping;
	

	public NgramAffixStorage(AffixType affixType) {
		
		this.affixType=affixType;
		this.ngramAffixMapping = new Map[maxLengthOfNgram];  //one for every length of ngram
		for (int i=0; i<maxLengthOfNgram;i++) {
			this.ngramAffixMapping[i] = new HashMap<String, Stem>();
		}
	}

	public void process(Set<Stem> stems) {
	
		for (Stem stem: stems) {
			
			// Stems below AffixesStorage.minStemCount contribute nothing.
			if  (stem.getCount() < AffixesStorage.minStemCount) continue;
			
			switch (affixType) {
			case SUFFIX:
				
				for (int i=0; i<maxLengthOfNgram; i++) {
					
					// A stem shorter than i+1 characters yields no n-gram of that length. "walk"
					// and "talk" both feed the "lk" entry at index 1 and the "alk" entry at index
					// 2.
					if (stem.getStem().length() >= (i+1)) {
						
						String ngram = stem.getStem().substring(stem.getStem().length() - i - 1, stem.getStem().length());
						
						if (this.ngramAffixMapping[i].containsKey(ngram)) {
							Stem ngramStem = ngramAffixMapping[i].get(ngram);
							
							for (String suffix : stem.getSufixes().keySet()) {
								// An existing n-gram entry gets 1 per distinct suffix key of this
								// stem, ignoring the stem's own suffix frequencies.
								ngramStem.addSufix(suffix, 1);
							}
						}
						else {
							Stem ngramStem = new Stem(ngram);
							for (String suffix : stem.getSufixes().keySet()) {
								ngramStem.addSufix(suffix);
							}
							ngramAffixMapping[i].put(ngramStem.getStem(), ngramStem);
						}
					}
				}
				break;
			case PREFFIX:
				
				for (int i=0; i<maxLengthOfNgram; i++) {
					
					if (stem.getStem().length() >= (i+1)) {
						
						String ngram = stem.getStem().substring(0, i + 1);
						
						if (this.ngramAffixMapping[i].containsKey(ngram)) {
							Stem ngramStem = ngramAffixMapping[i].get(ngram);
							
							for (String prefix : stem.getPrefixes().keySet()) {
								ngramStem.addPrefix(prefix, 1);
							}
						}
						else {
							Stem ngramStem = new Stem(ngram);
							for (String prefix : stem.getPrefixes().keySet()) {
								ngramStem.addPrefix(prefix);
							}
							ngramAffixMapping[i].put(ngramStem.getStem(), ngramStem);
						}
					}
				}
				
				break;

			default:
				break;
			}
			
		}
		
		// This runs after all stems are grouped, so each n-gram count covers every stem that
		// shares it.
		for (int i=0; i<maxLengthOfNgram; i++) {
			
			for (Stem stem :  ngramAffixMapping[i].values()) {
				
				int count=0;
				
				switch (affixType) {
				case SUFFIX:
					
					for(int scount :  stem.getSufixes().values()) {
						count+=scount;
					}
					
					stem.setCount(count);
					
					break;
				case PREFFIX:
					
					for(int pcount : stem.getPrefixes().values()) {
						count+=pcount;
					}
					
					stem.setCount(count);
					
					break;

				default:
					break;
				}
				
			}
		}
		
	}
	
	public void print() {
		
		for (int i=0; i<maxLengthOfNgram; i++) {
			System.out.println("====="+(i+1)+"GRAM ============================");
			List<Stem> stems = new ArrayList<Stem>(ngramAffixMapping[i].values());
			Collections.sort(stems, new Stem.StemComparatorByNumberOfDifferentWords());
			for (Stem stem : stems) {
				System.out.println(stem.toDetailString());
			}
		}
		
	}

	public Map<String, Stem>[] getNgramAffixMapping() {
		return ngramAffixMapping;
	}
	
	

}
