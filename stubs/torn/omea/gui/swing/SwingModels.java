// Stand-in for omea's SwingModels.
package torn.omea.gui.swing;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

import torn.omea.gui.models.lists.ObjectListModel;
import torn.omea.gui.models.presentation.MatrixPresentation;

public final class SwingModels {

    public static ListCellRenderer createListRenderer(final MatrixPresentation<?> presentation) {
        return new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
                String text = presentation.extractTitle().getValue(value) + "   " + presentation.extractInfo().getValue(value);
                return super.getListCellRendererComponent(list, text, index, selected, focused);
            }
        };
    }

    /** The list already is a Swing list model; the second argument is not used. */
    public static <T> ListModel<T> createList(ObjectListModel<T> list, Object unused) {
        return list;
    }
}
