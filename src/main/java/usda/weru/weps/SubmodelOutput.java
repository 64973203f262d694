package usda.weru.weps;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.swing.JTextField;

import usda.weru.util.ConfigData;

/**
 * Keeps the per-submodel print levels that go into the job file. Levels start from the config
 * defaults and are raised to the minimum each checked .out file needs.
 */
public class SubmodelOutput {
    //Defines submodels that use the print level
    public static enum submodel {
        /**
         * The order here must match the argument order of setMap and getAllSubmodelOutput.
         */
        Hydrology, Soil, Management, Crop, Decomposition, Erosion
    }

    //Defines the .out files
    public static enum outFile {crop, dabove, dbelow, decomp, hlayers,
        hydro, plot, season, shoot, soillay }

    //Maps submodels to their current print level values
    private Map<submodel, Integer> submodelOutput;
    //Maps submodels to their maximum allowed print level values
    private final Map<submodel, Integer> maxValues;
    //Maps .out files to the minimum submodel print level values they require
    private final Map<outFile, Map<submodel,Integer>> outFileMapping = new EnumMap<>(outFile.class);
    //Maps .out files to whether or not they are checked in the gui
    private final Map<outFile, Boolean> checked = new EnumMap<>(outFile.class);
    //Maps submodels to their text fields in the current window (if any)
    private Map<submodel, JTextField> textFieldHandles;
    //Default print level values from the configuration
    private Map<submodel,Integer> defaults;
    private final ConfigData cd;

    /**
    * Constructor for SubmodelOutput object
    * Creates and maps submodels and .out files to their values
    */
    public SubmodelOutput(ConfigData config) {
        // Maximum print levels, in the order Hydrology, Soil, Management, Crop, Decomposition,
        // Erosion.
        maxValues = setMap(7,1,7, 1, 3,3);

        initOutFileMapping();
        initChecked();

        cd = config;
        initDefaults();
        // This copy is made so that later edits to submodelOutput never change defaults.
        setSubmodelOutput(defaults);
    }

    /**
     * Fill outFileMapping with default values
     */
    private void initOutFileMapping() {
        // Each entry gives, per submodel, the least print level this file needs. A zero never
        // raises anything, so season and plot need no higher level.
        outFileMapping.put(outFile.crop, setMap(0, 0, 0, 1, 0, 0));
        outFileMapping.put(outFile.shoot, setMap(0, 0, 0,1, 0, 0));
        outFileMapping.put(outFile.hydro, setMap(1, 0, 0, 0, 0, 0));
        outFileMapping.put(outFile.hlayers, setMap(1, 0, 0, 0, 0, 0));
        outFileMapping.put(outFile.decomp, setMap(0, 0, 0, 0, 1, 0));
        outFileMapping.put(outFile.dabove, setMap(0, 0, 0, 0, 1, 0));
        outFileMapping.put(outFile.dbelow, setMap(0, 0, 0, 0, 2, 0));
        outFileMapping.put(outFile.soillay, setMap(0, 1, 0, 0, 0, 0));
        outFileMapping.put(outFile.season, setMap(0, 0, 0, 0,  0, 0));
        outFileMapping.put(outFile.plot, setMap(0, 0, 0, 0, 0, 0));
    }

    /**
     * Sets all .out file checkboxes to false
     */
    private void initChecked() {
        for (outFile f : outFile.values()) {
            checked.put(f, false);
        }
    }

    /**
     * Get default values from configuration object
     * @return true if the defaults changed
     */
    private Boolean initDefaults() {
        // A missing or non-numeric config value makes parseInt throw here; the catch in cleanText
        // never sees it.
        Map<submodel,Integer> temp = setMap(
                Integer.parseInt(cd.getData("CD-detailed hydro output")),
                Integer.parseInt(cd.getData("CD-detailed soil output")),
                Integer.parseInt(cd.getData("CD-detailed manage output")),
                Integer.parseInt(cd.getData("CD-detailed crop output")),
                Integer.parseInt(cd.getData("CD-detailed decomp output")),
                Integer.parseInt(cd.getData("CD-detailed erosion output")) );

        // Out of range defaults are clamped to 0..max and logged. Replacing a value for an
        // existing key does not disturb this iteration.
        for(submodel s : temp.keySet() ) {
            Integer newValue = cleanText(s, temp.get(s));
            if( !Objects.equals(newValue, temp.get(s)) ) {
                System.out.println("Config file contains invalid submodel output values. "
                        + s.toString() + ": " + temp.get(s));
                temp.put(s, newValue);
            }
        }

        // The first call compares against null defaults and so always reports a change.
        if(temp.equals(defaults)) {
            return false;
        }

        defaults = temp;
        return true;
    }

    /**
     * Sets submodelOutput to values of m
     * @param m Map containing values to set
     */
    private void setSubmodelOutput(Map<submodel, Integer> m) {
        submodelOutput = new EnumMap<>(m);
    }

    /**
     * Creates an enummap with given values
     * @param array Array containing desired values
     * @return enummap
     */
    private EnumMap<submodel, Integer> setMap(int ... array) {
        // The array must hold at least six values in enum order, or setMap throws
        // ArrayIndexOutOfBoundsException.
        EnumMap<submodel, Integer> m;
        m = new EnumMap<>(submodel.class);

        m.put(submodel.Hydrology, array[0]);
        m.put(submodel.Soil, array[1]);
        m.put(submodel.Management, array[2]);
        m.put(submodel.Crop, array[3]);
        m.put(submodel.Decomposition, array[4]);
        m.put(submodel.Erosion, array[5]);

        return m;
    }

