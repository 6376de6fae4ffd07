/*
 * Swing action whose name is the language text of its id, which runs a MethodInvocation and is
 * bound to the key stroke stored for that id under /gui/keymap in the global preferences.
 */
package solvitix.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import solvitix.util.Language;
import torn.dynamic.MethodInvocation;
import torn.prefs.Preferences;

public class PreferencedGenericAction extends AbstractAction {

    private final MethodInvocation invocation;

    public PreferencedGenericAction(String id, JComponent component, MethodInvocation invocation) {
        super(Language.getText(id));
        this.invocation = invocation;
        // KeyStroke.getKeyStroke gives null for a missing or unparsable entry, which leaves the
        // action without an accelerator or binding.
        KeyStroke keyStroke = KeyStroke.getKeyStroke(Preferences.getGlobalInstance().node("/gui/keymap").get(id, null));
        if (keyStroke != null) {
            putValue(ACCELERATOR_KEY, keyStroke);
            // The key works while focus is in the component or any descendant; the id links the
            // input map entry to the action map entry.
            component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStroke, id);
            component.getActionMap().put(id, this);
        }
    }

    public void actionPerformed(ActionEvent e) {
        invocation.invoke();
    }
}
