// Stand-in for palio's Messages.
package palio.application.util;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public final class Messages {

    public static void showErrorMessage(final String message, final Throwable error) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JOptionPane.showMessageDialog(null, message + ":\n" + error.getMessage(), message, JOptionPane.ERROR_MESSAGE);
            }
        });
    }
}
