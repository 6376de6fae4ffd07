// Stand-in for omea's ObjectSetModel.
package torn.omea.gui.models.sets;

import java.util.Collection;

import javax.swing.event.ChangeListener;

public interface ObjectSetModel<T> {

    enum State { LOADING, COMPLETED, FAILED }

    int getObjectCount();

    Collection<T> getObjects();

    State getState();

    Exception getError();

    void addChangeListener(ChangeListener listener);

    void removeChangeListener(ChangeListener listener);
}
