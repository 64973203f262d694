package usda.weru.nrmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.schlichtherle.truezip.file.TFile;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import usda.weru.weps.gui.NrmvProgress;

public class NrmvConverterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Three header lines, then one row per time: the time, then fields whose value is
	 * field number + time / 10 (or the given layer in field 3).
	 */
	private void write(File run, String name, int fields, int[] times, int layers) throws Exception {
		StringBuilder text = new StringBuilder("# one\n# two\n# three\n");
		for (int t : times) {
			for (int layer = 1; layer <= layers; layer++) {
				text.append(t);
				for (int k = 1; k < fields; k++) {
					// Field k holds k * 100 * layer + t / 10; for example k = 5, t = 1 gives
					// 500.1. In a layered file, field 3 holds the layer number instead.
					text.append("  ").append(k == 3 && layers > 1 ? String.valueOf(layer) : String.valueOf(k * 100 * layer + t / 10.0));
				}
				text.append('\n');
			}
		}
		Files.write(new File(run, name).toPath(), text.toString().getBytes());
	}

	private File out;

	private ArrayList<String> convert(File run) throws Exception {
		out = tmp.newFolder("out");
		NrmvProgress progress = new NrmvProgress();
		ArrayList<String> failed = NrmvConverter.convertRun(new TFile(run), new TFile(out), progress);
		// The bar ends at 4 for the four-file run and for the two-file run alike.
		assertEquals(4, progress.getBar().getValue());
		progress.dispose();
		return failed;
	}

	/** The cells of the data row of the table whose first cell (after the blank) is key. */
	private String[] row(String table, String key) throws Exception {
		List<String> lines = Files.readAllLines(new File(out, table).toPath());
		assertEquals(",", lines.get(2).substring(2, 3));
		for (String line : lines.subList(4, lines.size())) {
			String[] cells = line.split(",", -1);
			// The key can span two cells, for example date and layer in "2001-01,1".
			if ((cells[1] + "," + cells[2]).startsWith(key)) {
				return cells;
			}
		}
		throw new AssertionError(key + " not in " + table);
	}

	@Test
	public void runFolderBecomesTables() throws Exception {
		File run = tmp.newFolder("a.wjr");
		write(run, "plot.out", 62, new int[] {1, 2, 32, 366, 367}, 1);
		write(run, "season.out", 23, new int[] {1, 2}, 1);
		write(run, "shoot.out", 19, new int[] {100}, 1);
		write(run, "soillay.out", 28, new int[] {1, 2, 32}, 3);
		assertEquals(new ArrayList<String>(), convert(run));

		// plot: fields 1 to 4 dropped, 57 columns
		assertEquals("500.1", row("plot-daily.csv", "2001-01-01")[2]);
		assertEquals(58, row("plot-daily.csv", "2001-01-01").length);
		// month and year boundaries: Jan 2001 is days 1 and 2, 2001 is days 1, 2 and 32
		assertEquals("500.15", row("plot-monthly.csv", "2001-01")[2]);
		assertEquals("503.2", row("plot-monthly.csv", "2001-02")[2]);
		assertEquals("501.166667", row("plot-yearly.csv", "2001")[2]);
		assertEquals("536.65", row("plot-yearly.csv", "2002")[2]);
		// the summary's names, units and values line up, its time column left empty
		List<String> summary = Files.readAllLines(new File(out, "plot-summary.csv").toPath());
		int column = List.of(summary.get(2).split(",")).indexOf("Total Erosion Loss");
		assertEquals("kg/m^2", summary.get(3).split(",")[column]);
		// This is the mean of all five days: 2576.8 / 5 = 515.36.
		assertEquals("515.36", summary.get(4).split(",")[column]);
		assertEquals(58, summary.get(3).split(",", -1).length);
		assertEquals(58, summary.get(4).split(",", -1).length);

		// season: one row a year, with the id put in
		String[] season = row("season-yearly.csv", "2002");
		assertEquals("1", season[2]);
		// The id is put in at column 2, so field 1 of time 2 moves to column 3: 100 + 0.2.
		assertEquals("100.2", season[3]);
		assertEquals(24, season.length);

		// shoot: fields 2 and 3 dropped, id set to 1
		String[] shoot = row("shoot-daily.csv", "2001-04-10");
		assertEquals("1", shoot[2]);
		assertEquals("410.0", shoot[3]);
		assertEquals(18, shoot.length);

		// soil layers: each layer averaged apart
		assertEquals("400.15", row("soil-monthly.csv", "2001-01,1")[3]);
		assertEquals("1200.15", row("soil-monthly.csv", "2001-01,3")[3]);
		assertEquals("1201.166667", row("soil-yearly.csv", "2001,3")[3]);
		assertEquals("801.166667", row("soil-summary.csv", "2,")[2]);
		assertEquals(27, row("soil-daily.csv", "2001-02-01,2").length);
	}

	@Test
	public void malformedFileFailsAloneAndSeasonTurnsYears() throws Exception {
		File run = tmp.newFolder("b.wjr");
		write(run, "plot.out", 10, new int[] {1}, 1);
		write(run, "season.out", 23, new int[] {3}, 1);
		// Ten fields are too few for plot.out; only that file fails.
		assertEquals(List.of("plot.out"), convert(run));
		assertTrue(new File(out, "season-yearly.csv").isFile());
		// A season time counts years, so time 3 becomes 2003.
		assertEquals("100.3", row("season-yearly.csv", "2003")[3]);
	}

	@Test
	public void aTableThatCannotBeCreatedFailsItsFileAndLeavesNoneOpen() throws Exception {
		File run = tmp.newFolder("c.wjr");
		write(run, "soillay.out", 28, new int[] {1, 2}, 2);
		out = tmp.newFolder("out");
		// A folder at the table's path makes the table impossible to create.
		new File(out, "soil-summary.csv").mkdir();
		NrmvProgress progress = new NrmvProgress();
		assertEquals(List.of("soillay.out"), NrmvConverter.convertRun(new TFile(run), new TFile(out), progress));
		assertEquals(0, openIn(tmp.getRoot()));
		progress.dispose();
	}

	/** The descriptors of this process open on files under dir; other threads' sockets and files do not count. */
	private static int openIn(File dir) throws Exception {
		int open = 0;
		// Reading /proc/self/fd only works on Linux.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				if (Files.readSymbolicLink(fd.toPath()).startsWith(dir.getCanonicalFile().toPath())) {
					open++;
				}
			} catch (java.io.IOException closed) {
				// closed while listed
			}
		}
		return open;
	}
}
