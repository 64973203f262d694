package usda.weru.weps;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

/**
 * Map panel that draws counties and station icons in fixed-point degree units (degrees × 100000)
 * and reports what lies under the mouse through property change events.
 */
public class DrawMap extends javax.swing.JPanel implements java.awt.event.MouseMotionListener {


    Station[] stations;

	public final static String StationData = "StationData";
	public final static String Commit = "Commit";

	private boolean redrawFlg = true;
	/**
	 * scaleFactor is static, so every DrawMap shares one zoom level, and setLatLong resets it to
	 * three times this value.
	 */
	private static double INITAL_ZOOM = 0.00032;
	private static double scaleFactor = INITAL_ZOOM;
	private static java.awt.Color[] stateColors = {
		java.awt.Color.red,   java.awt.Color.cyan,    java.awt.Color.red,    java.awt.Color.red,     java.awt.Color.cyan,
		java.awt.Color.green, java.awt.Color.magenta, java.awt.Color.red,    java.awt.Color.yellow,	java.awt.Color.cyan,
		java.awt.Color.yellow,java.awt.Color.red,     java.awt.Color.green,  java.awt.Color.red,     java.awt.Color.red,
		java.awt.Color.red,   java.awt.Color.yellow,  java.awt.Color.green,  java.awt.Color.magenta, java.awt.Color.magenta,
		java.awt.Color.red,   java.awt.Color.red,     java.awt.Color.red,    java.awt.Color.green,   java.awt.Color.cyan,
		java.awt.Color.red,   java.awt.Color.cyan,    java.awt.Color.green,  java.awt.Color.yellow,  java.awt.Color.yellow,
		java.awt.Color.magenta,java.awt.Color.cyan,   java.awt.Color.green,  java.awt.Color.cyan, 		 java.awt.Color.green,
		java.awt.Color.green, java.awt.Color.magenta, java.awt.Color.cyan,   java.awt.Color.red,     java.awt.Color.yellow,
		java.awt.Color.cyan,  java.awt.Color.cyan,    java.awt.Color.red,    java.awt.Color.red,     java.awt.Color.yellow,
		java.awt.Color.yellow,java.awt.Color.yellow,  java.awt.Color.magenta,java.awt.Color.yellow,  java.awt.Color.red,
		java.awt.Color.green, java.awt.Color.green,   java.awt.Color.red,    java.awt.Color.red,     java.awt.Color.magenta,
		java.awt.Color.red,   java.awt.Color.green,   java.awt.Color.red,    java.awt.Color.red,     java.awt.Color.red};
	private java.awt.Graphics2D g2d;
	private java.awt.Rectangle clipRect = null;

	/**
	 * The border and compass use this size. Without a call here, the clip bounds of the first
	 * paint are kept for good.
	 */
	public void setClipRect(java.awt.Dimension clipDim) {
		clipRect = new java.awt.Rectangle(0, 0, clipDim.width, clipDim.height);
	}
	/**
	* Render this window with the graphics context for this map
	*/
	public void paintComponent(java.awt.Graphics g) {

		// Calling super.paintComponent first fills the white background before anything is drawn
		// over it.
		clear(g);

		// Java2D context used for drawing and for mouse coordinate lookups
		g2d = (java.awt.Graphics2D)g;

		if(clipRect == null)
			clipRect = g2d.getClipBounds();

			// The border is 10 px in from each edge. Later drawing is clipped to it, so county
			// shapes never cover the frame.
			java.awt.geom.Rectangle2D.Double border = new java.awt.geom.Rectangle2D.Double(10,10,clipRect.width-20,clipRect.height-20);
			g2d.draw(border);
			
			// draw in a compass
			drawCompass(g2d);
				
			// wrap any drawn element outside the border boundry
			g2d.setClip(border);

			// Determine desired panel size
			int panelHeight = getSize().height;
			int panelWidth  = getSize().width;

			// Then linear scale (expand / contract)		
			g2d.scale(scaleFactor, -scaleFactor);

			// Then shift so the origin is in the center of the panel
			g2d.translate( 
					- originX + panelWidth / (2*scaleFactor),
					- originY - panelHeight / (2*scaleFactor));

			// Draw the polygons
			for(int idx = 0; idx < countyPolygons.length; idx++)
			{
				// The modulo wraps any stateNum onto the table, so states past the last entry
				// reuse its colors.
				g2d.setColor(stateColors[((CountyMap)countyPolygons[idx]).stateNum % stateColors.length]);
				g2d.fill(countyPolygons[idx]);
				g2d.setColor(java.awt.Color.BLACK);
				g2d.draw(countyPolygons[idx]);            
			}

			drawNames(g2d);
			drawCurrentLocation(g2d);

			repaint();

	}

