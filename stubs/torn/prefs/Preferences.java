// Stand-in for torn's Preferences.
package torn.prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Preferences {

    private static final Map<String, Preferences> nodes = new HashMap<String, Preferences>();
    private static final Preferences global = new Preferences();

    private final Map<String, String> values = new HashMap<String, String>();
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    public static Preferences getGlobalInstance() {
        return global;
    }

    public Preferences node(String path) {
        Preferences node = nodes.get(path);
        if (node == null) {
            node = new Preferences();
            nodes.put(path, node);
        }
        return node;
    }

    public String get(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }

    public void put(String key, String value) {
        values.put(key, value);
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : new ArrayList<ChangeListener>(listeners)) {
            listener.stateChanged(event);
        }
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }
}
