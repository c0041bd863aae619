/*
 * Interactive console check of a stemmer. It sets static limits for affix and n-gram storage and
 * for the maximum-entropy stemmer, loads the serialized model models/cz.bin, then prints the
 * stemmer's getClass result for each line read from standard input.
 */
package ws.utils;

import java.io.IOException;
import java.util.Scanner;

import org.apache.log4j.PropertyConfigurator;

import ws.StemmerBuilder;
import ws.lex.AffixesStorage;
import ws.lex.NgramsStorage;
import ws.stemmer.MaximumEntropyStemmer;
import ws.stemmer.Stemmer;

public class Explorer {

    public static void main(String[] args) throws ClassNotFoundException, IOException {
        PropertyConfigurator.configure("log4j.properties");
        AffixesStorage.maxLength = 3;
        NgramsStorage.maxLengthOfNgram = 3;
        NgramsStorage.minNgramCount = 5;
        AffixesStorage.minStemCount = 2;
        MaximumEntropyStemmer.SUF_ITERATION = 2;
        
        Stemmer stemmer = StemmerBuilder.loadStemmer("models/cz.bin");
       
        Scanner sc = new Scanner(System.in);
        String word = "";
        
        // The empty start value makes the loop run at least once. A typed "exit" is still
        // classified and printed before this test ends the loop, and the end of input also stops
        // it.
        while(!word.equals("exit")) {
            System.out.println("write a word:");
            if (!sc.hasNextLine()) break;
            word = sc.nextLine();
            System.out.println("ANDERS: " + stemmer.getClass(word));
        }
        
    }
}
