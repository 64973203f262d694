package usda.weru.mcrew;

import java.awt.Color;
import java.awt.Component;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the import table's cells, the hotspots (cells to be changed) in red.
 */
public class colRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    /**
     * Each cell is kept as "row,column": "3,2" is the operation cell of row 3.
     */
    private final Set<String> c_hotspots = new HashSet<>();

    /**
     * @param replaceAll the "Apply Last Change" buttons of the table; the renderer leaves them
     * @param replaceInFile alone
     */
    public colRenderer(JButton replaceAll, JButton replaceInFile) {
    }

    public void setHotspot(int row, int column) {
        c_hotspots.add(row + "," + column);
    }

    public void removeAllHotspots() {
        c_hotspots.clear();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // The same component is reused for every cell, so each cell that is not a hotspot must
        // reset its background.
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (c_hotspots.contains(row + "," + column)) {
            // A hotspot stays red even while it is selected.
            c.setBackground(Color.red);
        } else if (!isSelected) {
            c.setBackground(table.getBackground());
        }
        return c;
    }
}
