// Stand-in for omea's ObjectTransferBorder.
package torn.omea.gui.swing;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import torn.omea.gui.models.sets.ObjectSetModel;

public class ObjectTransferBorder extends JPanel {

    public ObjectTransferBorder(JComponent component, final ObjectSetModel<?> model) {
        super(new BorderLayout());
        add(component);
        ChangeListener update = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                ObjectSetModel.State state = model.getState();
                if (state == ObjectSetModel.State.COMPLETED) {
                    setBorder(null);
                } else {
                    setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
                            state == ObjectSetModel.State.FAILED ? Color.RED : Color.GRAY), state.name().toLowerCase()));
                }
                setToolTipText(model.getError() == null ? null : model.getError().getMessage());
                revalidate();
            }
        };
        update.stateChanged(null);
        model.addChangeListener(update);
    }
}
