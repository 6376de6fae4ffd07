// Stand-in for palio's SharedBorders.
package palio.application.gui;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public final class SharedBorders {

    public static final Border empty8Pixels = BorderFactory.createEmptyBorder(8, 8, 8, 8);
}
