// Stand-in for palio's GUICreator.
package palio.application.util;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

public final class GUICreator {

    public static JButton createToolBarButton(Action action) {
        return new JButton(action);
    }

    public static JPopupMenu createPopupMenu(Object[] actions) {
        JPopupMenu menu = new JPopupMenu();
        for (Object action : actions) {
            menu.add((Action) action);
        }
        return menu;
    }
}
