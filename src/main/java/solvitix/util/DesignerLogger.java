/*
 * Writes a message with its throwable as a WARNING to the "solvitix" java.util.logging logger.
 */
package solvitix.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class DesignerLogger {

    private static final Logger logger = Logger.getLogger("solvitix");

    public static void feedbackNotify(String message, Throwable error) {
        logger.log(Level.WARNING, message, error);
    }
}
