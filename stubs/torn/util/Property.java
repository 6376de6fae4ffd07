// Stand-in for torn's Property.
package torn.util;

public class Property {

    public final String key;
    public final Object value;

    public Property(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
