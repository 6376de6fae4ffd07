// Stand-in for omea's Comparators.
package torn.omea.gui;

import java.util.Comparator;

public final class Comparators {

    public static final Comparator<Object> default_ascending = new Comparator<Object>() {
        @SuppressWarnings("unchecked")
        public int compare(Object a, Object b) {
            return ((Comparable<Object>) a).compareTo(b);
        }
    };
}
