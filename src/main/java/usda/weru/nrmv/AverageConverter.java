package usda.weru.nrmv;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Averages each numeric column of the rows it is given per calendar month, per year and over the
 * whole run. Month and year are taken from the converted date in field 0 (yyyy-MM-dd).
 */
public class AverageConverter {

    /**
     * US symbols keep the decimal point a '.', so it cannot be confused with the CSV commas. At
     * most six decimals are kept and trailing zeros are dropped: 2.5, not 2.500000.
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("0.######", new DecimalFormatSymbols(Locale.US));

    private final NrmvConverter c_nc;
    private final ArrayList<String> c_variables;
    private final String c_type;
    private final String c_path;

    private final ArrayList<ArrayList<String>> c_months = new ArrayList<>();
    private final ArrayList<ArrayList<String>> c_years = new ArrayList<>();
    private ArrayList<String> c_summary = new ArrayList<>();

    private Period c_month;
    private Period c_year;
    private final Period c_all;

    /**
     * The sums and counts of each column over one period.
     */
    private class Period {
        final String label;
        /**
         * One slot per variable. Slot 0 is the date and is never summed.
         */
        final double[] sums = new double[c_variables.size()];
        final int[] counts = new int[c_variables.size()];

        Period(String label) {
            this.label = label;
        }

        void add(ArrayList<String> row) {
            // Fields beyond the number of variables are ignored.
            for (int i = 1; i < row.size() && i < sums.length; i++) {
                try {
                    sums[i] += Double.parseDouble(row.get(i));
                    counts[i]++;
                } catch (NumberFormatException ex) {
                    // not a number: left out of this column's average
                }
            }
        }

        /**
         * The label, then the average of each column after the date.
         */
        ArrayList<String> averages() {
            ArrayList<String> line = new ArrayList<>();
            line.add(label);
            for (int i = 1; i < sums.length; i++) {
                // A column with no numbers is left empty rather than shown as 0. Values 1, 2 and
                // "x" average to 1.5.
                line.add(counts[i] == 0 ? "" : FORMAT.format(sums[i] / counts[i]));
            }
            return line;
        }
    }

    public AverageConverter(NrmvConverter nc, ArrayList<String> vars, String type, String path) {
        c_nc = nc;
        c_variables = vars;
        c_type = type;
        c_path = path;
        // The empty label is removed again by calculateSummaries.
        c_all = new Period("");
    }

    public void addToSum(ArrayList<String> row) {
        String date = row.get(0);
        // The date must be yyyy-MM-dd: 2001-03-05 gives year "2001" and month "2001-03".
        String year = date.substring(0, 4);
        String month = date.substring(0, 7);
        // Rows must arrive in date order. A month closes as soon as a row of another month
        // arrives, so a month that turns up again later starts a second line.
        if (c_month != null && !c_month.label.equals(month)) {
            c_months.add(c_month.averages());
            c_month = null;
        }
        if (c_year != null && !c_year.label.equals(year)) {
            c_years.add(c_year.averages());
            c_year = null;
        }
        if (c_month == null) {
            c_month = new Period(month);
        }
        if (c_year == null) {
            c_year = new Period(year);
        }
        c_month.add(row);
        c_year.add(row);
        c_all.add(row);
    }

    /**
     * The averages over the whole run, without a date.
     */
    public void calculateSummaries() {
        // c_all is separate from the month and year, so this may run before or after finish.
        c_summary = c_all.averages();
        // Removes the empty label, leaving the averages only.
        c_summary.remove(0);
    }

    /**
     * Closes the month and the year still open.
     */
    public void finish() {
        if (c_month != null) {
            c_months.add(c_month.averages());
            c_month = null;
        }
        if (c_year != null) {
            c_years.add(c_year.averages());
            c_year = null;
        }
    }

    /**
     * Prints each value after a comma, then a line end where newLine is set.
     */
    public void printLineCommas(boolean newLine, PrintWriter pw, ArrayList<String> values) {
        for (String value : values) {
            pw.print("," + value);
        }
        if (newLine) {
            pw.println();
        }
    }

    public void printSpecificLineMonthly(int index, PrintWriter pw) {
        if (index < c_months.size()) {
            printLineCommas(true, pw, c_months.get(index));
        }
    }

    public void printSpecificLineYearly(int index, PrintWriter pw) {
        if (index < c_years.size()) {
            printLineCommas(true, pw, c_years.get(index));
        }
    }

    public void printSpecificLineSummary(PrintWriter pw) {
        printLineCommas(true, pw, c_summary);
    }

    public int getNumberOfMonths() {
        return c_months.size();
    }

    public int getNumberOfYears() {
        return c_years.size();
    }

    /**
     * Writes the monthly, yearly and summary tables of this converter alone.
     */
    public void printOut() throws IOException {
        // Closes the open month and year first, so the last of each is printed.
        finish();
        try (PrintWriter month = new PrintWriter(new FileWriter(c_path + c_type + "-monthly.csv"));
                PrintWriter year = new PrintWriter(new FileWriter(c_path + c_type + "-yearly.csv"));
                PrintWriter summary = new PrintWriter(new FileWriter(c_path + c_type + "-summary.csv"))) {
            printHeader(month, c_type + "-monthly", c_variables);
            c_nc.printUnits(month);
            for (int i = 0; i < getNumberOfMonths(); i++) {
                printSpecificLineMonthly(i, month);
            }
            printHeader(year, c_type + "-yearly", c_variables);
            c_nc.printUnits(year);
            for (int i = 0; i < getNumberOfYears(); i++) {
                printSpecificLineYearly(i, year);
            }
            // The summary keeps the time column, left empty, which the units row reserves.
            printHeader(summary, c_type + "-summary", c_variables);
            c_nc.printSummaryUnits(summary);
            summary.print(",");
            printSpecificLineSummary(summary);
        }
    }

    private void printHeader(PrintWriter pw, String name, ArrayList<String> names) {
        // The header line is left without a line end; printUnits starts with one.
        pw.println("@T, " + name);
        pw.println("type, " + c_type);
        pw.print("@H");
        printLineCommas(false, pw, names);
    }
}
