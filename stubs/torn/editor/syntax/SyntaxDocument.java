// Stand-in for torn's SyntaxDocument.
package torn.editor.syntax;

import java.util.regex.Matcher;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleContext;

public class SyntaxDocument extends DefaultStyledDocument {

    private Tokenizer tokenizer;

    public SyntaxDocument(StyleContext styles, Tokenizer tokenizer) {
        super(styles);
        this.tokenizer = tokenizer;
    }

    public void setTokenizer(Tokenizer tokenizer) {
        this.tokenizer = tokenizer;
        colour();
    }

    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        super.insertString(offset, text, attributes);
        colour();
    }

    public void remove(int offset, int length) throws BadLocationException {
        super.remove(offset, length);
        colour();
    }

    private void colour() {
        String text;
        try {
            text = getText(0, getLength());
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
        setCharacterAttributes(0, text.length(), getStyle(StyleContext.DEFAULT_STYLE), true);
        Matcher matcher = tokenizer.matcher(text);
        while (matcher.find()) {
            setCharacterAttributes(matcher.start(), matcher.end() - matcher.start(), getStyle(tokenizer.styleOf(matcher)), true);
        }
    }
}
