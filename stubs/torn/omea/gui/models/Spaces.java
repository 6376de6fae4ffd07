// Stand-in for omea's Spaces.
package torn.omea.gui.models;

public final class Spaces {

    public static <T> Class<T> javaClass(Class<T> type) {
        return type;
    }
}
