/*
 * Adapts NrmvConverter to a shoot growth table with 17 capitalized variable names and 17 units,
 * and reports false from addToSum. changeData converts column 0 with the inherited convertNumber,
 * discards two input columns, forces the id cell to "1" and trims the row to 17 cells so it lines
 * up with the names and units.
 */
package usda.weru.nrmv;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.commons.lang.WordUtils;

public class ConvertShoot extends NrmvConverter{
    
    @Override
    public void setLinesToSkip(){
        linesToSkip = 3;
    }
    
    @Override
    public void printSummaryUnits(PrintWriter pw){
        pw.println();
        pw.println("unit,,c,kg/m^2,kg/m^2,mg/shoot,mg/shoot,mg/shoot,"
                + "mg/shoot,mg/shoot,mg/shoot,mg/shoot,mg/shoot,m,m,kg/m^2,"
                + "#/m^2");
    }
    
    @Override
    public void setVariables(){
        // The 17 names follow the column order of the row changeData returns, and setUnits gives a
        // unit at each index.
        variables = new ArrayList<>();
        
        variables.add("time");
        variables.add("id");
        variables.add("shoot heat unit index (end of shoot grow)");
        variables.add("storage root mass sum (total in all layers)");
        variables.add("fibrous root mass sum (total in all layers)");
        variables.add("mass required from root mass for one shoot");
        variables.add("total shoot mass at end of shoot growth period");
        variables.add("total root mass at end of shoot growth period");
        variables.add("mass increment added to roots for the present "
                + "day");
        variables.add("mass increment added to shoot for the present day ");
        variables.add("mass increment removed from storage roots for the present day");
        variables.add("total stem mass at end of shoot growth period");
        variables.add("total stem area at end of shoot growth period");
        variables.add("total shoot length at end of shoot growth period");
        variables.add("length of actively growing shoot from root biomass");
        variables.add("crop shoot mass grown from root storage");
        variables.add("number of crop stems per unit area");
        
        for (int i = 0; i < variables.size(); i++) {
            variables.set(i, WordUtils.capitalize(variables.get(i)));
        }
    }
    
    @Override
    public ArrayList<String> changeData(ArrayList<String> row){
        int i = Integer.parseInt(row.get(0));
        String converted = convertNumber(i);
        row.set(0, converted);
        
        // Removes input columns 2 and 3 first; setting the id and trimming both use indices of the
        // shortened row.
        row.subList(2, 4).clear();
        
        // Overwrites the id cell rather than inserting one, so this step leaves the row length
        // unchanged.
        row.set(1, "1");
        // Keeps 17 cells: a 21-cell row becomes 19 after the first cut and 17 here. Fewer than 17
        // cells at this point makes subList throw.
        row.subList(17, row.size()).clear();
        return row;
       
    }
    
    @Override
    public boolean addToSum(){
        return false;
    }
    
    @Override
    public void setUnits() {

        units = new ArrayList<>();

        // With the empty leading field skipped, the tokens are "Date ", "Double " and 15 more, 17
        // in all.
        String sUnit = ",Date ,Double ,c,kg/m^2,kg/m^2,mg/shoot,mg/shoot,"
                + "mg/shoot,mg/shoot,mg/shoot,mg/shoot,mg/shoot,mg/shoot,"
                + "m,m,kg/m^2,#/m^2";
        
        

        StringTokenizer st = new StringTokenizer(sUnit, ",", false);
        while (st.hasMoreTokens()) {
            units.add(st.nextToken());
        }
    }
}
