/*
 * Adapts NrmvConverter to a season table with one row per year. It opens its own input and yearly
 * output files and lists 23 capitalized variable names and 23 units. Each row is reshaped so it
 * starts with a four-digit year followed by an id cell of "1". addToSum reports false for this
 * table. Names, units and the row shape from changeData are index-aligned and must change
 * together.
 */
package usda.weru.nrmv;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import org.apache.commons.lang.WordUtils;
import org.openide.util.Exceptions;

public class ConvertSeason extends NrmvConverter{

    /**
     * Only yearlyWriteTo is opened for output. The reader and writer are kept in the inherited fr,
     * br, fw and pw fields for later reads and writes.
     */
    @Override
    public void intitiateFileIo() throws IOException {
         // Open failures are printed through Exceptions.printStackTrace and rethrown, so the
         // conversion fails; the input is closed when the output cannot be created.
         try {
            fr = new FileReader(fileToReadFrom);
        } catch (FileNotFoundException ex) {
            Exceptions.printStackTrace(ex);
            throw ex;
        }
        br = new BufferedReader(fr);

        try {
            fw = new FileWriter(yearlyWriteTo);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            br.close();
            throw ex;
        }
        pw = new PrintWriter(fw);
    }

    @Override
    public void setVariables() {
        

        // There are 23 names, matching setUnits and the row changeData returns. Some names carry a
        // trailing space, which capitalize leaves in place.
        variables = new ArrayList<>();

        variables.add("time");
        variables.add("id");
        variables.add("crop standing stem mass");
        variables.add("crop standing leaf mass");
        variables.add("crop standing storage mass");
        variables.add("crop flat stem mass");
        variables.add("crop flat leaf mass");
        variables.add("crop flat storage mass ");
        variables.add("crop stem mass below soil surface ");
        variables.add("crop root storage mass potatoes carrots onion peanuts ");
        variables.add("crop root fibrous mass");
        variables.add("Crop height");
        variables.add("Number of crop stems per unit area ");
        variables.add("Crop root depth");
        variables.add("reproductive mass to grain fraction");
        variables.add("a representative diameter so that number of stems times "
                + "representative stem diameter times crop height = stem area"
                + " index");
        variables.add("number of days of growth completed since crop planted");
        variables.add("accumulated chilling units");
        variables.add("crop accumulated heat units");
        variables.add("potential heat units for crop maturity");
        variables.add("heat unit index");
        variables.add("number of days since crop matured");
        variables.add("day of year in which a winter annual releases stored "
                + "growth");


        for (int i = 0; i < variables.size(); i++) {
            variables.set(i, WordUtils.capitalize(variables.get(i)));
        }
    }
    
    @Override
    public void setLinesToSkip(){
        linesToSkip = 3;
    }
    
     @Override
    public void printSummaryUnits(PrintWriter pw){
        pw.println();
        pw.println("unit,,kg/m^2,kg/m^2,kg/m^2,kg/m^2,kg/m^2,kg/m^2,kg/m^2,"
                + "kg/m^2,kg/m^2,m,#/m^2,m,fraction,m,days,Degree C days,"
                + "Degree C days,0-1, days,day in year,days");
    }
    
    @Override
    public ArrayList<String> changeData(ArrayList<String> row){
        // Column 0 is a 1-based year counter and must parse as an int; convertNumber turns it into
        // a year.
        int i = Integer.parseInt(row.get(0));
        String converted = convertNumber(i);
        row.set(0, converted);
        
        // Keeps input columns 0 to 21; a row shorter than 22 cells makes subList throw.
        row.subList(22, row.size()).clear();
        
        // Inserting "1" at index 1 shifts the rest right, giving 23 cells that line up with the Id
        // name. For example, [3, a, b, ...] becomes [2003, 1, a, b, ...].
        row.add(1, "1");
        return row;
    }
    
    @Override
    public String convertNumber(int number){
        // The counter is 1-based: 1 maps to 2001, 5 to 2005 and 0 to 2000.
        number--;
        // The calendar starts from the current time, but only its year field is set and only
        // "yyyy" is formatted, so the other fields never reach the result.
        GregorianCalendar ca = new GregorianCalendar();
        ca.set(GregorianCalendar.YEAR, 2001 + number);
        SimpleDateFormat df = new SimpleDateFormat();
        df.applyPattern("yyyy");
        
        return df.format(ca.getTime());
    }
    
    @Override
    public boolean addToSum(){
        return false;
    }
    
    @Override
    public void setUnits() {

        units = new ArrayList<>();

        // Tokens keep their spaces ("Date ", "Double ", " days"), and the empty leading field is
        // skipped, leaving 23 units.
        String sUnit = ",Date ,Double ,kg/m^2,kg/m^2,kg/m^2,kg/m^2,kg/m^2,"
                + "kg/m^2,kg/m^2,kg/m^2,kg/m^2,m,#/m^2,m,fraction,m,days,"
                + "Degree C days,Degree C days,0-1, days,day in year,days";

        StringTokenizer st = new StringTokenizer(sUnit, ",", false);
        while (st.hasMoreTokens()) {
            units.add(st.nextToken());
        }
    }
}
