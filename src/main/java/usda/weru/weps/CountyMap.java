package usda.weru.weps;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A county's outline, in degrees times 100000. The counties are read from counties.txt beside
 * StateMap, one "state abbreviation|county|lon,lat;lon,lat;..." a line, in degrees.
 */
public class CountyMap extends java.awt.Polygon {

    private static final long serialVersionUID = 1L;

    /**
     * The state's number, DrawMap's colour index.
     */
    public int stateNum;

    /**
     * The state's name.
     */
    public String state;

    private final String c_name;

    /**
     * stateMap.number must be a whole number, or parseInt throws NumberFormatException.
     */
    public CountyMap(String name, StateMap stateMap) {
        c_name = name;
        state = stateMap.name;
        stateNum = Integer.parseInt(stateMap.number);
    }

    /**
     * The counties of the states in the table, by state abbreviation.
     */
    public static Vector<CountyMap> loadFile(Hashtable<String, StateMap> states) {
        Vector<CountyMap> counties = new Vector<>();
        for (String[] fields : StateMap.readLines("counties.txt")) {
            // Counties of a state missing from the table are passed over.
            StateMap stateMap = states.get(fields[0]);
            if (stateMap == null) {
                continue;
            }
            CountyMap county = new CountyMap(fields[1], stateMap);
            for (String point : fields[2].split(";")) {
                String[] lonLat = point.split(",");
                // Each point is "lon,lat": x is longitude and y is latitude, scaled by 100000 and
                // rounded. Example: -96.123456 becomes -9612346. Values up to 180 degrees stay
                // well inside int.
                county.addPoint((int) Math.round(Double.parseDouble(lonLat[0]) * 100000),
                        (int) Math.round(Double.parseDouble(lonLat[1]) * 100000));
            }
            counties.add(county);
        }
        return counties;
    }

    @Override
    public String toString() {
        return c_name;
    }
}
