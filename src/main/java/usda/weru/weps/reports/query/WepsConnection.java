/*
 * Serves WEPS run data to SQL reports through an unnamed in-memory H2 database, where queries call
 * a table function named WEPS. Each constructor ends in init, which creates the WEPS alias, stores
 * this connection's hashCode in an H2 session variable and registers the connection in a static
 * map. When H2 runs WEPS('name'), sqlFunctionWeps reads that variable back to find the connection
 * and calls getWepsData. getWepsData builds, fills and caches one result set per name. Run
 * directories are found lazily by getRunFiles and reused by init, getRFD and toString; close
 * unregisters the connection and disposes the cached sets.
 */
package usda.weru.weps.reports.query;

import de.schlichtherle.truezip.file.TFile;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.h2.engine.Session;
import org.h2.jdbc.JdbcConnection;
import org.h2.value.ValueInt;
import org.jfree.data.category.DefaultCategoryDataset;

import usda.weru.util.ConfigData;
import usda.weru.util.ReportContext;
import usda.weru.weps.RunFileData;
import usda.weru.weps.reports.query.parse.HarvestParser;
import usda.weru.weps.reports.query.parse.HydrobalParser;
import usda.weru.weps.reports.query.parse.ParsedIntervalResultSet;
import usda.weru.weps.reports.query.parse.ParsedRotationResultSet;
import usda.weru.weps.reports.query.parse.SeasonParser;

/**
 * A JdbcConnection subclass, so H2's own session and SQL engine run the queries while this class
 * supplies the row data.
 */
public class WepsConnection extends JdbcConnection {
    private static final Logger LOGGER = Logger.getLogger(WepsConnection.class);

    public static final String PROP_UNITS = "units";

    private static final String WEPS_CONNECTION_VARIABLE = "WEPS_CONNECTION";

    /**
     * Registry keyed by hashCode; it is how the static sqlFunctionWeps, which receives only a
     * Connection, gets back to the WepsConnection instance.
     */
    private static final Map<Integer, WepsConnection> c_connections =
            new HashMap<>();

    protected String c_wepsUrl;
    /**
     * The quickplot set last attached by connectQuickplot; getWepsData returns it for "quickplot"
     * when no cached entry is found.
     */
    private QuickPlotResultSet tempData;
    /**
     * Part of the URL before the first ';', with "jdbc:weps:" removed; getRunFiles splits it on
     * commas, but only when c_rootFiles is null.
     */
    protected String c_rootString;
    private String name;
    protected TFile[] c_rootFiles;
    /**
     * Lazily created cache from identity string to result set, read and written by getWepsData,
     * connectQuickplot, the clear methods and close.
     */
    private Map<String, WepsResultSet> c_data;
    /**
     * Set by init only when exactly one run directory is found and it holds season.out; otherwise
     * it stays null.
     */
    private SeasonParser season;

    public SeasonParser getSeasonParser() {
        return season;
    }

    private HarvestParser harvest;

    public HarvestParser getHarvestParser() {
        return harvest;
    }

    /**
     * Filled like season, from hydrobal.out, under the same one-run-directory condition.
     */
    private HydrobalParser hydro;

    public HydrobalParser getHydroParser() {
        return hydro;
    }

    private static int scrub = 0;

    /**
     * Null until the first getRunFiles call, which builds it once; later calls reuse it.
     */
    private List<TFile> c_runFiles;
    /**
     * checkParams accepts only "SI" or "US" here; setUnits assigns whatever it is given.
     */
    private String c_units = "SI";
    private PropertyChangeSupport c_changes;

    /**
     * Kept in step with c_runFiles by getRFD, which compares only the two lengths.
     */
    private RunFileData[] RFD;

    public WepsConnection(final String url, final Properties info,
                          final String lookupKey)
            throws SQLException {
        super("jdbc:h2:mem:", info);

        // parseUrl writes the URL's key=value pairs into info before checkParams reads info, so
        // "units=US" given in the URL is validated like a property.
        c_wepsUrl = url;
        parseUrl(url, info);
        init();
        checkParams(info);
        // The connection that init opened and registered is released before the constructor fails.
        close();
        throw new NullPointerException("Function Call that is unsupported, thought to be unused.");
    }

    public WepsConnection(final String inputName, final TFile... files)
            throws SQLException {
        super("jdbc:h2:mem:", new Properties());

        @SuppressWarnings("PrimitiveArrayArgumentToVarargsMethod")
        final TFile[] copy = Arrays.copyOf( files, files.length );

        this.name = inputName;
        this.c_rootFiles = copy;
        this.init();
    }

