// Stand-in for omea's OmeaModels.
package torn.omea.framework.models;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import torn.omea.gui.models.sets.ObjectSetModel;

public final class OmeaModels {

    public static void invokeWhenReady(final ObjectSetModel<?> model, final Runnable whenReady, final Runnable whenFailed) {
        ChangeListener listener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (model.getState() == ObjectSetModel.State.LOADING) {
                    return;
                }
                model.removeChangeListener(this);
                Runnable task = model.getState() == ObjectSetModel.State.COMPLETED ? whenReady : whenFailed;
                if (task != null) {
                    task.run();
                }
            }
        };
        model.addChangeListener(listener);
        listener.stateChanged(null);
    }
}
