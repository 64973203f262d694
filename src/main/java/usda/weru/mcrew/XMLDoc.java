package usda.weru.mcrew;

import de.schlichtherle.truezip.file.TFile;
import de.schlichtherle.truezip.file.TFileInputStream;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Reading of the XML files of the databases and of skeleton files.
 */
public class XMLDoc {

    private static final Logger LOGGER = Logger.getLogger(XMLDoc.class);

    /**
     * The parsed document, or null when the file can't be read or parsed.
     */
    public static Document getDocument(String path) {
        // Read through TFile, so the path may point inside an archive.
        try (InputStream in = new TFileInputStream(new TFile(path))) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (Exception ex) {
            LOGGER.warn("Unable to read " + path, ex);
            return null;
        }
    }

    /**
     * The element's text, trimmed.
     */
    public static String getTextData(Element element) {
        // Holds the text of all descendants, not only the element's own text nodes.
        return element.getTextContent().trim();
    }

    /**
     * The text of the element's first child element of that name, or null.
     */
    static String getChildText(Element element, String name) {
        // Direct children only; a deeper element with the same name is not found.
        for (org.w3c.dom.Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && child.getNodeName().equals(name)) {
                return getTextData((Element) child);
            }
        }
        return null;
    }

    /**
     * The node itself when it is an element, else its document's root element.
     */
    static Element getElement(org.w3c.dom.Node node) {
        // Any node that is neither a document nor an element fails the cast.
        return node instanceof Document ? ((Document) node).getDocumentElement() : (Element) node;
    }
}
