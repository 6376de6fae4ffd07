// Stand-in for omea's ObjectSetModel: a set of objects that is loaded, and tells of its changes.
package torn.omea.gui.models.sets;

import java.util.Collection;

import javax.swing.event.ChangeListener;

public interface ObjectSetModel<T> {

    enum State { LOADING, COMPLETED, FAILED }

    int getObjectCount();

    Collection<T> getObjects();

    State getState();

    /** The error of a failed load, if known. */
    Exception getError();

    void addChangeListener(ChangeListener listener);

    void removeChangeListener(ChangeListener listener);
}
