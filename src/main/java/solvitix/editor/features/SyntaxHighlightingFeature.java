/*
 * Supplies a SQL tokenizer, a StyleContext with one style per token kind, and a plain
 * StyledEditorKit. createStyleContext takes the default font from the text preferences and each
 * kind's colour from the syntax preferences, with the defaults in colours as fallback. Its
 * listener recolours the styles on every syntax change until the caller runs the Runnable it adds
 * to disposables.
 */
package solvitix.editor.features;

import java.awt.Color;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.EditorKit;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledEditorKit;

import torn.editor.syntax.Tokenizer;
import torn.prefs.Preferences;

public final class SyntaxHighlightingFeature {

    /** Token kinds and their default colours, which the syntax preferences may change. */
    private static final String[] colours = {"keyword", "#000080", "string", "#008000", "comment", "#808080", "number", "#800080"};

    public static Tokenizer getSqlTokenizer() {
        // Each kind name must have an entry in colours, because createStyleContext creates styles
        // only for those names.
        return new Tokenizer(
                "comment", "--[^\\n]*",
                "string", "'(?:[^']|'')*'?",
                "keyword", "\\b(?:select|from|where|and|or|not|null|is|in|like|as|on|join|group|order|by"
                + "|insert|into|values|update|set|delete|create|drop|alter|table)\\b",
                "number", "\\b\\d+(?:\\.\\d+)?\\b");
    }

    public static StyleContext createStyleContext(final Preferences syntax, Preferences text, List<Runnable> disposables) {
        final StyleContext context = new StyleContext();
        final Style base = context.getStyle(StyleContext.DEFAULT_STYLE);
        StyleConstants.setFontFamily(base, text.get("font-family", "Monospaced"));
        // A font-size preference that is not an integer throws NumberFormatException here.
        StyleConstants.setFontSize(base, Integer.parseInt(text.get("font-size", "13")));
        final ChangeListener listener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                for (int i = 0; i < colours.length; i += 2) {
                    Style style = context.getStyle(colours[i]);
                    if (style == null) {
                        // New styles take base as parent, so they inherit its font family and
                        // size; later calls reuse the same Style and recolour it in place.
                        style = context.addStyle(colours[i], base);
                    }
                    // Color.decode reads "#000080" as RGB 0x000080; a malformed preference value
                    // throws NumberFormatException out of the listener.
                    StyleConstants.setForeground(style, Color.decode(syntax.get(colours[i], colours[i + 1])));
                }
            }
        };
        // Run once directly so the styles exist before any document uses them; the event argument
        // is unused, so null is passed.
        listener.stateChanged(null);
        syntax.addChangeListener(listener);
        disposables.add(new Runnable() {
            public void run() {
                syntax.removeChangeListener(listener);
            }
        });
        return context;
    }

    public static EditorKit createEditorKit() {
        return new StyledEditorKit();
    }
}
