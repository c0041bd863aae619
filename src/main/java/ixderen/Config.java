package ixderen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Settings read from an XML file: one element per field and one
 * <code>testData</code> element per test data file, e.g.
 * 
 * <pre>
 * &lt;config&gt;
 * 	&lt;sentence&gt;s&lt;/sentence&gt; &lt;token&gt;m&lt;/token&gt; &lt;word&gt;form&lt;/word&gt;
 * 	&lt;lemma&gt;lemma&lt;/lemma&gt; &lt;tag&gt;tag&lt;/tag&gt; &lt;encoding&gt;UTF-8&lt;/encoding&gt;
 * 	&lt;testData&gt;data/test.list&lt;/testData&gt;
 * &lt;/config&gt;
 * </pre>
 */
public class Config {

	/**
	 * Element names of the PML data.
	 */
	public String sentence;
	public String token;
	public String word;
	public String lemma;
	public String tag;

	public String encoding;

	/**
	 * Files that list the test data files, one a line.
	 */
	public List<String> testDataFilenames = new ArrayList<String>();

	public Config(String fileName) throws Exception {
		// Parsing throws on a missing or malformed file, so a Config is never built half filled.
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName));
		sentence = get(document, "sentence");
		token = get(document, "token");
		word = get(document, "word");
		lemma = get(document, "lemma");
		tag = get(document, "tag");
		encoding = get(document, "encoding");
		// testData is optional: none gives an empty list, and several keep their document order.
		NodeList files = document.getElementsByTagName("testData");
		for (int i = 0; i < files.getLength(); i++) {
			testDataFilenames.add(files.item(i).getTextContent().trim());
		}
	}

	/**
	 * Each of these elements must be present, since item(0) is null when there is none. Of
	 * several, only the first counts, and surrounding whitespace is cut.
	 */
	private static String get(Document document, String element) {
		return document.getElementsByTagName(element).item(0).getTextContent().trim();
	}
}
