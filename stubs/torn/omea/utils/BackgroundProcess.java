// Stand-in for omea's BackgroundProcess.
package torn.omea.utils;

import javax.swing.SwingUtilities;

public abstract class BackgroundProcess {

    public static class CanceledException extends Exception {
    }

    private volatile boolean canceled;

    public abstract void performProcess() throws CanceledException;

    public void start() {
        new TraceableThread() {
            public void run() {
                try {
                    performProcess();
                } catch (CanceledException e) {
                    // ends quietly
                } finally {
                    finished();
                }
            }
        }.start();
    }

    /** Called on the process's thread when it ends. */
    protected void finished() {
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void executeGUI_ifNotCancelled(final Runnable task) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (!canceled) {
                    task.run();
                }
            }
        });
    }
}
