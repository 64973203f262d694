package usda.weru.mcrew;

import javax.swing.JButton;
import javax.swing.JTable;

/**
 * The table of a skeleton file's rows. Once a cell is changed, the two "Apply Last Change" buttons
 * are enabled.
 */
public class UnknownTable extends JTable {

    private static final long serialVersionUID = 1L;

    private final JButton c_replaceAll;
    private final JButton c_replaceInFile;

    public UnknownTable(ImTableModel model, JButton replaceAll, JButton replaceInFile) {
        super(model);
        c_replaceAll = replaceAll;
        c_replaceInFile = replaceInFile;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        // The buttons are enabled only after the model has taken the value, even when the edit
        // changed nothing.
        super.setValueAt(value, row, column);
        c_replaceAll.setEnabled(true);
        c_replaceInFile.setEnabled(true);
    }
}
