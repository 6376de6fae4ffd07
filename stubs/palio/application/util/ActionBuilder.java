// Stand-in for palio's ActionBuilder.
package palio.application.util;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

import torn.dynamic.MethodInvocation;
import torn.gui.ExtendedAction;
import torn.util.Property;

public final class ActionBuilder {

    public static Action actionCreate(KeyStroke keyStroke, final MethodInvocation invocation, ActionLocale locale) {
        return new ExtendedAction(locale.getName(),
                new Property(Action.ACCELERATOR_KEY, keyStroke),
                new Property(Action.SHORT_DESCRIPTION, locale.getDescription())) {
            public void actionPerformed(ActionEvent e) {
                invocation.invoke();
            }
        };
    }
}
