/*
 * Adapts NrmvConverter to a per-layer soil table. It reports rows as layered (addToLayers and
 * hasMoreThanOneLayer return true, addToSum returns false) and takes the layer count from a row
 * through setLayerAmount. Each row is reshaped so the layer number sits in column 1, the column
 * LayerAverageConverter.addToSum uses to pick a layer's converter. The 26 variable names and 26
 * units are index-aligned with that reshaped row.
 */
package usda.weru.nrmv;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.commons.lang.WordUtils;

public class ConvertSoilLayer extends NrmvConverter{
    
    StringTokenizer st;
    boolean warmUpDone;
    /**
     * Counts the rows passed through changeData.
     */
    int myCount = 0;

    {
        // Runs before any constructor body and sets the inherited secondDate and doubleFirstDate
        // flags to false for this table.
        secondDate = false;
        warmUpDone = false;
        doubleFirstDate = false;
    }
    
    @Override
    public void setLinesToSkip(){
        linesToSkip = 3;
    }
    
    @Override
    public void printSummaryUnits(PrintWriter pw){
        pw.println();
        pw.println("unit,,mm,mm,Mg/m^3,J/kg,J/kg,J/kg,J/kg,mm,mm,mm,mm,mm,mm,"
                + "MG/m^3,non-dimensional,non-dimensional,0-1,0-1,0-1,0-1,"
                + "0-1,0-1,0-1,0-1");
    }
    
    @Override
    public void setVariables(){
        variables = new ArrayList<>();
        
        variables.add("time");
        variables.add("id");
        variables.add("depth");
        variables.add("soil layer thickness");
        variables.add("bulk density");
        variables.add("aggregate stability");
        variables.add("minimum aggregate stability");
        variables.add("mean aggregate stability");
        variables.add("maximum aggregate stability");
        variables.add("minimum aggregate size");
        variables.add("minimum gmd aggregate size");
        variables.add("gmd aggregate size");
        variables.add("maximum gmd aggregate size");
        variables.add("maximum aggregate size");
        variables.add("gsd aggregate size");
        variables.add("aggregate density");
        variables.add("relative aggregate stability");
        variables.add("relative gmd aggregate size");
        variables.add("freeze transition");
        variables.add("freeze-thaw transition");
        variables.add("thaw transition");
        variables.add("soil remains frozen");
        variables.add("wetting transition");
        variables.add("drying transition");
        variables.add("warm puddling transition");
        variables.add("bulk density change with wetting");
        
        for (int i = 0; i < variables.size(); i++) {
            variables.set(i, WordUtils.capitalize(variables.get(i)));
        }
    }
    
    @Override
    public ArrayList<String> changeData(ArrayList<String> row){
        myCount++;
        
        try{
            // If column 0 is not an integer, or convertNumber fails on it, the exception is
            // swallowed and the cell is left unchanged. Processing then continues with the layer
            // column.
            int myDate = Integer.parseInt(row.get(0));
            String convertedDate = convertNumber(myDate);
            row.set(0, convertedDate);
        }catch(Exception e){
        }
        
        
        // Copies index 3 to index 1, then removes indices 1 and 2, so [d, a, b, L, x] becomes [d',
        // L, x]. The row needs at least four cells and is not trimmed, so it ends two cells
        // shorter than the input.
        String layer = row.get(3);
        row.set(1, layer);
        row.subList(1, 3).clear();
        return row;
    }
    
    @Override
    public boolean addToSum(){
        return false;
    }
    
    @Override
    public boolean addToLayers(){
        return true;
    }
    
    /**
     * Stays zero until setLayerAmount runs.
     */
    private int numOfLayers;
    
    @Override
        public boolean hasMoreThanOneLayer(){
        return true;
    }
    
    @Override
    public int getLayerAmount(){
        return numOfLayers;
    }
    
    @Override
    public void setLayerAmount(ArrayList<String> row){
        // Column 1 of the given row must hold the layer count as an integer, or
        // NumberFormatException is thrown.
        numOfLayers = Integer.parseInt(row.get(1));
    }
    
    @Override
    public void setUnits() {

        units = new ArrayList<>();

        // After the empty leading field is skipped there are 26 tokens, with "Date " and "Double "
        // keeping their trailing spaces.
        String sUnit = ",Date ,Double ,mm,mm,Mg/m^3,J/kg,J/kg,J/kg,J/kg,mm,"
                + "mm,mm,mm,mm,mm,MG/m^3,non-dimensional,non-dimensional,0-1,"
                + "0-1,0-1,0-1,0-1,0-1,0-1,0-1";

        StringTokenizer st = new StringTokenizer(sUnit, ",", false);
        while (st.hasMoreTokens()) {
            units.add(st.nextToken());
        }
    }
}
