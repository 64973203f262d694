package usda.weru.nrmv;

import de.schlichtherle.truezip.file.TFile;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;

import org.apache.log4j.Logger;

import usda.weru.weps.gui.NrmvProgress;

/**
 * Turns one output file of a run into CSV tables. The header lines are skipped, each row is split
 * into its whitespace-separated fields, passed through changeData and written to the converter's
 * table (&lt;type&gt;-daily.csv); rows are averaged per month, per year and over the run by an
 * AverageConverter where addToSum() holds, and per layer by a LayerAverageConverter where
 * addToLayers() holds.
 */
public abstract class NrmvConverter {

    private static final Logger LOGGER = Logger.getLogger(NrmvConverter.class);

    /**
     * The output files of a run, each with the type its tables are named by; convertRun holds
     * their converters in the same order.
     */
    private static final String[][] RUN_FILES = {{"plot.out", "plot"}, {"season.out", "season"},
        {"shoot.out", "shoot"}, {"soillay.out", "soil"}};

    protected int linesToSkip;
    protected ArrayList<String> variables;
    protected ArrayList<String> units;
    protected String fileToReadFrom;
    protected String dailyWriteTo;
    protected String yearlyWriteTo;
    protected FileReader fr;
    protected BufferedReader br;
    protected FileWriter fw;
    protected PrintWriter pw;
    /**
     * Set once a row of a date after the first has been read.
     */
    protected boolean secondDate = false;
    /**
     * Set once the first date has been read on more than one row, one row per layer.
     */
    protected boolean doubleFirstDate = false;

    public abstract void setLinesToSkip();

    public abstract void setVariables();

    public abstract void setUnits();

    public abstract ArrayList<String> changeData(ArrayList<String> row);

    /**
     * Opens the output file for reading and the daily table for writing.
     */
    public void intitiateFileIo() throws IOException {
        fr = new FileReader(fileToReadFrom);
        br = new BufferedReader(fr);
        // If the table cannot be opened, the reader is closed before the exception is rethrown, so
        // no file stays open.
        try {
            fw = new FileWriter(dailyWriteTo);
        } catch (IOException ex) {
            br.close();
            throw ex;
        }
        pw = new PrintWriter(fw);
    }

