/*
 * Provides a module where the user opens SQL console tabs, one per chosen connector, and runs
 * statements against that connector. A background thread fetches the connector map from the
 * session into a set model. A toolbar button opens a popup list built from that set, and picking
 * an entry adds a tab holding an editor, an execute action, a result table and a status label.
 * Execution runs in a background process and hands its result to the event thread. The style
 * context and tokenizer are created on first use and shared by every console; a syntax-preference
 * change pushes a fresh tokenizer into each open console's document.
 */
package solvitix.modules;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.StyleContext;

import solvitix.editor.features.SyntaxHighlightingFeature;
import solvitix.gui.actions.PreferencedGenericAction;
import solvitix.main.Module;
import solvitix.project.Session;
import solvitix.util.DefaultActionLocale;
import solvitix.util.DesignerLogger;
import solvitix.util.Language;

import palio.application.gui.CommonTable;
import palio.application.gui.SharedBorders;
import palio.application.gui.Swing;
import palio.application.util.ActionBuilder;
import palio.application.util.DataFormats;
import palio.application.util.GUICreator;
import palio.application.util.Messages;
import palio.application.util.MonitoredBackgroundProcess;
import palio.connectors.SQLQueryResult;

import torn.dynamic.MethodInvocation;
import torn.editor.syntax.SyntaxDocument;
import torn.editor.syntax.Tokenizer;
import torn.gui.ExtendedAction;
import torn.gui.PopupList;
import torn.omea.framework.errors.OmeaException;
import torn.omea.framework.models.OmeaModels;
import torn.omea.gui.Comparators;
import torn.omea.gui.functions.BeanFunction;
import torn.omea.gui.models.Spaces;
import torn.omea.gui.models.lists.ObjectListModel;
import torn.omea.gui.models.lists.SetBasedListModel;
import torn.omea.gui.models.presentation.MatrixPresentation;
import torn.omea.gui.models.sets.ObjectSetModel;
import torn.omea.gui.models.sets.StaticSetModel;
import torn.omea.gui.swing.ObjectTransferBorder;
import torn.omea.gui.swing.SwingModels;
import torn.omea.net.NotificationConsumer;
import torn.omea.utils.BackgroundProcess;
import torn.omea.utils.TraceableThread;
import torn.prefs.Preferences;
import torn.util.Property;
import torn.util.ResourceManager;

public final class ConnectorsManager extends Module implements ChangeListener {

    /**
     * Filled asynchronously by ConnectorSet and read by the popup list, which is built only once
     * this model reports it is ready.
     */
    private final ObjectSetModel<ConnectorInfo> connectorSet;
    private final JComponent newPaneButton;
    private final JTabbedPane panes;
    /**
     * Reassigned by every createConsole call, so it refers to the editor of the most recently
     * opened console.
     */
    private JEditorPane editor;
    private final Action closeTabAction;
    private final Action closeAllButThisAction;
    private final Action closeAllTabsAction;
    /**
     * Stays null until the first showPopup call finds the connector set ready.
     */
    private JList connectorList;


    public ConnectorsManager(Session session) {
        super(session, "CONNECTORS_MANAGER", Language.getText("connectors.module-title"));
        // MethodInvocation resolves the target by the name "showPopup", so renaming that method
        // would break the button; the close actions below depend on their method names in the same
        // way.
        Action newPaneAction = ActionBuilder.actionCreate(null, new MethodInvocation(this, "showPopup"), new DefaultActionLocale("connectors"));
        // Constructing ConnectorSet registers it with the session and starts the first download
        // straight away.
        connectorSet = new ConnectorSet().getConnectors();
        newPaneButton = new ObjectTransferBorder(GUICreator.createToolBarButton(newPaneAction), connectorSet);

        panes = new JTabbedPane();
        closeTabAction = new PreferencedGenericAction("features.closeTab", panes, new MethodInvocation(this, "closeTab"));
        closeAllButThisAction = new PreferencedGenericAction("object-tabs.close-all-but-this", panes, new MethodInvocation(this, "closeAllButThis"));
        closeAllTabsAction = new PreferencedGenericAction("object-tabs.close-all-tabs", panes, new MethodInvocation(this, "closeAllTabs"));

        panes.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
            }

