/*
 * Converts RUSLE2 skeleton (.skl) XML files into WEPS management files, and lets the user fix
 * operations and crops that match nothing in the WEPS databases by editing a table in this dialog.
 * convertFiles drives each run. setDatabases scans the operation and crop directories into sorted
 * name lists and reads the translation table once. Then, for each file, skel2man parses it with
 * loadSkelFile, drops or blanks rows named in the delete maps and fills the table model;
 * showUnknownOps matches names, marks misses with a "***" prefix, shows the dialog when needed and
 * writes the file with writeWEPSManagementFile. The name lists, the rename map globalMapOp, the
 * crop-check cache and the skip and cancel flags live on the instance and carry over from one file
 * to the next, so setDatabases must run before skel2man.
 */
package usda.weru.mcrew;

import de.schlichtherle.truezip.file.TFile;
import de.schlichtherle.truezip.file.TFileReader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;

import usda.weru.util.ConfigData;
import usda.weru.util.WepsMessage;
import usda.weru.util.WepsMessageDialog;
import usda.weru.util.WepsMessageLog;

/**
 * This panel is called when trying to import a RUSLE2 ".skl" file and an
 * operation in the RUSLE2 file can't be matched to an operation the WEPS
 * database. The user gets a chance to pick an alternate operation.
 * 
 */
public class SkelImportPanel extends JDialog {

    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = Logger
            .getLogger(SkelImportPanel.class);

    JPanel tablePanel = new JPanel();

    BorderLayout borderLayout1 = new BorderLayout();

    BorderLayout borderLayout2 = new BorderLayout();

    /**
     * Relative operation paths with "/" separators and no ".oprn" extension, kept in
     * case-insensitive order by sortVector. After them come the "---Delete Operation---" entry and
     * the "***"-prefixed names of unmatched operations. The operation column's combo box editor is
     * built from this list, and setDatabases clears and rebuilds it.
     */
    Vector<String> dbOpNames = new Vector<String>();

    /**
     * The crop counterpart of dbOpNames: sorted relative ".crop" paths, then "---Delete Crop---",
     * then "***"-prefixed unmatched crop names.
     */
    Vector<String> dbCropNames = new Vector<String>();

    /**
     * Raw skeleton names, without the "***" prefix, of crops that matched nothing. Names from
     * every file this instance converts are collected here, and nothing in this class clears the
     * list.
     */
    Vector<String> untranslatedCrops = new Vector<String>();

    /**
     * Raw names of unmatched operations, collected across files in the same way as
     * untranslatedCrops.
     */
    Vector<String> untranslatedOperations = new Vector<String>();

    JTextPane jtextPane = new JTextPane();

    JProgressBar progressBar = new JProgressBar();

    JPanel buttonPanel = new JPanel();

    JPanel headerPanel = new JPanel();

    JButton okButton = new JButton();

    JButton skipButton = new JButton();

    JButton replBut = new JButton();

    JButton replLocBut = new JButton();

    JButton cancelAllButton = new JButton();

    JScrollPane jScroll = new JScrollPane();

    ImTableModel tmodel = new ImTableModel();

    String filename;

    Frame owner;

    WindowAdapter windAdap;

    ComponentAdapter compAdap;

    FocusListener tabFocus;

    MouseAdapter tabMouse;

    /**
     * Operation names, dates and crop names read by loadSkelFile, one entry per row at the same
     * index in all three vectors; vegnames holds "0" for an operation without a crop. skel2man
     * removes rows from all three together so the indexes stay aligned.
     */
    Vector<String> opnames;

    Vector<String> opdates = new Vector<String>();

    Vector<String> vegnames = new Vector<String>();

    /**
     * Set by skel2man just before showUnknownOps, which writes the converted file to this path.
     */
    String destManFile;

    /**
     * Maps a skeleton name to the database name that replaces it, for operations and crops alike.
     * It is filled from "rename" lines in the translation table and from "Apply Last Change(All
     * Files)", and it is kept for every later file. Because addToGlobals never overwrites a key,
     * the first mapping for a name wins.
     */
    HashMap<String, String> globalMapOp = new HashMap<String, String>();

    /**
     * Skeleton names whose rows skel2man removes; when a name here equals a row's crop, that crop
     * is cleared instead. Only the keys matter, and every value is "".
     */
    HashMap<String, String> globalMapDelete = new HashMap<String, String>();

    /**
     * Operation names whose rows keep the operation but lose the crop, taken from
     * "renameAndDeleteCrop" lines.
     */
    HashMap<String, String> globalMapDeleteCrop = new HashMap<String, String>();

    // cache check for crop/no crop operations
    HashMap<String, String> cachedCropChecker = new HashMap<String, String>();

    /**
     * loadSkelFile assigns this only when a file has exactly one rotationyears or duration
     * element. For any other file on the same instance, the value from the previous file stays.
     */
    int rotationYears = 1; // default if file doesn't have one

    /**
     * Notes copied into the written management file. In FROM_NRCS mode, loadSkelFile appends the
     * source program and format version to them.
     */
    String skelNotes = "";

    String skelVersion = "Unknown";

    String skelProgram = "Unknown";

    /**
     * Field initializers run in declaration order, so tmodel and the two replace buttons must stay
     * declared above jTable1, tablePopup and r1, which take them as constructor arguments.
     */
    UnknownTable jTable1 = new UnknownTable(tmodel, replBut, replLocBut);

    TablePopup tablePopup = new TablePopup(jTable1, tmodel);

    int badRow = 0;

    colRenderer r1 = new colRenderer(replBut, replLocBut);

    boolean findOp = true;

    boolean translationLoaded = false;

    String unknownOp;

    /**
     * Outcome for the current file. skel2man sets it true, showUnknownOps sets it false before
     * opening the dialog, and the buttons and the close handler set it while the dialog is open.
     * showUnknownOps finally replaces it with the result of the write and returns it.
     */
    boolean altPicked = true;

    /**
     * Set by "Yes" in the Cancel prompt and never reset in this class, so convertFiles passes over
     * every remaining file while keeping the files already written.
     */
    boolean skipRemainingFlag = false;

    /**
     * Set by "No" in the Cancel prompt. convertFiles then skips the remaining files and deletes
     * the ones written in this run.
     */
    boolean cancelAllFlag = false;

    /**
     * Write mode passed to ManageData.writeDataFile; FROM_NRCS also makes loadSkelFile add the
     * program and version lines to the notes.
     */
    private ManageData.WriteFileMode c_mode;

    /**
     * Applies the user's last cell change to the table. With isGlobal it also records the change
     * in globalMapOp, so later files pick it up. A last column of 2 means the operation column,
     * and any other value is treated as the crop column. Example: changing "***Chisel" to
     * "till/chisel" stores "Chisel" -> "till/chisel", because the prefix is stripped to match the
     * raw name that later files carry.
     */
    void processReplace(boolean isGlobal) {
        int lastRow = tmodel.getLastRow();
        String oldString;
        String newString;
        // works for both Op and Crop
        if (tmodel.getLastCol() == 2) {
            oldString = tmodel.getPrevOp();
            newString = tmodel.getNewOp();
        } else {
            oldString = tmodel.getPrevCrop();
            newString = tmodel.getNewCrop();
        }
        if (isGlobal) {
            if (oldString.startsWith("***")) {
                addToGlobals(globalMapOp, oldString.substring(3), newString);
            } else {
                addToGlobals(globalMapOp, oldString, newString);
            }
        }
        // Runs only when the name actually changed. Any editor still open on the last edited cell
        // is cancelled first, which discards its pending value; doReplace then rewrites the
        // matching cells in that column.
        if (oldString.compareTo(newString) != 0) {
            TableCellEditor ed = jTable1
                    .getCellEditor(lastRow, tmodel.getLastCol());

            if (ed != null) {
                ed.cancelCellEditing();
            }
            tmodel.doReplace(oldString, newString, true, tmodel.getLastCol());
            jTable1.invalidate();
            jTable1.repaint();
        }

    }

