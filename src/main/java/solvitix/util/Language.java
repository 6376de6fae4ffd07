/*
 * Looks up texts in the solvitix.util.language resource bundle and fills {0}, {1}, … with args
 * through MessageFormat.
 */
package solvitix.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public final class Language {

    private static final ResourceBundle texts = ResourceBundle.getBundle("solvitix.util.language");

    public static String getText(String key, String... args) {
        // Even without args the text passes through MessageFormat, so a single quote in a text
        // must be written as two.
        return MessageFormat.format(texts.getString(key), (Object[]) args);
    }
}
