// Stand-in for omea's SetBasedListModel.
package torn.omea.gui.models.lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import torn.omea.gui.models.ObjectFunctionModel;
import torn.omea.gui.models.sets.ObjectSetModel;

public class SetBasedListModel<T> extends AbstractListModel<T> implements ObjectListModel<T> {

    private final List<T> objects = new ArrayList<T>();

    public SetBasedListModel(final ObjectSetModel<T> set, final ObjectFunctionModel key, final Comparator<Object> comparator) {
        ChangeListener update = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                objects.clear();
                objects.addAll(set.getObjects());
                Collections.sort(objects, new Comparator<T>() {
                    public int compare(T a, T b) {
                        return comparator.compare(key.getValue(a), key.getValue(b));
                    }
                });
                fireContentsChanged(SetBasedListModel.this, 0, Integer.MAX_VALUE);
            }
        };
        update.stateChanged(null);
        set.addChangeListener(update);
    }

    public int getSize() {
        return objects.size();
    }

    public T getElementAt(int index) {
        return objects.get(index);
    }
}
