package usda.weru.weps;

import java.util.Vector;

import usda.weru.weps.gui.MapViewer_n;

/**
 * Window that hosts a DrawMap, shows the state, county, lat/lon and station under the mouse, and
 * passes the picked location on to its own listeners.
 */
public class MapViewer extends MapViewer_n
   implements java.beans.PropertyChangeListener {
   
	java.awt.Dimension windowSize;
   DrawMap dm;
	
	/** Standalone launcher showing the map viewer with a map panel */
	public static void main (java.lang.String[] args) {
	
		Vector V_state = StateMap.loadFile();
		V_state.add(0, new StateMap("none selected","dy","X0"));
		Vector V_county = CountyMap.loadFile(StateMap.ht);
		Vector V_mainWinCli = usda.weru.weps.WindCliStation.readWinCli(null,null);
		
		MapViewer mv = new MapViewer();
		DrawMap dm = new DrawMap(V_county, V_mainWinCli);
    	dm.setSize(mv.JP_map.getSize());
      dm.addPropertyChangeListener(mv);
		dm.setBackground(new java.awt.Color(255, 255, 255));
		mv.JP_map.add(dm);
      mv.dm = dm;

		mv.setSize(400,400);
		mv.setVisible(true);
	}

	/**
	 * The starting size is recorded so componentResized can work from size differences.
	 */
	MapViewer() {
	   windowSize = getSize();
      repaint();
	}

	//***************************************************************************************************
	// event handlers
	// Overide the resize event who should resize all the child components
	//***************************************************************************************************	
	protected void componentResized(java.awt.event.ComponentEvent evt) {
	
	   // The map panel grows or shrinks by the same amount as the window. For example, widening
	   // the window from 400 to 450 adds 50 to the map width. dm must be set before the first
	   // resize.
	   java.awt.Dimension newSize = getSize();
      java.awt.Dimension mapSize = JP_map.getSize();
      mapSize.width += newSize.width  - windowSize.width;
      mapSize.height += newSize.height - windowSize.height;

      JP_map.setSize(mapSize);
      dm.setSize(mapSize);
      // DrawMap keeps its first clip size unless told otherwise, so the border follows only
      // through this call.
      dm.setClipRect(mapSize);
    	java.awt.Dimension toolSize = JP_tools.getSize();
      toolSize.height = mapSize.height;
		JP_tools.setSize(toolSize);
		// The button strip is 30 px high and sits just below the map.
		JP_buttons.setBounds(0,mapSize.height,newSize.width,30);
      JP_tools.invalidate();
      JP_tools.repaint();
      JP_buttons.invalidate();
      JP_buttons.repaint();
      // The size is stored after use, so the next resize is measured from this one.
      windowSize = newSize;
	}	
	
	//***************************************************************************************************
	//	Overide the window gained focus event
	//***************************************************************************************************	
	protected void windowGainedFocus_actionPerformed(java.awt.event.WindowEvent evt) {
      invalidate();
      repaint();
      JP_map.invalidate();
      JP_map.repaint();
      JP_tools.invalidate();
      JP_tools.repaint();
      JP_buttons.invalidate();
      JP_buttons.repaint();
	}	

	//***************************************************************************************************
	//	Overide the action event generated when a check box is clicked
	//***************************************************************************************************	
	protected void winCli_ItemStateChanged(java.awt.event.ItemEvent evt) {
		// Only the "wind" action command toggles wind stations. Any other command toggles climate
		// stations.
		if (((javax.swing.AbstractButton)evt.getItemSelectable()).getActionCommand().equals("wind")){
			dm.setWinFlg((evt.getStateChange() == java.awt.event.ItemEvent.SELECTED));
		} else {
			dm.setCliFlg((evt.getStateChange() == java.awt.event.ItemEvent.SELECTED));
		}
	}

	private void parseLatLon(String inpVal)
	{
			java.util.StringTokenizer st = 
					new java.util.StringTokenizer (inpVal,";");
		  // Input that does not have exactly two fields leaves the labels unchanged.
		  if(st.countTokens() == 2)
		  {
				String val = st.nextToken();
				double lon = Double.parseDouble(val);
				lon = lon/100000;
				// A decimal point goes in five digits from the end, undoing the ×100000 scaling.
				// For example, "4050000" becomes "40.50000".
				val = val.substring(0, val.length()-5)
						+ "." + val.substring(val.length()-5);
				JL_lon.setText(val);
				val = st.nextToken();
				double lat = Double.parseDouble(val);
				lat = lat/100000;
				val = val.substring(0, val.length()-5)
						+ "." + val.substring(val.length()-5);
				JL_lat.setText(val);
		  }
	}

	// last shown latitude and longitude, sent out on commit
   private String latLon = "";
   
	/** 
	Handle property change events from DrawMap
	*/
	public void propertyChange(java.beans.PropertyChangeEvent e)
   {
		String inpVal = (String)e.getNewValue();		
		if(e.getPropertyName().equals("RFD-LatLong"))
		{
         parseLatLon(inpVal);
         // This is stored as "lat;lon", the reverse of the "lon;lat" order DrawMap sends.
         latLon = JL_lat.getText() + ";" + JL_lon.getText();
		}
		else if (e.getPropertyName().equals("RFD-Site"))
		{
         JL_county.setText(inpVal);
		}
		else if (e.getPropertyName().equals(dm.StationData))
      {
         JTA_stationInfo.setText(inpVal);
      }
        else if (e.getPropertyName().equals(dm.Commit))
      {
			// On commit, the last shown position is passed on to this window's own listeners, and
			// then the window is hidden.
			changes.firePropertyChange("RFD-LatLong", null, latLon);            
         setVisible(false); 			
      }
		else if (e.getPropertyName().equals( "RFD-CliGenStationName"))
		{
		}
		else if (e.getPropertyName().equals( "RFD-WindGenStationName"))
		{
		}
		else if (e.getPropertyName().equals( "RFD-StateUpdate"))
		{
			JL_state.setText(inpVal);
		}
	}
	
	/**
	 * A button has been clicked, call the setButton method and pass which button was
	 * has been clicked.
	 */
	
	protected void RGB_actionPerformed(java.awt.event.ActionEvent evt){
		// Unknown commands leave the current tool unchanged.
		String cmd = evt.getActionCommand();
		if (cmd.equals("Select")) {
			dm.setButton(DrawMap.selectButton);
		} else if (cmd.equals("Center")) {
			dm.setButton(DrawMap.centerButton);
		} else if (cmd.equals("Zoom In")) {
			dm.setButton(DrawMap.zoomInButton);
		} else if (cmd.equals("Zoom Out")) {
			dm.setButton(DrawMap.zoomOutButton);
		}
	}
	//-----------------------------------------------------------
	// Support for PropertyListeners
	//-----------------------------------------------------------
	// A helper object that takes care of listener management and firing
	// property change events.  A PropertyChangeSupport object is created
	// with a reference to its bean.
	private java.beans.PropertyChangeSupport changes = new java.beans.PropertyChangeSupport (this);

	// addPropertyChangeListener of our PropertyChangeSupport object
	// to manage all of our listener lists for us.
	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
		changes.addPropertyChangeListener (l);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		changes.removePropertyChangeListener (l);
	}
}
