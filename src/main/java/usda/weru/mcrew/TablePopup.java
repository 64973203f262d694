/*
 * Popup whose single item deletes the row last given to setRow. Until setRow is called with a
 * valid row, or when that row is gone, the item does nothing.
 */
package usda.weru.mcrew;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The table's popup menu, which deletes the row it was opened on.
 */
public class TablePopup extends JPopupMenu {

    private static final long serialVersionUID = 1L;

    private int c_row = -1;

    public TablePopup(UnknownTable table, ImTableModel model) {
        JMenuItem delete = new JMenuItem("Delete Row");
        delete.addActionListener(evt -> {
            if (c_row >= 0 && c_row < model.getRowCount()) {
                // The edit is cancelled first so the editor can't write its value into a row index
                // that the delete has shifted.
                if (table.isEditing()) {
                    table.getCellEditor().cancelCellEditing();
                }
                model.deleteRow(c_row);
            }
        });
        add(delete);
    }

    public void setRow(int row) {
        c_row = row;
    }
}
