// Stand-in for palio's CommonTable.
package palio.application.gui;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class CommonTable extends JTable {

    public CommonTable(TableModel model) {
        super(model);
    }
}
