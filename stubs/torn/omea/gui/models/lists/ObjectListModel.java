// Stand-in for omea's ObjectListModel.
package torn.omea.gui.models.lists;

import javax.swing.ListModel;

public interface ObjectListModel<T> extends ListModel<T> {
}