    /**
     * The order matters: the alias must exist before any query calls WEPS, and the session
     * variable and registry entry must both be set before sqlFunctionWeps can resolve this
     * connection.
     */
    private void init() throws SQLException {
        RFD = new RunFileData[0];

        PreparedStatement aliasStatement = null;

        try {
            // Binds the SQL name WEPS to the static method sqlFunctionWeps, so SELECT * FROM
            // WEPS('runs') reaches getWepsData.
            aliasStatement =
                    this.prepareStatement(
                            "CREATE ALIAS WEPS FOR \"usda.weru.weps.reports.query.WepsConnection.sqlFunctionWeps\";" );

            aliasStatement.execute();
        } finally {
            if ( aliasStatement != null ) {
                try {
                    aliasStatement.close();
                } catch ( final SQLException sqlEx ) {
                    LOGGER.warn( "Unable to close the WEPS sql alias statement.",
                            sqlEx );
                }
            }
        }

        // The value stored is the same hashCode that register uses as its key, which is what lets
        // sqlFunctionWeps make the lookup.
        final Session session = (Session) this.getSession();
        session.setVariable( WepsConnection.WEPS_CONNECTION_VARIABLE,
                ValueInt.get( this.hashCode() ) );

        register(this);

        // This is also the first getRunFiles call, so run discovery happens during construction.
        if (this.getRunFiles().length == 1)
        {
            TFile file = new TFile(this.getRunFiles()[0], "season.out");
            if( file.exists() ) {
                this.season = new SeasonParser();
                this.season.parse(file.getAbsolutePath());
            }

            TFile file2 = new TFile(this.getRunFiles()[0], "hydrobal.out");
            if( file2.exists() ) {
                this.hydro = new HydrobalParser();
                this.hydro.parse(file2.getAbsolutePath());
            }
        }
    }

    /**
     * A missing "units" key keeps the default "SI"; the comparison is case-sensitive, so "si" or
     * "us" fails with an SQLException.
     */
    private void checkParams(final Properties info) throws SQLException
    {
        if (info.containsKey(WepsConnection.PROP_UNITS))
        {
            final String newUnits = info.getProperty(WepsConnection.PROP_UNITS);
            if(!"SI".equals(newUnits) && !"US".equals(newUnits))
            {
                throw new SQLException("Unrecognized units value: " + newUnits);
            }
            
            this.c_units = newUnits;
        }
    }

    /**
     * Example: "jdbc:weps:/r/a.wjr,/r/b.wjr;units=US" gives c_rootString "/r/a.wjr,/r/b.wjr"; the
     * remainder ";units=US" splits into "" and "units=US", the empty piece is skipped, and info
     * gets units=US.
     */
    private void parseUrl(String url, final Properties info) {
        url = url.replaceFirst( "jdbc:weps:", "" );

        final int index = url.indexOf( ";" );

        if ( index < 0 ) {
            this.c_rootString = url;
        } else {
            this.c_rootString = url.substring( 0, index );
            final String paramString = url.substring( index );

            final String[] params = paramString.split( "\\;", -1 );

            for ( final String param : params ) {
                if ( param.length() == 0 ) {
                    continue;
                }

                // The limit of 2 keeps any further '=' inside the value; only the key is
                // lower-cased.
                final String[] pair = param.split( "=", 2 );
                info.setProperty( pair[0].toLowerCase(), pair[1] );
            }
        }
    }

    /**
     * PropertyChangeSupport fires no event when the old and new values are equal and non-null, so
     * setting the same units twice notifies listeners once.
     */
    public void setUnits(final String units) {
        final String old = this.c_units;
        this.c_units = units;
        this.changeSupport().firePropertyChange(
                WepsConnection.PROP_UNITS, old, this.c_units );
    }

    public String getUnits() {
        return this.c_units;
    }

    /**
     * Cached sets are dropped here without dispose being called on them; close is where dispose
     * happens.
     */
    public void clearWepsData() {
        synchronized (this) {
            if (this.c_data != null) {
                this.c_data.clear();
            }
        }
    }

    public void clearWepsData(final String dataname) {
        synchronized (this) {
            if (this.c_data != null) {
                // The key must be built exactly as in getWepsData, or the remove misses and the
                // cached set stays.
                final String identity =
                        this.name
                                + ConfigData.getDefault().getData(
                                        "CD-measurement" ) + dataname;
                this.c_data.remove( identity );
            }
        }
    }

    @Override
    public String toString() {
        final StringBuilder buffer = new StringBuilder();
        buffer.append( this.getClass().getName() + "\n" );
        buffer.append( "\t" + super.toString() + "\n" );

        for (final TFile file : this.getRunFiles()) {
            buffer.append( "\t" + file.getAbsolutePath() + "\n" );
        }

        return buffer.toString();
    }

