package usda.weru.resources;

import java.io.InputStream;

/**
 * The program's bundled resources.
 */
public class Resources {

    /**
     * A certificate bundled beside this class, or null when it is not there.
     */
    public static InputStream getCertStream(String name) {
        // A relative name is looked up in this class's package.
        return Resources.class.getResourceAsStream(name);
    }
}