    /**
     * Formats and returns current print levels for job file
     */
    public String getAllSubmodelOutput() {
        // Space separated levels in enum order, for example defaults 1 0 0 1 0 0 give "1 0 0 1 0
        // 0".
        String returnValue = "";
        returnValue = returnValue + submodelOutput.get(submodel.Hydrology) + " ";
        returnValue = returnValue + submodelOutput.get(submodel.Soil) + " ";
        returnValue = returnValue + submodelOutput.get(submodel.Management) + " ";
        returnValue = returnValue + submodelOutput.get(submodel.Crop) + " ";
        returnValue = returnValue + submodelOutput.get(submodel.Decomposition) + " ";
        returnValue = returnValue + submodelOutput.get(submodel.Erosion);
        return returnValue;
    }

    /**
     * Returns current print level for specified submodel
     */
    public String getSubmodelOutput(submodel s) {
        return submodelOutput.get(s).toString();
    }

    /**
     * Updates print level values using most recently entered values in text fields
     * @param s Submodel whose text field changed
     */
    public void setOutput(submodel s) {
        Integer newValue;
        try {
            // A value outside the range is clamped, for example 9 for Hydrology becomes 7. A blank
            // field or non-number becomes 0.
            newValue = cleanText(s, Integer.parseInt(textFieldHandles.get(s).getText()));
        } catch (NumberFormatException e) {
            //Set blank or non-integer to 0
            newValue = 0;
        }
        submodelOutput.put(s, newValue);
    }

    /**
     * Clears handles to text fields
     */
    public void clearTextFields() {
        if (textFieldHandles == null)
            textFieldHandles = new EnumMap<>(SubmodelOutput.submodel.class);

        textFieldHandles.clear();
    }

    /**
     * Adds handles to text fields for specified submodel
     * @param s Submodel whose text fields shall be added
     * @param jtf JTextField corresponding to submodel
     */
    public void setTextField(submodel s, JTextField jtf) {
        textFieldHandles.put(s, jtf);
    }

    /**
     * Marks or unmarks given file as checked and recalculate print levels as necessary.
     * @param f
     * @param value
     */
    public void setChecked(outFile f, Boolean value) {
        checked.put(f, value);
        // Every change starts again from the defaults, so unchecking a file drops the levels it
        // had raised.
        setSubmodelOutput(defaults);
        for (outFile out : outFile.values()) {
            if (checked.get(out)) {
                enableOutputFile(out);
            }
        }
        // dabove alone needs Decomposition 1 and dbelow alone needs 2. When both are checked,
        // Decomposition must be at least 3.
        if (checked.get(outFile.dabove) && checked.get(outFile.dbelow)
                && submodelOutput.get(submodel.Decomposition) < 3) {
            submodelOutput.put(submodel.Decomposition, 3);
        }
        updateText();
    }

    /**
     * Returns whether or not the specified file is marked as checked
     * @param f
     * @return whether or not the specified file is checked
     */
    public Boolean isChecked(outFile f) {
        return checked.get(f);
    }

    /**
     * Updates submodels associated with f to be at least at level assigned in map
     * @param f Specified .out file
     */
    private void enableOutputFile(outFile f) {
        for (submodel s : outFileMapping.get(f).keySet()) {
            // Levels are only raised, never lowered, so the highest need among the checked files
            // wins.
            if (outFileMapping.get(f).get(s) > submodelOutput.get(s)) {
                submodelOutput.put(s, outFileMapping.get(f).get(s));
            }
        }
    }

    /**
     * Regulates passed in value to be within 0 and maximum allowed value.
     * @param s Submodel in question
     * @param value value to be regulated
     * @return value limited to the allowed range
     */
    private Integer cleanText(submodel s, Integer value) {
        // Comparing Integer values cannot throw NumberFormatException, but a null value would
        // throw NullPointerException when unboxed.
        try {
            //Set negative print level values to 0
            if (value < 0) {
                return 0;
            //Set print level values with positive integers greater than the max
            //to the max value
            } else if (value > maxValues.get(s)) {
                return maxValues.get(s);
            //Set values within bounds to original value
            } else {
                return value;
            }
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Updates text fields with current print levels
     */
    private void updateText() {
        for (submodel s : submodel.values()) {
            // clearTextFields and setTextField must first register all six fields, or this throws.
            textFieldHandles.get(s).setText(submodelOutput.get(s).toString());
        }
    }

    /**
     * Refreshes print levels with changed config data
     * Unchecks checkboxes if defaults have changed
     */
    public Boolean refresh() {
        Boolean returnValue = false;
        // Only when the config defaults change are levels and checkboxes reset. Otherwise the
        // user's edits and checks are kept.
        if (initDefaults()) {
            setSubmodelOutput(defaults);
            initChecked();
            returnValue = true;
        }
        updateText();
        return returnValue;
    }

    public outFile getType(String name) {
        // Keys match the names given to the checkboxes; an unknown name gives null.
        Map<String,outFile> map = new HashMap<>();
        map.put("crop", outFile.crop);
        map.put("dabove", outFile.dabove);
        map.put("dbelow", outFile.dbelow);
        map.put("decomp", outFile.decomp);
        map.put("hlayers", outFile.hlayers);
        map.put("hydro", outFile.hydro);
        map.put("plot", outFile.plot);
        map.put("season", outFile.season);
        map.put("shoot", outFile.shoot);
        map.put("soillay", outFile.soillay);

        return map.get(name);
    }
}
