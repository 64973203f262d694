package usda.weru.util;

/**
 * The programs of the suite, each with the name its windows show.
 */
public enum Application {

	/**
	 * Each constant's name is passed to the constructor and returned by getName.
	 */
	WMRM("Run Manager");

	private final String c_name;

	Application(String name) {
		c_name = name;
	}

	public String getName() {
		return c_name;
	}
}
