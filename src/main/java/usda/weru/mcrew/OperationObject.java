package usda.weru.mcrew;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An operation of the operation database: a .oprn file,
 * &lt;operation&gt;&lt;name&gt;...&lt;/name&gt;&lt;crop&gt;...&lt;/crop&gt;&lt;/operation&gt;, where
 * the crop element, the name of the operation's default crop, is there only for an operation
 * that needs a crop.
 */
public class OperationObject {

    private String c_name;
    private CropObject c_crop;

    public void initialize(Node node) {
        Element element = XMLDoc.getElement(node);
        c_name = XMLDoc.getChildText(element, "name");
        String cropName = XMLDoc.getChildText(element, "crop");
        // There is a crop exactly when the crop element is present, whatever its text.
        c_crop = cropName == null ? null : new CropObject(cropName);
    }

    public String getName() {
        return c_name;
    }

    public boolean hasCrop() {
        return c_crop != null;
    }

    public String getCropName() {
        return c_crop == null ? null : c_crop.getName();
    }

    public CropObject getCrop() {
        return c_crop;
    }

    /**
     * A null crop makes hasCrop false, and the row is then written without a crop.
     */
    public void changeCrop(CropObject crop) {
        c_crop = crop;
    }
}
