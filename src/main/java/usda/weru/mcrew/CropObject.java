package usda.weru.mcrew;

import org.w3c.dom.Node;

/**
 * A crop of the crop database: a .crop file, &lt;crop&gt;&lt;name&gt;...&lt;/name&gt;&lt;/crop&gt;.
 */
public class CropObject {

    private String c_name;

    public CropObject() {
    }

    /**
     * A crop known by its name only, such as an operation's default crop.
     */
    CropObject(String name) {
        c_name = name;
    }

    public void initialize(Node node) {
        // Takes a whole .crop document or its crop element; the name is null when there is no name
        // element.
        c_name = XMLDoc.getChildText(XMLDoc.getElement(node), "name");
    }

    public String getName() {
        return c_name;
    }
}
