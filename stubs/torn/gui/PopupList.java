// Stand-in for torn's PopupList.
package torn.gui;

import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class PopupList {

    private final JComponent invoker;
    private final JList list;
    private final JPopupMenu popup = new JPopupMenu();

    public PopupList(JComponent invoker, JList list) {
        this.invoker = invoker;
        this.list = list;
        popup.add(list);
    }

    public void show(Point onScreen) {
        Point point = new Point(onScreen);
        SwingUtilities.convertPointFromScreen(point, invoker);
        popup.pack();
        popup.show(invoker, point.x, point.y);
        list.requestFocusInWindow();
    }

    public void hide() {
        popup.setVisible(false);
    }
}
