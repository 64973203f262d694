/*
 * Holds the rows of a skeleton import as three parallel vectors of dates, operations and crops,
 * shown through Swing as the columns Row, Date, Operation and Crop. A user edit comes in through
 * setValueAt, which records it as the last change, may fill in the operation's default crop from
 * the SkelImportPanel, and then repaints the hotspots. Bulk changes go through doReplace and
 * deleteRow. verify reports whether every row is resolved. The renderer and the parent are
 * optional: without them the hotspots and the crop checks are skipped.
 */
package usda.weru.mcrew;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of a skeleton file being imported: row number, date, operation and crop. Operation and
 * crop cells can be edited; an unmatched name is shown with a "***" prefix.
 */
public class ImTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    private static final String[] COLUMNS = {"Row", "Date", "Operation", "Crop"};

    private static final String DELETE_OPERATION = "---Delete Operation---";

    /**
     * Index i of each vector is row i, and getRowCount uses c_dates alone, so any change that adds
     * or removes a row must touch all three vectors, as deleteRow does.
     */
    private final Vector<String> c_dates = new Vector<>();
    private final Vector<String> c_ops = new Vector<>();
    private final Vector<String> c_crops = new Vector<>();

    private colRenderer c_render;
    private SkelImportPanel c_parent;

    /**
     * These stay -1 until the first setValueAt. setOp, setCrop and doReplace never update these
     * fields.
     */
    private int c_lastRow = -1;
    private int c_lastCol = -1;
    private String c_prevOp;
    private String c_newOp;
    private String c_prevCrop;
    private String c_newCrop;

    /**
     * Replaces the rows rather than adding to them; hotspots are not marked here.
     */
    public void setContent(Vector<String> dates, Vector<String> ops, Vector<String> crops, int rotationYears) {
        c_dates.clear();
        c_dates.addAll(dates);
        c_ops.clear();
        c_ops.addAll(ops);
        c_crops.clear();
        c_crops.addAll(crops);
        fireTableDataChanged();
    }

    /**
     * Appends to the caller's vectors, so pass empty ones to get just this model's rows.
     */
    public void copyContent(Vector<String> dates, Vector<String> ops, Vector<String> crops) {
        dates.addAll(c_dates);
        ops.addAll(c_ops);
        crops.addAll(c_crops);
    }

    public void setMyRender(colRenderer render) {
        c_render = render;
    }

    public void setSkelParent(SkelImportPanel parent) {
        c_parent = parent;
    }

    @Override
    public int getRowCount() {
        return c_dates.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
        return COLUMNS[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        switch (column) {
            case 0:
                // Row numbers are shown 1-based: index 0 displays as 1.
                return row + 1;
            case 1:
                return c_dates.get(row);
            case 2:
                return c_ops.get(row);
            default:
                return c_crops.get(row);
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Only Operation (2) and Crop (3) can be edited.
        return column >= 2;
    }

    /**
     * An edit by the user: kept as the last change. A new operation that needs a crop and has none
     * takes the operation's default crop.
     */
    @Override
    public void setValueAt(Object value, int row, int column) {
        // A null value is stored as an empty string, which noCrop counts as no crop.
        String text = value == null ? "" : value.toString();
        c_lastRow = row;
        c_lastCol = column;
        if (column == 2) {
            c_prevOp = c_ops.get(row);
            c_newOp = text;
            c_ops.set(row, text);
            // Example: choosing an operation that needs a crop on a row whose crop is "0" or blank
            // puts the default crop there. A crop that is already set is kept.
            if (c_parent != null && c_parent.requiresCrop(text) && noCrop(c_crops.get(row))) {
                c_crops.set(row, c_parent.getDefaultCrop(text));
            }
        } else if (column == 3) {
            c_prevCrop = c_crops.get(row);
            c_newCrop = text;
            c_crops.set(row, text);
        }
        // Hotspots are rebuilt for every row before the update event fires, so the repaint sees
        // them.
        markHotspots();
        fireTableRowsUpdated(row, row);
    }

    /**
     * Unlike setValueAt, this records no last change and leaves the hotspots as they were.
     */
    public void setOp(String op, int row) {
        c_ops.set(row, op);
        fireTableCellUpdated(row, 2);
    }

    public void setCrop(String crop, int row) {
        c_crops.set(row, crop);
        fireTableCellUpdated(row, 3);
    }

    /**
     * Puts newValue in each cell of the column that holds oldValue; only the first one unless
     * all.
     */
    public void doReplace(String oldValue, String newValue, boolean all, int column) {
        // Any column other than 2 means the crops. oldValue must be non-null, and it has to match
        // exactly.
        Vector<String> cells = column == 2 ? c_ops : c_crops;
        for (int row = 0; row < cells.size(); row++) {
            if (oldValue.equals(cells.get(row))) {
                cells.set(row, newValue);
                if (!all) {
                    break;
                }
            }
        }
        markHotspots();
        fireTableDataChanged();
    }

    public void deleteRow(int row) {
        c_dates.remove(row);
        c_ops.remove(row);
        c_crops.remove(row);
        // Every hotspot is rebuilt because the rows after the deleted one move up: row 5 becomes
        // row 4.
        markHotspots();
        fireTableRowsDeleted(row, row);
    }

    /**
     * False while a cell holds an unmatched "***" name or an operation that needs a crop has
     * none.
     */
    public boolean verify() {
        for (int row = 0; row < getRowCount(); row++) {
            String op = c_ops.get(row);
            // A null operation fails the check, while a null crop passes this test and is caught
            // only by the crop-needed check below.
            if (op == null || op.startsWith("***") || isUnmatched(c_crops.get(row))) {
                return false;
            }
            // A row marked for deletion needs no crop.
            if (!op.equals(DELETE_OPERATION) && c_parent != null && c_parent.requiresCrop(op)
                    && noCrop(c_crops.get(row))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The unmatched cells become the renderer's hotspots.
     */
    private void markHotspots() {
        if (c_render == null) {
            return;
        }
        c_render.removeAllHotspots();
        for (int row = 0; row < getRowCount(); row++) {
            if (isUnmatched(c_ops.get(row))) {
                c_render.setHotspot(row, 2);
            }
            if (isUnmatched(c_crops.get(row))) {
                c_render.setHotspot(row, 3);
            }
        }
    }

    private static boolean isUnmatched(String name) {
        return name != null && name.startsWith("***");
    }

    private static boolean noCrop(String crop) {
        // Blank text and "0" both count as no crop.
        return crop == null || crop.trim().isEmpty() || crop.equals("0");
    }

    /**
     * These getters describe the last setValueAt. Only the fields of the column edited are
     * updated, so after a crop edit getPrevOp still holds the earlier operation edit.
     */
    public int getLastRow() {
        return c_lastRow;
    }

    public int getLastCol() {
        return c_lastCol;
    }

    public String getPrevOp() {
        return c_prevOp;
    }

    public String getNewOp() {
        return c_newOp;
    }

    public String getPrevCrop() {
        return c_prevCrop;
    }

    public String getNewCrop() {
        return c_newCrop;
    }
}
