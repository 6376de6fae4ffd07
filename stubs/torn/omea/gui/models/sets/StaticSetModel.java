// Stand-in for omea's StaticSetModel.
package torn.omea.gui.models.sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class StaticSetModel<T> implements ObjectSetModel<T> {

    private final Set<T> objects = new LinkedHashSet<T>();
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();
    private State state = State.LOADING;
    private Exception error;

    public StaticSetModel(Class<T> type) {
    }

    public void transferStarted() {
        error = null;
        setState(State.LOADING);
    }

    public void setEmptyContent() {
        objects.clear();
        changed();
    }

    public void addObject(T object) {
        objects.add(object);
        changed();
    }

    public void transferCompleted() {
        setState(State.COMPLETED);
    }

    public void transferError(Exception error) {
        this.error = error;
    }

    public void transferFailed() {
        setState(State.FAILED);
    }

    public int getObjectCount() {
        return objects.size();
    }

    public Collection<T> getObjects() {
        return new ArrayList<T>(objects);
    }

    public State getState() {
        return state;
    }

    public Exception getError() {
        return error;
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    private void setState(State state) {
        this.state = state;
        changed();
    }

    private void changed() {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : listeners) {
            listener.stateChanged(event);
        }
    }
}
