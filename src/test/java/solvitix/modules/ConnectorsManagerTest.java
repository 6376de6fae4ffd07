/*
 * End-to-end test of the connectors manager. Each test starts Designer.main with no arguments, so
 * the default connectors file is used, waits for the frame, and drives the window with synthetic
 * clicks and key presses. UI work runs on the Swing thread through edt, which uses invokeAndWait,
 * while the test thread polls with short sleeps for asynchronous results. console, execute and run
 * open a connector's console on demand, submit a query and wait for its status text.
 */
package solvitix.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import solvitix.main.Designer;
import torn.prefs.Preferences;

public class ConnectorsManagerTest {

    /**
     * Without the timeout, a poll loop waiting for a window or status that never comes would hang
     * the run.
     */
    @Rule
    public Timeout timeout = Timeout.seconds(60);
    private JFrame frame;
    private JTabbedPane tabs;

    @Before
    public void start() throws Exception {
        // main returns once the properties are loaded; the frame is built later through
        // invokeLater, hence the loop.
        Designer.main(new String[0]);
        while (tabs == null) {
            Thread.sleep(20);
            for (Window window : Window.getWindows()) {
                // The last showing window wins, and the cast throws if that window is not a
                // JFrame.
                frame = window.isShowing() ? (JFrame) window : frame;
            }
            tabs = frame == null ? null : find(frame, JTabbedPane.class);
        }
    }

    @After
    public void stop() {
        for (Window window : Window.getWindows()) {
            // Disposing the frame fires windowClosed, so the module's clean-up also runs between
            // tests.
            window.dispose();
        }
    }

    @Test
    public void listsConnectorsSortedAndOpensConsoles() throws Exception {
        JList list = open(1);
        assertEquals("archive", ((ConnectorsManager.ConnectorInfo) list.getModel().getElementAt(0)).getName());
        assertEquals("org.h2.Driver", ((ConnectorsManager.ConnectorInfo) list.getModel().getElementAt(1)).getClassName());
        // Opening the same entry again adds a second tab instead of reusing the first.
        open(1);
        assertEquals(2, tabs.getTabCount());
        assertEquals("sales", tabs.getTitleAt(1));
    }

    @Test
    public void selectShowsAtMost100RowsAndCountsAll() throws Exception {
        // leading blanks and any case still take the select path
        assertTrue(run(0, "\n  SeLeCt x from system_range(1, 150)").endsWith(" - 100 rows read of 150"));
        // Of 150 rows only the first 100 reach the table, while the status still counts all 150.
        assertEquals(100, find(console(0), JTable.class).getRowCount());
    }

    @Test
    public void otherStatementsReportSuccessAndEmptyTheTable() throws Exception {
        // The table is filled first, so the zero-column check below shows that the statement
        // emptied it.
        run(0, "select 1");
        assertTrue(run(0, "create table created_by_test(id int)").endsWith(" - operation successful"));
        assertEquals(0, find(console(0), JTable.class).getColumnCount());
    }

    @Test
    public void failingStatementShowsTheDatabaseError() throws Exception {
        // Uses execute, not run: the failure is awaited as a dialog, not as status text.
        execute(0, "select * from missing_table");
        JOptionPane message = null;
        while (message == null) {
            Thread.sleep(20);
            for (Window window : Window.getWindows()) {
                // The message == null test stops a later window from replacing the first pane
                // found.
                message = window.isShowing() && message == null ? find(window, JOptionPane.class) : message;
            }
        }
        assertTrue(message.getMessage().toString().contains("MISSING_TABLE"));
    }

    @Test
    public void tabMenuClosesTabs() throws Exception {
        open(0);
        open(1);
        open(0);
        // Expected menu order is close tab, close others, close all. Traced: [archive, sales,
        // archive]; item 0 on tab 0 gives [sales, archive]; item 1 on tab 1 gives [archive]; after
        // reopening sales, item 2 leaves no tab.
        closeFromMenu(0, 0);
        closeFromMenu(1, 1);
        assertEquals("archive", tabs.getTitleAt(0));
        open(1);
        closeFromMenu(0, 2);
        assertEquals(0, tabs.getTabCount());
    }