	// add a compass display in the upper right hand corner of the screen
	private void drawCompass(java.awt.Graphics2D g2d)
	{
		g2d.setPaint(java.awt.Color.blue);
		// Drawing happens in panel pixels offset to the upper right. The translate is undone at
		// the end, so this must run before the map scale is applied.
		g2d.translate(clipRect.width - 30, 20);
		int[] xpoints = {5, 10, 10, 6, 6, 4, 4, 0, 0};
		int[] ypoints = {0, 5, 7, 2, 30, 30, 2, 7, 5};
		java.awt.Polygon arrow = new java.awt.Polygon(xpoints, ypoints, xpoints.length);
		g2d.fill(arrow);
		g2d.setPaint(java.awt.Color.black);
		g2d.drawString("N",0,20);
		g2d.translate(-(clipRect.width-30), -20);
	}

	private void drawNames(java.awt.Graphics2D g2d) {
		/****************************************************************************
		* for each station
		* 		check to see what type it is and set the color to gray for cli and 
		*	blue for wind
		*********************************************************************************/
		for (int idx = 0; idx < stations.length; idx++)
		{
			// Entries are null for stations whose type is hidden or is neither 1 nor 2.
			if(stations[idx] != null)
			{
				// The bounds are in map units. Stretching the image to them keeps it a fixed
				// on-screen size, which makeIcons sets.
				Rectangle l_rect = stations[idx].getPoly().getBounds();
				if (stations[idx].icon_loc.equals("images/cligen.gif"))
				{
					g2d.setColor(java.awt.Color.gray);
				}
				else
				{
					g2d.setColor(java.awt.Color.blue);
				}
				// Draw the icon on the map area
				g2d.drawImage(stations[idx].getImage(), l_rect.x, l_rect.y, 
						l_rect.width, l_rect.height, null);
			}
		}	
	}

	/**
	 * Draw a cross hair the shows the current location
     * in the center of the screen
	 */
	private void drawCurrentLocation(java.awt.Graphics2D g2d) {
		double lineWidth = 1;
		// Dividing by scaleFactor turns screen pixels into map units: 10 px of radius is 31250
		// units at 0.00032. Line widths work the same way.
		int radius = (int)(10/scaleFactor);
		lineWidth = (int)(lineWidth/(scaleFactor));
		g2d.setStroke(new java.awt.BasicStroke((int)lineWidth));
		g2d.setPaint(java.awt.Color.GRAY);
		// draw cross hair
		g2d.drawLine(currentX, currentY - radius, currentX, currentY + radius);
		g2d.drawLine(currentX - radius, currentY, currentX + radius, currentY);
		lineWidth = 2;
		lineWidth = (int)(lineWidth/(scaleFactor));
		g2d.setPaint(java.awt.Color.BLACK);
		g2d.setStroke(new java.awt.BasicStroke((int)lineWidth));
		// draw circle
		g2d.drawOval(currentX - radius, currentY - radius, radius*2, radius*2);
	}


	/**
	 * Clears with the graphics context passed in.
	 */
	protected void clear(java.awt.Graphics g) {
		super.paintComponent(g);
	}

	Polygon[] countyPolygons  = null;
	int originX    = Integer.MAX_VALUE;
	int originY    = Integer.MAX_VALUE;
	int minX = Integer.MAX_VALUE;
	int minY = Integer.MAX_VALUE;
	int maxX = Integer.MAX_VALUE;
	int maxY = Integer.MAX_VALUE;
	int currentX;
	int currentY;

