package usda.weru.weps;

/**
 * The running program, with the data of its current run.
 */
public class Weps {

    private static Weps c_instance;

    /**
     * The current run's data.
     */
    public RunFileData rfd = new RunFileData();

    /**
     * Made on first use, synchronized; making it also makes the run data, which loads the
     * settings.
     */
    public static synchronized Weps getInstance() {
        if (c_instance == null) {
            c_instance = new Weps();
        }
        return c_instance;
    }
}
