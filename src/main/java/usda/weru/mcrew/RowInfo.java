package usda.weru.mcrew;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Node;

/**
 * One row of a management: its date and its operation.
 */
public class RowInfo {

    private OperationObject c_operation;
    private Date c_date;

    /**
     * Reads the operation from an operation document.
     */
    public void initialize(Node node) {
        // A new operation on every read, so a row never shares one with an earlier read.
        c_operation = new OperationObject();
        c_operation.initialize(node);
    }

    /**
     * @param name "operation"
     * @return the row's object of that name, or null
     */
    public Object getDataObject(String name) {
        return "operation".equals(name) ? c_operation : null;
    }

    /**
     * @param date day/month/year; the year may be short, 1 being the rotation's first year
     * @throws IllegalStateException for a date that isn't one
     */
    public void setDate(String date) {
        // With "yyy" the year is read as written, so "1" is year 1. A two-letter pattern would
        // make it 2001.
        SimpleDateFormat format = new SimpleDateFormat("d/M/yyy");
        // Strict: 31/2/1 is refused instead of rolling over into March.
        format.setLenient(false);
        try {
            c_date = format.parse(date);
        } catch (ParseException ex) {
            throw new IllegalStateException("Not a date: " + date, ex);
        }
    }

    public Date getDate() {
        return c_date;
    }
}
