/*
 * Splits layered rows across one AverageConverter per layer, then writes monthly, yearly and
 * summary CSV files that hold one line per layer for each period. createConverters must run before
 * addToSum and printOut, since both index the list it fills. Summarize asks each converter to
 * calculate its summaries, and printOut calls finish on each before printing anything. Unit rows
 * come from the NrmvConverter passed in, and every AverageConverter shares that converter, the
 * variable list, the type and the output path.
 */
package usda.weru.nrmv;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.openide.util.Exceptions;

public class LayerAverageConverter {

    private int numOfLayers;
    ArrayList<String> variables;
    ArrayList<AverageConverter> listOfConverters;

    private final String monthName;
    private final String yearName;
    private final String type;
    private final String myPath;
    private final NrmvConverter myNc;

    /**
     * monthName and yearName are full file names used as given, while the summary name is built
     * from path and name. The vars list is held by reference and handed to every AverageConverter.
     */
    public LayerAverageConverter(NrmvConverter nc, ArrayList<String> vars,
            String monthName, String yearName, String name, String path) {
        myPath = path;
        myNc = nc;
        variables = vars;
        listOfConverters = new ArrayList<>();
        this.monthName = monthName;
        this.yearName = yearName;
        type = name;
    }
    
    /**
     * Appends num converters, with layer k at index k-1. A second call appends more instead of
     * replacing the list, while numOfLayers takes the latest num.
     */
    public void createConverters(int num){
        numOfLayers = num;
        for(int i = 0; i < numOfLayers; i++){
            AverageConverter av = new AverageConverter(myNc, variables, type, myPath);
            listOfConverters.add(av);
        }
    }

    public void addToSum(ArrayList<String> row) {
        // Column 1 holds the 1-based layer number that ConvertSoilLayer.changeData puts there, so
        // layer 1 goes to converter 0. A value of 0 or above the converter count throws
        // IndexOutOfBoundsException.
        int j = Integer.parseInt(row.get(1));
        listOfConverters.get(j-1).addToSum(row);
    }
    
    public void Summarize(){
        for(AverageConverter av : listOfConverters){
            av.calculateSummaries();
        }
    }

    public void printOut() throws IOException {
        
        
        // path is joined without a separator, so it needs its own trailing one: path "out/" and
        // type "soil" give "out/soil-summary.csv".
        String summaryName = myPath + type + "-summary.csv";
        
        FileWriter monthFw = null;
        FileWriter yearFw = null;
        FileWriter summaryFw = null;
        PrintWriter monthPw = null;
        PrintWriter yearPw = null;
        PrintWriter summaryPw = null;
        try {
            monthFw = new FileWriter(monthName);
            yearFw = new FileWriter(yearName);
            summaryFw = new FileWriter(summaryName);
            monthPw = new PrintWriter(monthFw);
            yearPw = new PrintWriter(yearFw);
            summaryPw = new PrintWriter(summaryFw);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            // A file that cannot be created fails the conversion; those opened before it are closed.
            for (FileWriter opened : new FileWriter[] {monthFw, yearFw}) {
                if (opened != null) {
                    opened.close();
                }
            }
            throw ex;
        }

        // finish runs on every converter before any header or data line is printed.
        for(AverageConverter converter : listOfConverters){
            converter.finish();
        }


        // The title is the file name with ".csv" removed and everything up to the last '/' cut
        // off, so "out/soil-monthly.csv" gives "soil-monthly". With no '/', lastIndexOf returns -1
        // and the whole name is kept.
        String header = monthName.replace(".csv", "");
        header = header.substring(header.lastIndexOf('/') + 1, header.length());
        printHeader(header, type, monthPw);
        // All layers share one variable list, so the first converter prints the name row for every
        // layer. This call and the later get(0) calls need at least one converter.
        listOfConverters.get(0).printLineCommas(false, monthPw, variables);
        myNc.printUnits(monthPw);


        header = yearName.replace(".csv", "");
        header = header.substring(header.lastIndexOf('/') + 1, header.length());
        printHeader(header, type, yearPw);
        listOfConverters.get(0).printLineCommas(false, yearPw, variables);
        myNc.printUnits(yearPw);

        header = summaryName.replace(".csv", "");
        header = header.substring(header.lastIndexOf('/') + 1, header.length());
        printHeader(header, type, summaryPw);
        // The summary header drops the first name, "Time" in the converters shown. It works on a
        // copy so the shared list is not altered.
        ArrayList<String> tmp = new ArrayList<>(variables);
        tmp.subList(0, 1).clear();
        listOfConverters.get(0).printLineCommas(false, summaryPw, tmp);
        myNc.printSummaryUnits(summaryPw);

        // Lines are written period-major: month 1 gets every layer's line in layer order before
        // month 2 starts. The period count comes from the first converter and is applied to all
        // layers.
        for (int period = 0; period < listOfConverters.get(0).getNumberOfMonths(); period++) {
            for (AverageConverter converter : listOfConverters) {
                converter.printSpecificLineMonthly(period, monthPw);
            }
        }
        
        for (int period = 0; period < listOfConverters.get(0).getNumberOfYears(); period++) {
            for (AverageConverter converter : listOfConverters) {
                converter.printSpecificLineYearly(period, yearPw);
            }
        }
        
        // The summary holds one line per layer, in layer order.
        for(AverageConverter converter : listOfConverters) {
            converter.printSpecificLineSummary(summaryPw);
        }



        // A close failure is printed and not rethrown, so printOut still returns normally.
        try {
            monthFw.close();
            yearFw.close();
            monthPw.close();
            yearPw.close();
            summaryFw.close();
            summaryPw.close();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public void printHeader(String name, String type, PrintWriter pw) {
        pw.println("@T, " + name);
        pw.println("type, " + type);
        // print, not println, leaves the "@H" line open, so the variable names written next
        // continue on it.
        pw.print("@H");
    }
}
