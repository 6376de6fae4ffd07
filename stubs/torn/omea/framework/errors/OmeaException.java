// Stand-in for omea's OmeaException: a failure reported by the application server.
package torn.omea.framework.errors;

public class OmeaException extends Exception {

    public OmeaException(String message, Throwable cause) {
        super(message, cause);
    }
}
