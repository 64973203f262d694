/*
 * Adapts the shared NrmvConverter flow to a plot table. It supplies the header line count, 57
 * capitalized variable names and 57 matching units, plus the unit rows that printUnits and
 * printSummaryUnits write. Each data row goes through changeData, which converts the integer in
 * column 0 with the inherited convertNumber and drops columns so the row lines up with the names.
 * Names, units and the column cuts in changeData are index-aligned, so adding or removing a
 * variable means changing all three together.
 */
package usda.weru.nrmv;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.commons.lang.WordUtils;

public class ConvertPlot extends NrmvConverter {
    
    
    @Override
    public void setLinesToSkip(){
        linesToSkip = 3;
    }
    
    /**
     * Replaces the variable list with the pieces of a '|'-separated string. StringTokenizer skips
     * consecutive delimiters, so "a||b" yields [a, b]. The names are kept as given, without the
     * capitalization that setVariables() applies.
     */
    public void setVariables(String list){
        variables = new ArrayList<>();

        StringTokenizer st = new StringTokenizer(list, "|", false);
        while (st.hasMoreTokens()) {
            variables.add(st.nextToken());
        }
    }
    
    @Override
    public void printUnits(PrintWriter pw){
        // The empty println first ends any line that is already open, so the units start a row of
        // their own. That row begins with a "unit" cell and an empty cell before the first unit.
        pw.println();
        pw.println("unit,,kg/m^2,kg/m^2,kg/m^2,m/s,degrees from N,"
                + "mm,content,mm,degrees from N,mm,mm,J/cm^2,fraction,Mg/m^2,"
                + "fraction,Mg/m^3,percent,percent,index,index,kg/m^2,"
                + "fraction,m,m,biodrag,Fraction (0-1),m,index,index,biodrag,"
                + "fraction,fraction,0 or 1,0 or 1,velocity,velocity,velocity,"
                + "velocity,velocity,threshhold,threshhold,threshhold,"
                + "threshhold,velocity,velocity,velocity,velocity,velocity,"
                + "threshold,threshhold,threshold,threshold,mm,"
                + "mm,mm,fraction");
    }
    
    @Override
    public void printSummaryUnits(PrintWriter pw){
        pw.println();
        // This string is identical to the one in printUnits, so a change to one unit belongs in
        // both methods.
        pw.println("unit,,kg/m^2,kg/m^2,kg/m^2,m/s,degrees from N,"
                + "mm,content,mm,degrees from N,mm,mm,J/cm^2,fraction,Mg/m^2,"
                + "fraction,Mg/m^3,percent,percent,index,index,kg/m^2,"
                + "fraction,m,m,biodrag,Fraction (0-1),m,index,index,biodrag," 
                + "fraction,fraction,0 or 1,0 or 1,velocity,velocity,velocity,"
                + "velocity,velocity,threshhold,threshhold,threshhold,"
                + "threshhold,velocity,velocity,velocity,velocity,velocity,"
                + "threshold,threshhold,threshold,threshold,mm,"
                + "mm,mm,fraction");
    }
    
