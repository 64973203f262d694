package usda.weru.weps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class MapViewerTest {

	private DrawMap dm;
	private final Map<String, String> events = new HashMap<>();

	@Before
	public void loadShippedData() {
		Vector states = StateMap.loadFile();
		// These counts are those of the shipped data files.
		assertEquals(5, states.size());
		Vector counties = CountyMap.loadFile(StateMap.ht);
		assertEquals(45, counties.size());
		Vector stations = WindCliStation.readWinCli(null, null);
		assertEquals(8, stations.size());
		dm = new DrawMap(counties, stations);
		dm.setSize(400, 400);
		// the first view's centre, at a known zoom
		dm.setLatLong(38.89916, -98.65477);
		// The map keeps only the latest value of each property.
		dm.addPropertyChangeListener(e -> events.put(e.getPropertyName(), (String) e.getNewValue()));
	}

	private void paint() {
		Graphics2D g = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB).createGraphics();
		g.setClip(0, 0, 400, 400);
		dm.paintComponent(g);
	}

	private void mouse(int id, int x, int y, int clicks) {
		dm.dispatchEvent(new MouseEvent(dm, id, 0, 0, x, y, clicks, false, MouseEvent.BUTTON1));
	}

	@Test
	public void mouseOverCountyAndStation() {
		paint();
		mouse(MouseEvent.MOUSE_MOVED, 200, 200, 0);
		assertEquals("Kansas", events.get("RFD-StateUpdate"));
		assertEquals("Central", events.get("RFD-Site"));
		assertEquals("", events.get(DrawMap.StationData));
		String[] lonLat = events.get("RFD-LatLong").split(";");
		// RFD-LatLong is "lon;lat" in hundred-thousandths of a degree: -98.65477 becomes -9865477.
		assertEquals(-9865477, Integer.parseInt(lonLat[0]), 2);
		assertEquals(3889916, Integer.parseInt(lonLat[1]), 2);

		// Salina, 96 px east and 10 px south of the centre at this zoom
		mouse(MouseEvent.MOUSE_MOVED, 296, 210, 0);
		assertTrue(events.get(DrawMap.StationData).startsWith("Wind station: Salina, KS"));

		// a wheel event of less than a notch leaves the zoom
		dm.dispatchEvent(new java.awt.event.MouseWheelEvent(dm, MouseEvent.MOUSE_WHEEL, 0, 0, 200, 200, 200, 200, 0, false,
				java.awt.event.MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 0, 0.4));
		paint();
		mouse(MouseEvent.MOUSE_MOVED, 200, 200, 0);
		assertEquals(String.join(";", lonLat), events.get("RFD-LatLong"));

		// outside every county
		dm.setLatLong(45, -110);
		paint();
		mouse(MouseEvent.MOUSE_MOVED, 200, 200, 0);
		assertEquals("", events.get("RFD-Site"));
		assertEquals("", events.get("RFD-StateUpdate"));
	}

	@Test
	public void viewerToolsAndCheckBoxes() {
		MapViewer mv = new MapViewer();
		dm.addPropertyChangeListener(mv);
		mv.dm = dm;
		List<String> picked = new ArrayList<>();
		mv.addPropertyChangeListener(e -> picked.add(e.getPropertyName() + "=" + e.getNewValue()));
		paint();
		mouse(MouseEvent.MOUSE_MOVED, 300, 200, 0);
		double lon100 = Double.parseDouble(mv.JL_lon.getText());
		// 100 px east gives 100 / 96, about 1.0417 degrees.
		assertEquals(-98.65477 + 100 / 96.0, lon100, 0.001);
		assertEquals("Kansas", mv.JL_state.getText());

		// Zoom In on the centre halves the degrees a pixel spans
		mv.JRB_zoomIn.doClick();
		mouse(MouseEvent.MOUSE_CLICKED, 200, 200, 1);
		paint();
		mouse(MouseEvent.MOUSE_MOVED, 300, 200, 0);
		// After zooming in, one degree spans 192 px.
		assertEquals(-98.65477 + 100 / 192.0, Double.parseDouble(mv.JL_lon.getText()), 0.001);

		// Zoom Out on the centre doubles it again
		mv.JRB_zoomOut.doClick();
		mouse(MouseEvent.MOUSE_CLICKED, 200, 200, 1);
		paint();
		mouse(MouseEvent.MOUSE_MOVED, 300, 200, 0);
		assertEquals(lon100, Double.parseDouble(mv.JL_lon.getText()), 0.001);

		// Center moves the clicked point to the middle
		mv.JRB_center.doClick();
		// Centring on x = 300 makes x = 200 read the longitude that x = 300 read before.
		mouse(MouseEvent.MOUSE_CLICKED, 300, 200, 1);
		paint();
		mouse(MouseEvent.MOUSE_MOVED, 200, 200, 0);
		assertEquals(lon100, Double.parseDouble(mv.JL_lon.getText()), 0.001);
		mv.JRB_center.doClick();
		// Clicking x = 100 centres the map back on the first view, so Salina is again at 296, 210.
		mouse(MouseEvent.MOUSE_CLICKED, 100, 200, 1);
		paint();

		// the check boxes hide and show each kind of station
		mouse(MouseEvent.MOUSE_MOVED, 296, 210, 0);
		assertTrue(mv.JTA_stationInfo.getText().contains("Salina"));
		mv.JCB_wind.doClick();
		mouse(MouseEvent.MOUSE_MOVED, 296, 210, 0);
		assertEquals("", mv.JTA_stationInfo.getText());
		// Hays, a climate station: 59 px west and 5 px south of the centre
		mouse(MouseEvent.MOUSE_MOVED, 141, 205, 0);
		assertTrue(mv.JTA_stationInfo.getText().contains("Hays"));
		mv.JCB_climate.doClick();
		mouse(MouseEvent.MOUSE_MOVED, 141, 205, 0);
		assertEquals("", mv.JTA_stationInfo.getText());
		mv.JCB_wind.doClick();
		mouse(MouseEvent.MOUSE_MOVED, 296, 210, 0);
		assertTrue(mv.JTA_stationInfo.getText().contains("Salina"));

		// a double click in Select mode hands "lat;lon" on and hides the viewer
		mv.setVisible(true);
		mv.JRB_select.doClick();
		mouse(MouseEvent.MOUSE_CLICKED, 200, 200, 1);
		// A single click in Select mode fires nothing.
		assertTrue(picked.isEmpty());
		mouse(MouseEvent.MOUSE_CLICKED, 200, 200, 2);
		// The picked value is "lat;lon", the reverse of RFD-LatLong's "lon;lat".
		assertEquals(List.of("RFD-LatLong=" + mv.JL_lat.getText() + ";" + mv.JL_lon.getText()), picked);
		assertFalse(mv.isVisible());
		mv.dispose();
	}
}
