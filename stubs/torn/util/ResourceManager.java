// Stand-in for torn's ResourceManager.
package torn.util;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ResourceManager {

    public static Icon getIcon(String path) {
        return new ImageIcon(ResourceManager.class.getClassLoader().getResource(path));
    }
}
