/*
 * Builds the rows of the "cropinterval" result set from simulation run directories. For each run
 * it reads the rotation length from mandate.out and crop period fields from season.out, and turns
 * them into Interval objects. Then, for every simulation cycle, it writes one summary row per
 * interval plus one sub-row per sub-period. Water-balance values for each sub-period come from the
 * connection's HydrobalParser, and plant height and standing stem and leaf mass come from its
 * SeasonParser, each looked up by cycle, date, field name and a same-date occurrence count.
 * Sub-row values feed accumulators that are written to the summary row once its sub-rows are done,
 * and a flag makes fill return at once after a pass that completes.
 */
package usda.weru.weps.reports.query.parse;

import de.schlichtherle.truezip.file.TFile;
import de.schlichtherle.truezip.file.TFileReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

import usda.weru.weps.reports.query.WepsConnection;
import usda.weru.weps.reports.query.WepsResultSet;

/**
 * Result set whose columns are declared once in the constructor and whose rows are produced by
 * fill; the column-name constants are the keys every setRowValue call uses to address a cell.
 */
public class ParsedIntervalResultSet extends WepsResultSet {

    private static final Logger LOGGER = Logger.getLogger(
            ParsedIntervalResultSet.class);

    /**
     * Identifier returned by getName for this result set.
     */
    public static final String NAME = "cropinterval";

    /**
     * Column names; fill addresses cells only through these constants, so renaming one changes the
     * column name seen by readers of the result set. COLUMN_KEY_CI holds a row tag: CP_N on an
     * interval summary row, CP_0 on the pre-planting sub-row and CP_1, CP_2 and so on on the
     * termination sub-rows.
     */
    public static final String COLUMN_CROP_CI = "crop";
    public static final String COLUMN_RUNID_CI = "runid";
    public static final String COLUMN_CYCLENUMBER_CI = "cyclenumber";
    public static final String COLUMN_TERMINATEDATE_CI = "terminatedate";
    public static final String COLUMN_PREVIOUSDATE_CI = "previousdate";
    public static final String COLUMN_DURATION_CI = "duration";
    public static final String COLUMN_CROPINDEX_CI = "cropindex";
    public static final String COLUMN_RAIN_CI = "rain";
    public static final String COLUMN_IRRIG_CI = "irrig";
    public static final String COLUMN_INITSWC_CI = "initswc";
    public static final String COLUMN_FINALSWC_CI = "finalswc";
    public static final String COLUMN_DELTASWC_CI = "deltaswc";
    public static final String COLUMN_TRANSP_CI = "transp";
    public static final String COLUMN_EVAP_CI = "evap";
    public static final String COLUMN_RUNOFF_CI = "runoff";
    public static final String COLUMN_DRAIN_CI = "drain";
    public static final String COLUMN_EVAP_LOSS_CI = "evaploss";
    public static final String COLUMN_RUNOFF_LOSS_CI = "runoffloss";
    public static final String COLUMN_DRAIN_LOSS_CI = "drainloss";
    /**
     * Sub-rows store the parsed water-use efficiency times 100. The summary row instead stores 100
     * × total transpiration over the same water denominator used by the loss columns.
     */
    public static final String COLUMN_WUE_CI = "wue";
    public static final String COLUMN_FALLOWEFF_CI = "fallow";
    public static final String COLUMN_WATERSTORAGE_CI = "water_storage";
    public static final String COLUMN_CROP_PERIOD_CI = "period";
    public static final String COLUMN_BIOMASS_CI = "biomass";
    public static final String COLUMN_STANDING_STEM_CI = "standing_stem";
    public static final String COLUMN_STANDING_LEAF_CI = "standing_leaf";
    /**
     * Summary rows hold the sum of their sub-row heights here, and CP_0 sub-rows always hold 0.
     */
    public static final String COLUMN_AVG_HEIGHT_CI = "avg_height";
    public static final String COLUMN_STEM_COUNT_CI = "stem_count";
    /**
     * True on an interval's summary row and false on each of its sub-rows, so readers can separate
     * totals from parts.
     */
    public static final String COLUMN_INT_CI = "crop_int";
    /**
     * True when the connection's units are "US", in which case water depths were converted from
     * millimetres and biomass was scaled by a fixed factor.
     */
    public static final String COLUMN_UNITS_CI = "units";
    public static final String COLUMN_KEY_CI = "key";

    /**
     * Set only after the run loop finishes; any early return inside fill leaves it false, so the
     * next call parses the files again.
     */
    private boolean c_filled;

    /**
     * Connection that supplies the run directories, the unit setting and both parsers.
     */
    private final WepsConnection c_con;

    /**
     * Source of per-date season values (height, standing stem, standing leaf) and of the cycle
     * count that bounds fill's cycle loop.
     */
    private final SeasonParser season;

    /**
     * Source of per-date water-balance values and crop names, looked up by cycle, date, field name
     * and same-date occurrence count.
     */
    private final HydrobalParser hydro;