            @Override
            public void mousePressed(MouseEvent e) {
                // Press is routed to the release handler because some platforms report the popup
                // trigger on press and others on release.
                mouseReleased(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (!e.isPopupTrigger()) {
                    return;
                }
                // indexAtLocation returns -1 when the pointer is not over a tab title, and then no
                // close menu is shown.
                if (panes.indexAtLocation(e.getX(), e.getY()) == -1) {
                    return;
                }
                final JPopupMenu closeMenu =
                        GUICreator.createPopupMenu(
                        new Object[]{closeTabAction, closeAllButThisAction, closeAllTabsAction});
                closeMenu.show(panes, e.getX(), e.getY());
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }
        });

    }

    @Override
    public Container createContentPane() {
        // Lays out the new-console button in a row above the tabbed pane, with 8-pixel gaps.
        return Swing.borderVertical(8, Swing.borderHorizontal(8, newPaneButton, null, null), panes, null);
    }

    public void closeTab() {
        // getSelectedIndex is -1 when there are no tabs, and the bounds check then skips the
        // removal.
        final int tabToBeClosed = panes.getSelectedIndex();
        if ((tabToBeClosed > -1) && (tabToBeClosed < panes.getTabCount())) {
            panes.removeTabAt(tabToBeClosed);
        }
    }

    public void closeAllButThis() {
        final int tabToBeRescued = panes.getSelectedIndex();
        if ((tabToBeRescued > -1) && (tabToBeRescued < panes.getTabCount())) {

            // Components are collected first and removed afterwards, because removing by index
            // inside the loop would shift later tabs; with three tabs and tab 1 selected, tabs 0
            // and 2 are collected.
            List<Component> toDelete = new ArrayList<Component>();
            for (int i = 0; i < panes.getTabCount(); i++) {
                if (i != tabToBeRescued) {
                    toDelete.add(panes.getComponentAt(i));
                }
            }
            for (Component component : toDelete) {
                panes.remove(component);
            }

        }
    }

    public void closeAllTabs() {
        panes.removeAll();
    }

    @Override
    public void requestFocus() {
        // no op
    }

    /**
     * Holds one entry of the session's connector map: the key becomes the name, shown as the list
     * title, and the value becomes the class name, shown as the info line.
     */
    public class ConnectorInfo {

        private String name;
        private String className;

        public String getName() {
            return name;
        }

        public String getClassName() {
            return className;
        }

        public ConnectorInfo(String name, String className) {
            this.name = name;
            this.className = className;
        }

    }

    /**
     * Keeps the connector set model in step with the session by registering as the consumer for
     * "palio.connectors" and reloading whenever the subscription starts.
     */
    private class ConnectorSet implements NotificationConsumer {

        private final StaticSetModel<ConnectorInfo> connectors;

        public StaticSetModel<ConnectorInfo> getConnectors() {
            return connectors;
        }
        
        public ConnectorSet() {
            connectors = new StaticSetModel<ConnectorInfo>(Spaces.javaClass(ConnectorInfo.class));
            session.registerConsumer("palio.connectors", this);
            // Called directly so the list loads without waiting for the session to start the
            // subscription.
            subscriptionStarted();
        }

        /**
         * Non-null while a fetch is running; reads and writes happen under this object's monitor,
         * so a second subscriptionStarted during a fetch does nothing.
         */
        private Thread downloader = null;

        public void subscriptionStarted() {
            synchronized (this) {
                if (downloader != null) {
                    return;
                }
                // Queued on the event thread before the download thread starts, so transferStarted
                // always reaches the model before that fetch's completion or failure.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        connectors.transferStarted();
                    }
                });
                downloader = new TraceableThread() {
                    @Override
                    public void run() {
                        try {
                            // The blocking session call runs on this background thread, not on the
                            // event thread.
                            final Map<String, String> result = session.getConnectors();
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    // The content is cleared before refilling, so a reload
                                    // replaces the earlier connectors rather than adding
                                    // duplicates.
                                    connectors.setEmptyContent();
                                    for (Map.Entry<String, String> entry : result.entrySet()) {
                                        connectors.addObject(new ConnectorInfo(entry.getKey(), entry.getValue()));
                                    }
                                    connectors.transferCompleted();
                                }
                            });
                        } catch (final OmeaException e) {
                            // An OmeaException is reported to the model first and then marks the
                            // transfer as failed.
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    connectors.transferError(e);
                                    connectors.transferFailed();
                                }
                            });
                        } catch (final Throwable ex) {
                            // Other failures are only logged, and neither transferCompleted nor
                            // transferFailed is called for them.
                            DesignerLogger.feedbackNotify("Error while invoking asynchronous fetching of connectors meta data", ex);
                        }

                        // Reset after success and failure alike, so the next subscriptionStarted
                        // can launch a fresh download.
                        synchronized (ConnectorSet.this) {
                            downloader = null;
                        }
                    }
                };
                downloader.start();
            }
        }

        public void subscriptionStoped() {
            // no op
        }

        public void consumeNotification(Object message) {
        }
    }
    /**
     * Static preference nodes, shared by every instance of the module.
     */
    private static final Preferences syntaxPreferences =
            Preferences.getGlobalInstance().node("/gui/editor/text-appeareance/syntax");
    private static final Preferences textPreferences =
            Preferences.getGlobalInstance().node("/gui/editor/text-appeareance");
    /**
     * Both are created by the first createConsole call and then reused by every later console.
     */
    private StyleContext styleContext;
    private Tokenizer sqlTokenizer;

    /**
     * Every open console's document gets the new tokenizer, which re-colours its text.
     */
    public void stateChanged(ChangeEvent e) {
        // Stored in the field so that consoles created later also get the new tokenizer; the cast
        // depends on each tab component carrying its document as a client property.
        sqlTokenizer = SyntaxHighlightingFeature.getSqlTokenizer();
        for (int i = 0; i < panes.getTabCount(); i++) {
            ((SyntaxDocument) ((JComponent) panes.getComponentAt(i)).getClientProperty(SyntaxDocument.class)).setTokenizer(sqlTokenizer);
        }
    }
    private Component createConsole(final String connector) {
        if (styleContext == null) {
            styleContext = SyntaxHighlightingFeature.createStyleContext(syntaxPreferences, textPreferences, disposables);
            // Registered only once, because this block runs only while styleContext is still null.
            syntaxPreferences.addChangeListener(this);
        }

        if (sqlTokenizer == null) {
            sqlTokenizer = SyntaxHighlightingFeature.getSqlTokenizer();
        }


        // The same document backs the editor, is read by the execute action and is attached to the
        // console for stateChanged.
        final Document doc = new SyntaxDocument(styleContext, sqlTokenizer);
        editor = new JEditorPane();
        editor.setEditorKit(SyntaxHighlightingFeature.createEditorKit());
        editor.setDocument(doc);

        final JTable table = new CommonTable(null) {

            protected JTableHeader createDefaultTableHeader() {
                return new JTableHeader(columnModel) {
                    public String getToolTipText(MouseEvent e) {
                        // The x position gives a view column, which is turned into its model index
                        // before the model is asked for a name.
                        int realIndex =
                                columnModel.getColumn(columnModel.getColumnIndexAtX(e.getPoint().x)).getModelIndex();
                        // The tooltip is the column's name in this table's own model.
                        if (getTable().getModel().getColumnCount() > realIndex) {
                            return getTable().getModel().getColumnName(realIndex);
                        } else {
                            return null;
                        }
                    }
                };
            }
        };
        // Columns are resized to fill the table width instead of scrolling sideways.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        
        final JLabel status = new JLabel();

        // Bound to Ctrl+Enter, and each console gets its own action instance with its own running
        // process.
        Action action_executeQuery =
                new ExtendedAction(
                Language.getText("connectors.execute-query"),
                new Property(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_MASK)),
                new Property(ExtendedAction.SHORT_DESCRIPTION, Language.getText("connectors.execute-query-description")),
                new Property(ExtendedAction.SMALL_ICON, ResourceManager.getIcon("small/search-in-database.png"))) {
            /**
             * The process that executes this console's current query against the connector.
             */
            private BackgroundProcess executeQuery = null;

            // Starting a new run first cancels any execution still running in this console.
            public void actionPerformed(ActionEvent e) {
                // cancel this console's running query execution, if any
                if (executeQuery != null) {
                    executeQuery.cancel();
                }
                executeQuery = null;

                String query;
                try {
                    // The whole document is taken as the statement, with surrounding whitespace
                    // trimmed.
                    query = doc.getText(0, doc.getLength()).trim();
                } catch (BadLocationException e1) {
                    return;
                }

                executeQuery =
                        new MonitoredBackgroundProcess("SQL query execution", false, panes, Language.getText("connectors.execute-query-progress")) {

                    public void performProcess() throws CanceledException {
                        try {
                            final TableModel resultModel;
                            final String resultStatus;

                            // The check ignores case: "SELECT * FROM t" takes the query path,
                            // while "update t set a=1", or any statement shorter than six
                            // characters, goes to schemaExecute.
                            if (query.length() >= 6 && query.regionMatches(true, 0, "select", 0, 6)) {

                                final SQLQueryResult result = session.executeSQLquery(connector, query, 1L, 100);
                                if (isCanceled()) {
                                    throw new CanceledException();
                                }

                                // Builds a status such as the current time, a dash and the
                                // localized text with the number of rows returned and
                                // result.allCount.
                                resultStatus = DataFormats.timeFormat.format(new Date()) + " - " + Language.getText("connectors.rows-read", String.valueOf(result.data.size()), String.valueOf(result.allCount));
                                resultModel =
                                        new AbstractTableModel() {

                                            public int getRowCount() { return result.data.size(); }
                                            public int getColumnCount() { return result.columnNames.length; }
                                            public Object getValueAt(int rowIndex, int columnIndex) { return result.data.get(rowIndex)[columnIndex]; }
                                            public String getColumnName(int column) { return result.columnNames[column]; }

                                            public Class<?> getColumnClass(int columnIndex) {
                                                try {
                                                    // Column type names are loaded as classes so the
                                                    // table can pick matching renderers; an unknown name
                                                    // prints its stack trace and falls back to Object.
                                                    return Class.forName(result.columnTypes[columnIndex]);
                                                } catch (ClassNotFoundException e1) {
                                                    e1.printStackTrace();
                                                }
                                                return Object.class;
                                            }
                                        };

                            } else {

                                session.schemaExecute(query, connector);
                                if (isCanceled()) {
                                    throw new CanceledException();
                                }
                                resultStatus = DataFormats.timeFormat.format(new Date()) + " - " + Language.getText("connectors.operation-successful");
                                // An empty model replaces the previous result, so an old result
                                // set no longer appears after a non-query statement.
                                resultModel = new DefaultTableModel();

                            }

                            // The status and table are updated on the GUI side only if the run has
                            // not been cancelled by then.
                            executeGUI_ifNotCancelled(new Runnable() {
                                public void run() {
                                    status.setText(resultStatus);
                                    table.setModel(resultModel);
                                }
                            });


                        } catch (OmeaException e1) {
                            // An error that arrives after cancellation is turned into a
                            // cancellation, so no error dialog appears for a run the user already
                            // abandoned.
                            if (isCanceled()) {
                                throw new CanceledException();
                            }
                            Messages.showErrorMessage(Language.getText("connectors.execute-query-failed"), e1);
                        }
                    }
                };
                executeQuery.start();
            }
        };


        Object[] actions = new Object[]{action_executeQuery};
        Component top = Swing.toolBar(false, actions);
        Component center = Swing.splitVertical(Swing.scrollable(editor, 600, 400), Swing.scrollable(table, 600, 600));

        JComponent console = Swing.border(Swing.borderVertical(8, top, center, status), SharedBorders.empty8Pixels);
        // stateChanged uses this property to find each console's document when the tokenizer
        // changes.
        console.putClientProperty(SyntaxDocument.class, doc);
        return console;
    }

    /**
     * Built once, on the first showPopup after the connector set is ready, and reused after that.
     */
    private PopupList popup = null;

    public void hidePopup() {
        if (popup != null) {
            popup.hide();
        }
    }

    public void showPopup() {
        // getLocationOnScreen needs the button to be on screen; the popup's top-left corner is
        // placed right under the button.
        final Point buttonPosition = newPaneButton.getLocationOnScreen();
        final Point popupLocation = new Point(buttonPosition.x, buttonPosition.y + newPaneButton.getHeight());

        if (popup == null) {
            // On the first call the list is built only once the set is ready, and then showPopup
            // runs again and takes the else branch to display it.
            OmeaModels.invokeWhenReady(connectorSet, new Runnable() {

                public void run() {
                    MatrixPresentation<ConnectorInfo> presentation = new MatrixPresentation<ConnectorInfo>(Spaces.javaClass(ConnectorInfo.class));
                    presentation.setTitle(new BeanFunction(ConnectorInfo.class, "getName"));
                    presentation.setInfo(new BeanFunction(ConnectorInfo.class, "getClassName"));

                    ListCellRenderer renderer = SwingModels.createListRenderer(presentation);
                    // Connectors are listed by name in ascending order.
                    ObjectListModel<ConnectorInfo> list = new SetBasedListModel<ConnectorInfo>(connectorSet, presentation.extractTitle(), Comparators.default_ascending);

                    connectorList = new JList(SwingModels.createList(list, null));
                    connectorList.setCellRenderer(renderer);
                    connectorList.addMouseListener(new MouseAdapter() {

                        public void mouseReleased(MouseEvent event) {
                            Object selected = connectorList.getSelectedValue();
                            if (!(selected instanceof ConnectorInfo)) {
                                return;
                            }
                            // The release must fall inside the list, so pressing an entry and
                            // dragging outside the list opens nothing.
                            if (!connectorList.contains(event.getPoint())) {
                                return;
                            }
                            newTab(((ConnectorInfo) selected).getName());
                            hidePopup();
                        }
                    });
                    connectorList.addKeyListener(new KeyAdapter() {

                        public void keyPressed(KeyEvent event) {
                            final int keyCode = event.getKeyCode();
                            // Only Space and Enter open a console from the keyboard.
                            if (keyCode != KeyEvent.VK_SPACE && keyCode != KeyEvent.VK_ENTER) {
                                return;
                            }
                            Object selected = connectorList.getSelectedValue();
                            if (!(selected instanceof ConnectorInfo)) {
                                return;
                            }
                            newTab(((ConnectorInfo) selected).getName());
                            hidePopup();
                        }
                    });

                    popup = new PopupList(newPaneButton, connectorList);
                    showPopup();
                }
            }, null);
        } else {
            // The popup is not shown when the set holds no connectors.
            if (connectorSet.getObjectCount() > 0) {
                popup.show(popupLocation);
            }
        }

    }

    private void newTab(String connector) {
        // The connector name is both the tab title and the connector the console's statements run
        // against.
        this.panes.addTab(connector, createConsole(connector));
    }
}
