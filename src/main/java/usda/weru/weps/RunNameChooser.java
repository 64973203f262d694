package usda.weru.weps;

import de.schlichtherle.truezip.file.TFile;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import usda.weru.util.ConfigData;
import usda.weru.util.ResetRunLocationPanel;
import usda.weru.util.Util;
import usda.weru.util.WepsFileChooser;
import usda.weru.weps.gui.RunNameChooser_n;

/**
 * Pops up the run chooser and returns user's selection.
 */
public class RunNameChooser extends RunNameChooser_n implements DocumentListener, FocusListener, ActionListener, PropertyChangeListener {

    private static final long serialVersionUID = 1L;
    // <editor-fold defaultstate="collapsed" desc="Member data">
    /**
     * The currently selected run file.
     */
    protected TFile c_runFile;
    /**
     * The ok button reference.
     */
    protected JButton c_okButton;
    /**
     * The option pane.
     */
    protected JOptionPane c_jop;
    /**
     * The component that last gained focus.
     */
    protected Component c_lastFocus;
    /**
     * The config data object.
     */
    protected ConfigData c_cd;
    /**
     * The Run File Data.
     */
    protected RunFileData c_rfd;
    /**
     * The location for the runs, typically defined by the parent frame/propertyChangeListeners.
     */
    protected String c_runsLocation;
    /**
     * The default runs location, typically extracted from the ConfigData.
     */
    protected String c_defaultRunsLocation;
    /**
     * The last run that was attemped.
     */
    protected String c_lastAttemptedRun;
    /**
     * The last run used in WEPS.
     */
    protected String c_lastRun;
// </editor-fold>

    private final List<JCheckBox> enabledCheckboxes = new ArrayList<>();

    /**
     * Creates the run name chooser.
     */
    public RunNameChooser(RunFileData rfd, boolean calMode) {

        // Registering with fireAll is expected to replay current values through propertyChange, so
        // the run location, default location and last attempt fields are set before they are read
        // below.
        c_cd = ConfigData.getDefault();
        c_cd.fireAll(this);
        c_rfd = rfd;
        c_rfd.fireAll(this);

        // Every edit to either field rebuilds the run file and rechecks errors, so the error label
        // and Ok button track the text as it is typed.
        JTF_runname.getDocument().addDocumentListener(this);
        JTF_runlocation.getDocument().addDocumentListener(this);
        JTF_runname.addFocusListener(this);
        JTF_runlocation.addFocusListener(this);
        // Pressing return in either field clicks the Ok button, but only once checkForErrors has
        // found and stored it.
        JTF_runname.addActionListener(this);
        JTF_runlocation.addActionListener(this);

        // An empty or missing last attempt falls back to "new run", and a blank runs location
        // falls back to the default location.
        String runName = "new run";
        if (c_lastAttemptedRun != null && c_lastAttemptedRun.length() > 0) {
            runName = c_lastAttemptedRun;
        }

        String runLocation = c_runsLocation;
        if (runLocation == null || runLocation.trim().length() == 0) {
            runLocation = c_defaultRunsLocation;
        }

        // incrementFileName picks a name not yet on disk; in calibration mode it adds "_calib" to
        // the name.
        if (calMode) {
            //the run file name
            c_runFile = Util.incrementFileName(new TFile(runLocation,
                    runName + ".wjr"), "_calib", ".wjr");
        } else {
            //the run file name
            c_runFile = Util.incrementFileName(new TFile(runLocation,
                    runName + ".wjr"), null, ".wjr");
        }

        // The name field shows the chosen file name without ".wjr", so buildRunFile can append it
        // again.
        JTF_runname.setText(Util.purgeExtensions(c_runFile.getName(), ".wjr"));
        JTF_runlocation.setText(runLocation);

        setSubmodelOutputVisiblity();
        finishPanel(jPanel1);

        // Text field handles are cleared and set again because the SubmodelOutput is shared with
        // earlier chooser instances; refresh and setChecked write to these fields.
        c_rfd.so.clearTextFields();
        c_rfd.so.setTextField(SubmodelOutput.submodel.Hydrology, JTF_hydrology);
        c_rfd.so.setTextField(SubmodelOutput.submodel.Soil, JTF_soil);
        c_rfd.so.setTextField(SubmodelOutput.submodel.Management, JTF_management);
        c_rfd.so.setTextField(SubmodelOutput.submodel.Crop, JTF_crop);
        c_rfd.so.setTextField(SubmodelOutput.submodel.Decomposition, JTF_decomposition);
        c_rfd.so.setTextField(SubmodelOutput.submodel.Erosion, JTF_erosion);
        // When refresh reports unchanged defaults, checkbox states kept from an earlier dialog are
        // restored; when the defaults changed, every box stays unchecked to match the reset state.
        if (!c_rfd.so.refresh())
            for (JCheckBox jcb : enabledCheckboxes) {
                // The lookup relies on each box's component name matching a key in
                // SubmodelOutput.getType.
                jcb.setSelected(c_rfd.so.isChecked(c_rfd.so.getType(jcb.getName())));
            }
    }

