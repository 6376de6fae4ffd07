// Stand-in for palio's Swing.
package palio.application.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

public final class Swing {

    public static JPanel borderVertical(int gap, Component north, Component center, Component south) {
        return panel(gap, BorderLayout.NORTH, north, center, BorderLayout.SOUTH, south);
    }

    public static JPanel borderHorizontal(int gap, Component west, Component center, Component east) {
        return panel(gap, BorderLayout.WEST, west, center, BorderLayout.EAST, east);
    }

    private static JPanel panel(int gap, String firstPlace, Component first, Component center, String lastPlace, Component last) {
        JPanel panel = new JPanel(new BorderLayout(gap, gap));
        if (first != null) {
            panel.add(first, firstPlace);
        }
        if (center != null) {
            panel.add(center, BorderLayout.CENTER);
        }
        if (last != null) {
            panel.add(last, lastPlace);
        }
        return panel;
    }

    /** Each action's accelerator works anywhere in the window. */
    public static JToolBar toolBar(boolean floatable, Object[] actions) {
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(floatable);
        for (Object item : actions) {
            Action action = (Action) item;
            toolBar.add(action).setHideActionText(false);
            KeyStroke accelerator = (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
            if (accelerator != null) {
                toolBar.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(accelerator, action);
                toolBar.getActionMap().put(action, action);
            }
        }
        return toolBar;
    }

    public static JSplitPane splitVertical(Component top, Component bottom) {
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, bottom);
        split.setResizeWeight(0.5);
        return split;
    }

    public static JScrollPane scrollable(Component component, int width, int height) {
        JScrollPane scrollPane = new JScrollPane(component);
        scrollPane.setPreferredSize(new Dimension(width, height));
        return scrollPane;
    }

    public static JComponent border(JComponent component, Border border) {
        component.setBorder(border);
        return component;
    }
}
