// Stand-in for omea's TraceableThread.
package torn.omea.utils;

public class TraceableThread extends Thread {
}
