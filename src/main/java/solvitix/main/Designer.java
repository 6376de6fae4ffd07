/*
 * Entry point: loads connector definitions from the file given as the first argument, or from the
 * default connectors file, then builds a ConnectorsManager over a Session and Server on the Swing
 * thread and shows it in an 800×600 frame. Closing the frame disposes it, and windowClosed then
 * runs the module's clean-up.
 */
package solvitix.main;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import palio.server.Server;
import solvitix.modules.ConnectorsManager;
import solvitix.project.Session;

public class Designer {

    /**
     * A missing or unreadable file throws IOException before any window exists; main returns
     * before the frame appears.
     */
    public static void main(String[] args) throws IOException {
        final Properties connectors = new Properties();
        try (InputStream in = new FileInputStream(args.length > 0 ? args[0] : "stubs/connectors.properties")) {
            connectors.load(in);
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                final Module module = new ConnectorsManager(new Session(new Server(connectors)));
                JFrame frame = new JFrame(module.getTitle());
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                frame.setContentPane(module.createContentPane());
                frame.addWindowListener(new WindowAdapter() {
                    public void windowClosed(WindowEvent e) {
                        module.dispose();
                    }
                });
                frame.setSize(800, 600);
                frame.setVisible(true);
            }
        });
    }
}
