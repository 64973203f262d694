/*
 * Reads a '|'-separated file in which each line is one cycle and the cells describe themselves. A
 * cell holding commas is a header naming the keys for the cells that follow; any other non-blank
 * cell is a dd/MM/yyyy date that starts a record; the cell after a date is taken as the crop name.
 * Each line becomes a map from date to a list of key/value records. getData looks up a value by
 * 1-based cycle, date, key and position under that date, like HarvestParser.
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

public class HydrobalParser {
    private DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    private List<Map<Date, List<Map<String, String>>>> hydroData;

    public HydrobalParser() {
        hydroData = new ArrayList<>();
    }

    public void parse(String fileName) {
        TFile file = new TFile(fileName);
        try (BufferedReader reader = new BufferedReader(new TFileReader(file))) {
            String line;
            while( ( line = Interval.getLine(reader) )
                    != null ) {
                Map<Date, List<Map<String, String>>> lineData = new HashMap<Date, List<Map<String, String>>>();
                String[] hydroLine = line.split( "\\|", -1 );
                // keys is non-null only while a header's values are still being read, and
                // keyOffset is the cell index of its first value.
                String[] keys = null;
                int keyOffset = 0;
                // Set to false right after a date so the next cell is stored as "cropName"
                // whatever it contains.
                boolean named = true;
                Map<String, String> dateData = new HashMap<String, String>();
                List<Map<String, String>> multiDate = new ArrayList<Map<String, String>>();
                String prefix = "";
                for( int index = 0; index < hydroLine.length; index++ ) {
                    if( !named ) {
                        dateData.put( "cropName", hydroLine[index].trim() );
                        named = true;
                    }else if( keys == null ) {
                        // A cell without a comma gives one element, so a header must name at least
                        // two keys.
                        String[] testset = hydroLine[index].split( "," );
                        if( testset.length > 1 ) {
                            String[] prefixCheck = testset[0].split( " " );
                            // A first header part with exactly one space, such as "sum
                            // precip,runoff", sets prefix "sum" and keys "precip" and "runoff",
                            // stored as "sumprecip" and "sumrunoff" with no separator.
                            if( prefixCheck.length == 2 ) {
                                prefix = prefixCheck[0];
                                testset[0] = prefixCheck[1];
                            }
                            keys = testset;
                            keyOffset = index + 1;
                        }else {
                            try {
                                // Blank cells outside a header are skipped.
                                if( !hydroLine[index].trim().equals( "" ) ) {
                                    Date curDate = dateFormat.parse( hydroLine[index].trim() );
                                    dateData = new HashMap<String, String>();
                                    multiDate = lineData.get( curDate );
                                    if( multiDate == null ) {
                                        multiDate = new ArrayList<Map<String, String>>();
                                        lineData.put( curDate, multiDate );
                                    }
                                    multiDate.add( dateData );
                                    named = false;
                                }
                            }catch(ParseException pe) {
                                // A non-blank cell that is neither a header nor a date ends up
                                // here; the outer catch prints the error and parsing stops with
                                // earlier lines kept.
                                throw new IOException("Key/Data mismatch: " + " " + index);
                            }
                        }
                    }else {
                        // Example: cells "01/05/2001", "corn", "precip,runoff", "12", "3" give the
                        // record {cropName=corn, precip=12, runoff=3} under 1 May 2001; values go
                        // into the record opened by the latest date.
                        dateData.put( prefix + keys[index - keyOffset].trim(), hydroLine[index].trim() );
                        // After the last value of a header, the state resets so the next cell is
                        // read as a new header or date.
                        if( index + 1 == keyOffset + keys.length ) {
                            keys = null;
                            prefix = "";
                        }
                    }
                }
                hydroData.add(lineData);
            }
        }catch(IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Cycle numbers start at 1; 0 or a value above cycle() makes List.get throw, and a missing
     * date or an order past the list returns null.
     */
    public String getData(int cycleNum, Date termination, String dataName, int order) {
        cycleNum--;
        Map<Date, List<Map<String, String>>> dateMap = hydroData.get( cycleNum );
        List<Map<String, String>> dateList = dateMap.get( termination );
        if( dateList == null )
            return null;
        if( order >= dateList.size() )
            return null;
        Map<String, String> keyMap = dateList.get( order );
        return keyMap.get( dataName );
    }

    public int cycle() {
        return hydroData.size();
    }

    public static void main(String[] args) {
        HydrobalParser parse = new HydrobalParser();
        parse.parse("/home/sampleuser/Documents/WEPSFiles/Runs/alfalfa_4_nospray_cycletest_1.wjr/hydrobal.out");
    }
}
