package usda.weru.weps;

import java.util.Vector;

/**
 * A wind (type 1) or climate (type 2) station. The default lists are wind_stations.txt and
 * climate_stations.txt beside StateMap, one "name|state|latitude|longitude|elevation in m" a line.
 */
public class WindCliStation {

    public static final int WIND = 1;
    public static final int CLIMATE = 2;

    public double lat;
    public double lon;
    public int type;
    public String name;
    public String state;
    public String elevation;

    /**
     * The stations of the wind and climate lists; a null name takes the default list.
     */
    public static Vector<WindCliStation> readWinCli(String windList, String climateList) {
        Vector<WindCliStation> stations = new Vector<>();
        // Lists are read through StateMap.readLines, so the names are resources beside StateMap,
        // not file paths.
        read(stations, windList == null ? "wind_stations.txt" : windList, WIND);
        // Wind stations come first in the result, then climate stations.
        read(stations, climateList == null ? "climate_stations.txt" : climateList, CLIMATE);
        return stations;
    }

    private static void read(Vector<WindCliStation> stations, String list, int type) {
        for (String[] fields : StateMap.readLines(list)) {
            WindCliStation station = new WindCliStation();
            station.name = fields[0];
            station.state = fields[1];
            // Each line needs five fields. Latitude and longitude must be numbers, or parseDouble
            // throws NumberFormatException. Elevation is kept as text.
            station.lat = Double.parseDouble(fields[2]);
            station.lon = Double.parseDouble(fields[3]);
            station.elevation = fields[4];
            station.type = type;
            stations.add(station);
        }
    }

    public String getStationInfo() {
        return (type == WIND ? "Wind station: " : "Climate station: ") + name + ", " + state
                + "\nLatitude " + lat + ", longitude " + lon + "\nElevation " + elevation + " m";
    }
}
