/*
 * Reads and writes stemmers and affix storages as single Java-serialized objects in files, logging
 * each path at info level. Each method opens its own file stream in try-with-resources. The load
 * methods cast the first object read, so a file holding another type fails with
 * ClassCastException.
 */
package ws.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.log4j.Logger;

import ws.lex.AffixesStorage;
import ws.stemmer.Stemmer;

public class Serialization {

    protected final static Logger log = Logger.getLogger(Serialization.class);

    /**
     * A missing file raises FileNotFoundException, and a corrupt stream raises another
     * IOException. ClassNotFoundException means the stored object's class is not on the classpath.
     */
    public static Stemmer load(String fileName) throws IOException, ClassNotFoundException {
        log.info("loading " + fileName + " ...");
        // Closing the file stream is what releases the file, also when reading throws.
        try (FileInputStream fis = new FileInputStream(fileName)) {
            ObjectInputStream ois = new ObjectInputStream(fis);
            return (Stemmer) ois.readObject();
        }
    }

    public static AffixesStorage loadAffixesStorage(String fileName) throws IOException, ClassNotFoundException {
        log.info("loading " + fileName + " ...");
        try (FileInputStream fis = new FileInputStream(fileName)) {
            ObjectInputStream ois = new ObjectInputStream(fis);
            return (AffixesStorage) ois.readObject();
        }
    }

    public static void saveAffixesStorage(AffixesStorage storage, String fileName) throws IOException {
        log.info("saving " + fileName + " ...");
        // Opening FileOutputStream this way truncates and replaces any existing file at fileName
        // before anything is written.
        try (FileOutputStream fos = new FileOutputStream(fileName)) {
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(storage);
        }
    }
    
    public static void save(Stemmer stemmer, String fileName) throws IOException {
        log.info("saving " + fileName + " ...");
        try (FileOutputStream fos = new FileOutputStream(fileName)) {
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(stemmer);
        }
    }

}
