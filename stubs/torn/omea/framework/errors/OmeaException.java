// Stand-in for omea's OmeaException.
package torn.omea.framework.errors;

public class OmeaException extends Exception {

    public OmeaException(String message, Throwable cause) {
        super(message, cause);
    }
}