    /**
     * Takes both parsers from the connection immediately, so the connection must already provide
     * them when this object is built; no file is read until fill runs.
     */
    public ParsedIntervalResultSet(WepsConnection con) {

        super();

        c_con = con;

        season = con.getSeasonParser();
        hydro = con.getHydroParser();

        c_filled = false;

        // Dates and integer counters are declared first. DOUBLE measures are declared with the
        // arguments 10 and 3, and text columns with 255 and 0.
        addColumn(
                COLUMN_TERMINATEDATE_CI, Types.DATE,
                10, 0);
        addColumn(
                COLUMN_PREVIOUSDATE_CI, Types.DATE,
                10, 0);
        addColumn(
                COLUMN_DURATION_CI, Types.INTEGER,
                10, 0);
        addColumn(
                COLUMN_CROPINDEX_CI, Types.INTEGER,
                10, 0);
        addColumn(
                COLUMN_RUNID_CI, Types.INTEGER,
                10, 0);
        addColumn(
                COLUMN_CYCLENUMBER_CI, Types.INTEGER,
                10, 0);
        addColumn(
                COLUMN_RAIN_CI, Types.DOUBLE,
                10, 3);
        addColumn(
                COLUMN_IRRIG_CI, Types.DOUBLE,
                10, 3);
        addColumn(
                COLUMN_INITSWC_CI, Types.DOUBLE,
                10, 3);
        addColumn(
                COLUMN_FINALSWC_CI, Types.DOUBLE,
                10, 3);
        addColumn(
                COLUMN_DELTASWC_CI, Types.DOUBLE,
                10, 3);
        addColumn(
                COLUMN_TRANSP_CI, Types.DOUBLE,
                10, 3);
        addColumn(
                COLUMN_EVAP_CI, Types.DOUBLE,
                10, 3);
        addColumn(
                COLUMN_RUNOFF_CI, Types.DOUBLE,
                10, 3);
        addColumn(
                COLUMN_DRAIN_CI, Types.DOUBLE,
                10, 3);
        addColumn(
                COLUMN_EVAP_LOSS_CI, Types.DOUBLE,
                10, 3);
        addColumn(
                COLUMN_RUNOFF_LOSS_CI, Types.DOUBLE,
                10, 3);
        addColumn(
                COLUMN_DRAIN_LOSS_CI, Types.DOUBLE,
                10, 3);
        addColumn(
                COLUMN_WUE_CI, Types.DOUBLE,
                10, 3);
        addColumn(
                COLUMN_FALLOWEFF_CI, Types.DOUBLE,
                10, 3);
        addColumn(
                COLUMN_WATERSTORAGE_CI, Types.DOUBLE,
                10, 3);
        addColumn(
                COLUMN_CROP_PERIOD_CI, Types.VARCHAR,
                255, 0);
        addColumn(
                COLUMN_BIOMASS_CI, Types.DOUBLE,
                10, 3);
        addColumn(
                COLUMN_CROP_CI, Types.VARCHAR,
                255, 0);
        addColumn(
                COLUMN_STANDING_STEM_CI, Types.DOUBLE,
                10, 3);
        addColumn(
                COLUMN_STANDING_LEAF_CI, Types.DOUBLE,
                10, 3);
        addColumn(
                COLUMN_AVG_HEIGHT_CI, Types.DOUBLE,
                10, 3);
        addColumn(
                COLUMN_STEM_COUNT_CI, Types.DOUBLE,
                10, 3);
        // Both flag columns are BOOLEAN, and fill stores Java boolean values in them.
        addColumn(
                COLUMN_INT_CI, Types.BOOLEAN,
                10, 3);
        addColumn(
                COLUMN_UNITS_CI, Types.BOOLEAN,
                10, 3);
        addColumn(
                COLUMN_KEY_CI, Types.VARCHAR,
                255, 0);
    }