    /**
     * Constructor
     */
    public SkelImportPanel(Frame frame, String title, boolean modal,
            ManageData.WriteFileMode mode) {
        // Any exception from jbInit is printed and construction goes on with a partly built
        // dialog. c_mode and the model's parent link are set after the layout. main passes modal
        // true, which makes setVisible(true) in showUnknownOps wait for the user.
        super(frame, title, modal);
        try {
            owner = frame;
            jbInit();
            progressBar.setStringPainted(true);
            // setProgress later replaces this text, for example with "3 / 10" while the third of
            // ten files is processed.
            progressBar.setString("0 / 0");
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.c_mode = mode;
        tmodel.setSkelParent(this);
    }

    /**
     * Constructor
     */
    public SkelImportPanel() {
        // This variant has no owner, is not modal and uses NORMAL write mode. Because the dialog
        // is not modal, setVisible(true) in showUnknownOps returns at once instead of waiting for
        // the user's choice.
        this(null, "", false, ManageData.WriteFileMode.NORMAL);
    }

    /**
     * Sets the progress bar.
     * 
     * @param value the current progress.
     * @param total the total for the progress.
     */
    public void setProgress(int value, int total) {
        // The maximum is set before the value, so a value above the old maximum is not clamped by
        // the bar's range model. Example: setProgress(3, 10) shows "3 / 10".
        progressBar.setMaximum(total);
        progressBar.setValue(value);
        progressBar.setString(Integer.toString(value) + " / "
                + Integer.toString(total));
    }

    /**
     * Loads the RUSLE2 translation table.
     * 
     * @throws FileNotFoundException if the translation file can't be found.
     */
    @SuppressWarnings("deprecation")
    private void loadRUSLE2TranslationTable() throws FileNotFoundException {
        // Reads lines of the form name|action|target and skips blank lines and lines starting with
        // "#". A missing or blank path returns quietly, and setDatabases then marks the table as
        // loaded anyway.
        String transFile = ConfigData.getSkelTranslationPath();
        if (transFile == null || transFile.trim().length() == 0) {
            return;
        }
        BufferedReader input = null;
        try {
            TFile trans = new TFile(transFile);
            input = new BufferedReader(new TFileReader(trans));
            String line = null;
            String startStr = null;
            String rusle2Name = null;
            String wepsName = null;
            String action = null;
            String errorMsg = "";
            int lineCount = 1;
            WepsMessageLog log = new WepsMessageLog();

            // The name runs up to the first '|', the action lies between the first and last '|',
            // and the target follows the last '|'. Example: "Plow A|rename|moldboard" gives name
            // "Plow A", action "rename" and target "moldboard". The name is not trimmed, so spaces
            // before the first '|' become part of the key.
            while ((line = input.readLine()) != null) {
                if (line.trim().length() > 0 && !line.startsWith("#")) {
                    int delim = line.indexOf("|");
                    // A line that starts with '|' has delim 0 and is reported as missing a '|'
                    // character.
                    if (delim > 0) {
                        rusle2Name = line.substring(0, delim);
                        int delim2 = line.lastIndexOf("|");
                        // This rejects lines with only one '|' and lines ending in '|'. Even a
                        // delete line therefore needs a nonempty third field, as in "Plow
                        // A|delete|x", although the target is then ignored.
                        if (delim2 > delim && delim2 + 1 < line.length()) {
                            action = line.substring(delim + 1, delim2);
                            action = action.trim();
                            if (action.equalsIgnoreCase("rename")) {
                                wepsName = line.substring(delim2 + 1);
                                // findWepsName compares the target with the last path part of each
                                // scanned name, so "moldboard" can resolve to "till/moldboard".
                                // Operations are searched before crops.
                                String foundWepsName = findWepsName(wepsName);
                                // A target of "none" is accepted even though no database entry
                                // matches it, and maps the name to a blank.
                                if (foundWepsName != null
                                        || wepsName.equalsIgnoreCase("none")) {
                                    if (wepsName.equalsIgnoreCase("none")) {
                                        foundWepsName = " ";
                                    }
                                    // For a repeated skeleton name, the first mapping is kept and
                                    // a warning is logged for this line.
                                    if (!addToGlobals(globalMapOp, rusle2Name,
                                            foundWepsName)) {
                                        log.logMessage(WepsMessage
                                                .warningMessage("Line "
                                                        + lineCount
                                                        + ": RUSLE2 name maps to multiple WEPS names: "
                                                        + rusle2Name));
                                    }
                                } else {
                                    log.logMessage(WepsMessage
                                            .warningMessage("Line "
                                                    + lineCount
                                                    + ": WEPS name not found in crops or operations list: "
                                                    + wepsName));
                                }
                            } else if (action.equalsIgnoreCase("delete")) {
                                addToDeleteList(globalMapDelete, rusle2Name);
                            }
                            else if (action.equalsIgnoreCase("renameAndDeleteCrop")) {
                                wepsName = line.substring(delim2 + 1);
                                String foundWepsName = findWepsName(wepsName);
                                if (foundWepsName != null) {
                                    if (!addToGlobals(globalMapOp, rusle2Name,
                                            foundWepsName)) {
                                        log.logMessage(WepsMessage
                                                .warningMessage("Line "
                                                        + lineCount
                                                        + ": RUSLE2 name maps to multiple WEPS names: "
                                                        + rusle2Name));
                                    } else {
                                        addToDeleteCropList(globalMapDeleteCrop, rusle2Name);
                                    }
                                } else {
                                    log.logMessage(WepsMessage
                                            .warningMessage("Line "
                                                    + lineCount
                                                    + ": WEPS name not found in crops or operations list: "
                                                    + wepsName));
                                }
                            }
                            else {
                                log.logMessage(WepsMessage
                                        .warningMessage("Line "
                                                + lineCount
                                                + ": Unknown action, valid entries are RENAME or DELETE or RENAMEANDDELETECROP\n"
                                                + action));
                            }
                        } else {
                            log.logMessage(WepsMessage.warningMessage("Line "
                                    + lineCount + ": Missing | character."));
                        }
                    } else {
                        log.logMessage(WepsMessage.warningMessage("Line "
                                + lineCount + ": Missing | character."));
                    }
                }
                // Every physical line is counted, including blank and comment lines, so the
                // warnings cite line numbers as they appear in the file.
                lineCount++;
            }
            // All warnings are shown together in one dialog, with a log file path in the config
            // directory passed along. The dialog's return code only selects a debug log line.
            String logFile = new TFile(ConfigData.getConfigDir(),
                    "RUSLE2_Translation.log").getAbsolutePath();
            if (log.hasMessage()) {
                int result = WepsMessageDialog.showMessageList(this,
                        "WEPS Translation File", "Translation File: "
                                + transFile, logFile, log.getMessages());
                switch (result) {
                case 1:
                    LOGGER.debug("User closed weps message dialog.");
                    break;
                case 2:
                    LOGGER.debug("User saved weps messages.");
                    break;
                case 4:
                    LOGGER.debug("User canceled weps message dialog.");
                    break;
                default:
                    break;
                }
            }
            if (input != null) {
                input.close();
            }

        } catch (FileNotFoundException ex) {
            // A missing file is passed up so setDatabases can tell the user and return false.
            // Other read errors are printed, and any mappings read before the error stay in place.
            throw ex;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Finds the given WEPS operation or crop name in the list of loaded
     * operations or crops.
     * 
     * @param nameToFind the name to find.
     * @return the found WEPS name or <code>null</code> if not found.
     */
    private String findWepsName(String nameToFind) {
        // Searches the operation list first and the crop list second, and returns null when
        // neither has a match.
        String opName = findWepsOpName(nameToFind);
        if (opName != null) {
            return opName;
        }
        String cropName = findWepsCropName(nameToFind);
        if (cropName != null) {
            return cropName;
        }
        return null;
    }

    /**
     * Finds the given WEPS operation name in the list of loaded operations
     * names.
     * 
     * @param nameToFind the operation name to find.
     * @return the found operation name or <code>null</code> if not found.
     */
    private String findWepsOpName(String nameToFind) {
        // Compares against the final path component of each entry, ignoring case, and returns the
        // full relative entry. Example: "Disk " is trimmed and lowercased to "disk", which matches
        // "till/Disk" and returns "till/Disk". Blank entries are skipped, and a null name matches
        // nothing and gives null.
        nameToFind = nameToFind != null ? nameToFind.trim().toLowerCase()
                : null;
        for (String name : dbOpNames) {
            if (name != null && name.trim().length() != 0) {
                TFile test = new TFile(name);
                if (test.getName().equalsIgnoreCase(nameToFind)){
                    return name;
                }
            }
        }
        return null;
    }

    /**
     * Finds the given WEPS crop name in the list of loaded crop names.
     * 
     * @param nameToFind the crop name to find.
     * @return the found crop name or <code>null</code> if not found.
     */
    private String findWepsCropName(String nameToFind) {
        // Same lookup as findWepsOpName, run over dbCropNames.
        nameToFind = nameToFind != null ? nameToFind.trim().toLowerCase()
                : null;
        for (String name : dbCropNames) {
            if (name != null && name.trim().length() != 0) {
                TFile test = new TFile(name);
                if (test.getName().equalsIgnoreCase(nameToFind)){
                    return name;
                }
            }
        }
        return null;
    }

    /**
     * Adds oldStr -> newStr only when oldStr is not yet a key. Otherwise it returns false and
     * leaves the first mapping in place.
     */
    private boolean addToGlobals(HashMap<String, String> map, String oldStr,
            String newStr) {
        boolean rc = true;
        if (!map.containsKey(oldStr)) {
            map.put(oldStr, newStr);
        } else {
            rc = false;
        }
        return rc;
    }

    /**
     * Only the key is used; a name that is already listed is left as it is.
     */
    private void addToDeleteList(HashMap<String, String> map, String rusle2name) {
        if (!map.containsKey(rusle2name)) {
            map.put(rusle2name, "");
        }
    }

    /**
     * Same as addToDeleteList; the separate method feeds globalMapDeleteCrop.
     */
    private void addToDeleteCropList(HashMap<String, String> map, String rusle2name) {
        if (!map.containsKey(rusle2name)) {
            map.put(rusle2name, "");
        }
    }

    /**
     * Processes the unknown operations and crops and asks the user for
     * alternates.
     * 
     * @return <code>true</code> if all unknown operations and crops map to WEPS
     *         operations and crops, <code>false</code> otherwise.
     */
    boolean showUnknownOps() {

        // Works on copies of the table columns taken with copyContent and writes each resolved
        // name back to both the copy and the model row at the same index. The loop therefore
        // relies on copyContent returning one entry per model row.
        boolean hashotspot = false;
        Vector<String> dates = new Vector<String>();
        Vector<String> ops = new Vector<String>();
        Vector<String> crops = new Vector<String>();
        Vector<String> mcDates = new Vector<String>();
        Vector<String> mcOps = new Vector<String>();
        Vector<String> mcCrops = new Vector<String>();
        tmodel.copyContent(dates, ops, crops);

        // map all operations
        for (int i = 0; i < tmodel.getRowCount(); i++) {
            String name = ops.elementAt(i);
            if (name != null) {
                name = name.trim();
            }
            boolean found = false;

            // search all operation files looking for cut and paste matches
            for (int j = 0; j < dbOpNames.size(); j++) {
                String dop = dbOpNames.elementAt(j);
                // Example: "till/disk" has its last '/' at index 4, so opBase is "disk". An entry
                // with no '/', or with '/' only at index 0, is compared whole.
                int endpath = dop.lastIndexOf("/");
                String opBase = dop;
                if (endpath > 0 && endpath < dop.length()) {
                    opBase = dop.substring(endpath + 1);
                }
                if (!opBase.startsWith("***") && opBase.equalsIgnoreCase(name)) {
                    found = true;
                    ops.set(i, dop);
                    tmodel.setOp(dop, i);
                    break;
                }
            }
            // check for a global defined op
            if (!found && globalMapOp.containsKey(name)) {
                found = true;
                ops.set(i, globalMapOp.get(name));
                tmodel.setOp(globalMapOp.get(name), i);
            }

            // An unmatched row gets "***" in front of its name, so "Chisel" becomes "***Chisel".
            // hashotspot then forces the dialog to open.
            if (!found) {
                hashotspot = true;

                r1.setHotspot(i, 2);
                name = "***" + ops.elementAt(i);
                tmodel.setOp(name, i);
                boolean alreadyListed = false;

                // check dbOpName for already listed entry
                for (int j = 0; j < dbOpNames.size(); j++) {
                    if (name.equalsIgnoreCase(dbOpNames.elementAt(j))) {
                        found = true;
                        alreadyListed = true;
                        break;
                    }
                }

                // A new "***" name is appended to dbOpNames, and the raw name is appended to
                // untranslatedOperations. The operation column then gets a fresh combo box editor
                // built from the list. A name already added by an earlier row, or by an earlier
                // file since the last setDatabases, is not added again.
                if (!alreadyListed) { // reuse entries don't add them again
                    dbOpNames.addElement(name);
                    untranslatedOperations.addElement(ops.elementAt(i));
                    JComboBox<String> cBox = new JComboBox<String>(dbOpNames);
                    DefaultCellEditor ed = new DefaultCellEditor(cBox);
                    TableColumnModel tc = jTable1.getColumnModel();
                    TableColumn opcol = tc.getColumn(2);
                    opcol.setCellEditor(ed);
                }
            }

            // map all crops
            found = false;
            name = crops.elementAt(i);

            // try to grab the default name if this one didn't have one
            OperationObject object = new OperationObject();
            Node node = loadXMLOperationsFile(ConfigData.getDirectoryName("operation")
                    + "/" + ops.get(i) + ".oprn");
            if (node != null) {
                object.initialize(node);
            }
            if (object.hasCrop() && (name == null || "".equals(name))) {
                name = object.getCropName(); // set the name to the default
            }

            // "0" is what loadSkelFile stores for an operation without a crop. Such rows and rows
            // with a blank name skip crop matching, but they keep the result of the operation
            // step.
            if (name == null || name.equals("") || name.equals("0")) {
                // prevent bad string name from getting into not-found crops
                // list
                continue;
            }
            name = name.trim();

            // search all crop files looking for cut and paste matches
            for (int j = 0; j < dbCropNames.size(); j++) {
                String dcrop = dbCropNames.elementAt(j);
                int endpath = dcrop.lastIndexOf("/");
                String vegBase = dcrop;
                if (endpath > 0 && endpath < dcrop.length()) {
                    vegBase = dcrop.substring(endpath + 1);
                }
                if (!vegBase.startsWith("***")
                        && vegBase.equalsIgnoreCase(name)) {
                    found = true;
                    crops.set(i, dcrop);
                    tmodel.setCrop(dcrop, i);
                    break;
                }
            }

            // check for a global defined crop
            if (!found && globalMapOp.containsKey(name)) {
                found = true;
                crops.set(i, globalMapOp.get(name));
                tmodel.setCrop(globalMapOp.get(name), i);
            }

            // Unmatched crops are handled like unmatched operations, using column 3, dbCropNames
            // and untranslatedCrops.
            if (!found) {
                hashotspot = true;
                r1.setHotspot(i, 3);
                name = "***" + crops.elementAt(i);
                tmodel.setCrop(name, i);
                boolean alreadyListed = false;

                // check dbCropName for already listed entry
                for (int j = 0; j < dbCropNames.size(); j++) {
                    if (name.equalsIgnoreCase(dbCropNames.elementAt(j))) {
                        found = true;
                        alreadyListed = true;
                        break;
                    }
                }
                if (!alreadyListed) {
                    dbCropNames.addElement(name);
                    untranslatedCrops.addElement(crops.elementAt(i));
                    JComboBox<String> cBox = new JComboBox<String>(dbCropNames);
                    DefaultCellEditor ed = new DefaultCellEditor(cBox);
                    TableColumnModel tc = jTable1.getColumnModel();
                    TableColumn cropcol = tc.getColumn(3);
                    cropcol.setCellEditor(ed);
                }
            }
        }

        // The dialog opens when any cell went unmatched or when the model's verify check fails.
        // With a modal dialog, setVisible(true) returns only after a button or the close box hides
        // it and sets altPicked. The table is then copied again, so the user's edits are what gets
        // written.
        if (hashotspot || !tmodel.verify()) {
            altPicked = false;
            setVisible(true);
        }
        // The result of writeWEPSManagementFile becomes the return value, so a failed write also
        // reports the file as not converted.
        if (altPicked) {
            tmodel.copyContent(mcDates, mcOps, mcCrops);
            altPicked = writeWEPSManagementFile(destManFile, mcDates, mcOps,
                    mcCrops);
        }
        return altPicked;
    }

    /**
     * Sets the operation and crop databases to the given paths.
     * 
     * @param opdb the operation database path.
     * @param vegdb the crop database path.
     * @return <code>true</code> if they were set, <code>false</code> otherwise.
     */
    boolean setDatabases(String opdb, String vegdb) {
        // Both lists are cleared first, which also drops "***" names from earlier runs. They must
        // be filled before loadRUSLE2TranslationTable, because its rename lines are checked
        // against them. The two "---...---" entries are choices that let the user mark a row's
        // operation or crop for deletion, and writeWEPSManagementFile recognises them by their
        // exact text.
        dbCropNames.removeAllElements();
        dbOpNames.removeAllElements();

        buildDatabaseList(vegdb, "crop", dbCropNames);
        buildDatabaseList(opdb, "oprn", dbOpNames);

        // make up fake entries which allow deleting op or crops
        dbCropNames.add("---Delete Crop---");
        dbOpNames.add("---Delete Operation---");
        findOp = true;
        // The translation table is read once per instance. After a missing file, translationLoaded
        // stays false, so the next call tries again.
        if (!translationLoaded) {
            try {
                loadRUSLE2TranslationTable();
            } catch (FileNotFoundException fnfe) {
                JOptionPane.showMessageDialog(this,
                        "The specifed translation file was not found.\n"
                                + ConfigData.getSkelTranslationPath(),
                        "Missing File", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            translationLoaded = true;
        }
        return true;
    }

    /**
     * Sorts the given string into the given list.
     * 
     * @param db the list to sort the string into.
     * @param str the string to sort.
     * @param ext the file extension to remove from the string.
     */
    private void sortVector(Vector<String> db, String str, String ext) {
        // Cuts the string at the last occurrence of ext, turns backslashes into '/', and inserts
        // the result before the first entry that compares greater ignoring case, so db stays
        // sorted. Example: "till\Disk.oprn" with ".oprn" becomes "till/Disk". Callers must pass a
        // string that contains ext.
        int end = str.lastIndexOf(ext);
        String newstr = str.substring(0, end);
        newstr = newstr.replace('\\', '/');
        boolean added = false;

        for (int i = 0; i < db.size(); i++) {
            if (newstr.compareToIgnoreCase(db.elementAt(i)) < 0) {
                db.insertElementAt(newstr, i);
                added = true;
                break;
            }
        }
        if (!added) {
            db.addElement(newstr);
        }
    }

    @Deprecated
    private void removeEmptyDirs(Vector db, String ext) {
        for (int i = 0; i < db.size(); i++) {
            String s = (String) db.elementAt(i);
            if (!s.endsWith(ext)) {
                db.removeElementAt(i);
            } else {
                int end = s.lastIndexOf(ext);
                String newstr = s.substring(0, end);
                db.setElementAt(newstr, i);
            }
        }
    }

    /**
     * Writes the management data to a WEPS file.
     * 
     * @param destManFile the management file to write.
     * @param mcDates the dates list.
     * @param mcOps the operation name list.
     * @param mcCrops the crop name list.
     * @return <code>true</code> if written, <code>false</code> otherwise.
     */
    @SuppressWarnings("deprecation")
    private boolean writeWEPSManagementFile(String destManFile,
            Vector<String> mcDates, Vector<String> mcOps, Vector<String> mcCrops) {
        // Builds a ManageData from the three parallel lists plus rotationYears and skelNotes, and
        // writes it only if every remaining operation file loads. curRow counts only the rows
        // actually added, so rows skipped as deleted leave no gap in the numbering.
        ManageData xmlManFile = new ManageData();
        xmlManFile.kRotationYears = rotationYears;
        xmlManFile.setWepsManFileNotes(skelNotes);
        boolean saveit = true;
        int curRow = 0;

        for (int i = 0; i < mcDates.size(); i++) {

            // Rows set to the delete entry are dropped whole, and their crop is ignored.
            if (mcOps.elementAt(i).equals("---Delete Operation---")) {
                // this is a fake entry by definition skip all processing
                continue;
            }

            RowInfo row = new RowInfo();
            // Operation names are paths relative to the operation directory, so the file is that
            // directory, "/", the name and ".oprn".
            String fullOpName = ConfigData.getDirectoryName("operation") + "/"
                    + mcOps.elementAt(i) + ".oprn";
            Node opNode = loadXMLOperationsFile(fullOpName);
            if (opNode != null) {
                row.initialize(opNode);
                OperationObject operation = (OperationObject) row
                        .getDataObject("operation");

                // Dates are read as month/day/year and passed to setDate as day/month/year.
                // Example: "05/14/2001" becomes "14/05/2001". Each date must have three
                // '/'-separated parts.
                String wdate = mcDates.elementAt(i);
                StringTokenizer thedate = new StringTokenizer(wdate, "/");
                String month = thedate.nextToken();
                String day = thedate.nextToken();
                String year = thedate.nextToken();

                try {
                    row.setDate(day + "/" + month + "/" + year);
                } catch (IllegalStateException ex) {
                    // When setDate rejects a date, the whole file is abandoned with a message and
                    // nothing is written.
                    JOptionPane.showMessageDialog(rootPane,
                            "Invalid dates found in file.  Skipping file \n"
                                    + destManFile);
                    return false;
                }

                // The crop is replaced only when the operation carries one and the row's crop is
                // not the delete entry; with the delete entry, the operation keeps the crop from
                // its own file. When the crop file cannot be loaded, the operation's own crop
                // object is passed back to changeCrop.
                if (operation.hasCrop()
                        && !mcCrops.elementAt(i).equals("---Delete Crop---")) {
                    String fullCropName = ConfigData
                            .getDirectoryName("crop")
                            + "/" + mcCrops.elementAt(i) + ".crop";
                    Node cropNode = loadXMLCropFile(fullCropName);
                    CropObject crop;
                    if (cropNode == null) {
                        crop = operation.getCrop();
                    } else {
                        crop = new CropObject();
                        crop.initialize(cropNode);
                    }
                    operation.changeCrop(crop);
                }

                xmlManFile.addRow(curRow, row);
                curRow++;
            } else {
                // A missing operation file does not stop the loop, but the file is then not
                // written and the method returns false.
                saveit = false;
            }
        }

        if (saveit) {
            // A return value of 1 from writeDataFile is the only one treated as success.
            if (xmlManFile.writeDataFile(destManFile, c_mode) == 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Loads the given crop XML file.
     * 
     * @param op the file to load.
     * @return the root element of the XML file or <code>null</code> if an error
     *         occurred.
     */
    public static Node loadXMLCropFile(String op) {
        // Returns the document's root element, unlike loadXMLOperationsFile, which returns the
        // Document itself. A missing file shows a message and returns null, while a parse failure
        // returns null with no message.
        TFile f = new TFile(op);
        if (!f.exists()) {
            JOptionPane.showMessageDialog(null, "Crop not found: " + op,
                    "Error", JOptionPane.INFORMATION_MESSAGE);
            return null;
        }

        Document doc = XMLDoc.getDocument(op);
        if (doc == null) {
            return null;
        }

        doc.normalize();
        Node root = doc.getDocumentElement();
        if (root.getOwnerDocument() == null) {
            // document is structurally unsound
            return null;
        }
        return root;
    }

    /**
     * Loads the given operation XML file.
     * 
     * @param op the file to load.
     * @return the parsed XML document or <code>null</code> if an error
     *         occurred.
     */
    public static Node loadXMLOperationsFile(String op) {
        // Returns the normalized Document rather than its root element, and callers pass it
        // straight to the initialize methods. A missing file shows a message box on every call.
        TFile f = new TFile(op);
        if (!f.exists()) {
            JOptionPane.showMessageDialog(null, "Operation not found: " + op,
                    "Error", JOptionPane.INFORMATION_MESSAGE);
            return null;
        }

        Document doc = XMLDoc.getDocument(op);
        if (doc == null) {
            return null;
        }

        doc.normalize();
        return doc;
    }

    /**
     * Filename filter to accept only directories and files with the given
     * extension.
     */
    private static class OprnCropFilter implements FilenameFilter {
        /**
         * Accepts directories, so buildDatabaseList can descend into them, and files whose text
         * after the last '.', lowercased, equals theFilter. Example: with "oprn", "disk.OPRN"
         * passes, while ".oprn" and "disk." count as having no extension and are rejected.
         */
        String theFilter;

        OprnCropFilter(String filter) {
            theFilter = filter;
        }

        @Override
        public boolean accept(File dir, String name) {
            String fullname = "";
            try {
                fullname = dir.getCanonicalPath() + "/" + name;
            } catch (IOException e) {
            }
            TFile f = new TFile(fullname);
            if (f.isDirectory()) {
                return true;
            }
            String ext = null;
            int i = name.lastIndexOf('.');

            if (i > 0 && i < name.length() - 1) {
                ext = name.substring(i + 1).toLowerCase();
            }

            if (ext != null) {
                return ext.equals(theFilter);
            }
            return false;
        }
    }

    /**
     * Builds a database for the given extension and puts it in the given
     * database vector.
     * 
     * @param startDir the directory to start searching.
     * @param ext the file extension string.
     * @param db the database vector.
     */
    private void buildDatabaseList(String startDir, String ext,
            Vector<String> db) {
        // Walks the directory tree with an explicit stack instead of recursion, and adds each
        // matching file's path, relative to startDir, through sortVector. An invalid startDir
        // shows a message and leaves db unchanged.
        String basedir = "";
        String dname;
        String dname2;
        int basedirlen = 0;
        OprnCropFilter filter = new OprnCropFilter(ext);
        TFile currentDir = new TFile(startDir);

        if (!currentDir.isDirectory()) {
            JOptionPane.showMessageDialog(null, "Directory is not valid: "
                    + startDir, "Error", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        try {
            basedir = currentDir.getCanonicalPath();
            // The extra 1 also removes the separator. With basedir "/data/oprn" (10 characters),
            // the file "/data/oprn/till/disk.oprn" yields "till/disk.oprn". If the canonical path
            // cannot be read, basedirlen stays 0 and full paths are kept.
            basedirlen = basedir.length() + 1; // must strip off directory
            // name plus the / in dname below
        } catch (IOException e) {
        }

        Stack<TFile> alldirs = new Stack<TFile>();
        alldirs.push(currentDir);

        while (!alldirs.empty()) {
            currentDir = alldirs.pop();
            TFile[] fnames = currentDir.listFiles(filter);
            if (fnames == null) {
                continue;
            }
            for (TFile fname : fnames) {
                // An error on one entry, including one thrown from sortVector, skips just that
                // entry.
                try {
                    dname = fname.getCanonicalPath().substring(basedirlen);
                    if (!fname.isDirectory()) {
                        sortVector(db, dname, "." + ext);
                    } else {
                        dname2 = fname.getCanonicalPath();
                        TFile dirname = new TFile(dname2);
                        alldirs.push(dirname);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Passes rotationYears along with the rows, so call it after loadSkelFile has set both for the
     * current file.
     */
    void setContent(Vector<String> dates, Vector<String> ops, Vector<String> crops) {
        tmodel.setContent(dates, ops, crops, rotationYears);
    }

    /**
     * The gui components.
     */
    void jbInit() throws Exception {
        // Lays out the header (progress bar above the instructions), the table and the button row.
        // It then sets the column widths, the combo box editors and r1 as the renderer of all four
        // columns, and installs the mouse, window and resize listeners. It runs from the
        // constructor, before setDatabases fills the lists the editors show.
        tablePanel.setLayout(borderLayout1);
        jtextPane
                .setText("This management file contains operations or crops which were not found in the databases. The cells highlighted in red should be changed. Click on the higlighted cells to select a new entry. To delete a row click in one of the first two columns and then right-click and select the delete menu item.");
        tablePanel.setBorder(BorderFactory.createEtchedBorder());
        Dimension mindem = new Dimension(400, 300);
        tablePanel.setMinimumSize(mindem);
        tablePanel.setPreferredSize(new Dimension(785, 400));
        jScroll.getViewport().add(jTable1);
        jScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        jTable1.setMinimumSize(mindem);
        jScroll.setMinimumSize(mindem);
        tablePanel.setMinimumSize(mindem);
        okButton.setText("OK");
        skipButton.setText("Skip");
        cancelAllButton.setText("Cancel");
        replBut.setText("Apply Last Change(All Files)");
        replLocBut.setText("Apply Last Change(All in this file)");
        jtextPane.setBackground(Color.lightGray);
        jtextPane.setEditable(false);
        headerPanel.setLayout(borderLayout2);
        headerPanel.add(progressBar, BorderLayout.NORTH);
        headerPanel.add(jtextPane, BorderLayout.SOUTH);

        tablePanel.add(headerPanel, BorderLayout.NORTH);
        tablePanel.add(jScroll, BorderLayout.CENTER);
        tablePanel.add(buttonPanel, BorderLayout.SOUTH);

        buttonPanel.add(okButton, null);
        buttonPanel.add(skipButton, null);
        buttonPanel.add(cancelAllButton, null);
        buttonPanel.add(replBut, null);
        buttonPanel.add(replLocBut, null);

        // start out with these buttons disabled
        replBut.setEnabled(false);
        replLocBut.setEnabled(false);

        // using this button indicates the user doesn't want to convert this
        // management file
        skipButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Skips only this file: altPicked false makes showUnknownOps return false, and
                // clearing skipRemainingFlag lets the next file still run.
                if (JOptionPane.showConfirmDialog(null,
                        "Skip import of this managment file?", "Skip",
                        JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    altPicked = false;
                    skipRemainingFlag = false;
                    setVisible(false);
                }
            }
        });

        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                int verifyFailReason = 0;

                // OK hides the dialog only when tmodel.verify passes. Otherwise the dialog stays
                // open so the user can keep editing.
                if (tmodel.verify()) {
                    altPicked = true;
                    setVisible(false);
                } else {
                    if (verifyFailReason == 1) {
                        JOptionPane
                                .showMessageDialog(
                                        null,
                                        "There are unknown operations or crops in this management."
                                                + "\nChange the highlighted operations or crops so they can be recognized by WEPS.",
                                        "Can't save for WEPS use",
                                        JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            }
        });

        // Asks for confirmation and then calls processReplace(true), which also records the
        // mapping in globalMapOp for later files. A blank previous crop is refused with a warning
        // before any prompt.
        replBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                String msg;
                if (tmodel.getLastCol() == 2) {
                    msg = "Replace all occurances of operation: \n"
                            + tmodel.getPrevOp() + "\n...with...\n"
                            + tmodel.getNewOp();
                } else {
                    if (tmodel.getPrevCrop() == null
                            || tmodel.getPrevCrop().length() == 0) {
                        JOptionPane
                                .showMessageDialog(
                                        null,
                                        "Global substitutions for a 'blank' crop are not allowed.",
                                        "Conversion",
                                        JOptionPane.WARNING_MESSAGE);
                        return;
                    } else {
                        msg = "Replace all occurances of crop: \n"
                                + tmodel.getPrevCrop() + "\n...with...\n"
                                + tmodel.getNewCrop();
                    }
                }
                if (JOptionPane.showConfirmDialog(null, msg,
                        "Replace all in every file?", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    processReplace(true);
                }
            }
        });

        // Same prompt as the all-files button, but processReplace(false) changes only this file's
        // table and records nothing for later files.
        replLocBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                String msg;
                if (tmodel.getLastCol() == 2) {
                    msg = "Replace all occurances of operation: \n"
                            + tmodel.getPrevOp() + "\n...with...\n"
                            + tmodel.getNewOp();
                } else {
                    if (tmodel.getPrevCrop() == null
                            || tmodel.getPrevCrop().length() == 0) {
                        JOptionPane
                                .showMessageDialog(
                                        null,
                                        "Global substitutions for a 'blank' crop are not allowed.",
                                        "Conversion",
                                        JOptionPane.WARNING_MESSAGE);
                        return;
                    } else {
                        msg = "Replace all occurances of crop: \n"
                                + tmodel.getPrevCrop() + "\n...with...\n"
                                + tmodel.getNewCrop();
                    }
                }
                if (JOptionPane.showConfirmDialog(null, msg,
                        "Replace all in current file?",
                        JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    processReplace(false);
                }
            }
        });

        // "Yes" keeps the files written so far and skips the rest through skipRemainingFlag. "No"
        // sets cancelAllFlag, so convertFiles deletes this run's files. Cancelling or closing the
        // prompt leaves the dialog open.
        cancelAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                int result = JOptionPane
                        .showConfirmDialog(
                                null,
                                "Would you like to save the work you have already done?",
                                "Cancel", JOptionPane.YES_NO_CANCEL_OPTION);

                if (result == JOptionPane.YES_OPTION) {
                    altPicked = false;
                    skipRemainingFlag = true;
                    setVisible(false);
                } else if (result == JOptionPane.NO_OPTION) {
                    altPicked = false;
                    cancelAllFlag = true;
                    setVisible(false);
                }
            }
        });

        jTable1.getTableHeader().setBackground(Color.blue);
        jTable1.getTableHeader().setForeground(Color.white);
        jTable1.getTableHeader().setReorderingAllowed(false);

        // Column indexes are 0 delete, 1 date, 2 operation and 3 crop. processReplace,
        // showUnknownOps and the popup handler rely on these indexes, and header reordering is
        // turned off above so the indexes hold.
        TableColumnModel tc = jTable1.getColumnModel();
        TableColumn delcol = tc.getColumn(0);
        TableColumn datecol = tc.getColumn(1);
        TableColumn opcol = tc.getColumn(2);
        TableColumn cropcol = tc.getColumn(3);

        delcol.setMinWidth(25);
        delcol.setMaxWidth(55);
        delcol.setPreferredWidth(25);
        datecol.setMinWidth(50);
        datecol.setMaxWidth(100);
        datecol.setPreferredWidth(70);

        opcol.setMinWidth(100);
        opcol.setMaxWidth(1000);
        opcol.setPreferredWidth(350);

        // set the initial values for the operation dropdown
        JComboBox<String> cBox = new JComboBox<String>(dbOpNames);
        DefaultCellEditor ed = new DefaultCellEditor(cBox);
        ed.setClickCountToStart(1);
        opcol.setCellEditor(ed);

        // set the initial values for the crop dropdown
        cropcol.setMinWidth(70);
        cropcol.setMaxWidth(1000);
        cropcol.setWidth(150);
        JComboBox<String> cBoxC = new JComboBox<String>(dbCropNames);
        DefaultCellEditor edC = new DefaultCellEditor(cBoxC);
        cropcol.setCellEditor(edC);

        delcol.setCellRenderer(r1);
        datecol.setCellRenderer(r1);
        opcol.setCellRenderer(r1);
        cropcol.setCellRenderer(r1);

        tmodel.setMyRender(r1);

        jTable1.setRowSelectionAllowed(true);
        jTable1.setColumnSelectionAllowed(false);
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.setSelectionBackground(Color.yellow);
        jTable1.setCellSelectionEnabled(true);
        buttonPanel.setMinimumSize(new Dimension(400, 400));
        jTable1.setMinimumSize(new Dimension(400, 400));
        getContentPane().add(tablePanel);

        // Popup triggers are checked on both press and release because platforms report them on
        // different events. The menu opens only over columns 0 and 1, for the row under the
        // pointer.
        tabMouse = new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                mouseReleased(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {

                if (e.isPopupTrigger()) {
                    int col = jTable1.columnAtPoint(e.getPoint());
                    int row = jTable1.rowAtPoint(e.getPoint());
                    if (col == 0 || col == 1) {
                        tablePopup.setRow(row);
                        tablePopup.show(e.getComponent(), e.getX(),
                                e.getY());
                    }
                }
            }

        };
        jTable1.addMouseListener(tabMouse);

        // Closing the window shows a message and clears altPicked. JDialog's default hide-on-close
        // then hides the dialog, so a modal setVisible returns and the file counts as not
        // converted.
        windAdap = new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                JOptionPane.showMessageDialog(null,
                        "Management file not converted", "Cancel Import",
                        JOptionPane.INFORMATION_MESSAGE);
                altPicked = false;
            }
        };
        addWindowListener(windAdap);

        // Below 400 pixels wide, auto-resize is turned off so the columns keep their widths and
        // the scroll pane scrolls sideways. At 400 or more, all columns stretch to fill the width.
        compAdap = new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                Dimension width = getSize();
                if (width.width < 400) {
                    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                } else {
                    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                }

                jTable1.invalidate();
                jTable1.repaint();

            }
        };
        addComponentListener(compAdap);

    }

    /**
     * Loads a given RUSLE2 file.
     * 
     * @param filename the RUSLE2 file to load.
     * @return <code>true</code> if it was loaded, <code>false</code> otherwise.
     */
    @SuppressWarnings("unchecked")
    private boolean loadSkelFile(String filename) {
        // Reads the program and version attributes of the root element, the notes and the rotation
        // years, then one row per "op" element. The row vectors are replaced on each call, so only
        // the latest file's rows remain.
        Document doc = XMLDoc.getDocument(filename);
        if (doc == null) {
            JOptionPane.showMessageDialog(null,
                    "Could not load skeleton file: \n\n" + filename, "Error",
                    JOptionPane.INFORMATION_MESSAGE);
            return false;
        }

        doc.normalize();
        Node root = doc.getDocumentElement();

        DocumentTraversal traversable = null;
        // Both branches cast to DocumentTraversal, and the walker is rooted at root, so rootNode
        // below is the document element.
        if (root.getOwnerDocument() == null) {
            // document is structurally unsound

            traversable = (DocumentTraversal) root;
        } else {
            // document is structurally sound
            traversable = (DocumentTraversal) root.getOwnerDocument();
        }

        // Target the walker on a node
        TreeWalker walker = traversable.createTreeWalker(root,
                NodeFilter.SHOW_ALL, null, false);

        Node rootNode = walker.getRoot();

        // blank the required information
        skelProgram = "Unknown";
        skelVersion = "Unknown";

        String tempProgram = ((Element) rootNode).getAttribute("prog");
        String tempVersion = ((Element) rootNode).getAttribute("ver");

        if (tempProgram != null && tempProgram.length() > 0) {
            skelProgram = tempProgram;
        }
        if (tempVersion != null && tempVersion.length() > 0) {
            skelVersion = tempVersion;
        }

        skelNotes = "";
        // get notes from the skl file and store them into the dst wms file
        NodeList notesNodes = doc.getElementsByTagName("notes");
        // Notes are read only when exactly one notes element exists. With zero or several, the
        // notes stay empty.
        if (notesNodes.getLength() == 1) {
            Element node = (Element) notesNodes.item(0);
            skelNotes = XMLDoc.getTextData(node);
        }
        // add in import info if santioned by the C_Mode flag
        if (this.c_mode == ManageData.WriteFileMode.FROM_NRCS) {
            skelNotes += "\nOriginating Program: " + skelProgram;
            skelNotes += "\nSkel Format Version: " + skelVersion;
        }

        // get rotation years from the skl file
        NodeList rotYearList = doc.getElementsByTagName("rotationyears");
        // rotationyears is preferred, and duration is used when there is not exactly one
        // rotationyears element. The text must be a plain integer, or parseInt throws
        // NumberFormatException.
        if (rotYearList.getLength() != 1) {
            rotYearList = doc.getElementsByTagName("duration");
        }
        if (rotYearList.getLength() == 1) {
            Element node = (Element) rotYearList.item(0);
            rotationYears = Integer.parseInt(XMLDoc.getTextData(node));
        }

        NodeList opList = doc.getElementsByTagName("op");
        opnames = new Vector<String>();
        opdates = new Vector<String>();
        vegnames = new Vector<String>();
        int hasveg = 0;

        // For each op element, a "name" child gives the operation, "name" children of "veg" give
        // crops, and any other child element's first text is taken as the date. Example:
        // <op><date>5/1/2001</date><name>Plow</name></op> adds "5/1/2001", "Plow" and, with no
        // veg, "0". The vectors line up by index only when each op has one name, one other element
        // and at most one veg name.
        for (int i = 0; i < opList.getLength(); i++) {
            hasveg = 0;
            Element opElement = (Element) opList.item(i);
            NodeList childNodeList = opElement.getChildNodes();
            for (int j = 0; j < childNodeList.getLength(); j++) {
                if (childNodeList.item(j) instanceof Element) {
                    Element aChildNode = (Element) childNodeList.item(j);
                    if (aChildNode.getNodeName().equals("name")) {
                        String opname = aChildNode.getFirstChild()
                                .getNodeValue();
                        opnames.addElement(opname.trim());
                    } else if (aChildNode.getNodeName().equals("veg")) {
                        for (int k = 0; k < aChildNode.getChildNodes()
                                .getLength(); k++) {
                            Node veg = aChildNode.getChildNodes().item(k);
                            if (veg != null && veg.getNodeName().equals("name")) {
                                String vegname = veg.getFirstChild()
                                        .getNodeValue();
                                vegnames.addElement(vegname.trim());
                                hasveg = 1;
                            }

                        }
                    } else {
                        String opdate = aChildNode.getFirstChild()
                                .getNodeValue();
                        opdates.addElement(opdate);
                    }
                }
            }
            // The "0" placeholder keeps vegnames aligned with opnames; later steps treat "0" as no
            // crop.
            if (hasveg == 0) {
                vegnames.addElement("0");
            }
        }
        return true;
    }

    /**
     * Loads the given Skel file and starts to convert it to a WEPS management
     * file.
     * 
     * @param filename the RUSLE2 skel file to load.
     * @param manfile the WEPS management file save path.
     * @return <code>true</code> if it was converted, <code>false</code>
     *         otherwise.
     */
    public boolean skel2man(String filename, String manfile) {
        // altPicked starts true for each file, so a file whose names all match converts without
        // opening the dialog.
        altPicked = true;
        r1.removeAllHotspots();
        if (!loadSkelFile(filename)
        ) {
            return false;
        }

        // process delete ops here
        int origSize = opdates.size();
        int j = 0;
        for (int i = 0; i < origSize; i++) {
            if (opdates.get(j) != null) {

                // global delete operation
                if (globalMapDelete.containsKey(opnames.get(j))) {
                    opdates.remove(j);
                    opnames.remove(j);
                    vegnames.remove(j);
                 // global delete crop of a needed operation      
                } else if (globalMapDeleteCrop.containsKey(opnames.get(j))) {
                    vegnames.set(j, "0"); //clear the crop
                    j++;
                // global delete crop that is already blank 
                } else if (globalMapDelete.containsKey(vegnames.get(j))) {
                    vegnames.set(j, "0"); //clear the crop may be required below
                    j++;
                } else { // this row is nop in the remaining rows
                    j++;
                }
            }
        }

        // The table is filled from the trimmed vectors, and destManFile is set before
        // showUnknownOps, which writes to it.
        setContent(opdates, opnames, vegnames);
        destManFile = manfile;

        setTitle("Operation or crop not found: " + filename);
        return showUnknownOps();
    }

    /**
     * Returns true when the operation's file declares a crop; the delete entry never needs one.
     * Each result is cached per name after the first load. A name whose file cannot be loaded
     * returns false without caching, so it is loaded again, with its message, on every call.
     */
    public boolean requiresCrop(String opStr) {
        // fake entry
        if (opStr.equals("---Delete Operation---")) {
            return false;
        }

        RowInfo row = new RowInfo();
        String fullOpName = ConfigData.getDirectoryName("operation") + "/"
                + opStr + ".oprn";

        if (cachedCropCheck(opStr)) { // retrieve previous calculation
            return getCachedCropCheck(opStr);
        }

        Node opNode = loadXMLOperationsFile(fullOpName);
        if (opNode != null) {
            row.initialize(opNode);
            OperationObject operation = (OperationObject) row
                    .getDataObject("operation");
            if (operation != null) {
                if (operation.hasCrop()) {
                    return setCachedCropCheck(opStr, true); // crop needed
                } else {
                    return setCachedCropCheck(opStr, false); // no crop required
                }
            }
        }
        return false;
    }

    /**
     * Looks up the crop named in the operation file, then prefers, in order, a globalMapOp mapping
     * for it, a database crop with the same last path part, and the raw name. Returns "" when the
     * file cannot be loaded or the operation has no crop. Unlike requiresCrop, nothing here is
     * cached.
     */
    public String getDefaultCrop(String opStr) {
        String fullOpName = ConfigData.getDirectoryName("operation") + "/"
                + opStr + ".oprn";
        RowInfo row = new RowInfo();

        Node opNode = loadXMLOperationsFile(fullOpName);
        if (opNode != null) {
            row.initialize(opNode);
            OperationObject operation = (OperationObject) row
                    .getDataObject("operation");
            if (operation != null && operation.hasCrop()) {
                // now see if there's another preference
                if (globalMapOp.containsKey(operation.getCropName())) {
                    return globalMapOp.get(operation.getCropName());
                }

                String foundName = findWepsCropName(operation.getCropName());
                return (foundName != null ? foundName : operation.getCropName());
            }
        }
        return "";
    }

    boolean cachedCropCheck(String opStr) {
        if (!cachedCropChecker.containsKey(opStr)) {
            return false;
        }
        return true;
    }

    /**
     * "T" gives true and anything else gives false. Callers must check cachedCropCheck first,
     * because a missing key returns null and the equals call would then throw.
     */
    boolean getCachedCropCheck(String opStr) {
        String cachedValue = cachedCropChecker.get(opStr);
        boolean val;

        if (cachedValue.equals("T")) {
            val = true;
        } else {
            val = false;
        }

        return val;
    }

    /**
     * The first value stored for a name is kept. Later calls return the val passed in without
     * updating the cache.
     */
    boolean setCachedCropCheck(String opStr, boolean val) {
        if (!cachedCropChecker.containsKey(opStr)) {
            if (val == true) {
                cachedCropChecker.put(opStr, "T");
            } else {
                cachedCropChecker.put(opStr, "F");
            }
        }
        return val;
    }

    // query to see if there were any crops or operations not converted
    public boolean hadUnknownCrop() {
        // Counts names from every file converted since construction, because the list is never
        // cleared in this class.
        return (untranslatedCrops.size() > 0);
    }

    public boolean hadUnknownOperation() {
        return (untranslatedOperations.size() > 0);
    }

    /**
     * Returns the field itself rather than a copy, so it reflects any later conversions;
     * getUnknownOperations does the same.
     */
    public Vector<String> getUnknownCrops() {
        return untranslatedCrops;
    }

    public Vector<String> getUnknownOperations() {
        return untranslatedOperations;
    }

    /**
     * Converts each skeleton file into a management file beside it (name.skl to name.man), with
     * the databases and translation file of the settings.
     *
     * @return the files not converted
     */
    public Vector<String> convertFiles(String[] files) {
        Vector<String> notConverted = new Vector<String>();
        Vector<String> written = new Vector<String>();
        boolean ready = setDatabases(ConfigData.getDirectoryName("operation"),
                ConfigData.getDirectoryName("crop"));
        for (int i = 0; i < files.length; i++) {
            setProgress(i + 1, files.length);
            // Example: "fields/a.skl" becomes "fields/a.man". The pattern matches only a lowercase
            // ".skl" at the end, so "b.SKL" becomes "b.SKL.man".
            String manFile = files[i].replaceFirst("\\.skl$", "") + ".man";
            // Because || short-circuits, skel2man is not called once the databases have failed or
            // either flag is set, and the file is counted as not converted. The progress bar still
            // advances for it.
            if (!ready || cancelAllFlag || skipRemainingFlag
                    || !skel2man(files[i], manFile)) {
                notConverted.add(files[i]);
            } else {
                written.add(manFile);
            }
        }
        // No to "save the work already done" removes the files written in this run.
        if (cancelAllFlag) {
            // The returned list is then every input file, including files written before the
            // cancel.
            for (String manFile : written) {
                new TFile(manFile).delete();
            }
            return new Vector<String>(Arrays.asList(files));
        }
        return notConverted;
    }

    /**
     * @param args the skeleton files to convert
     */
    public static void main(String[] args) {
        // modal true makes each dialog wait for the user before the next file. System.exit ends
        // the program even while AWT threads are still running, after the count of converted files
        // is printed.
        SkelImportPanel panel = new SkelImportPanel(null, "", true,
                ManageData.WriteFileMode.NORMAL);
        Vector<String> notConverted = panel.convertFiles(args);
        panel.dispose();
        if (!notConverted.isEmpty()) {
            JOptionPane.showMessageDialog(null, "Not converted:\n"
                    + String.join("\n", notConverted), "Skeleton Import",
                    JOptionPane.INFORMATION_MESSAGE);
        }
        System.out.println("Converted " + (args.length - notConverted.size())
                + " of " + args.length + "; not converted: " + notConverted);
        System.exit(0);
    }
    

}