	/**
	 * Constructor for this map.
	 * @param V_county Vector of county data
	 * @param V_mainWinCli Vector of wind and cli stations
	 */
	public DrawMap(Vector V_county, Vector V_mainWinCli) {
		// Set up mouse listener

		this.V_mainWinCli = V_mainWinCli;
		java.awt.event.MouseAdapter adapter = new MyMouseAdapter();
		this.addMouseListener(adapter);
		addMouseWheelListener(adapter);
		addMouseMotionListener(this);
				
		// Set layout to FlowLayout
		setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 5));

		makeIcons();

		// The min/max bounds are gathered here, but the first view is set by the fixed origin
		// below.
		countyPolygons = new Polygon[V_county.size()];
		// Load polygon data from V_county
		for(int idx=0;idx<V_county.size();idx++)
		{
			// cast the object as a polygon
			countyPolygons[idx] = (CountyMap)V_county.get(idx);
			java.awt.Rectangle boundRect = countyPolygons[idx].getBounds();
			
			// find the size of the map screen
			minX = boundRect.x<minX ? boundRect.x : minX;
			minY = boundRect.y<minY ? boundRect.y : minY;
			maxX = (boundRect.x + boundRect.width) <maxX ? 
					(boundRect.x + boundRect.width) : maxX;
			maxY = (boundRect.y + boundRect.height)<maxY ? 
					(boundRect.y + boundRect.height) : maxY;
		}
		
		originX = -9865477;
		originY =  3889916;

		setBackground(java.awt.Color.white);
		// build a robot to control the mouse
		try {mouseMover = new java.awt.Robot();} catch(Exception e){}
		dm = this;
	}

	public static void main(java.lang.String[] args) {

		Vector V_state = StateMap.loadFile();
		V_state.add(0, new StateMap("none selected","dy","X0"));
		Vector V_county = CountyMap.loadFile(StateMap.ht);
		Vector V_mainWinCli = WindCliStation.readWinCli(null,null);


		javax.swing.JFrame frame = new javax.swing.JFrame ("Draw Field Test");
		frame.setBackground(java.awt.Color.white);
		frame.setDefaultCloseOperation(frame.EXIT_ON_CLOSE);

		DrawMap df = new DrawMap(V_county, V_mainWinCli);

		frame.setSize(540,560);
		frame.setContentPane (df);
		frame.setVisible (true);
	}

	private boolean winFlg = true;
	private boolean cliFlg = true;

	/**
	 * Station icons are rebuilt, so a hidden type gets null entries and is neither drawn nor found
	 * under the mouse.
	 */
	public void setWinFlg(boolean flg)
	{
		winFlg = flg;
		makeIcons();
		invalidate();
		repaint();
	}

	public void setCliFlg(boolean flg)
	{
		cliFlg = flg;
		makeIcons();
		invalidate();
		repaint();
	}

	/**
	 * Set the orientation of the map to a given latitude and longitude
	 */
	public void setLatLong(double lat, double lon) {

		// Latitude and longitude go into the same fixed-point units as the county data. For
		// example, 40.5 becomes 4050000. The cross-hair is also placed at the new center.
		originX = (int)(lon * 100000);
		originY = (int)(lat * 100000);
		currentX = originX;
		currentY = originY;
        scaleFactor = INITAL_ZOOM * 3;
		makeIcons();
	}

	/**
	 * Make the station icons based off of the vector of WindCliStation objects
	 */    
	private void makeIcons()
	{
		int lat;
		int lon;
		int size = 8;

		// Indexes match V_mainWinCli one to one. findStation depends on this to look up station
		// data by the same index.
		stations = new Station[V_mainWinCli.size()];

		for(int idx=0;idx<V_mainWinCli.size();idx++)
		{
			WindCliStation cws = ((WindCliStation)V_mainWinCli.get(idx));
			lat = (int)(cws.lat * 100000);
			lon = (int)(cws.lon * 100000);
			if (cws.type == WindCliStation.WIND && winFlg) {
				Polygon windIcon = new Polygon();
				// The half side is 8 / scaleFactor map units, so each icon is 16 px square at any
				// zoom. That is why every zoom change calls this method again.
				windIcon.addPoint((int)(size/scaleFactor)+lon,(int)(size/scaleFactor)+lat);
				windIcon.addPoint((int)(size/scaleFactor)+lon,(int)(-size/scaleFactor)+lat);
				windIcon.addPoint((int)(-size/scaleFactor)+lon,(int)(-size/scaleFactor)+lat);
				windIcon.addPoint((int)(-size/scaleFactor)+lon,(int)(size/scaleFactor)+lat);
				stations[idx] = (new Station(windIcon, "images/wingen.gif"));
			}
			else if (cws.type == WindCliStation.CLIMATE && cliFlg) {
				Polygon cliIcon = new Polygon();
				cliIcon.addPoint((int)(size/scaleFactor)+lon,(int)(size/scaleFactor)+lat);
				cliIcon.addPoint((int)(size/scaleFactor)+lon,(int)(-size/scaleFactor)+lat);
				cliIcon.addPoint((int)(-size/scaleFactor)+lon,(int)(-size/scaleFactor)+lat);
				cliIcon.addPoint((int)(-size/scaleFactor)+lon,(int)(size/scaleFactor)+lat);
				stations[idx] = (new Station(cliIcon, "images/cligen.gif"));
			}
		}
	}
   Vector V_mainWinCli = null;
	//----------------------------------------------------------------------
	// Mouse Motion Listener Methods
	//----------------------------------------------------------------------

	/**
	 * Called when content is dragged on panel.  We won't use this yet.
	 * @param e mouse event
	 */   
	public void mouseDragged(java.awt.event.MouseEvent e){
	}

	java.awt.geom.Point2D.Double srcpt = new java.awt.geom.Point2D.Double();
	java.awt.geom.Point2D.Double dstpt = new java.awt.geom.Point2D.Double();
	  
   /**
    * Utility method to find a county based on x y position of the mouse
    */
   private String findCounty(int lon, int lat)
   {
      // The first county containing the point wins. An empty string means no county is there.
      for(int idx=0;idx<countyPolygons.length;idx++)
      {
         if(countyPolygons[idx].contains(lon,lat))
             return countyPolygons[idx].toString();
      }
      return "";
   }

   /**
    * Utility method to find a state based on x y position of the mouse
    */
   private String findState(int lon, int lat)
   {
	  for(int idx=0;idx<countyPolygons.length;idx++)
	  {
		 if(countyPolygons[idx].contains(lon,lat)){
		 	return ((CountyMap)countyPolygons[idx]).state;
		 }
	  }
	  return "";
   }
   
   /**
   * Utility method to find a weather station based on the x y position of the mouse
   */
   private String findStation(int lon, int lat)
   {
      // Null entries for hidden stations throw inside the try, and the loop moves on to the next
      // index.
      for(int idx=0;idx<stations.length;idx++)
      {
      	 try{
		 	if(stations[idx].contains(lon,lat)){
		 		WindCliStation winStation = ((WindCliStation)V_mainWinCli.get(idx));
		 		return winStation.getStationInfo();
		 	}
		 } catch (Exception e) {}
		}
      return "";

   }


	/* 
	overide of the mouseMoved maethod.  This method finds the values from the pixels that the
	mouse is currently at and passes those values to the MapViewer
	*/

   public void mouseMoved(java.awt.event.MouseEvent e)
   {
   		try
		{
		    // This uses the transform left by the last paintComponent. Inverting it maps mouse
		    // pixels back to map units, truncated to int.
		    java.awt.geom.AffineTransform inverse = g2d.getTransform().createInverse();
		    srcpt.setLocation(e.getX(),e.getY());
		    inverse.transform(srcpt, dstpt);
		    changes.firePropertyChange("RFD-StateUpdate", null, findState((int)dstpt.getX(),(int)dstpt.getY()));
		    // The value is sent as "lon;lat" in fixed-point units. MapViewer.parseLatLon splits it
		    // on ';'.
		    changes.firePropertyChange("RFD-LatLong", null, (int)dstpt.getX() + ";" + (int)dstpt.getY());
		    changes.firePropertyChange("RFD-Site", null, findCounty((int)dstpt.getX(),(int)dstpt.getY()));
		    changes.firePropertyChange(this.StationData, null, findStation((int)dstpt.getX(),(int)dstpt.getY()));
		} catch (java.awt.geom.NoninvertibleTransformException ex) {
			java.util.logging.Logger.getLogger(DrawMap.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
		}
   }

	/************************************************************************************************
	// Methods for handling the zoom buttons
	*************************************************************************************************/
   private java.awt.Robot mouseMover = null;
   private DrawMap dm = null;
   
   /**
    * Select mode is the default. The value 3 is unused, so it matches no case in mouseClicked.
    */
   private int buttonSelected = selectButton;
   public final static int centerButton   = 0;
   public final static int zoomInButton   = 1;
   public final static int zoomOutButton  = 2;
   public final static int selectButton   = 4;
   public void setButton(int button)
   {
      buttonSelected = button;
   }

   private void zoomIn(java.awt.event.MouseEvent e)
   {
	  // Centering first makes the zoom keep the clicked point in the middle. Zooming in doubles
	  // the pixels per map unit.
	  center(e);
      scaleFactor = scaleFactor * 2;
      makeIcons();
   }

   private void zoomOut (java.awt.event.MouseEvent e)
   {
	  center(e);
      scaleFactor = scaleFactor * 0.5;
      makeIcons();
   }
   
   private void center (java.awt.event.MouseEvent e)
   {
   		// A null event leaves the origin unchanged.
   		if(e == null)
   			return;

	  // This sets the origin to the map point under the click. y is added because the screen y
	  // axis is flipped against the map.
	  originX -= (getSize().width/2 - e.getX())/scaleFactor;
	  originY += (getSize().height/2 - e.getY())/scaleFactor;
   }

   private void select (java.awt.event.MouseEvent e)
   {
	  center(e);

		// pick current pos and exit out
		changes.firePropertyChange(this.Commit, null, this.Commit);
   }


   /**
   * Local class to handle mouse events from the map
   *
   */
   class MyMouseAdapter extends java.awt.event.MouseAdapter{
		public void mouseWheelMoved(java.awt.event.MouseWheelEvent e){
			// do some drawing and recentering
			if(e.isControlDown())
				center(e);
			// A smooth-scrolling wheel sends parts of a notch, whose whole rotation is 0: no zoom.
			if(e.getWheelRotation() == 0)
				return;
				
			// determine amount event has to ZOOM in or out!
			double zoomFactor = 1.1;
			// The step is 1.1 times the number of notches. For example, 2 notches give 2.2. A
			// positive rotation divides, which zooms out.
			zoomFactor *= Math.abs(e.getWheelRotation());
			if(e.getWheelRotation() > 0)
				zoomFactor = 1/zoomFactor;
			scaleFactor = scaleFactor * zoomFactor;
			// Regenerate station icons
			makeIcons();
		}
		/**
		 * Respond to a mouse click on the panel
		 * according to the currently selected tool button
		 */
		public void mouseClicked(java.awt.event.MouseEvent e) {
			switch (buttonSelected){
			case centerButton:
				if (e.getButton() == java.awt.event.MouseEvent.BUTTON1 && e.getClickCount() == 1){
					center(e);
				}
				break;
			case zoomInButton:
				if (e.getButton() == java.awt.event.MouseEvent.BUTTON1 && e.getClickCount() == 1){
					zoomIn(e);
				}
				break;
			case zoomOutButton:
				if (e.getButton() == java.awt.event.MouseEvent.BUTTON1 && e.getClickCount() == 1){
					zoomOut(e);
				}
				break;
			case selectButton:
				// A double click is tested first. Ctrl is tested before shift, so a ctrl+shift
				// click only centers.
				if (e.getButton() == java.awt.event.MouseEvent.BUTTON1 && e.getClickCount() == 2){
					select(e);
				} else if (e.getButton() == java.awt.event.MouseEvent.BUTTON1 && e.getClickCount() == 1
						&& e.isControlDown()) {
					center(e);
				} else if (e.getButton() == java.awt.event.MouseEvent.BUTTON1 && e.getClickCount() == 1
						&& e.isShiftDown()) {
					zoomIn(e);
				} else if (e.getButton() == java.awt.event.MouseEvent.BUTTON3 && e.getClickCount() == 1
						&& e.isShiftDown()) {
					zoomOut(e);
				}
			}
		}
	}


	private class Station
	{
			Polygon station;              // the outline of the station object
			String icon_loc;           // the location of the icon
			java.awt.Image image;                 // the imaage of the icon

		Station(Polygon poly, String loc)
		{
			icon_loc = loc;
			station = poly;
			try {
					// make a new image icon
					image = new javax.swing.ImageIcon(icon_loc).getImage();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}

		boolean contains(int x, int y)
		{
				return station.contains(x,y);
		}

		Polygon getPoly(){
			return station;
		}
		java.awt.Image getImage(){
			return image;
		}
	}
	//-----------------------------------------------------------
	// Support for PropertyListeners
	//-----------------------------------------------------------
	// A helper object that takes care of listener management and firing
	// property change events.  A PropertyChangeSupport object is created
	// with a reference to its bean.
	private PropertyChangeSupport changes = new PropertyChangeSupport (this);

	// addPropertyChangeListener of our PropertyChangeSupport object
	// to manage all of our listener lists for us.
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changes.addPropertyChangeListener (l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changes.removePropertyChangeListener (l);
	}
}
