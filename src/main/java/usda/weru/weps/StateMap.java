package usda.weru.weps;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * A state of the map: its name, abbreviation and number (the FIPS code, which DrawMap takes as
 * the state's colour index). The states are read from states.txt beside this class, one
 * "name|abbreviation|number" a line.
 */
public class StateMap {

    private static final Logger LOGGER = Logger.getLogger(StateMap.class);

    /**
     * The loaded states by abbreviation.
     */
    public static Hashtable<String, StateMap> ht = new Hashtable<>();

    public final String name;
    public final String abbreviation;
    public final String number;

    public StateMap(String name, String abbreviation, String number) {
        this.name = name;
        this.abbreviation = abbreviation;
        this.number = number;
    }

    public static Vector<StateMap> loadFile() {
        Vector<StateMap> states = new Vector<>();
        for (String[] fields : readLines("states.txt")) {
            StateMap state = new StateMap(fields[0], fields[1], fields[2]);
            states.add(state);
            ht.put(state.abbreviation, state);
        }
        return states;
    }

    /**
     * The "|"-separated fields of each line of a data file beside this class, passing over blank
     * and '#' lines.
     */
    static Vector<String[]> readLines(String name) {
        Vector<String[]> lines = new Vector<>();
        // A missing resource makes getResourceAsStream return null, which ends up in the
        // NullPointerException catch. The text is read in the platform's default charset.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(StateMap.class.getResourceAsStream(name)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A '#' counts only in the first column; an indented '#' line is kept.
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    // split drops trailing empty fields, so a line with an empty last field gives
                    // fewer fields.
                    lines.add(line.split("\\|"));
                }
            }
        } catch (IOException | NullPointerException ex) {
            LOGGER.error("Unable to read map data " + name, ex);
        }
        // On a read error, the lines read so far are returned, possibly none.
        return lines;
    }

    @Override
    public String toString() {
        return name;
    }
}
