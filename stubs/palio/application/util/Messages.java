// Stand-in for palio's Messages: message dialogs.
package palio.application.util;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public final class Messages {

    /** An error dialog, shown on the Swing thread, with the message and the error's message. */
    public static void showErrorMessage(final String message, final Throwable error) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JOptionPane.showMessageDialog(null, message + ":\n" + error.getMessage(), message, JOptionPane.ERROR_MESSAGE);
            }
        });
    }
}
