/*
 * Reads a '|'-separated text file in which each line is one cycle and holds repeating 12-field
 * harvest records, each starting with a dd/MM/yyyy date. Every line becomes a map from date to a
 * list of records, because one date can hold several records; each record maps field names to raw
 * strings. getData finds a value by 1-based cycle, date, field name and the record's position
 * under that date.
 */
package usda.weru.weps.reports.query.parse;

import de.schlichtherle.truezip.file.TFile;
import de.schlichtherle.truezip.file.TFileReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HarvestParser {
    private DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * One entry per line read, in file order; the list index is the cycle number minus one.
     */
    private List<Map<Date, List<Map<String, String>>>> harvestData;
    /**
     * The position within each group of 12 cells picks the key; the "date" key itself is never
     * stored, because position 0 is parsed as the map key instead.
     */
    private String[] keySet = { "date", "cropName", "dryYield", "unitsDY", "dryResidue", "unitsDR", "harvInd",
                                "unitsHI", "wetYield", "unitsWY", "moistCont", "unitsMC" };

    public HarvestParser() {
        harvestData = new ArrayList<>();
    }

    public void parse(String fileName)
    {
        TFile file = new TFile(fileName);
        try (BufferedReader reader = new BufferedReader(new TFileReader(file))) {
            String line;

            while( ( line = Interval.getLine(reader) )
                    != null ) {
                Map<Date, List<Map<String, String>>> lineData = new HashMap<Date, List<Map<String, String>>>();
                String[] seasonLine = line.split( "\\|", -1 );
                Map<String, String> dateData = new HashMap<String, String>();
                List<Map<String, String>> multiDate = new ArrayList<Map<String, String>>();
                for( int index = 0; index < seasonLine.length; index++ ) {
                    // Example: cell 12 starts a second record, and cell 13 is stored as keySet[1],
                    // "cropName".
                    if( index % keySet.length == 0 ) {
                        try {
                            // A blank date cell starts no record, so the next 11 cells go into the
                            // previous record's map, or into an unattached map at the start of a
                            // line.
                            if( !seasonLine[index].trim().equals( "" ) ) {
                                Date curDate = dateFormat.parse( seasonLine[index].trim() );
                                dateData = new HashMap<String, String>();
                                multiDate = lineData.get( curDate );
                                if( multiDate == null ) {
                                    multiDate = new ArrayList<Map<String, String>>();
                                    lineData.put( curDate, multiDate );
                                }
                                // A repeated date on the same line appends another record, which
                                // getData reaches with order 1, 2 and so on.
                                multiDate.add( dateData );
                            }
                        }catch(ParseException pe)
                        {
                            // The IOException is caught by the outer handler, which prints it and
                            // stops parsing; lines read before it stay in harvestData.
                            throw new IOException("Termination Date out of place: " + " " + index);
                        }
                    }else {
                        dateData.put( keySet[index % keySet.length], seasonLine[index] );
                    }
                }
                harvestData.add(lineData);
            }
        }catch(IOException ioe)
        {
            ioe.printStackTrace();
        }
    }

    /**
     * Cycle numbers start at 1, so 0 or a value above cycle() makes List.get throw; the date must
     * equal the parsed one exactly, which means midnight in the default time zone.
     */
    public String getData(int cycleNum, Date termination, String dataName, int order) {
        cycleNum--;
        Map<Date, List<Map<String, String>>> dateMap = harvestData.get( cycleNum );
        List<Map<String, String>> dateList = dateMap.get( termination );
        if( dateList == null )
            return null;
        if( order >= dateList.size() )
            return null;
        Map<String, String> keyMap = dateList.get( order );
        return keyMap.get( dataName );
    }

    public boolean isEmpty()
    {
        return harvestData.isEmpty();
    }

    public int cycle()
    {
        return harvestData.size();
    }

    public static void main(String[] args)
    {
        HarvestParser parse = new HarvestParser();
        parse.parse("/home/sampleuser/Documents/WEPSFiles/Runs/alfalfa_4_nospray_cycletest_1.wjr/harvest_si.out");
    }
}