    /**
     * The whole lookup runs between ReportContext.enter and exit, with exit in a finally block, so
     * a thrown SQLException or the quickplot early return still calls exit.
     */
    protected ResultSet getWepsData(final String dataname, final boolean fill)
            throws SQLException {

        ReportContext.enter();
        WepsResultSet set;

        try {
            synchronized (this) {
                // The key joins the connection name, the value ConfigData holds under
                // "CD-measurement", and the data name, so a change to that setting leads to a
                // separate cache entry instead of reusing the old one.
                final String identity = this.name + ConfigData.getDefault().getData( "CD-measurement" ) + dataname;

                if (this.c_data == null) {
                    this.c_data = new HashMap<>();
                }

                // A cache hit is returned as is, without being filled again.
                WepsResultSet data = this.c_data.get(identity);

                if (data == null) {
                    // Names match exactly and are case-sensitive; an unlisted name reaches default
                    // and throws.
                    switch (dataname) {
                        case "runs":
                            data = new RunsResultSet(this);
                            break;

                        case "stir_energy":
                            data = new StirEnergyResultSet(this);
                            break;

                        case "crop_rotation":
                            data = new ParsedRotationResultSet(this);
                            break;

                        case "sci_energy":
                            data = new SciEnergyResultSet(this);
                            break;

                        case "notes":
                            data = new NotesResultSet(this);
                            break;

                        case "soils":
                            data = new SoilsResultSet(this);
                            break;

                        case "barriers":
                            data = new BarriersResultSet(this);
                            break;

                        case "output":
                            data = new OutputResultSet(this);
                            break;

                        case "harvests":
                            data = new HarvestsResultSet(this, name);
                            break;

                        case "covercrop":
                            data = new CoverCropResultSet(this, this.name);
                            break;

                        case "cropinterval":
                            data = new ParsedIntervalResultSet(this);
                            break;

                        case "management":
                            data = new ManagementResultSet(this);
                            break;

                        case "output_opcrop":
                            data = new OutputOpCropResultSet(this);
                            break;

                        case "managementnotes":
                            data = new ManagementNotesResultSet(this);
                            break;

                        case "fuels":
                            data = new FuelsResultSet(this);
                            break;

                        case "databasecrops":
                            data = new DatabaseCropsResultSet(this);
                            break;

                        case "databaseoperations":
                            data = new DatabaseOperationsResultSet(this);
                            break;

                        case "databasemanagements":
                            data = new DatabaseManagementsResultSet(this);
                            break;

                        case "ci":
                            data = new ConfidenceIntervalResultSet(this);
                            break;

                        // return the connected quickplot data; without it, fall through to the error
                        case "quickplot":
                            if (tempData != null)
                                return tempData;

                        default:
                            throw new SQLException("Unknown WEPS ResultSet: "
                                    + dataname);
                    }

                    data.fill();

                    if (data.getOlderRunCheck()) {
                        // if the run files happen to be older version we need to revert to old harvest record type, but display the same way
                        System.out.println("running HarvestResultSetArchine.java...");
                        // The archive set replaces whichever set was built, and it is the one
                        // cached under this data name's identity.
                        data = new HarvestsResultSetArchive(this);
                        data.fill();
                    }

                    // Cached under the identity that clearWepsData removes.
                    this.c_data.put(identity, data);

                }
                set = data;
            }
        } finally {
            ReportContext.exit();
        }

        return set;
    }

    /**
     * Keeps the new set both in the cache and in tempData, so a "quickplot" query still finds it
     * after clearWepsData has removed the cache entry.
     */
    public void connectQuickplot(ArrayList<DefaultCategoryDataset> col0, ArrayList<DefaultCategoryDataset> col1)
            throws SQLException {
        QuickPlotResultSet data = new QuickPlotResultSet(this);
        data.add(col0, col1);

        if (this.c_data == null) {
            this.c_data = new HashMap<>();
        }

        final String identifier = this.name + ConfigData.getDefault().getData( "CD-measurement" ) + "quickplot";
        this.c_data.put(identifier, data);

        this.tempData = data;
    }

    /**
     * Expects getRunFiles to have built c_runFiles, as init does. Example: RFD starts with length
     * 0; with three run files the lengths differ, so three RunFileData objects are made, and later
     * calls return that same array.
     */
    public RunFileData[] getRFD() {
        if (RFD.length == c_runFiles.size())
            return RFD;

        RFD = new RunFileData[c_runFiles.size()];

        for (int i = 0; i < c_runFiles.size(); i++) {
            RFD[i] = new RunFileData(c_runFiles.get(i).getAbsolutePath(), false);
        }

        return RFD;
    }