    /**
     * For each run directory in getRunFiles order, reads the rotation length and the season
     * intervals. Then, for each cycle from 1 through season.cycle() and for each interval, it
     * builds the summary row and its sub-rows. Some read outcomes return from the whole method
     * rather than from one run, which skips the runs not yet processed and leaves c_filled false.
     */
    @Override
    public void fill() throws SQLException {
        // Keeps repeated calls from appending the same rows a second time.
        if (c_filled) {
            return;
        }

        // runIndex also becomes the runid column value, so run ids follow the array order of
        // getRunFiles.
        for (int runIndex = 0; runIndex < c_con.getRunFiles().length;
                runIndex++) {

            // Re-evaluated for each run but depends only on the connection, so every run in one
            // call uses the same unit setting.
            boolean US = "US".equals(c_con.getUnits());
            // Rotation length in years. It stays 0 if mandate.out cannot be read, and it feeds
            // both Interval.generateProperIntervals and the wrap-around duration sums below.
            int rot_nums = 0;

            try {
                // Only the first line of mandate.out is used, and the reader is closed straight
                // after it is read. TrueZIP's TFile lets the run path also point inside an
                // archive.
                TFile manfile = new TFile(c_con.getRunFiles()[runIndex],
                        "mandate.out");
                BufferedReader man_f = new BufferedReader(new TFileReader(
                                manfile));
                String man_line1 = null;
                man_line1 = man_f.readLine();
                man_f.close();
                // An empty mandate.out gives a null line and keeps rot_nums at 0.
                if (man_line1 != null) {
                    // Splitting on a single space with limit -1 keeps one empty string per leading
                    // space. For example "   3 ..." gives ["", "", "", "3", ...], so the loop
                    // below stops at index 3 and rot_nums becomes 3.
                    String[] line1 = man_line1.split(" ", -1);
                    int index = 0;
                    while (line1[index].equals("")) {
                        index++;
                    }
                    rot_nums = Integer.parseInt(line1[index]);
                }
            } catch (IOException ioe) {
                // Only IOException is caught here, so after logging the run continues with
                // rot_nums at 0.
                LOGGER.error(
                        "Failed to find rotation years in mandate.out.  Defaulting to 0.");
            }

            // Stays empty when season.out is absent, so generateProperIntervals then receives no
            // fields.
            String[] seasonLine = new String[0];
            try {
                // season.out is taken from the current run directory, like mandate.out.
                TFile seasonFile = new TFile(c_con.getRunFiles()[runIndex],
                        "season.out");

                // A missing season.out is not treated as an error; only read failures are logged.
                if (seasonFile.exists()) {
                    BufferedReader season_f = new BufferedReader(new TFileReader(
                                    seasonFile));
                    // Interval.getLine chooses the line that is used. A null result returns from
                    // fill entirely, not just from this run, and nothing more is built in this
                    // call.
                    String season_l = Interval.getLine(season_f);
                    season_f.close();
                    if (season_l == null) {
                        return;
                    }
                    // Fields are separated by '|', and limit -1 keeps trailing empty fields so
                    // that field positions stay fixed for the interval builder.
                    seasonLine = season_l.split("\\|", -1);
                }
            } catch (IOException ioe) {
                LOGGER.error("Failed to read season.out.", ioe);
            }

            // Each resulting Interval supplies begin, plant and termination dates, a crop name
            // and, through assembleMultiHarv, its termination sub-intervals.
            List<Interval> intervals = Interval.generateProperIntervals(
                    seasonLine,
                    rot_nums);

            // With exactly one interval, a missing crop name for cycle 1 at its plant date is
            // treated as there being no data, and fill returns without setting c_filled.
            if (intervals.size() == 1) {
                String s =
                        hydro.getData(1, intervals.get(0).getPlant(), "cropName",
                                0);
                if (null == s) {
                    return;
                }
            }

            // Cycles run from 1 through season.cycle(); a count of 0 writes no rows for this run.
            // The season parser's cycle count applies to every run.
            for (int cycle = 1; cycle <= season.cycle(); cycle++) {
                // counter gives cropindex in creation order. It restarts at 0 for each cycle but
                // carries on across the intervals of that cycle. Example: interval A with CP_0 and
                // two terminations takes indices 0 (summary), 1 (CP_0), 2 and 3, and interval B's
                // summary then takes 4.
                int counter = 0;
                // duplicateDates counts how many sub-rows just before this one had the same date,
                // and lastDate is the date it was compared against. The count is passed to every
                // parser lookup so that repeated entries for one date resolve to different
                // records.
                int duplicateDates = 0;
                Date lastDate = null;
                for (int index = 0; index < intervals.size(); index++) {
                    // Initialize Row
                    Object[] cropIntervalRow = createNewRow(true);
                    // Summary row for the whole interval. Its identity columns are set now, but
                    // its measure columns are written only after the sub-rows, from the
                    // accumulators.
                    Interval inter = intervals.get(index);
                    setRowValue(cropIntervalRow, COLUMN_CYCLENUMBER_CI, cycle);
                    setRowValue(cropIntervalRow, COLUMN_RUNID_CI, runIndex);
                    setRowValue(cropIntervalRow, COLUMN_UNITS_CI, US);
                    setRowValue(cropIntervalRow, COLUMN_KEY_CI, "CP_N");
                    // Marks this row as the interval total; every sub-row below sets false.
                    setRowValue(cropIntervalRow, COLUMN_INT_CI, true);
                    setRowValue(cropIntervalRow, COLUMN_CROP_PERIOD_CI, "");
                    setRowValue(cropIntervalRow, COLUMN_STEM_COUNT_CI, 0.0);
                    // The summary spans interval begin to termination, converted to java.sql.Date
                    // for the DATE columns.
                    setRowValue(
                            cropIntervalRow, COLUMN_TERMINATEDATE_CI,
                            new java.sql.Date(inter.getTermin().getTime()));
                    setRowValue(
                            cropIntervalRow, COLUMN_PREVIOUSDATE_CI,
                            new java.sql.Date(inter.getBegin().getTime()));
                    // The summary row takes its index before any of its sub-rows do.
                    setRowValue(cropIntervalRow, COLUMN_CROPINDEX_CI, counter);
                    setRowValue(cropIntervalRow, COLUMN_CROP_CI, inter.getCrop());
                    counter++;

                    // Initialize accumulated values
                    int durAcc = 0;
                    // Accumulators for the summary row. Flow quantities are summed over sub-rows.
                    // Soil and snow water are not summed: the initial values come from the first
                    // sub-row and the final values from the last.
                    double rainAcc = 0, irrAcc = 0, swciAcc = 0, swcfAcc = 0,
                            snowiAcc = 0, snowfAcc = 0, transpAcc = 0, evapAcc =
                            0,
                            runoffAcc = 0, drainAcc = 0, falAcc = 0, bioAcc = 0,
                            stStAcc = 0,
                            stLeAcc = 0, heightAcc = 0;
                    // True until a sub-row has supplied the initial soil and snow water. A CP_0
                    // row always supplies them, so termination rows take them only when no CP_0
                    // row was written.
                    boolean firstSWC = true;

                    // Container for the terminations
                    List<Interval> termins = inter.assembleMultiHarv();

                    // We define the beginning cropPeriod to be the 0th character and the whole cropcycle
                    //    we will call N
                    // If begin is not equal to plant, then we compute for the 0th character.
                    if (!inter.getBegin().equals(inter.getPlant())) {

                        // CP_0 covers the span from the interval's begin date up to its plant
                        // date, and is written only when hydro has a crop name for that date.
                        Date plantDate = inter.getPlant();

                        // This existence check uses duplicateDates as it stood before the plant
                        // date is recorded below, while the field lookups after it use the updated
                        // count.
                        if (hydro.getData(cycle, plantDate, "cropName",
                                        duplicateDates)
                                != null) {
                            Object[] subIntervalRow = createNewRow(true);
                            setRowValue(
                                    subIntervalRow, COLUMN_CYCLENUMBER_CI,
                                    cycle);
                            setRowValue(subIntervalRow, COLUMN_RUNID_CI, runIndex);
                            setRowValue(subIntervalRow, COLUMN_UNITS_CI, US);
                            // Key CP_0 tags the pre-planting sub-row.
                            setRowValue(subIntervalRow, COLUMN_KEY_CI, "CP_0");
                            setRowValue(subIntervalRow, COLUMN_INT_CI, false);
                            setRowValue(
                                    subIntervalRow, COLUMN_CROP_PERIOD_CI, "");
                            setRowValue(subIntervalRow, COLUMN_STEM_COUNT_CI, 0.0);
                            // Consecutive equal dates raise the occurrence count, and a new date
                            // resets it to 0. Example: dates d, d, e give counts 0, 1, 0.
                            if (plantDate.equals(lastDate)) {
                                duplicateDates++;
                            } else {
                                lastDate = plantDate;
                                duplicateDates = 0;
                            }
                            // CP_0 ends at the plant date and starts at the interval begin.
                            setRowValue(
                                    subIntervalRow, COLUMN_TERMINATEDATE_CI,
                                    new java.sql.Date(plantDate.getTime()));
                            setRowValue(
                                    subIntervalRow, COLUMN_PREVIOUSDATE_CI,
                                    new java.sql.Date(inter.getBegin().getTime()));
                            setRowValue(
                                    subIntervalRow, COLUMN_CROPINDEX_CI,
                                    counter);
                            // The crop name is looked up again, this time with the updated
                            // occurrence count.
                            setRowValue(
                                    subIntervalRow, COLUMN_CROP_CI,
                                    hydro.getData(cycle, plantDate,
                                            "cropName", duplicateDates));
                            // counter advances for each written row so that the next sub-row gets
                            // the next index.
                            counter++;

                            // Duration
                            int dur = 0;
                            long milis;
                            // When begin falls after the plant date, the span wraps past the end
                            // of the rotation. It is the days from begin to 31 Dec of year
                            // rot_nums, plus the days from 1 Jan of year 1 to the plant date, plus
                            // 1. Example: rot_nums 2, begin 1 Nov of year 2 and plant 1 Mar of
                            // year 1 give 60 + 59 + 1 = 120 days, before the Interval.getLeap
                            // amounts are subtracted.
                            if (inter.getBegin().after(plantDate)) {

                                // With a four-letter year pattern, SimpleDateFormat reads the year
                                // literally, so "31/12/2" parses as year 2 rather than 2002.
                                DateFormat dateFormat = new SimpleDateFormat(
                                        "dd/MM/yyyy");

                                // Despite its name, this holds a day count. TimeUnit.DAYS.convert
                                // turns each millisecond difference into whole days and drops any
                                // partial day.
                                milis = 0;

                                try {
                                    Date last = dateFormat.parse("31/12/"
                                            + rot_nums);
                                    // Days from begin to the last day of the rotation. In this
                                    // branch Interval.getLeap receives the later date first.
                                    milis += TimeUnit.DAYS.convert(last.getTime()
                                            - inter.getBegin().getTime(),
                                            TimeUnit.MILLISECONDS);
                                    milis -= Interval.getLeap(
                                            last,
                                            inter.getBegin());
                                } catch (ParseException pe) {
                                    // A parse failure is reported on standard output, and that
                                    // part of the sum is left out.
                                    System.out.println(
                                            "Failed to parse:  31/12/"
                                            + rot_nums);
                                }
                                try {
                                    // Parsed with the same pattern to give 1 January of year 1,
                                    // which is taken as the first day of the rotation.
                                    Date first = dateFormat.parse(" 1/ 1/ 1");
                                    milis += TimeUnit.DAYS.convert(plantDate.
                                            getTime()
                                            - first.
                                            getTime(), TimeUnit.MILLISECONDS);
                                    milis -= Interval.getLeap(
                                            plantDate,
                                            first);
                                } catch (ParseException pe) {
                                    System.out.println("Failed to parse:   1/ 1/ 1");
                                }

                                // This last is here because we need to include this day too
                                milis++;

                            } else {
                                // Otherwise the duration is the whole-day difference from begin to
                                // plant date, less the Interval.getLeap amount. Here getLeap
                                // receives the earlier date first, the reverse of the wrap branch.
                                milis =
                                        TimeUnit.DAYS.convert(plantDate.getTime()
                                                - inter.getBegin().
                                                getTime(),
                                                TimeUnit.MILLISECONDS);
                                milis -= Interval.getLeap(
                                        inter.
                                        getBegin(),
                                        plantDate);
                            }
                            // Narrowed to int for the INTEGER column. durAcc sums the durations of
                            // every sub-row, so the summary duration is their total.
                            dur = (int) milis;
                            durAcc += dur;
                            setRowValue(subIntervalRow, COLUMN_DURATION_CI, dur);

                            // temp is reused for every parser lookup that follows.
                            String temp = "";

                            // Transp
                            double transp = 0;
                            // Every parsed field follows the same pattern. A null or unparsable
                            // string is logged with the cycle number and the value stays 0, and
                            // water depths are then converted when US is set.
                            temp = hydro.getData(cycle, plantDate,
                                    "trans", duplicateDates);
                            try {
                                transp = Double.parseDouble(temp);
                            } catch (NumberFormatException | NullPointerException nfpe) {
                                LOGGER.error(
                                        "Failure to parse transp from hydrobal:  Line:  "
                                        + cycle);
                            }
                            // Convert mm to in
                            if (US) {
                                transp *= 0.0393701;
                            }
                            // transpAcc feeds both the summary transpiration total and the summary
                            // WUE.
                            transpAcc += transp;
                            setRowValue(
                                    subIntervalRow, COLUMN_TRANSP_CI,
                                    transp);

                            // Height
                            double height = 0;
                            // CP_0 makes no season lookup, so its height is always 0 and adds
                            // nothing to heightAcc.
                            heightAcc += height;
                            setRowValue(
                                    subIntervalRow, COLUMN_AVG_HEIGHT_CI,
                                    height);

                            // Wue
                            double wue = 0;
                            temp = hydro.getData(cycle, plantDate,
                                    "wateruse_eff", duplicateDates);
                            // Unlike most fields, a null wateruse_eff string is skipped without
                            // logging. The value, 0 or parsed, is then scaled by 100.
                            if (temp != null) {
                                try {
                                    wue = Double.parseDouble(temp);
                                } catch (NumberFormatException | NullPointerException nfpe) {
                                    LOGGER.error(
                                            "Failure to parse wue from hydrobal:  Line:  "
                                            + cycle);
                                }
                            }
                            // Scaled by 100 with no unit conversion; for example 0.123 is stored
                            // as 12.3. The sub-row WUE is not accumulated.
                            wue *= 100;
                            setRowValue(subIntervalRow, COLUMN_WUE_CI, wue);

                            // Fallow Efficiency
                            double falEff = 0;
                            // Fallow efficiency is stored as parsed, with no scaling or
                            // conversion, and is summed into falAcc, so the summary holds the
                            // total of the sub-row values.
                            temp = hydro.getData(cycle, plantDate,
                                    "falloweff", duplicateDates);
                            if (temp != null) {
                                try {
                                    falEff = Double.parseDouble(temp);
                                } catch (NumberFormatException | NullPointerException nfpe) {
                                    LOGGER.error(
                                            "Failure to parse falEff from hydrobal:  Line:  "
                                            + cycle);
                                }
                            }
                            falAcc += falEff;
                            setRowValue(
                                    subIntervalRow, COLUMN_FALLOWEFF_CI,
                                    falEff);

                            // Crop Yield
                            double stSt = 0, stLe = 0, bio = 0;
                            // Standing stem and leaf are fixed at 0 for CP_0, so its biomass is 0
                            // in either unit system.
                            bio = stSt + stLe;
                            if (US) {
                                bio *= 8921.79;
                            }
                            stStAcc += stSt;
                            stLeAcc += stLe;
                            bioAcc += bio;
                            setRowValue(
                                    subIntervalRow, COLUMN_STANDING_STEM_CI,
                                    stSt);
                            setRowValue(
                                    subIntervalRow, COLUMN_STANDING_LEAF_CI,
                                    stLe);
                            setRowValue(
                                    subIntervalRow, COLUMN_BIOMASS_CI,
                                    bio);

                            // Per-sub-row water terms. Each starts at 0, so a failed lookup
                            // contributes 0 to the balance formulas below.
                            double rain = 0, irrig = 0, swci = 0, swcf = 0,
                                    snowi = 0, snowf = 0, evap = 0,
                                    runoff = 0, drain = 0, evapLoss = 0,
                                    runoffLoss = 0,
                                    drainLoss = 0, ws = 0;

                            // Rain
                            temp = hydro.getData(cycle, plantDate,
                                    "rain", duplicateDates);
                            try {
                                rain = Double.parseDouble(temp);
                            } catch (NumberFormatException | NullPointerException nfpe) {
                                LOGGER.error(
                                        "Failure to parse rain from hydrobal:  Line:  "
                                        + cycle);
                            }
                            // Convert mm to in
                            if (US) {
                                rain *= 0.0393701;
                            }
                            // Rain and irrigation totals enter both the summary columns and the
                            // summary denominators.
                            rainAcc += rain;
                            setRowValue(subIntervalRow, COLUMN_RAIN_CI, rain);

                            // Irrigation
                            temp = hydro.getData(cycle, plantDate,
                                    "irrigation", duplicateDates);
                            try {
                                irrig = Double.parseDouble(temp);
                            } catch (NumberFormatException | NullPointerException nfpe) {
                                LOGGER.error(
                                        "Failure to parse irrig from hydrobal:  Line:  "
                                        + cycle);
                            }
                            // Convert mm to in
                            if (US) {
                                irrig *= 0.0393701;
                            }
                            irrAcc += irrig;
                            setRowValue(
                                    subIntervalRow, COLUMN_IRRIG_CI, irrig);

                            // Soil Water Content
                            temp = hydro.getData(cycle, plantDate,
                                    "Startswc", duplicateDates);
                            try {
                                swci = Double.parseDouble(temp);
                            } catch (NumberFormatException | NullPointerException nfpe) {
                                LOGGER.error(
                                        "Failure to parse swci from hydrobal:  Line:  "
                                        + cycle);
                            }
                            temp = hydro.getData(cycle, plantDate, "Endswc",
                                    duplicateDates);
                            try {
                                swcf = Double.parseDouble(temp);
                            } catch (NumberFormatException | NullPointerException nfpe) {
                                LOGGER.error(
                                        "Failure to parse swcf from hydrobal:  Line:  "
                                        + cycle);
                            }
                            // Convert mm to in
                            if (US) {
                                swci *= 0.0393701;
                            }
                            // Convert mm to in
                            if (US) {
                                swcf *= 0.0393701;
                            }
                            // CP_0 is always the first sub-row of its interval, so its initial
                            // soil and snow water become the interval's initial values
                            // unconditionally. Its final values are replaced by any later
                            // termination rows.
                            swciAcc = swci;
                            firstSWC = false;
                            swcfAcc = swcf;
                            setRowValue(
                                    subIntervalRow, COLUMN_INITSWC_CI,
                                    swci);
                            setRowValue(
                                    subIntervalRow, COLUMN_FINALSWC_CI,
                                    swcf);
                            // Change in soil water over this sub-row, final minus initial, already
                            // in the display unit.
                            setRowValue(
                                    subIntervalRow, COLUMN_DELTASWC_CI,
                                    swcf - swci);

                            // Snow Water Content
                            temp = hydro.getData(cycle, plantDate,
                                    "Startsnow", duplicateDates);
                            try {
                                snowi = Double.parseDouble(temp);
                            } catch (NumberFormatException | NullPointerException nfpe) {
                                LOGGER.error(
                                        "Failure to parse snowi from hydrobal:  Line:  "
                                        + cycle);
                            }
                            temp = hydro.getData(cycle, plantDate,
                                    "Endsnow", duplicateDates);
                            try {
                                snowf = Double.parseDouble(temp);
                            } catch (NumberFormatException | NullPointerException nfpe) {
                                LOGGER.error(
                                        "Failure to parse snowf from hydrobal:  Line:  "
                                        + cycle);
                            }
                            // Convert mm to in
                            if (US) {
                                snowi *= 0.0393701;
                            }
                            // Convert mm to in
                            if (US) {
                                snowf *= 0.0393701;
                            }
                            // Snow water enters only the balance formulas and the summary
                            // accumulators; no column holds it directly.
                            snowiAcc = snowi;
                            snowfAcc = snowf;

                            // Evaporation
                            temp = hydro.getData(cycle, plantDate,
                                    "evap", duplicateDates);
                            try {
                                evap = Double.parseDouble(temp);
                            } catch (NumberFormatException | NullPointerException nfpe) {
                                LOGGER.error(
                                        "Failure to parse evap from hydrobal:  Line:  "
                                        + cycle);
                            }
                            // Convert mm to in
                            if (US) {
                                evap *= 0.0393701;
                            }
                            evapAcc += evap;
                            // Loss percentage = 100 × evaporation / (rain + irrigation + initial
                            // soil and snow water − final soil and snow water). Example: rain 100,
                            // irrigation 0, initial soil 50, final soil 30 and no snow give a
                            // denominator of 120, so evaporation 60 gives 50. In double arithmetic
                            // a zero denominator yields Infinity or NaN, not an exception.
                            evapLoss = 100 * evap / (rain + irrig + swci + snowi -
                                    swcf - snowf);
                            setRowValue(subIntervalRow, COLUMN_EVAP_CI, evap);
                            setRowValue(subIntervalRow, COLUMN_EVAP_LOSS_CI,
                                    evapLoss);

                            // Runoff
                            temp = hydro.getData(cycle, plantDate,
                                    "runoff", duplicateDates);
                            try {
                                runoff = Double.parseDouble(temp);
                            } catch (NumberFormatException | NullPointerException nfpe) {
                                LOGGER.error(
                                        "Failure to parse runoff from hydrobal:  Line:  "
                                        + cycle);
                            }
                            // Convert mm to in
                            if (US) {
                                runoff *= 0.0393701;
                            }
                            runoffAcc += runoff;
                            // Same denominator as the evaporation loss, so the evaporation, runoff
                            // and drainage percentages of one sub-row share a base.
                            runoffLoss = 100 * runoff / (rain + irrig + swci +
                                    snowi - swcf
                                    - snowf);
                            setRowValue(subIntervalRow, COLUMN_RUNOFF_CI, runoff);
                            setRowValue(subIntervalRow,
                                    COLUMN_RUNOFF_LOSS_CI,
                                    runoffLoss);

                            // Drainage
                            temp = hydro.getData(cycle, plantDate,
                                    "drain", duplicateDates);
                            try {
                                drain = Double.parseDouble(temp);
                            } catch (NumberFormatException | NullPointerException nfpe) {
                                LOGGER.error(
                                        "Failure to parse drain from hydrobal:  Line:  "
                                        + cycle);
                            }
                            // Convert mm to in
                            if (US) {
                                drain *= 0.0393701;
                            }
                            drainAcc += drain;
                            // Drainage loss uses the same base again.
                            drainLoss = 100 * drain / (rain + irrig + swci + snowi -
                                    swcf - snowf);
                            setRowValue(subIntervalRow, COLUMN_DRAIN_CI, drain);
                            setRowValue(subIntervalRow, COLUMN_DRAIN_LOSS_CI,
                                    drainLoss);

                            // Water storage
                            ws = 100 * (swcf + snowf - irrig) / (swci + snowi + rain);
                            // Water storage is 100 × (final soil and snow water − irrigation) /
                            // (initial soil and snow water + rain). Example: final soil 30,
                            // irrigation 0, initial soil 50 and rain 100 give 100 × 30 / 150 = 20.
                            setRowValue(subIntervalRow,
                                    COLUMN_WATERSTORAGE_CI,
                                    ws);
                        }
                    }

                    // Multi-harvest
                    for (int term = 0; term < termins.size(); term++) {
                        // Variable initialization
                        Object[] subIntervalRow = createNewRow(true);
                        // One sub-row is built per termination returned by assembleMultiHarv,
                        // keyed CP_1, CP_2 and so on in list order. An empty list leaves the
                        // summary with only the CP_0 values, or with zero totals when no CP_0 row
                        // was written.
                        setRowValue(
                                subIntervalRow, COLUMN_CYCLENUMBER_CI,
                                cycle);
                        setRowValue(subIntervalRow, COLUMN_RUNID_CI, runIndex);
                        setRowValue(subIntervalRow, COLUMN_UNITS_CI, US);
                        setRowValue(subIntervalRow, COLUMN_KEY_CI,
                                "CP_" + (term + 1));
                        setRowValue(subIntervalRow, COLUMN_INT_CI, false);
                        setRowValue(subIntervalRow, COLUMN_CROP_PERIOD_CI, "");
                        setRowValue(subIntervalRow, COLUMN_STEM_COUNT_CI, 0.0);

                        // End variable init
                        inter = termins.get(term);
                        // inter now refers to the termination sub-interval, so the dates and
                        // lookups below use its begin and termination, not the outer interval's.
                        // The occurrence count continues from CP_0 or from the previous
                        // termination.
                        if (inter.getTermin().equals(lastDate)) {
                            duplicateDates++;
                        } else {
                            lastDate = inter.getTermin();
                            duplicateDates = 0;
                        }
                        setRowValue(
                                subIntervalRow, COLUMN_TERMINATEDATE_CI,
                                new java.sql.Date(inter.getTermin().getTime()));
                        setRowValue(
                                subIntervalRow, COLUMN_PREVIOUSDATE_CI,
                                new java.sql.Date(inter.getBegin().getTime()));
                        setRowValue(subIntervalRow, COLUMN_CROPINDEX_CI,
                                counter);
                        // The crop name for each termination comes from hydro at the termination
                        // date.
                        setRowValue(
                                subIntervalRow, COLUMN_CROP_CI,
                                hydro.getData(cycle, inter.getTermin(),
                                        "cropName", duplicateDates));
                        counter++;

                        // Duration
                        int dur = 0;
                        long milis;
                        // Same duration rule as CP_0, with the termination date in place of the
                        // plant date. When begin falls after termination, it is the wrap-around
                        // sum plus one day; otherwise it is the plain day difference.
                        if (inter.getBegin().after(inter.getTermin())) {

                            DateFormat dateFormat = new SimpleDateFormat(
                                    "dd/MM/yyyy");

                            milis = 0;

                            try {
                                Date last = dateFormat.parse("31/12/" + rot_nums);
                                milis += TimeUnit.DAYS.convert(last.getTime()
                                        - inter.getBegin().getTime(),
                                        TimeUnit.MILLISECONDS);
                                milis -= Interval.getLeap(last, inter.getBegin());
                            } catch (ParseException pe) {
                                System.out.println("Failed to parse:  31/12/"
                                        + rot_nums);
                            }
                            try {
                                Date first = dateFormat.parse(" 1/ 1/ 1");
                                milis += TimeUnit.DAYS.convert(inter.getTermin().
                                        getTime()
                                        - first.getTime(),
                                        TimeUnit.MILLISECONDS);
                                milis -= Interval.getLeap(inter.getTermin(), first);
                            } catch (ParseException pe) {
                                System.out.println(
                                        "Failed to parse:   1/ 1/ 1");
                            }

                            // This last is here because we need to include this day too
                            milis++;

                        } else {
                            milis =
                                    TimeUnit.DAYS.convert(inter.getTermin().getTime()
                                            - inter.getBegin().getTime(),
                                            TimeUnit.MILLISECONDS);
                            milis -= Interval.getLeap(inter.getBegin(),
                                    inter.getTermin());
                        }
                        dur = (int) milis;
                        durAcc += dur;
                        setRowValue(subIntervalRow, COLUMN_DURATION_CI,
                                dur);

                        String temp = "";

                        // Transp
                        double transp = 0;
                        temp = hydro.getData(cycle, inter.getTermin(),
                                "trans", duplicateDates);
                        try {
                            transp = Double.parseDouble(temp);
                        } catch (NumberFormatException | NullPointerException nfpe) {
                            LOGGER.error(
                                    "Failure to parse transp from hydrobal:  Line:  "
                                    + cycle);
                        }
                        // Convert mm to in
                        if (US) {
                            transp *= 0.0393701;
                        }
                        transpAcc += transp;
                        setRowValue(
                                subIntervalRow, COLUMN_TRANSP_CI,
                                transp);

                        // Height
                        double height = 0;
                        // Unlike CP_0, termination rows read height from the season parser at the
                        // termination date.
                        temp = season.getData(cycle, inter.getTermin(), "height",
                                duplicateDates);
                        try {
                            height = Double.parseDouble(temp);
                        } catch (NumberFormatException | NullPointerException nfpe) {
                            LOGGER.error(
                                    "Failure to parse height from season:  Line:  "
                                    + cycle);
                        }
                        heightAcc += height;
                        setRowValue(subIntervalRow,
                                COLUMN_AVG_HEIGHT_CI, height);

                        // Wue
                        double wue = 0;
                        temp = hydro.getData(cycle, inter.getTermin(),
                                "wateruse_eff",
                                duplicateDates);
                        if (temp != null) {
                            try {
                                wue = Double.parseDouble(temp);
                            } catch (NumberFormatException | NullPointerException nfpe) {
                                LOGGER.error(
                                        "Failure to parse wue from hydrobal:  Line:  "
                                        + cycle);
                            }
                        }
                        wue *= 100;
                        setRowValue(subIntervalRow, COLUMN_WUE_CI,
                                wue);

                        // Fallow Efficiency
                        double falEff = 0;
                        temp = hydro.getData(cycle, inter.getTermin(),
                                "falloweff", duplicateDates);
                        if (temp != null) {
                            try {
                                falEff = Double.parseDouble(temp);
                            } catch (NumberFormatException | NullPointerException nfpe) {
                                LOGGER.error(
                                        "Failure to parse falEff from hydrobal:  Line:  "
                                        + cycle);
                            }
                        }
                        falAcc += falEff;
                        setRowValue(subIntervalRow, COLUMN_FALLOWEFF_CI,
                                falEff);

                        // Crop Yield
                        double stSt = 0, stLe = 0, bio = 0;
                        // Standing stem and leaf mass come from season at the termination date; a
                        // missing or unparsable value leaves 0.
                        temp = season.getData(cycle, inter.getTermin(),
                                "standingStem",
                                duplicateDates);
                        try {
                            stSt = Double.parseDouble(temp);
                        } catch (NumberFormatException | NullPointerException nfpe) {
                            LOGGER.error(
                                    "Failure to parse stSt from season:  Line:  "
                                    + cycle);
                        }
                        temp = season.getData(cycle, inter.getTermin(),
                                "standingLeaf",
                                duplicateDates);
                        try {
                            stLe = Double.parseDouble(temp);
                        } catch (NumberFormatException | NullPointerException nfpe) {
                            LOGGER.error(
                                    "Failure to parse stLe from season:  Line:  "
                                    + cycle);
                        }
                        // Biomass is stem plus leaf, multiplied by this factor when US is set. The
                        // separate stem and leaf columns and their accumulators stay unscaled.
                        bio = stSt + stLe;
                        if (US) {
                            bio *= 8921.79;
                        }
                        stStAcc += stSt;
                        stLeAcc += stLe;
                        bioAcc += bio;
                        setRowValue(subIntervalRow, COLUMN_STANDING_STEM_CI,
                                stSt);
                        setRowValue(subIntervalRow, COLUMN_STANDING_LEAF_CI,
                                stLe);
                        setRowValue(subIntervalRow, COLUMN_BIOMASS_CI,
                                bio);

                        double rain = 0, irrig = 0, swci = 0, swcf = 0,
                                snowi = 0, snowf =
                                0, evap = 0, runoff = 0, drain = 0, evapLoss =
                                0,
                                runoffLoss = 0, drainLoss = 0, ws = 0;

                        // Rain
                        temp = hydro.getData(cycle, inter.getTermin(), "rain",
                                duplicateDates);
                        try {
                            rain = Double.parseDouble(temp);
                        } catch (NumberFormatException | NullPointerException nfpe) {
                            LOGGER.error(
                                    "Failure to parse rain from hydrobal:  Line:  "
                                    + cycle);
                        }
                        // Convert mm to in
                        if (US) {
                            rain *= 0.0393701;
                        }
                        rainAcc += rain;
                        setRowValue(subIntervalRow, COLUMN_RAIN_CI, rain);

                        // Irrigation
                        temp = hydro.getData(cycle, inter.getTermin(),
                                "irrigation",
                                duplicateDates);
                        try {
                            irrig = Double.parseDouble(temp);
                        } catch (NumberFormatException | NullPointerException nfpe) {
                            LOGGER.error(
                                    "Failure to parse irrig from hydrobal:  Line:  "
                                    + cycle);
                        }
                        // Convert mm to in
                        if (US) {
                            irrig *= 0.0393701;
                        }
                        irrAcc += irrig;
                        setRowValue(subIntervalRow, COLUMN_IRRIG_CI, irrig);

                        // Soil Water Content
                        temp = hydro.getData(cycle, inter.getTermin(),
                                "Startswc", duplicateDates);
                        try {
                            swci = Double.parseDouble(temp);
                        } catch (NumberFormatException | NullPointerException nfpe) {
                            LOGGER.error(
                                    "Failure to parse swci from hydrobal:  Line:  "
                                    + cycle);
                        }
                        temp = hydro.getData(cycle, inter.getTermin(), "Endswc",
                                duplicateDates);
                        try {
                            swcf = Double.parseDouble(temp);
                        } catch (NumberFormatException | NullPointerException nfpe) {
                            LOGGER.error(
                                    "Failure to parse swcf from hydrobal:  Line:  "
                                    + cycle);
                        }
                        // Convert mm to in
                        if (US) {
                            swci *= 0.0393701;
                        }
                        // Convert mm to in
                        if (US) {
                            swcf *= 0.0393701;
                        }
                        // Final soil water is overwritten by every termination, so the summary
                        // keeps the last one. The initial value is taken below only when no
                        // earlier sub-row supplied it.
                        swcfAcc = swcf;
                        setRowValue(subIntervalRow, COLUMN_INITSWC_CI, swci);
                        setRowValue(subIntervalRow, COLUMN_FINALSWC_CI, swcf);
                        setRowValue(subIntervalRow, COLUMN_DELTASWC_CI,
                                swcf - swci);

                        // Snow Water Content
                        temp = hydro.getData(cycle, inter.getTermin(),
                                "Startsnow",
                                duplicateDates);
                        try {
                            snowi = Double.parseDouble(temp);
                        } catch (NumberFormatException | NullPointerException nfpe) {
                            LOGGER.error(
                                    "Failure to parse snowi from hydrobal:  Line:  "
                                    + cycle);
                        }
                        temp = hydro.getData(cycle, inter.getTermin(), "Endsnow",
                                duplicateDates);
                        try {
                            snowf = Double.parseDouble(temp);
                        } catch (NumberFormatException | NullPointerException nfpe) {
                            LOGGER.error(
                                    "Failure to parse snowf from hydrobal:  Line:  "
                                    + cycle);
                        }
                        // Convert mm to in
                        if (US) {
                            snowi *= 0.0393701;
                        }
                        // Convert mm to in
                        if (US) {
                            snowf *= 0.0393701;
                        }
                        // If multi-harvest, this number should be equal to the first
                        //     of the chain
                        if (firstSWC) {
                            // Initial soil and snow water are taken together, so both come from
                            // the same sub-row.
                            swciAcc = swci;
                            firstSWC = false;
                            snowiAcc = snowi;
                        }
                        // Final snow water, like final soil water, ends up as the last
                        // termination's value.
                        snowfAcc = snowf;

                        // Evaporation
                        temp = hydro.getData(cycle, inter.getTermin(), "evap",
                                duplicateDates);
                        try {
                            evap = Double.parseDouble(temp);
                        } catch (NumberFormatException | NullPointerException nfpe) {
                            LOGGER.error(
                                    "Failure to parse evap from hydrobal:  Line:  "
                                    + cycle);
                        }
                        // Convert mm to in
                        if (US) {
                            evap *= 0.0393701;
                        }
                        evapAcc += evap;
                        // Same loss formula and denominator as the CP_0 row, here using this
                        // termination's values.
                        evapLoss = 100 * evap / (rain + irrig + swci + snowi - swcf
                                - snowf);
                        setRowValue(subIntervalRow, COLUMN_EVAP_CI, evap);
                        setRowValue(subIntervalRow, COLUMN_EVAP_LOSS_CI,
                                evapLoss);

                        // Runoff
                        temp = hydro.getData(cycle, inter.getTermin(), "runoff",
                                duplicateDates);
                        try {
                            runoff = Double.parseDouble(temp);
                        } catch (NumberFormatException | NullPointerException nfpe) {
                            LOGGER.error(
                                    "Failure to parse runoff from hydrobal:  Line:  "
                                    + cycle);
                        }
                        // Convert mm to in
                        if (US) {
                            runoff *= 0.0393701;
                        }
                        runoffAcc += runoff;
                        runoffLoss = 100 * runoff / (rain + irrig + swci + snowi -
                                swcf - snowf);
                        setRowValue(subIntervalRow, COLUMN_RUNOFF_CI, runoff);
                        setRowValue(subIntervalRow, COLUMN_RUNOFF_LOSS_CI,
                                runoffLoss);

                        // Drainage
                        temp = hydro.getData(cycle, inter.getTermin(), "drain",
                                duplicateDates);
                        try {
                            drain = Double.parseDouble(temp);
                        } catch (NumberFormatException | NullPointerException nfpe) {
                            LOGGER.error(
                                    "Failure to parse drain from hydrobal:  Line:  "
                                    + cycle);
                        }
                        // Convert mm to in
                        if (US) {
                            drain *= 0.0393701;
                        }
                        drainAcc += drain;
                        drainLoss = 100 * drain / (rain + irrig + swci + snowi -
                                swcf - snowf);
                        setRowValue(subIntervalRow, COLUMN_DRAIN_CI, drain);
                        setRowValue(subIntervalRow, COLUMN_DRAIN_LOSS_CI,
                                drainLoss);

                        // Water storage
                        ws = 100 * (swcf + snowf - irrig) / (swci + snowi + rain);
                        // Same storage formula as the CP_0 row, applied to this termination's
                        // values.
                        setRowValue(subIntervalRow,
                                COLUMN_WATERSTORAGE_CI, ws);
                    }
                    // Fill cropIntervalRow with the totals of all sub-intervals
                    double evapLossAcc =
                            100 * evapAcc / (rainAcc + irrAcc + swciAcc + snowiAcc
                            - swcfAcc - snowfAcc);
                    // Summary percentages are recomputed from the totals rather than averaged from
                    // the sub-rows, using the first initial water and the last final water.
                    // Example: two sub-rows with evaporation 20 and 40, rain 60 and 40, initial
                    // soil 50, final soil 30 and no irrigation or snow give 100 × 60 / (100 + 50 −
                    // 30) = 50.
                    double runoffLossAcc = 100 * runoffAcc / (rainAcc + irrAcc
                            + swciAcc
                            + snowiAcc - swcfAcc - snowfAcc);
                    double drainLossAcc =
                            100 * drainAcc / (rainAcc + irrAcc + swciAcc + snowiAcc
                            - swcfAcc - snowfAcc);
                    // Summary WUE is 100 × total transpiration over the same denominator. It is
                    // not the sum or mean of the sub-row WUE values.
                    double wueAcc = 100 * transpAcc / (rainAcc + irrAcc + swciAcc
                            + snowiAcc - swcfAcc - snowfAcc);
                    // Storage uses total irrigation and rain, with the first sub-row's initial and
                    // the last sub-row's final soil and snow water.
                    double wsAcc = 100 * (swcfAcc + snowfAcc - irrAcc) / (swciAcc
                            + snowiAcc + rainAcc);

                    // Summary duration is the sum of the sub-row durations, and 0 when no sub-row
                    // was written.
                    setRowValue(cropIntervalRow, COLUMN_DURATION_CI, durAcc);
                    setRowValue(cropIntervalRow, COLUMN_RAIN_CI, rainAcc);
                    setRowValue(cropIntervalRow, COLUMN_IRRIG_CI, irrAcc);
                    setRowValue(cropIntervalRow, COLUMN_INITSWC_CI, swciAcc);
                    setRowValue(cropIntervalRow, COLUMN_FINALSWC_CI, swcfAcc);
                    // Net soil water change across the whole interval, from the first sub-row's
                    // start to the last sub-row's end.
                    setRowValue(cropIntervalRow, COLUMN_DELTASWC_CI,
                            swcfAcc - swciAcc);
                    setRowValue(cropIntervalRow, COLUMN_TRANSP_CI, transpAcc);
                    setRowValue(cropIntervalRow, COLUMN_EVAP_CI, evapAcc);
                    setRowValue(cropIntervalRow, COLUMN_RUNOFF_CI, runoffAcc);
                    setRowValue(cropIntervalRow, COLUMN_DRAIN_CI, drainAcc);
                    setRowValue(cropIntervalRow, COLUMN_EVAP_LOSS_CI,
                            evapLossAcc);
                    setRowValue(cropIntervalRow, COLUMN_RUNOFF_LOSS_CI,
                            runoffLossAcc);
                    setRowValue(cropIntervalRow, COLUMN_DRAIN_LOSS_CI,
                            drainLossAcc);
                    setRowValue(cropIntervalRow, COLUMN_WUE_CI, wueAcc);
                    // Fallow efficiency, biomass, stem, leaf and height are written as plain sums
                    // of the sub-row values.
                    setRowValue(cropIntervalRow, COLUMN_FALLOWEFF_CI, falAcc);
                    setRowValue(cropIntervalRow,
                            COLUMN_WATERSTORAGE_CI,
                            wsAcc);
                    setRowValue(cropIntervalRow, COLUMN_BIOMASS_CI, bioAcc);
                    setRowValue(cropIntervalRow,
                            COLUMN_STANDING_STEM_CI,
                            stStAcc);
                    setRowValue(cropIntervalRow,
                            COLUMN_STANDING_LEAF_CI,
                            stLeAcc);
                    setRowValue(cropIntervalRow, COLUMN_AVG_HEIGHT_CI,
                            heightAcc);
                }
            }
        }
        // Reached only when every run finishes without one of the early returns above.
        c_filled = true;
    }

    /**
     * Returns NAME, the identifier under which this result set is known.
     */
    @Override
    public String getName() {
        return NAME;
    }
}