    @Test
    public void keywordsColouredAndRecolouredInEveryConsole() throws Exception {
        final JEditorPane first = find(console(0), JEditorPane.class);
        final JEditorPane second = find(console(1), JEditorPane.class);
        edt(new Runnable() {
            public void run() {
                first.setText("select x");
                second.setText("select x");
                // Offset 0 is the s of the keyword and offset 7 is the plain x. An assertion
                // failing here reaches the test wrapped in the InvocationTargetException of
                // invokeAndWait.
                assertNotEquals(foreground(first, 7), foreground(first, 0));
                // The colour changes only after both consoles exist, so the checks below cover
                // recolouring of existing documents.
                Preferences.getGlobalInstance().node("/gui/editor/text-appeareance/syntax").put("keyword", "#ff0000");
            }
        });
        // "#ff0000" is red, and getRGB adds full alpha, giving 0xffff0000.
        assertEquals(0xffff0000, foreground(first, 0));
        assertEquals(0xffff0000, foreground(second, 0));
    }

    @Test
    public void eachConsoleKeepsItsOwnQueryAndTooltips() throws Exception {
        console(0);
        console(1);
        // a query in the second console leaves the first console's slower query running
        execute(0, "select count(*) as alpha from system_range(1, 4000), system_range(1, 4000)");
        run(1, "select 2 as beta");
        // An empty status shows that the second query neither ended nor replaced the first.
        assertEquals("", status(0).getText());
        while (status(0).getText().isEmpty()) {
            Thread.sleep(20);
        }
        // Point (5, 5) lies over the first header column, whose tooltip is expected to be the
        // column label.
        MouseEvent overFirstColumn = new MouseEvent(tabs, 0, 0, 0, 5, 5, 0, false);
        assertEquals("ALPHA", find(console(0), JTable.class).getTableHeader().getToolTipText(overFirstColumn));
        assertEquals("BETA", find(console(1), JTable.class).getTableHeader().getToolTipText(overFirstColumn));
    }

    // Clicks the new-console button, then presses Enter on the connector of the index.
    private JList open(final int index) throws Exception {
        edt(new Runnable() {
            public void run() {
                // Clicks the first JButton found depth-first, which must be the new-console
                // button.
                find(frame, JButton.class).doClick();
            }
        });
        JList list = null;
        while (list == null || !list.isShowing()) {
            Thread.sleep(20);
            // The connector list is searched for in the layered pane, where Swing places
            // lightweight popups.
            list = find(frame.getLayeredPane(), JList.class);
        }
        final JList shown = list;
        edt(new Runnable() {
            public void run() {
                shown.setSelectedIndex(index);
                shown.dispatchEvent(new KeyEvent(shown, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            }
        });
        return list;
    }

    private Container console(int index) throws Exception {
        // Opens a single console, for connector index, so index must not exceed the current tab
        // count; with no tabs, console(1) opens one tab and then fails on getComponentAt(1).
        if (tabs.getTabCount() <= index) {
            open(index);
        }
        return (Container) tabs.getComponentAt(index);
    }

    private JLabel status(int index) throws Exception {
        // The status label is expected as the console's third child.
        return (JLabel) console(index).getComponent(2);
    }

    // Shows the console's tab, clears its status and runs the query with Ctrl+Enter.
    private void execute(int index, final String query) throws Exception {
        final Container console = console(index);
        final JLabel status = status(index);
        edt(new Runnable() {
            public void run() {
                tabs.setSelectedComponent(console);
                // Cleared first so that run's wait sees this query's status, not the previous one.
                status.setText("");
                JEditorPane editor = find(console, JEditorPane.class);
                editor.setText(query);
                editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_ENTER, '\n'));
            }
        });
    }

    private String run(int index, String query) throws Exception {
        execute(index, query);
        while (status(index).getText().isEmpty()) {
            Thread.sleep(20);
        }
        edt(new Runnable() { public void run() { } }); // the table's model is set in the status's Swing task
        return status(index).getText();
    }

    private void closeFromMenu(final int tab, final int item) throws Exception {
        edt(new Runnable() {
            public void run() {
                // A right-button press with popupTrigger true, 5 pixels inside the tab's bounds,
                // opens the tab menu; its items are then picked by position.
                tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_PRESSED, 0, 0,
                        tabs.getBoundsAt(tab).x + 5, tabs.getBoundsAt(tab).y + 5, 1, true, MouseEvent.BUTTON3));
                ((JMenuItem) find(frame.getLayeredPane(), JPopupMenu.class).getComponent(item)).doClick();
            }
        });
    }

    private static int foreground(JEditorPane editor, int offset) {
        StyledDocument document = (StyledDocument) editor.getDocument();
        return StyleConstants.getForeground(document.getCharacterElement(offset).getAttributes()).getRGB();
    }

    private static void edt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    private static <T> T find(Container container, Class<T> type) {
        for (Component child : container.getComponents()) {
            // Depth-first in component order: a matching child is returned without searching
            // inside it, and null means no match anywhere.
            T found = type.isInstance(child) ? type.cast(child) : child instanceof Container ? find((Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