    /**
     * Synchronized so the list is built once even when threads call it at the same time; each call
     * returns a new array over the same list.
     */
    public synchronized TFile[] getRunFiles() {
        if (this.c_runFiles == null) {
            this.c_runFiles = new LinkedList<>();

            if (this.c_rootFiles == null) {
                // The limit of -1 keeps empty pieces, so a trailing comma yields an extra empty
                // root string.
                final String[] roots = this.c_rootString.split( ",", -1 );
                System.out.println(Arrays.toString(roots));
                final TFile[] rootFiles = new TFile[roots.length];

                for (int i = 0; i < roots.length; i++) {
                    rootFiles[i] = new TFile( roots[i] );
                }

                this.buildFileList(this.c_runFiles, rootFiles);
            } else {
                this.buildFileList(this.c_runFiles, this.c_rootFiles);
            }
        }

        return this.c_runFiles.toArray( new TFile[this.c_runFiles.size()] );
    }

    /**
     * A root that passes accept and is not yet listed is added in its canonical-or-absolute form
     * and not searched further; a directory that is not accepted is searched recursively; plain
     * files are skipped. The null check covers listFiles returning null.
     */
    private void buildFileList(final List<TFile> toKeep, final TFile[] roots) {
        if (roots == null) {
            return;
        }
        for (final TFile root : roots) {
            if (this.accept(root) && !toKeep.contains(root.getCanOrAbsFile())) {
                toKeep.add(root.getCanOrAbsFile());
            } else if (root.isDirectory()) {
                this.buildFileList(toKeep, root.listFiles());
            }
        }
    }

    /**
     * Case-insensitive, so a directory named "Run1.WJR" is accepted, but a plain file ending in
     * .wjr is not.
     */
    private boolean accept(final TFile file) {
        return file.isDirectory()
                && file.getName().toLowerCase().endsWith( ".wjr" );
    }

    private static void register(final WepsConnection connection) {
        c_connections.put( connection.hashCode(), connection );
    }

    private static WepsConnection get(final int hashcode) {
        return c_connections.get( hashcode );
    }

    private static void remove(final WepsConnection connection) {
        c_connections.remove( connection.hashCode() );
    }

    @Override
    public void close() throws SQLException {
        super.close();
        remove(this);
        synchronized (this) {
            if (this.c_data != null) {
                for (final WepsResultSet data : this.c_data.values()) {
                    data.dispose();
                }
            }
        }
    }

    /**
     * Created on first use; synchronized so concurrent callers share one instance.
     */
    private synchronized PropertyChangeSupport changeSupport() {
        if (this.c_changes == null) {
            this.c_changes = new PropertyChangeSupport( this );
        }
        return this.c_changes;

    }

    public void addPropertyChangeListener(
            final PropertyChangeListener listener) {
        this.changeSupport().addPropertyChangeListener( listener );
    }

    public void addPropertyChangeListener(final String propertyName,
                                          final PropertyChangeListener listener) {
        this.changeSupport().addPropertyChangeListener( propertyName, listener );
    }

    public void removePropertyChangeListener(
            final PropertyChangeListener listener) {
        this.changeSupport().removePropertyChangeListener( listener );
    }

    public void removePropertyChangeListener(final String propertyName,
                                             final PropertyChangeListener listener) {
        this.changeSupport().removePropertyChangeListener(
                propertyName, listener );
    }

    /**
     * H2 passes the calling connection as the first argument because the method's first parameter
     * is a Connection; only the data name comes from SQL.
     */
    public static ResultSet sqlFunctionWeps(final Connection con,
                                            final String data) throws SQLException {
        try {
            if (!(con instanceof JdbcConnection)) {
                throw new SQLException("WEPS(String) calls only work for on "
                        + WepsConnection.class.getName());
            }

            final JdbcConnection jdbcCon = (JdbcConnection) con;
            final Session session = (Session) jdbcCon.getSession();

            // The session variable holds the hashCode that init stored, which selects the
            // registered connection.
            final WepsConnection wepCon = WepsConnection.get(session
                    .getVariable(WepsConnection.WEPS_CONNECTION_VARIABLE)
                    .getInt());

            // The flag is false when the call arrives on H2's column-list connection, which H2
            // uses to learn a table function's columns.
            return wepCon.getWepsData(data,
                    !con.toString().contains("jdbc:columnlist:connection"));
        } catch (SQLException se) {
            // The error is logged here and rethrown, so the SQL caller still gets the
            // SQLException.
            LOGGER.error("Unexpected Error", se);
            throw se;
        }
    }
}
