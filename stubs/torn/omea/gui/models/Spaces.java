// Stand-in for omea's Spaces: the space of a model's objects, here their Java class.
package torn.omea.gui.models;

public final class Spaces {

    public static <T> Class<T> javaClass(Class<T> type) {
        return type;
    }
}
