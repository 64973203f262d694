package usda.weru.util;

import com.klg.jclass.table.TableDataModel;
import com.klg.jclass.table.data.AbstractDataSource;

import de.schlichtherle.truezip.file.TFile;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Define the contents of the table. An object of this class is passed to the
 * setDataSource Method of a JCTableModel.
 */
class WindGenData extends AbstractDataSource implements TableDataModel {
	private static final long serialVersionUID = 1L;
	private static final Logger logger = Logger.getLogger(WindGenData.class);
	private List<String> c_keyMap;
	private List<Object[]> c_data;

	private TFile file;
	/** A map of station names to file entry indices. */
	private final HashMap<String, Number> map = new HashMap<String, Number>();
	/** A map of station ids to station names. */
	private final HashMap<String, String> idmap = new HashMap<String, String>();

	private final WindGenStationDisplay parent;

	protected String currentStation;

	/** Table data. */
	String[][] cellData = new String[5][12];

	private final String[] monthNames = { "Jan", "Feb", "Mar", "Apr", "May",
			"Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	/**
	 * Constructor.
	 */
	public WindGenData(WindGenStationDisplay parent) {
		this.parent = parent;

		fireDataReset();
	}

	/**
	 * Return the number of column.
	 */
	public int getNumColumns() {
		return 12;
	}

	/**
	 * Return the number of rows.
	 */
	public int getNumRows() {
		return 5;
	}

	/**
	 * Return the label foir the column.
	 */
	public Object getTableColumnLabel(int columnIndex) {
		return monthNames[columnIndex];
	}

	/**
	 * Return the value for the (rowIndex, columnIndex) cell.
	 */
	public Object getTableDataItem(int rowIndex, int columnIndex) {
		try {
			// Values come from the parent's cellData, not this object's own array; any bad index
			// or missing array yields "ERR".
			String cell = parent.cellData[rowIndex][columnIndex];
			return cell;
		} catch (Exception e) {
			return "ERR"; //$NON-NLS-1$
		}
	}

	/**
	 * Return the label for the row.
	 */
	public Object getTableRowLabel(int rowIndex) {
		switch (rowIndex) {
		case 0:
			return "Winds > Threshold";
		case 1:
			return "Energy kJ/m^2/day";
		case 2:
			return "Monthly Percent";
		case 3:
			return "Preponderance";
		case 4:
			return "PWED";
		default:
			return "x"; //$NON-NLS-1$
		}
	}

	/**
	 * Searches the file for the data for a particular station. There are some
	 * caveats: 1. The station must be among the actual "Station Name" values,
	 * or 2. The station must only be the station id.
	 * 
	 * 
	 * @param station
	 * @return the data for one particular station
	 */
	public Vector<String> parseFile(String station) {
		// noinspection UnusedAssignment
		long index = 0;

		// first: if the station is the id, instead of the name get that
		// corresponding name
		String stationName = station;
		// The argument is tried as a station name first, then as a station id.
		if (map.get(stationName) == null)
			stationName = idmap.get(station);

		// get a reference to the appropriate long value giving the station's
		// file index
		Number number = map.get(stationName);
		if (number != null) {
			index = number.longValue();
		} else {
			logger.warn("Unable to find index for "
					+ (station != null ? station : "[NULL Station]")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// begin parsing the file ---->

		Vector<String> data = new Vector<String>();
		BufferedReader in = null;
		String inLine;

		try {
			FileInputStream fin = new FileInputStream(file);
			in = new BufferedReader(new InputStreamReader(fin));

			// skip the header
			inLine = in.readLine();

			// get the desired line index @ the start of the station data
			for (int i = 0; i < index; i++)
				in.readLine();

			// collect records until either a null value or the new headers
			// prefixed with '#' blocks subsequent records
			while ((inLine = in.readLine()) != null) {
				if (inLine.startsWith("#"))
					break; // $NON-NLS-1$
				data.add(inLine);
			}

		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (Exception ex) {
				logger.error("Error closing file stream.", ex); //$NON-NLS-1$
			}
		}

		// store the stations name -- helpful for keeping track of the current
		// station that is shown in the table
		currentStation = stationName;

		// If the station combo box selection does not equal this parsed
		// station:set it
		if (!parent.JCB_station.getSelectedItem().equals(currentStation)) {
			final String selected = stationName;
			// The combo update runs on the event thread after this parse has returned.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					parent.JCB_station.setSelectedItem(selected);
				}
			});
		}

		return data;
	}

	/**
	 * Loads the data for the table.
	 * 
	 * @param parent
	 * @param file
	 * @return true if the file was loaded
	 */
	public boolean load(Component parent, TFile file) {
		boolean success = true;

		this.file = file;

		// this value is later used when its time to collect the data of a
		// specific station -- its
		// effectively a pointer to the appropriate line for a station
		long position = 0;

		ProgressMonitor progress = null;
		try {
			FileInputStream fileStream = new FileInputStream(file);
			FileChannel channel = fileStream.getChannel();

			progress = new ProgressMonitor(parent,
					"Loading Table Data...", file.getName(), 0,
					(int) channel.size());
			progress.setMillisToDecideToPopup(350);
			progress.setMillisToPopup(500);

			InputStreamReader streamReader = new InputStreamReader(fileStream);
			LineNumberReader in = new LineNumberReader(streamReader);

			String inLine;

			while ((inLine = in.readLine()) != null) {
				progress.setProgress((int) channel.position());

				if (inLine.startsWith("#")) { //$NON-NLS-1$

					StringTokenizer tokens = new StringTokenizer(inLine, " ");
					//
					// the first token is the '#' -- this handy little api will
					// quietly
					// shift the token pointer and ignore the '#' character
					//
					tokens.nextToken();

					// grab the the station ID
					String stationID = tokens.nextToken();

					// build the station name from the remaining tokens
					StringBuilder sb = new StringBuilder();
					while (tokens.hasMoreTokens()) {
						// Header lines have the form "# id name...", and the name is every token
						// after the id, joined by single spaces. A header with no id makes
						// nextToken throw, and load then returns false.
						sb.append(" " + tokens.nextToken()); //$NON-NLS-1$
					}
					String station = sb.toString().trim();

					idmap.put(stationID, station);
					// Later headers with the same name or id replace earlier entries.
					map.put(station, position);
				}
							
				//-- get the index that this station's data starts at for use next time around the loop 
				position = in.getLineNumber();
			}

			in.close();
			streamReader.close();
			fileStream.close();

			// now that the map is populated ...
			// get the stations and tell the station JCombo box about them ...
			Set<String> keyset = map.keySet();
			Vector <String> stations = new Vector<String> ();
			stations.addAll(keyset);
			// Stations are added to the parent in alphabetical order, not file order.
			Collections.sort(stations);
			for (String name : stations) {
				this.parent.addStation(name);
			}

		} catch (OutOfMemoryError oome) {
			progress.close();
			JOptionPane.showMessageDialog(parent,
					"The data file is too large.", "Out of Memory",
					JOptionPane.ERROR_MESSAGE);
			success = false;
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}

		// gonna need this later too
		fireDataReset();

		return success;
	}

}
