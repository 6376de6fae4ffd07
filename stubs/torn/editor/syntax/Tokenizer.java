// Stand-in for torn's Tokenizer.
package torn.editor.syntax;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tokenizer {

    private final String[] styles;
    private final Pattern pattern;

    /** Pairs of a style name and a regular expression without capturing groups; the first that matches wins. */
    public Tokenizer(String... stylesAndExpressions) {
        styles = new String[stylesAndExpressions.length / 2];
        StringBuilder expression = new StringBuilder();
        for (int i = 0; i < styles.length; i++) {
            styles[i] = stylesAndExpressions[2 * i];
            expression.append(i == 0 ? "(" : "|(").append(stylesAndExpressions[2 * i + 1]).append(')');
        }
        pattern = Pattern.compile(expression.toString(), Pattern.CASE_INSENSITIVE);
    }

    public Matcher matcher(CharSequence text) {
        return pattern.matcher(text);
    }

    public String styleOf(Matcher matcher) {
        int i = 0;
        while (matcher.group(i + 1) == null) {
            i++;
        }
        return styles[i];
    }
}
