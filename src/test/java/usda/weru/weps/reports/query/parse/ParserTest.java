/*
 * These tests write pipe-separated text into a temporary file and parse it with HarvestParser or
 * HydrobalParser. They then look values up by cycle number, date, key and record index, expecting
 * null where any part misses.
 */
package usda.weru.weps.reports.query.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParserTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String write(String text) throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), text.getBytes());
		return f.getPath();
	}

	/**
	 * Dates in the files and lookups both use day/month/year.
	 */
	private static Date date(String s) throws Exception {
		return new SimpleDateFormat("dd/MM/yyyy").parse(s);
	}

	@Test
	public void harvestRecordsByCycleDateKeyAndOrder() throws Exception {
		// The "#" line and the blank and whitespace-only lines are expected to be skipped, so the
		// two data lines become cycles 1 and 2. The first line holds two 12-field records sharing
		// one date, so wheat is index 0 and oats index 1.
		String path = write("# harvest\n\n"
				+ "15/07/2001|wheat|2.5|t/ac|1.1|t/ac|0.4|-|2.8|t/ac|12|%|15/07/2001|oats|1.5|t/ac|0|t/ac|0|-|0|t/ac|0|%\n"
				+ "   \n"
				+ "20/08/2002|corn|5.0|t/ac|3|t/ac|0.5|-|6|t/ac|15|%\n");
		HarvestParser parser = new HarvestParser();
		parser.parse(path);
		assertEquals(2, parser.cycle());
		assertEquals("wheat", parser.getData(1, date("15/07/2001"), "cropName", 0));
		assertEquals("oats", parser.getData(1, date("15/07/2001"), "cropName", 1));
		assertEquals("12", parser.getData(1, date("15/07/2001"), "moistCont", 0));
		assertEquals("5.0", parser.getData(2, date("20/08/2002"), "dryYield", 0));
		// Index 2 and a cycle-2 lookup with cycle 1's date both miss, so entries are keyed by
		// cycle and date together.
		assertNull(parser.getData(1, date("15/07/2001"), "cropName", 2));
		assertNull(parser.getData(2, date("15/07/2001"), "cropName", 0));
	}

	@Test
	public void hydrobalGroupsWithPrefixedKeys() throws Exception {
		// A word before a comma list, as in "soil a,b", prefixes each name, giving soila=1.5 and
		// soilb=2.5. A bare list such as "c,d" takes the values 3 and 4 unprefixed.
		String path = write("# hydrobal\n"
				+ "01/05/2001|wheat|soil a,b|1.5|2.5|c,d|3|4\n"
				+ "02/06/2002|corn|x,y|7|8\n");
		HydrobalParser parser = new HydrobalParser();
		parser.parse(path);
		assertEquals(2, parser.cycle());
		assertEquals("wheat", parser.getData(1, date("01/05/2001"), "cropName", 0));
		assertEquals("2.5", parser.getData(1, date("01/05/2001"), "soilb", 0));
		assertEquals("3", parser.getData(1, date("01/05/2001"), "c", 0));
		assertEquals("8", parser.getData(2, date("02/06/2002"), "y", 0));
		assertNull(parser.getData(2, date("01/05/2001"), "y", 0));
	}
}