    /**
     * The time field to a date: day 1 is the first day of 2001.
     */
    public String convertNumber(int number) {
        // Day 1 is 2001-01-01, day 32 is 2001-02-01 and day 366 is 2002-01-01. A new calendar on
        // each call means nothing carries over from one call to the next.
        GregorianCalendar ca = new GregorianCalendar(2001, 0, 1);
        ca.add(GregorianCalendar.DAY_OF_YEAR, number - 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(ca.getTime());
    }

    public void printUnits(PrintWriter pw) {
        // Starts with a line end, which ends the header line printed before it.
        pw.println();
        pw.println("unit," + String.join(",", units));
    }

    public void printSummaryUnits(PrintWriter pw) {
        printUnits(pw);
    }

    public boolean addToSum() {
        return true;
    }

    public boolean addToLayers() {
        return false;
    }

    public boolean hasMoreThanOneLayer() {
        return doubleFirstDate;
    }

    public int getLayerAmount() {
        return 1;
    }

    public void setLayerAmount(ArrayList<String> row) {
    }

    /**
     * Converts the file into the tables of the given type in the folder path, which ends with a
     * separator.
     */
    public void convert(String readFrom, String path, String type) throws IOException {
        fileToReadFrom = readFrom;
        dailyWriteTo = path + type + "-daily.csv";
        yearlyWriteTo = path + type + "-yearly.csv";
        // The subclass settings are made first, because the averagers created below are given the
        // variables set here.
        setLinesToSkip();
        setVariables();
        setUnits();
        intitiateFileIo();

        AverageConverter average = addToSum() ? new AverageConverter(this, variables, type, path) : null;
        LayerAverageConverter layers = addToLayers() ? new LayerAverageConverter(this, variables,
                path + type + "-monthly.csv", yearlyWriteTo, type, path) : null;
        ArrayList<ArrayList<String>> firstDateRows = new ArrayList<>();
        try {
            pw.println("@T, " + type);
            pw.println("type, " + type);
            pw.print("@H");
            printFields(pw, variables);
            printUnits(pw);
            // Header lines are skipped. A file shorter than linesToSkip simply yields no rows.
            for (int i = 0; i < linesToSkip; i++) {
                br.readLine();
            }
            String line;
            while ((line = br.readLine()) != null) {
                // Blank lines are skipped without being written or averaged.
                if (line.trim().isEmpty()) {
                    continue;
                }
                // Fields are split on runs of whitespace. Whatever changeData returns is what gets
                // written and averaged, so field 0 must be the date.
                ArrayList<String> row = changeData(new ArrayList<>(Arrays.asList(line.trim().split("\\s+"))));
                // The daily table gets every row, including the first-date rows held back below.
                printFields(pw, row);
                pw.println();
                if (average != null) {
                    average.addToSum(row);
                }
                if (layers != null) {
                    // Rows of the first date are held until a row of another date shows whether
                    // there is one row per layer.
                    if (!secondDate) {
                        if (firstDateRows.isEmpty() || firstDateRows.get(0).get(0).equals(row.get(0))) {
                            // False for the first row and true from the second first-date row on.
                            doubleFirstDate = !firstDateRows.isEmpty();
                            setLayerAmount(row);
                            firstDateRows.add(row);
                            continue;
                        }
                        secondDate = true;
                        // The held rows reach the layer converter before the current row, which
                        // keeps date order.
                        startLayers(layers, firstDateRows);
                    }
                    layers.addToSum(row);
                }
            }
            if (layers != null) {
                // A file with a single date never reaches a second one, so its held rows are
                // passed on here.
                if (!secondDate) {
                    startLayers(layers, firstDateRows);
                }
                layers.Summarize();
                layers.printOut();
            }
            if (average != null) {
                average.calculateSummaries();
                average.printOut();
            }
        } finally {
            // Runs even on failure. It closes only the reader and the daily table; the averagers
            // open and close their own files.
            pw.close();
            br.close();
        }
    }

    private void startLayers(LayerAverageConverter layers, ArrayList<ArrayList<String>> firstDateRows) {
        layers.createConverters(hasMoreThanOneLayer() ? getLayerAmount() : 1);
        for (ArrayList<String> row : firstDateRows) {
            layers.addToSum(row);
        }
    }

    private static void printFields(PrintWriter pw, ArrayList<String> fields) {
        for (String field : fields) {
            pw.print("," + field);
        }
    }

    /**
     * Converts each of the run's output files found in runDir into tables in outDir, showing the
     * progress. Returns the names of the files that failed.
     */
    public static ArrayList<String> convertRun(TFile runDir, TFile outDir, NrmvProgress progress) {
        // Matched to RUN_FILES by index: a change in one needs the same change in the other.
        NrmvConverter[] converters = {new ConvertPlot(), new ConvertSeason(), new ConvertShoot(),
            new ConvertSoilLayer()};
        outDir.mkdirs();
        String path = outDir.getAbsolutePath() + TFile.separator;
        ArrayList<String> failed = new ArrayList<>();
        progress.getBar().setMaximum(RUN_FILES.length);
        for (int done = 0; done < RUN_FILES.length; done++) {
            String[] file = RUN_FILES[done];
            TFile in = new TFile(runDir, file[0]);
            progress.setStatus("Converting " + file[0]);
            // A missing file is passed over without counting as failed, and the bar still
            // advances.
            if (in.isFile()) {
                try {
                    converters[done].convert(in.getAbsolutePath(), path, file[1]);
                } catch (Exception ex) {
                    LOGGER.error("Unable to convert " + in.getAbsolutePath(), ex);
                    failed.add(file[0]);
                    progress.setError(String.join(", ", failed) + " failed");
                }
            }
            progress.getBar().setValue(done + 1);
        }
        progress.setStatus("Done");
        return failed;
    }

    /**
     * @param args the run folder and the output folder
     */
    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("Usage: NrmvConverter <run folder> <output folder>");
            System.exit(1);
        }
        NrmvProgress progress = new NrmvProgress();
        progress.setVisible(true);
        convertRun(new TFile(args[0]), new TFile(args[1]), progress);
    }
}
