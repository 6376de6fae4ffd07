// Stand-in for torn's ExtendedAction.
package torn.gui;

import javax.swing.AbstractAction;

import torn.util.Property;

public abstract class ExtendedAction extends AbstractAction {

    public ExtendedAction(String name, Property... properties) {
        super(name);
        for (Property property : properties) {
            putValue(property.key, property.value);
        }
    }
}
