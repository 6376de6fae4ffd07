// Stand-in for palio's MonitoredBackgroundProcess.
package palio.application.util;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import palio.application.gui.SharedBorders;
import palio.application.gui.Swing;
import torn.omea.utils.BackgroundProcess;

public abstract class MonitoredBackgroundProcess extends BackgroundProcess {

    private final JDialog window;

    public MonitoredBackgroundProcess(String name, boolean modal, Component parent, String text) {
        window = new JDialog(SwingUtilities.getWindowAncestor(parent), name,
                modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
        window.setFocusableWindowState(false);
        JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
        window.add(Swing.border(Swing.borderVertical(8, new JLabel(text), null, cancel), SharedBorders.empty8Pixels));
        window.pack();
        window.setLocationRelativeTo(parent);
    }

    public void start() {
        super.start();
        window.setVisible(true);
    }

    public void cancel() {
        super.cancel();
        window.dispose();
    }

    protected void finished() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                window.dispose();
            }
        });
    }
}