    /**
     * Places checkboxes based on config options and adds rest of panel to jpanel.
     *
     * @param jp Jpanel to be fully constructed
     */
    private void finishPanel(JPanel jp) {
        //Set up layout
        jp.setLayout(new GridLayout(6, 2));

        //Dynamically add the proper checkboxes
        addBox("crop", "crop", SubmodelOutput.outFile.crop);
        addBox("dabove", "dabove", SubmodelOutput.outFile.dabove);
        addBox("dbelow", "dbelow", SubmodelOutput.outFile.dbelow);
        addBox("decomp", "decomp", SubmodelOutput.outFile.decomp);
        addBox("hlayers", "hlayers", SubmodelOutput.outFile.hlayers);
        addBox("hydro", "hydro", SubmodelOutput.outFile.hydro);
        addBox("plot", "plot", SubmodelOutput.outFile.plot);
        addBox("season", "season", SubmodelOutput.outFile.season);
        addBox("shoot", "shoot", SubmodelOutput.outFile.shoot);
        addBox("soillay", "soillay", SubmodelOutput.outFile.soillay);

        for (JCheckBox jcb : enabledCheckboxes) {
            jp.add(jcb);
        }

        jp.setVisible(true);
    }

    /**
     * Adds a checkbox to the JPanel based on config file value.
     *
     * @param name Corresponds to value to look up in the config file
     * @param prettyName Name that will appear in JPanel
     * @param t File a given checkbox refers to/turns on
     */
    private void addBox(String name, String prettyName, SubmodelOutput.outFile t) {
        // Boxes are created before the visibility check so the action listener is attached even
        // when the box ends up hidden.
        JCheckBox newBox = new JCheckBox(prettyName);
        newBox.setName(name);

        newBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                checkboxEvent(t, newBox.isSelected());
            }
        });

        // A "Not Visible" box is never added to enabledCheckboxes, so it is neither shown nor
        // restored. An unknown value only logs and also leaves the box out.
        switch (c_cd.getData("CD-visibility " + name)) {
            case "Read Write":
                enabledCheckboxes.add(newBox);
                break;
            case "Read Only":
                newBox.setEnabled(false);
                enabledCheckboxes.add(newBox);
                break;
            case "Not Visible":
                break;
            default:
                System.out.println("Unexpected value for configuration option " + name + ". Value: " + c_cd.getData("CD-visibility " + name));
                break;
        }
    }

    /**
    * Loads the GUI appropriately depending on configuration.
    */
    private void setSubmodelOutputVisiblity() {
        ArrayList<JComponent> list = new ArrayList<>();
        list.add(jLabel4);
        list.add(jLabel5);
        list.add(jLabel6);
        list.add(jLabel7);
        list.add(jLabel8);
        list.add(jLabel9);
        list.add(JTF_hydrology);
        list.add(JTF_soil);
        list.add(JTF_management);
        list.add(JTF_crop);
        list.add(JTF_decomposition);
        list.add(JTF_erosion);

        // Both "readOnly" and "notVisible" disable the print level fields; only "notVisible" also
        // hides them.
        if (c_cd.getData("CD-Submodel outputs").equals("readOnly")
                || c_cd.getData("CD-Submodel outputs").equals("notVisible")) {
            for (JComponent jc : list) {
                jc.setEnabled(false);
            }
        }
        if (c_cd.getData("CD-Submodel outputs").equals("notVisible")) {
            for (JComponent jc : list) {
                jc.setVisible(false);
            }
        }
    }

    /**
     * Return true if the user wants to create a batch file
     * instead of running a run immediately.
     *
     * @return true if the user wants to create a batch file
     * instead of running a run immediately.
     */
    public boolean getCreateBatch() {
        return JCB_batchMode.isSelected();
    }

    /**
     * Return the specified run name as a TFile.
     *
     * @return the specified run name as a TFile.
     */
    public TFile getRunFile() {
        return c_runFile;
    }

    /**
     * Return the specified run directory location. (Not the same as the
     * run location chooser's selectd file directory - they should usually
     * be the same, however.)
     *
     * @return the specified run directory location. (Not the same as the
     * run location chooser's selectd file directory - they should usually
     * be the same, however.)
     */
    public TFile getRunLocation() {
        // This comes from the last built run file, not from the location field text, so it
        // reflects the trimmed field values.
        return new TFile(getRunFile().getParentFile());
    }

    /**
     * Builds the run file from the run name and run location dialog boxes.
     */
    private void buildRunFile() {
        //build the run file name.
        c_runFile = new TFile(JTF_runlocation.getText().trim(),
                JTF_runname.getText().trim() + ".wjr");
        JTF_runfile.setText(c_runFile.getPath());
        checkForErrors();
    }

    /**
     * Checks the current entries for errors and posts the appropriate error
     * message, if any.
     */
    private void checkForErrors() {
        boolean hasError = false;
        // c_runFile is null during construction until the initial file name is chosen; document
        // events fired before that are ignored.
        if (c_runFile == null) {
            return;
        }
        // Checks run in priority order and only the first failure is shown. The Windows length
        // check below can still overwrite that message.
        if (JTF_runname.getText().trim().length() == 0) {
            //no run name
            setError("A run name is required.");
            hasError = true;
        } else if (JTF_runlocation.getText().trim().length() == 0) {
            //no run location name
            setError("A run location is required.");
            hasError = true;
        } else if (c_runFile.exists()) {
            // Names longer than 50 characters are left out of the message to keep the label short.
            if (c_runFile.getName().length() > 50) {
                setError("Run name already exists.  Please choose another.");
            } else {
                setError("Run '" + c_runFile.getName() + "' already exists.");
            }
            hasError = true;
        } else if (checkInvaildChar(JTF_runname.getText().trim())) {
            setError("Invalid character in run name.");
            hasError = true;
        }

        if (Util.isWindows()) {
            // This reads the path from the run file field, which buildRunFile has just set, not
            // from c_runFile directly.
            String lengthError = checkFileLengths(new TFile(JTF_runfile.getText()));
            if (lengthError != null) {
                setError(lengthError);
                hasError = true;
            }
        }

        //clear error if no errors
        if (!hasError) {
            setError("");
        }
        if (c_jop != null) {
            if (hasError) {
                c_jop.setMessageType(JOptionPane.ERROR_MESSAGE);
            } else {
                c_jop.setMessageType(JOptionPane.INFORMATION_MESSAGE);
            }
        }
        // Focus is requested again so that updating the error label and the Ok button does not
        // pull the caret out of the field being edited.
        if (c_lastFocus != null) {
            c_lastFocus.requestFocusInWindow();
        }

        //after all error messaging is taken care of (just above), then enable or disable the "ok" button:
        c_okButton = (JButton) findOptionButton(c_jop, "Ok");
        if (c_okButton != null) {
            c_okButton.setEnabled(!hasError);
            c_jop.revalidate();
            c_jop.repaint();
        }
    }

    /**
     * Returns a non-null string with error message if the run name or any of the
     * child files are over a given length limit.
     */
    private String checkFileLengths(TFile run) {
        String runPath = run.getAbsolutePath();
        // The 25 characters leave room for the names of files written inside the run directory,
        // within the 255 character path limit. For example, a 231 character run path fails because
        // 231 + 25 = 256.
        if (runPath.length() + 25 > 255) {
            return ("Run location invalid.  Run name too long.");
        }

        String manPath = c_rfd.getData("RFD-ManageFile");
        if (manPath != null) {
            TFile manFile = new TFile(manPath);
            String manName = manFile.getName();
            // The +1 counts the separator between the run path and the copied file name.
            if (runPath.length() + manName.length() + 1 > 255) {
                return ("Management file invalid. Filename too long.");
            }
        }
        String ifcPath = c_rfd.getData("RFD-SoilFile");
        if (ifcPath != null) {
            TFile ifcFile = new TFile(ifcPath);
            String ifcName = ifcFile.getName();
            if (runPath.length() + ifcName.length() + 1 > 255) {
                return ("Soil file invalid. Filename too long.");
            }
        }
        return null;
    }

    /**
     * Sets the specified error message to the error label.
     *
     * @param error the specified error message to the error label.
     */
    private void setError(String error) {
        // The text is set only when it changes, which avoids a needless relayout on every
        // keystroke.
        if (!JL_error.getText().equals(error)) {
            JL_error.setText(error);
        }
    }

    /**
     * Popup the RunNameSelector.
     *
     * @param parent parent (modal) component
     * @return the chosen run file, or null if the user cancelled.
     */
    public TFile showRunNameChooser(Component parent) {
        // A new option pane is made for each call, so c_okButton is found again in checkForErrors.
        c_jop = new JOptionPane(this);
        c_jop.setMessageType(JOptionPane.INFORMATION_MESSAGE);
        String[] options = {"Ok", "Cancel"};
        c_jop.setOptions(options);
        JDialog dialog = c_jop.createDialog(parent, "WEPS Run Name");
        // This runs once before the dialog is shown so the Ok button starts in the correct enabled
        // state.
        checkForErrors();
        dialog.setVisible(true);
        Object result = c_jop.getValue();
        dialog.dispose();
        TFile returnVal = null;
        // The check is by reference: getValue returns the option object itself. Closing the window
        // or pressing Cancel returns null.
        if (result == options[0]) {
            //ok button
            if (validateParentStructure(getRunFile())) {
                returnVal = getRunFile();
            } else {
                // If the user declines or directory creation fails, the dialog is shown again,
                // recursively, with the current entries.
                returnVal = showRunNameChooser(parent);
            }
        }
        return (returnVal);
    }

    /**
     * Ensures the specifed run name's parent directories exist,
     * or if they don't, will create them if allowed by user.
     *
     * @param file the base file name to test.
     *
     * @return false if the parent directories do not exist and
     * cannot be created; true otherwise. *
     */
    private boolean validateParentStructure(TFile file) {
        TFile parent = new TFile(file.getParentFile());
        if (!parent.exists()) {
            //can't save to non-existent parent directory!
            int result = JOptionPane.showConfirmDialog(this, "The run location does not exist.  Would you like to create it now?\n\n" + parent.getPath(), "WEPS Run Name", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (result == JOptionPane.YES_OPTION) {
                // The result of mkdirs decides success, so a failed creation also reopens the
                // chooser.
                return (parent.mkdirs());
            } else {
                return (false);
            }
        }
        return (true);
    }

    /**
     * Looks for specified button label from a set of option pane buttons.
     *
     * @param comp A container of the JoptionPane.
     *
     * @param testvalue the button label to look for.
     *
     * @return the matching button, or null if not found.
     */
    private Component findOptionButton(Component comp, String testValue) {
        if (comp instanceof JButton) {
            JButton button = (JButton) comp;
            if (button.getText().equals(testValue)) {
                return (comp);
            }
        }
        if (comp instanceof Container) {
            Component[] components;
            components = ((Container) comp).getComponents();
            for (Component component : components) {
                // Depth first search, and the first button whose text matches exactly is returned.
                Component child = findOptionButton(component, testValue);
                if (child != null) {
                    return (child);
                }
            }
        }
        return (null);
    }

    /**
     * Test for \ / : * ? " < > | & ' ~ ` chars found in name
     *
     * @param newDir string to check for invalid characters
     * @return boolean indicating whether newDir contains any invalid characters
     */
    private static boolean checkInvaildChar(String newDir) {
        // The single quote is tested on its own, against each character, alongside this table; the
        // stated list of characters is what counts.
        char[] invalidChars = {'\\', '/', '<', '>', '|', '?', '*', '&', '"', ':', '~', '`'};
        String singleQuote = "'";
        boolean invalidPresent = false;
        for (int i = 0; i < newDir.length(); i++) {
            for (int j = 0; j < invalidChars.length; j++) {
                //Checks to see if newDir contains any of the invalid characters
                if (newDir.charAt(i) == invalidChars[j]
                        || newDir.charAt(i) == singleQuote.charAt(0)) {
                    invalidPresent = true;
                    break;
                }
            }
        }
        return invalidPresent;
    }

    /**
     * Tells SubmodelOutput what submodel's values have been changed.
     *
     * @param s contains submodel last edited by user
     */
    @Override
    protected void setOutput(SubmodelOutput.submodel s) {
        c_rfd.so.setOutput(s);
    }

    /**
     * Tells SubmodelOutput what box was checked.
     *
     * @param f The .out file represented by window element
     * @param value Whether or not window element was checked
     */
    @Override
    protected void checkboxEvent(SubmodelOutput.outFile f, boolean value) {
        c_rfd.so.setChecked(f, value);
    }

    /**
     * Pops up a directory chooser for the run location and stores
     * the chosen location.
     */
    @Override
    protected void JB_browse_actionPerformed(java.awt.event.ActionEvent evt) {
        WepsFileChooser wfc = new WepsFileChooser(
                WepsFileChooser.Filetype.RUNDIR, getRunLocation().getParent(), 4);
        wfc.setAccessory(new ResetRunLocationPanel(c_cd, c_rfd, wfc));

        wfc.setSelectedFile(getRunLocation());
        int result = wfc.showDialog(this);
        if (result == WepsFileChooser.APPROVE_OPTION) {
            JTF_runlocation.setText(wfc.getSelectedFile().getPath());
            JTF_runlocation.requestFocusInWindow();
            // Storing the new location in the run file data notifies listeners, including this one
            // through "RFD-runs location".
            c_rfd.setData("RFD-runs location", getRunLocation().getAbsolutePath());
        }
    }

    // <editor-fold defaultstate="collapsed" desc="DocumentListener methods">
    /**
     * Called when attributes of the run name/dir text change.
     *
     * @param e the DL.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        buildRunFile();
    }

    /**
     * Called when the user types text into the run name/dir dialog boxes.
     *
     * @param e the DL.
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        buildRunFile();
    }

    /**
     * Called when the user deletes text from the run name/dir dialog boxes.
     *
     * @param e the DL.
     */
    @Override
    public void removeUpdate(DocumentEvent e) {
        buildRunFile();
    }
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="FocusListener methods">

    /**
     * Remembers the component that gained focus.
     *
     * @param e the focus event.
     */
    @Override
    public void focusGained(FocusEvent e) {
        // Only the run name and run location fields register this listener, so c_lastFocus is
        // always one of them.
        c_lastFocus = e.getComponent();
    }

    /**
     * Ignore focus lost events - they can occur during dialog constructions.
     *
     * @param e the ignored focus event.
     */
    @Override
    public void focusLost(FocusEvent e) {
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="ActionListener methods">
    /**
     * Called when the user hits "return" during the run location/run name
     * updates- this should act as though the user had pressed the "ok" button.
     *
     * @param e the ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (c_okButton != null) {
            c_okButton.doClick();
        }

    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="PropertyChangeListener methods">
    /**
     * Notifies the RunNameSelector that the specified configuration data
     * has been updated.
     *
     * @param e the Configuration data change event.
     */
    @Override
    public void propertyChange(PropertyChangeEvent e) {
        String property = e.getPropertyName();
        // getNewValue must not be null here, or this line throws.
        String value = e.getNewValue().toString();
        switch (property) {
            case "RFD-last run attempt":
                // Only the file name of the last attempted run is kept; its directory is dropped.
                c_lastAttemptedRun = new TFile(value).getName();
                break;
            case "RFD-runs location":
                // The literal "NULL" means no location is set and falls back to the runtime
                // default runs location.
                if (value.equals("NULL")) {
                    value = ConfigData.getDefault().getData("RUNTIME_ONLYCD-default runs location");
                }
                c_runsLocation = value;
                break;
            case "RUNTIME_ONLYCD-default runs location":
                c_defaultRunsLocation = value;
                break;
            case "CD-script.allow":
                // Any value other than "1" hides batch mode and clears it, so getCreateBatch
                // cannot return true while the box is hidden.
                if ("1".equals(value)) {
                    JCB_batchMode.setVisible(true);
                } else {
                    JCB_batchMode.setVisible(false);
                    JCB_batchMode.setSelected(false);
                }
                break;
            default:
                break;
        }
    }
    // </editor-fold>

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        RunFileData rfd = new RunFileData();
        RunNameChooser chooser = new RunNameChooser(rfd, false);
        System.out.println(chooser.showRunNameChooser(null));
    }
}