    @Override
    public void setVariables(){
            // Builds the 57 names in input order; each name's position is its column index in the
            // row changeData returns, and the unit at the same index in setUnits describes it.
            variables = new ArrayList<>();

            variables.add("time");
            variables.add("total erosion loss");
            variables.add("suspension erosion loss");
            variables.add("pm10 erosion loss");
            variables.add("maximum wind speed");
            variables.add("wind direction");
            variables.add("precipitation");
            variables.add("soil surface water content");
            variables.add("ridge height");
            variables.add("ridge orientation");
            variables.add("random roughness");
            variables.add("aggregate size geometric mean diameter");
            variables.add("aggregate stability");
            variables.add("crust fraction");
            variables.add("loose mass on crust");
            variables.add("loose mass crust cover fraction");
            variables.add("soil bulk density");
            variables.add("total flat cover percent");
            variables.add("total stem cover percent");
            variables.add("crop leaf area index");
            variables.add("crop stem area index");
            variables.add("crop stem mass");
            variables.add("crop canopy cover fraction");
            variables.add("crop height");
            variables.add("crop representative stem diameter");
            variables.add("crop biodrag");
            variables.add("crop total soil cover");
            variables.add("residue mass weighted average height");
            variables.add("residue stem area index");
            variables.add("residue leaf area index");
            variables.add("residue biodrag");
            variables.add("residue canopy cover fraction");
            variables.add("residue soil cover fraction");
            variables.add("1 - erosion was entered");
            variables.add("1 - snow depth prevented erosion");
            variables.add("anemometer located friction velocity");
            variables.add("site surface random roughness adjusted friction "
                    + "velocity");
            variables.add("site surface oriented roughness adjusted friction "
                    + "velocity");
            variables.add("site biodrag adjusted friction velocity");
            variables.add("site friction velocity");
            variables.add("bare friction velocity threshold");
            variables.add("flat cover increases threshold");
            variables.add("surface wetness increases threshold");
            variables.add("ag density increases threshold");
            variables.add("resultant threshold friction velocity");
            variables.add("ratio anemometer located friction velocity");
            variables.add("ratio site surface random roughness adjusted friction"
                    + " velocity");
            variables.add("ratio site surface oriented roughness adjusted "
                    + "friction velocity");
            variables.add("ratio site biodrag adjusted friction velocity");
            variables.add("ratio bare friction Velocity threshold");
            variables.add("ratio flat cover increases threshold");
            variables.add("ratio surface wetness increases threshold");
            variables.add("ratio ag density increases threshold");
            variables.add("surface soil fraction less than 0.84 milimeters");
            variables.add("surface soil fraction greater than 2 milimeters");
            variables.add("surface soil aerodynamic roughness");
            variables.add("soil surface fraction which does not emit");

            // WordUtils.capitalize upper-cases the first letter of each space-separated word, e.g.
            // "1 - erosion was entered" becomes "1 - Erosion Was Entered"; the other letters are
            // left as they are.
            for (int i = 0; i < variables.size(); i++) {
                variables.set(i, WordUtils.capitalize(variables.get(i)));
            }
    }
    
    @Override
    public ArrayList<String> changeData(ArrayList<String> row){
        
        // Column 0 must parse as an int; a non-numeric value throws NumberFormatException out of
        // changeData.
        int i = Integer.parseInt(row.get(0));
        String converted = convertNumber(i);
        row.set(0, converted);
        
        // Drops input columns 1 to 4 (the subList end is exclusive), shifting the rest left by
        // four. This cut must come first, because the next cut counts indices in the shortened
        // row.
        row.subList(1, 5).clear();
        // Keeps only the first 57 cells, one per variable name. A 62-cell input row becomes 58
        // after the first cut and 57 here. A row with fewer than 57 cells at this point makes
        // subList throw IndexOutOfBoundsException.
        row.subList(57, row.size()).clear();
        return row;
    }
    
    @Override
    public void setUnits(){
        
        units = new ArrayList<>();

        // The leading comma yields no token, since StringTokenizer skips empty fields, so "Date"
        // is unit 0 and the list holds 57 units. Padding inside a token, as in "0-1 ", is kept.
        String sUnit = ",Date,kg/m^2,kg/m^2,kg/m^2,m/s,degrees from N,"
                + "mm,0-1,mm,degrees from N,mm,mm,J/cm^2,0-1,Mg/m^2,"
                + "0-1,Mg/m^3,percent,percent,index,index,kg/m^2,"
                + "0-1,m,m,biodrag,0-1 ,m,index,index,biodrag," 
                + "0-1,0-1,0 or 1,0 or 1,velocity,velocity,velocity,"
                + "velocity,velocity,velocity,velocity,velocity,"
                + "velocity,velocity,Velocity Ratio,Velocity Ratio,"
                + "Velocity Ratio,Velocity Ratio,Velocity Ratio,Velocity Ratio,"
                + "Velocity Ratio,Velocity Ratio,0-1,0-1,mm,0-1";

        StringTokenizer st = new StringTokenizer(sUnit, ",", false);
        while (st.hasMoreTokens()) {
            units.add(st.nextToken());
        }
    }
}
