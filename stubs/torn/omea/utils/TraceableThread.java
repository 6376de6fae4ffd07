// Stand-in for omea's TraceableThread: a plain thread.
package torn.omea.utils;

public class TraceableThread extends Thread {
}
