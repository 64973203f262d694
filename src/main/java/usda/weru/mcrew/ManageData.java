/*
 * Collects a management's rotation years, notes and rows, then writeDataFile builds an XML DOM
 * from them and writes it indented to the path. Each row contributes its date, its operation's
 * name and, when the operation has one, its crop. Any exception while the document is built or
 * written is logged and reported as 0.
 */
package usda.weru.mcrew;

import de.schlichtherle.truezip.file.TFile;
import de.schlichtherle.truezip.file.TFileOutputStream;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A management: its rotation years, notes and rows, written as an XML management file.
 */
public class ManageData {

    private static final Logger LOGGER = Logger.getLogger(ManageData.class);

    /**
     * How a management file comes to be written: as it is, or imported from another program.
     */
    public enum WriteFileMode {
        NORMAL, FROM_NRCS
    }

    /**
     * Written as the rotationyears element.
     */
    public int kRotationYears = 1;

    private String c_notes = "";

    private final List<RowInfo> c_rows = new ArrayList<>();

    public void setWepsManFileNotes(String notes) {
        c_notes = notes;
    }

    /**
     * index follows List.add: it must be in 0 to the row count, else IndexOutOfBoundsException.
     */
    public void addRow(int index, RowInfo row) {
        c_rows.add(index, row);
    }

    /**
     * Writes &lt;management&gt; with the rotation years, the notes and a &lt;row&gt; per row
     * (date day/month/year, operation, crop).
     *
     * @return 1 when written, 0 otherwise
     */
    public int writeDataFile(String path, WriteFileMode mode) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("management");
            doc.appendChild(root);
            add(doc, root, "rotationyears", String.valueOf(kRotationYears));
            add(doc, root, "notes", c_notes);
            // One-letter fields with no padding: the 5th of March of year 1 is written "5/3/1".
            SimpleDateFormat format = new SimpleDateFormat("d/M/y");
            for (RowInfo row : c_rows) {
                OperationObject operation = (OperationObject) row.getDataObject("operation");
                Element element = add(doc, root, "row", null);
                add(doc, element, "date", format.format(row.getDate()));
                add(doc, element, "operation", operation.getName());
                // The crop element appears only for an operation carrying a default crop, as in
                // the .oprn format.
                if (operation.hasCrop()) {
                    add(doc, element, "crop", operation.getCropName());
                }
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // try-with-resources closes the stream even when the transform throws.
            try (OutputStream out = new TFileOutputStream(new TFile(path))) {
                transformer.transform(new DOMSource(doc), new StreamResult(out));
            }
            return 1;
        } catch (Exception ex) {
            LOGGER.error("Unable to write the management file " + path, ex);
            return 0;
        }
    }

    /**
     * A null text gives an empty element, which is how the row container is made.
     */
    private static Element add(Document doc, Element parent, String name, String text) {
        Element element = doc.createElement(name);
        if (text != null) {
            element.setTextContent(text);
        }
        parent.appendChild(element);
        return element;
    }
}
