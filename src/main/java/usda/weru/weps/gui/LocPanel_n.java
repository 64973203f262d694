/*
 * Builds a location-entry window: state and county pickers, longitude, latitude and elevation
 * fields with clickable hemisphere labels, and climate and wind sections. Each of those two
 * sections pairs a checkbox with a card panel that holds a station picker and a file-path row.
 * Every Swing listener forwards to a private handler, and that handler calls a public or protected
 * method with an empty body. Nothing reacts to input here beyond selecting field text on focus and
 * exiting the JVM on close. A subclass that overrides those methods receives the events and reads
 * or writes values through the public component fields.
 */
package usda.weru.weps.gui;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The window is a top-level frame, not an embeddable panel. Its whole form sits in JP_main, which
 * is the only child of the content pane. The constructor builds the form but does not show it, so
 * the caller decides when to call setVisible.
 */
public class LocPanel_n extends JFrame {

	/**
	 * The controls are public fields, so code outside the class reads and sets the location values
	 * on the widgets themselves. The class keeps no separate copy of those values.
	 */
	public JButton JB_UseMap;
    public JButton JB_climateFile;
    public JButton JB_windFile;
    public JComboBox JCB_CliGen;
    public JComboBox JCB_County;
    public JComboBox JCB_State;
    public JComboBox JCB_WinGen;
    public JLabel JL_CliFile;
    public JLabel JL_CliGen;
    public JLabel JL_County;
    public JLabel JL_Elevation;
    public JLabel JL_Lat;
    public JLabel JL_Latitude;
    public JLabel JL_Lon;
    public JLabel JL_Longitude;
    public JLabel JL_State;
    public JLabel JL_WinGen;
    public JLabel JL_WindFile;
    public JLabel JL_cliDistance;
    public JLabel JL_climateMi;
    public JLabel JL_degLat;
    public JLabel JL_degLong;
    public JLabel JL_ft;
    public JLabel JL_windDistance;
    public JLabel JL_windMi;
    private JPanel JP_buttonCenteringPanel;
    
    
    /**
     * Uses a CardLayout holding two cards under the keys "stations" and "file". Code that switches
     * cards must use exactly those strings.
     */
    public JPanel JP_climateCards;
    private JPanel JP_climateFileCard;
    private JPanel JP_climateStationsCard;
    public JPanel JP_main;
    /**
     * This is protected rather than public, unlike the climate card panel. It uses the same two
     * card keys, "stations" and "file".
     */
    protected JPanel JP_windCards;
    private JPanel JP_windFileCard;
    private JPanel JP_windStationsCard;
    public JTextField JTF_Elevation;
    public JTextField JTF_Latitude;
    public JTextField JTF_Longitude;
    public JTextField JTF_climateFile;
    public JTextField JTF_windFile;
    public JCheckBox JXB_climateFlag;
    public JCheckBox JXB_windFlag;
    private JSpinner jSpinner1;

    /**
     * All widgets, listeners and layouts exist once this returns. The frame is still hidden until
     * setVisible(true) is called.
     */
    public LocPanel_n() {

        initComponents();

    }
	
	/**
	 * this() must run first so that the components exist before the title is set.
	 */
	public LocPanel_n(String sTitle){
		this();
		setTitle(sTitle);
	}
	
    /**
     * Works in four stages: create every component, attach listeners and text, build each card's
     * GroupLayout and add the card to its CardLayout panel, then lay out JP_main and the content
     * pane and set the frame bounds. A card must have its layout set before it is added, so that
     * the card panel measures it correctly.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        jSpinner1 = new JSpinner();
        JP_main = new JPanel();
        JCB_State = new JComboBox();
        JCB_County = new JComboBox();
        JL_State = new JLabel();
        JL_County = new JLabel();
        JL_Lon = new JLabel();
        JL_degLong = new JLabel();
        JTF_Longitude = new JTextField();
        JL_Longitude = new JLabel();
        JL_Latitude = new JLabel();
        JTF_Latitude = new JTextField();
        JL_degLat = new JLabel();
        JL_Lat = new JLabel();
        JL_Elevation = new JLabel();
        JTF_Elevation = new JTextField();
        JL_ft = new JLabel();
        JP_buttonCenteringPanel = new JPanel();
        JB_UseMap = new JButton();
        JXB_climateFlag = new JCheckBox();
        JP_climateCards = new JPanel();
        JP_climateStationsCard = new JPanel();
        JL_CliGen = new JLabel();
        JL_climateMi = new JLabel();
        JL_cliDistance = new JLabel();
        JCB_CliGen = new JComboBox();
        JP_climateFileCard = new JPanel();
        JL_CliFile = new JLabel();
        JTF_climateFile = new JTextField();
        JB_climateFile = new JButton();
        JXB_windFlag = new JCheckBox();
        JP_windCards = new JPanel();
        JP_windStationsCard = new JPanel();
        JL_WinGen = new JLabel();
        JL_windMi = new JLabel();
        JL_windDistance = new JLabel();
        JCB_WinGen = new JComboBox();
        JP_windFileCard = new JPanel();
        JL_WindFile = new JLabel();
        JB_windFile = new JButton();
        JTF_windFile = new JTextField();
        // Closing the window goes through exitForm, which ends the whole process rather than just
        // hiding this frame.
        addWindowListener(new WindowAdapter() {
            
            @Override
			public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        JP_main.setToolTipText("LocPanel:main");
        JCB_State.setToolTipText("LocPanel:state");
        // The state combo gets three listeners. A single new pick sends two item events
        // (DESELECTED for the old item, then SELECTED for the new one) plus one action event. An
        // override of both hooks therefore runs more than once per pick, and should check
        // ItemEvent.getStateChange if it needs only the new value.
        JCB_State.addMouseListener(new MouseAdapter() {

             @Override
			public void mousePressed(MouseEvent evt) {
                JCBState_MousePressed(evt);
            }
        });
        JCB_State.addItemListener(new ItemListener() {
            
            @Override
			public void itemStateChanged(ItemEvent evt) {
                JCBState_ItemStateChanged(evt);
            }
        });
        JCB_State.addActionListener(new ActionListener() {

             @Override
			public void actionPerformed(ActionEvent evt) {
                JCB_StateActionPerformed(evt);
            }
        });

        JCB_County.setToolTipText("LocPanel:county");
        // The county combo has the same pattern as the state combo. Item events arrive in
        // deselect/select pairs, and an action event arrives as well.
        JCB_County.addItemListener(new ItemListener() {
            
            @Override
			public void itemStateChanged(ItemEvent evt) {
                JCBCounty_ItemStateChanged(evt);
            }
        });
        JCB_County.addActionListener(new ActionListener() {

             @Override
			public void actionPerformed(ActionEvent evt) {
                JCB_CountyActionPerformed(evt);
            }
        });

        JL_State.setHorizontalAlignment(SwingConstants.RIGHT);
        JL_State.setText("State ");
        JL_State.setToolTipText("LocPanel:state");
        JL_County.setHorizontalAlignment(SwingConstants.RIGHT);
        JL_County.setText("County ");
        JL_County.setToolTipText("LocPanel:county");
        JL_Lon.setHorizontalAlignment(SwingConstants.CENTER);
        JL_Lon.setText("W");
        JL_Lon.setToolTipText("LocPanel:lonSign");
        JL_Lon.setBorder(BorderFactory.createEtchedBorder());
        // This label starts as "W" and has an etched border. Clicks go to JLLon_mouseClicked,
        // whose body is empty here, so the text changes only if overriding code changes it.
        JL_Lon.addMouseListener(new MouseAdapter() {

             @Override
			public void mouseClicked(MouseEvent evt) {
                JLLon_MouseClicked(evt);
            }
        });

        JL_degLong.setHorizontalAlignment(SwingConstants.CENTER);
        JL_degLong.setText("\u00b0");// NOI18N

        JTF_Longitude.setHorizontalAlignment(SwingConstants.LEFT);
        JTF_Longitude.setToolTipText("LocPanel:longitude");
        // A text field sends an action event when Enter is pressed in it. Leaving the field by tab
        // or click sends only focusLost, so a value check needs both hooks to cover both ways of
        // committing an entry.
        JTF_Longitude.addActionListener(new ActionListener() {

             @Override
			public void actionPerformed(ActionEvent evt) {
                JTFLongitude_ActionPerformed(evt);
            }
        });
        // Gaining focus selects the whole entry, so typing replaces the old value instead of
        // appending to it.
        JTF_Longitude.addFocusListener(new FocusAdapter() {

             @Override
			public void focusGained(FocusEvent evt) {
                JTF_LongitudeFocusGained(evt);
            }

             @Override
			public void focusLost(FocusEvent evt) {
                JTFLongitude_FocusLost(evt);
            }
        });

        JL_Longitude.setHorizontalAlignment(SwingConstants.RIGHT);
        JL_Longitude.setText("Longitude ");
        JL_Longitude.setToolTipText("LocPanel:longitude");
        JL_Latitude.setHorizontalAlignment(SwingConstants.RIGHT);
        JL_Latitude.setText("Latitude ");
        JL_Latitude.setToolTipText("LocPanel:latitude");
        JTF_Latitude.setHorizontalAlignment(SwingConstants.LEFT);
        JTF_Latitude.setToolTipText("LocPanel:latitude");
        JTF_Latitude.addActionListener(new ActionListener() {

             @Override
			public void actionPerformed(ActionEvent evt) {
                JTFLatitude_ActionPerformed(evt);
            }
        });
        JTF_Latitude.addFocusListener(new FocusAdapter() {

             @Override
			public void focusGained(FocusEvent evt) {
                JTF_LatitudeFocusGained(evt);
            }

             @Override
			public void focusLost(FocusEvent evt) {
                JTFLatitude_FocusLost(evt);
            }
        });

        JL_degLat.setHorizontalAlignment(SwingConstants.CENTER);
        JL_degLat.setText("\u00b0");// NOI18N
        JL_Lat.setHorizontalAlignment(SwingConstants.CENTER);
        JL_Lat.setText("N");
        JL_Lat.setToolTipText("LocPanel:latSign");
        JL_Lat.setBorder(BorderFactory.createEtchedBorder());
        // This mirrors the longitude sign label: it starts as "N", has an etched border, and sends
        // clicks to JLLat_mouseClicked.
        JL_Lat.addMouseListener(new MouseAdapter() {

             @Override
			public void mouseClicked(MouseEvent evt) {
                JLLat_MouseClicked(evt);
            }
        });

        JL_Elevation.setHorizontalAlignment(SwingConstants.RIGHT);
        JL_Elevation.setText("Elevation ");
        JL_Elevation.setToolTipText("LocPanel:elevation");
        JTF_Elevation.setHorizontalAlignment(SwingConstants.LEFT);
        JTF_Elevation.setToolTipText("LocPanel:elevation");
        JTF_Elevation.addActionListener(new ActionListener() {

             @Override
			public void actionPerformed(ActionEvent evt) {
                JTFElevation_ActionPerformed(evt);
            }
        });
        JTF_Elevation.addFocusListener(new FocusAdapter() {

             @Override
			public void focusGained(FocusEvent evt) {
                JTF_ElevationFocusGained(evt);
            }

             @Override
			public void focusLost(FocusEvent evt) {
                JTFElevation_FocusLost(evt);
            }
        });

        JL_ft.setHorizontalAlignment(SwingConstants.CENTER);
        JL_ft.setText("ft");
        JL_ft.setToolTipText("LocPanel:elevation");
        // A centered FlowLayout with no horizontal gap and a 5-pixel vertical gap keeps the single
        // button in the middle of whatever width the main layout gives this panel.
        JP_buttonCenteringPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 5));
        JB_UseMap.setText("Use Map");
        JB_UseMap.setToolTipText("LocPanel:useMap");
        JB_UseMap.setAlignmentY(0.0F);
        JB_UseMap.addActionListener(new ActionListener() {

             @Override
			public void actionPerformed(ActionEvent evt) {
                JBUseMap_ActionPerformed(evt);
            }
        });

        JP_buttonCenteringPanel.add(JB_UseMap);
        JXB_climateFlag.setToolTipText("Use alternate climate file.");
        JXB_climateFlag.addActionListener(new ActionListener() {

             @Override
			public void actionPerformed(ActionEvent evt) {
                JXB_climateFlagActionPerformed(evt);
            }
        });

        // CardLayout shows the first card added. "stations" is added before "file", so the station
        // picker is visible until code explicitly shows the "file" card.
        JP_climateCards.setLayout(new CardLayout());
        JL_CliGen.setHorizontalAlignment(SwingConstants.LEFT);
        JL_CliGen.setText("CLIGEN Station ");
        JL_CliGen.setToolTipText("LocPanel:cliGen");
        JL_climateMi.setHorizontalAlignment(SwingConstants.CENTER);
        JL_climateMi.setText("mi");
        JL_climateMi.setToolTipText("LocPanel:cliRadius");
        JL_cliDistance.setHorizontalAlignment(SwingConstants.RIGHT);
        // This is only the starting text. Nothing in this class changes it later.
        JL_cliDistance.setText("> 80");
        JL_cliDistance.setToolTipText("LocPanel:cliRadius");
        JL_cliDistance.setHorizontalTextPosition(SwingConstants.RIGHT);
        JCB_CliGen.setFont(new Font("Monospaced", Font.BOLD, 12));
        JCB_CliGen.setToolTipText("LocPanel:cliGen");
        JCB_CliGen.setPreferredSize(new Dimension(220, 21));
        JCB_CliGen.addItemListener(new ItemListener() {

             @Override
			public void itemStateChanged(ItemEvent evt) {
                JCBCliGen_ItemStateChanged(evt);
            }
        });

        // This GroupLayout comes from the org.jdesktop.layout library. Its add(component, min,
        // preferred, max) calls take sizes in pixels, and Short.MAX_VALUE as the max lets a
        // component grow with the container.
        GroupLayout JP_climateStationsCardLayout = new GroupLayout(JP_climateStationsCard);
        
        JP_climateStationsCard.setLayout(JP_climateStationsCardLayout);
        // The station combo fills the card width, and the stretchable gap pushes the distance and
        // "mi" labels to the right edge.
        JP_climateStationsCardLayout.setHorizontalGroup(JP_climateStationsCardLayout.createParallelGroup(GroupLayout.LEADING).add(JP_climateStationsCardLayout.createSequentialGroup().add(JL_CliGen).addPreferredGap(LayoutStyle.RELATED, 71, Short.MAX_VALUE).add(JL_cliDistance, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(JL_climateMi, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)).add(GroupLayout.TRAILING, JCB_CliGen, 0, 223, Short.MAX_VALUE));
        // The three labels share one baseline row, and the combo follows with add(0, 0, 0), a
        // zero-pixel gap, at a fixed 19-pixel height. The card is therefore 19 pixels plus the
        // label height tall.
        JP_climateStationsCardLayout.setVerticalGroup(JP_climateStationsCardLayout.createParallelGroup(GroupLayout.LEADING).add(JP_climateStationsCardLayout.createSequentialGroup().add(JP_climateStationsCardLayout.createParallelGroup(GroupLayout.BASELINE).add(JL_CliGen).add(JL_climateMi).add(JL_cliDistance)).add(0, 0, 0).add(JCB_CliGen, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)));
        
        // Registers the card under the key "stations". A CardLayout.show call with any other
        // string will not select it.
        JP_climateCards.add(JP_climateStationsCard, "stations");

        JL_CliFile.setHorizontalAlignment(SwingConstants.LEFT);
        JL_CliFile.setText("Climate File ");
        JL_CliFile.setToolTipText("LocPanel:climateFile");
        // The path field is not editable. Its text changes only through code, such as a hook run
        // by the folder button.
        JTF_climateFile.setEditable(false);
        JTF_climateFile.setToolTipText("LocPanel:climateFile");
        // The icon path is absolute on the class path. If the resource is absent, getResource
        // returns null and building the ImageIcon fails, so the constructor fails too.
        JB_climateFile.setIcon(new ImageIcon(getClass().getResource("/usda/weru/resources/folder.gif")));
        JB_climateFile.setToolTipText("LocPanel : selectCliFile");
        JB_climateFile.addActionListener(new ActionListener() {

             @Override
			public void actionPerformed(ActionEvent evt) {
                JBClimateFile_ActionPerformed(evt);
            }
        });

        GroupLayout JP_climateFileCardLayout = new GroupLayout(JP_climateFileCard);
        
        JP_climateFileCard.setLayout(JP_climateFileCardLayout);
        // The path field stretches from its preferred width of 187 while the folder button stays
        // at 30 pixels on the right. The label row's container gap, at least 166 pixels and
        // growable, keeps the label at the left edge.
        JP_climateFileCardLayout.setHorizontalGroup(JP_climateFileCardLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, JP_climateFileCardLayout.createSequentialGroup().add(JTF_climateFile, GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(JB_climateFile, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)).add(JP_climateFileCardLayout.createSequentialGroup().add(JL_CliFile).addContainerGap(166, Short.MAX_VALUE)));
        // The label is fixed at 14 pixels and sits directly above the field and button. The field
        // and button share a row in a non-resizable group, so both get the taller of their sizes,
        // 20 pixels by default.
        JP_climateFileCardLayout.setVerticalGroup(JP_climateFileCardLayout.createParallelGroup(GroupLayout.LEADING).add(JP_climateFileCardLayout.createSequentialGroup().add(JL_CliFile, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE).add(0, 0, 0).add(JP_climateFileCardLayout.createParallelGroup(GroupLayout.LEADING, false).add(GroupLayout.TRAILING, JB_climateFile, 0, 20, Short.MAX_VALUE).add(GroupLayout.TRAILING, JTF_climateFile, GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE))));
        
        // Registers the card under the key "file", the same key the wind panel uses for its own
        // file card.
        JP_climateCards.add(JP_climateFileCard, "file");

        // The checkbox has a tooltip but no text, so its only visible meaning comes from the card
        // beside it.
        JXB_windFlag.setToolTipText("Use alternate wind file.");
        JXB_windFlag.addActionListener(new ActionListener() {

             @Override
			public void actionPerformed(ActionEvent evt) {
                JXB_windFlagActionPerformed(evt);
            }
        });

        // Follows the same two-card setup as the climate section: "stations" is added first and so
        // is shown first.
        JP_windCards.setLayout(new CardLayout());
        JL_WinGen.setHorizontalAlignment(SwingConstants.LEFT);
        JL_WinGen.setText("WINDGEN Station ");
        JL_WinGen.setToolTipText("LocPanel:windGen");
        JL_windMi.setHorizontalAlignment(SwingConstants.CENTER);
        JL_windMi.setText("mi");
        JL_windMi.setToolTipText("LocPanel:winRadius");
        JL_windDistance.setHorizontalAlignment(SwingConstants.RIGHT);
        // The starting text differs from the climate radius label. Nothing in this class changes
        // it.
        JL_windDistance.setText("> 160");
        JL_windDistance.setToolTipText("LocPanel:winRadius");
        JL_windDistance.setHorizontalTextPosition(SwingConstants.RIGHT);
        JCB_WinGen.setFont(new Font("Monospaced", Font.BOLD, 12));
        JCB_WinGen.setToolTipText("LocPanel:windGen");
        JCB_WinGen.addItemListener(new ItemListener() {

             @Override
			public void itemStateChanged(ItemEvent evt) {
                JCBWinGen_ItemStateChanged(evt);
            }
        });

        GroupLayout JP_windStationsCardLayout = new GroupLayout(JP_windStationsCard);
        
        JP_windStationsCard.setLayout(JP_windStationsCardLayout);
        // This differs from the climate station card: the label row is trailing-aligned, and its
        // flexible gap starts at 59 pixels instead of 71. The combo has no preferred-size override
        // here, so its width comes only from the 223 default and the stretch.
        JP_windStationsCardLayout.setHorizontalGroup(JP_windStationsCardLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, JP_windStationsCardLayout.createSequentialGroup().add(JL_WinGen).addPreferredGap(LayoutStyle.RELATED, 59, Short.MAX_VALUE).add(JL_windDistance, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(JL_windMi, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)).add(JCB_WinGen, 0, 223, Short.MAX_VALUE));
        JP_windStationsCardLayout.setVerticalGroup(JP_windStationsCardLayout.createParallelGroup(GroupLayout.LEADING).add(JP_windStationsCardLayout.createSequentialGroup().add(JP_windStationsCardLayout.createParallelGroup(GroupLayout.BASELINE).add(JL_windMi).add(JL_windDistance).add(JL_WinGen)).add(0, 0, 0).add(JCB_WinGen, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)));
        JP_windCards.add(JP_windStationsCard, "stations");

        JL_WindFile.setHorizontalAlignment(SwingConstants.LEFT);
        JL_WindFile.setText("Wind File ");
        JL_WindFile.setToolTipText("LocPanel:windFile");
        JB_windFile.setIcon(new ImageIcon(getClass().getResource("/usda/weru/resources/folder.gif")));
        JB_windFile.setToolTipText("LocPanel:selectWindFile");
        JB_windFile.addActionListener(new ActionListener() {

             @Override
			public void actionPerformed(ActionEvent evt) {
                JBWindFile_ActionPerformed(evt);
            }
        });

        JTF_windFile.setEditable(false);
        JTF_windFile.setHorizontalAlignment(SwingConstants.LEFT);
        JTF_windFile.setToolTipText("LocPanel:windFile");
        GroupLayout JP_windFileCardLayout = new GroupLayout(JP_windFileCard);
        
        JP_windFileCard.setLayout(JP_windFileCardLayout);
        // The path field and a 30-pixel folder button share the row. The label spans the full card
        // width, defaulting to 223, rather than using a trailing container gap.
        JP_windFileCardLayout.setHorizontalGroup(JP_windFileCardLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, JP_windFileCardLayout.createSequentialGroup().add(JTF_windFile, GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(JB_windFile, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)).add(JL_WindFile, GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE));
        // Unlike the climate file card, the field and button are each held at their preferred
        // 20-pixel height, and the label keeps its natural height.
        JP_windFileCardLayout.setVerticalGroup(JP_windFileCardLayout.createParallelGroup(GroupLayout.LEADING).add(JP_windFileCardLayout.createSequentialGroup().add(JL_WindFile).add(0, 0, 0).add(JP_windFileCardLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, JTF_windFile, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).add(GroupLayout.TRAILING, JB_windFile, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))));
        
        // Registers the card under the key "file" in the wind card panel.
        JP_windCards.add(JP_windFileCard, "file");

        GroupLayout JP_mainLayout = new GroupLayout(JP_main);
        
        JP_main.setLayout(JP_mainLayout);
        // The label column is a trailing-aligned, non-resizable group, so all five labels take the
        // width of the widest one. The fields start at one shared edge, and add(10, 10, 10) is a
        // fixed 10-pixel gap.
        JP_mainLayout.setHorizontalGroup(JP_mainLayout.createParallelGroup(GroupLayout.LEADING).add(JP_mainLayout.createSequentialGroup().add(JP_mainLayout.createParallelGroup(GroupLayout.LEADING).add(JP_mainLayout.createSequentialGroup().addContainerGap().add(JP_mainLayout.createParallelGroup(GroupLayout.LEADING).add(JP_mainLayout.createSequentialGroup().add(JP_mainLayout.createParallelGroup(GroupLayout.TRAILING, false).add(JL_County, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(JL_Longitude, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(JL_Latitude, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(JL_Elevation, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, JL_State, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(JP_mainLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, JCB_State, 0, 192, Short.MAX_VALUE).add(GroupLayout.TRAILING, JP_mainLayout.createSequentialGroup().add(JP_mainLayout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, JTF_Elevation, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE).add(JTF_Longitude, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE).add(JTF_Latitude, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(JP_mainLayout.createParallelGroup(GroupLayout.LEADING).add(JL_ft, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).add(JP_mainLayout.createParallelGroup(GroupLayout.LEADING, false).add(JP_mainLayout.createSequentialGroup().add(JL_degLong, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(JL_Lon, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)).add(JP_mainLayout.createSequentialGroup().add(JL_degLat, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(JL_Lat, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))))).add(GroupLayout.TRAILING, JCB_County, 0, 192, Short.MAX_VALUE))).add(JP_mainLayout.createSequentialGroup().add(JXB_climateFlag).addPreferredGap(LayoutStyle.RELATED).add(JP_climateCards, GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)))).add(JP_mainLayout.createSequentialGroup().add(10, 10, 10).add(JXB_windFlag).addPreferredGap(LayoutStyle.RELATED).add(JP_windCards, GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)).add(JP_mainLayout.createSequentialGroup().addContainerGap().add(JP_buttonCenteringPanel, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE))).addContainerGap()));
        // The vertical layout stacks five 19-pixel rows (state, county, longitude, latitude,
        // elevation) with zero gaps, which makes 95 pixels. The climate row, the wind row and the
        // centered button row follow, with related gaps between them and a container gap at the
        // bottom.
        JP_mainLayout.setVerticalGroup(JP_mainLayout.createParallelGroup(GroupLayout.LEADING).add(JP_mainLayout.createSequentialGroup().add(JP_mainLayout.createParallelGroup(GroupLayout.BASELINE).add(JCB_State, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE).add(JL_State, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)).add(0, 0, 0).add(JP_mainLayout.createParallelGroup(GroupLayout.BASELINE).add(JCB_County, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE).add(JL_County, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)).add(0, 0, 0).add(JP_mainLayout.createParallelGroup(GroupLayout.BASELINE).add(JL_degLong, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE).add(JL_Lon, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE).add(JTF_Longitude, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE).add(JL_Longitude, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)).add(0, 0, 0).add(JP_mainLayout.createParallelGroup(GroupLayout.BASELINE).add(JTF_Latitude, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE).add(JL_degLat, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE).add(JL_Lat, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE).add(JL_Latitude, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)).add(0, 0, 0).add(JP_mainLayout.createParallelGroup(GroupLayout.BASELINE).add(JTF_Elevation, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE).add(JL_ft, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE).add(JL_Elevation, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(JP_mainLayout.createParallelGroup(GroupLayout.LEADING).add(JP_mainLayout.createSequentialGroup().add(JP_climateCards, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE).add(6, 6, 6)).add(JP_mainLayout.createSequentialGroup().add(JXB_climateFlag, GroupLayout.DEFAULT_SIZE, 38, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED))).add(JP_mainLayout.createParallelGroup(GroupLayout.LEADING, false).add(JXB_windFlag, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(JP_windCards, GroupLayout.DEFAULT_SIZE, 38, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(JP_buttonCenteringPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        // The climate checkbox and the climate card panel always get the same height. The checkbox
        // then stays level with whichever card is showing.
        JP_mainLayout.linkSize(new Component[]{JP_climateCards, JXB_climateFlag}, GroupLayout.VERTICAL);
        // The wind checkbox and the wind card panel are linked the same way as the climate pair,
        // so the checkbox matches the card's height.
        JP_mainLayout.linkSize(new Component[]{JP_windCards, JXB_windFlag}, GroupLayout.VERTICAL);
        
        // JP_main fills the content pane's width but stays at its preferred height. If the frame
        // is made taller, the extra space is left empty below the form.
        GroupLayout layout = new GroupLayout(getContentPane());
        
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(JP_main, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(JP_main, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Places a 274 by 263 frame in the center of the screen using integer division. On a 1920
        // by 1080 screen, x = (1920 - 274) / 2 = 823 and y = (1080 - 263) / 2 = 408, with the half
        // pixel dropped.
        setBounds((screenSize.width - 274) / 2, (screenSize.height - 263) / 2, 274, 263);
    }//GEN-END:initComponents

    /**
     * Each private handler below does nothing but forward to a public or protected method of a
     * similar name. Overriding the target method is how a subclass gets the event, since the
     * private handler itself cannot be overridden.
     */
    private void JCB_CountyActionPerformed (ActionEvent evt) {//GEN-FIRST:event_JCB_CountyActionPerformed
    	JCBCountyActionPerformed(evt);
    }//GEN-LAST:event_JCB_CountyActionPerformed

    private void JCB_StateActionPerformed (ActionEvent evt) {//GEN-FIRST:event_JCB_StateActionPerformed
    	JCBStateActionPerformed(evt);
    }//GEN-LAST:event_JCB_StateActionPerformed

    /**
     * This and the next method are protected with empty bodies, so state and county action events
     * have no effect unless a subclass overrides them.
     */
    protected void JCBCountyActionPerformed(ActionEvent evt) {}

    protected void JCBStateActionPerformed(ActionEvent evt) {}

    /**
     * Receives every item event from the climate station combo, including the DESELECTED half of
     * each change, and passes it on unfiltered.
     */
    private void JCBCliGen_ItemStateChanged (ItemEvent evt) {//GEN-FIRST:event_JCBCliGen_ItemStateChanged
    	JCBCliGen_itemStateChanged(evt);
    }//GEN-LAST:event_JCBCliGen_ItemStateChanged

    /**
     * Forwards the mouse press on the state combo. It arrives separately from, and before, any
     * selection events that the same press may cause.
     */
    private void JCBState_MousePressed (MouseEvent evt) {//GEN-FIRST:event_JCBState_MousePressed
    	JCBState_mousePressed(evt);
    }//GEN-LAST:event_JCBState_MousePressed

    private void JBUseMap_ActionPerformed (ActionEvent evt) {//GEN-FIRST:event_JBUseMap_ActionPerformed
    	JBUseMap_actionPerformed(evt);
    }//GEN-LAST:event_JBUseMap_ActionPerformed

    /**
     * This and the other focusLost forwarders fire on any loss of focus, including when the window
     * itself loses focus.
     */
    private void JTFLongitude_FocusLost (FocusEvent evt) {//GEN-FIRST:event_JTFLongitude_FocusLost
    	JTFLongitude_focusLost(evt);
    }//GEN-LAST:event_JTFLongitude_FocusLost

    private void JTFLatitude_FocusLost (FocusEvent evt) {//GEN-FIRST:event_JTFLatitude_FocusLost
    	JTFLatitude_focusLost(evt);
    }//GEN-LAST:event_JTFLatitude_FocusLost

    private void JTFElevation_FocusLost (FocusEvent evt) {//GEN-FIRST:event_JTFElevation_FocusLost
    	JTFElevation_focusLost(evt);
    }//GEN-LAST:event_JTFElevation_FocusLost

    private void JTFElevation_ActionPerformed (ActionEvent evt) {//GEN-FIRST:event_JTFElevation_ActionPerformed
    	JTFElevation_actionPerformed(evt);
    }//GEN-LAST:event_JTFElevation_ActionPerformed

    private void JTFLatitude_ActionPerformed (ActionEvent evt) {//GEN-FIRST:event_JTFLatitude_ActionPerformed
    	JTFLatitude_actionPerformed(evt);
    }//GEN-LAST:event_JTFLatitude_ActionPerformed

    private void JTFLongitude_ActionPerformed (ActionEvent evt) {//GEN-FIRST:event_JTFLongitude_ActionPerformed
    	JTFLongitude_actionPerformed(evt);
    }//GEN-LAST:event_JTFLongitude_ActionPerformed

    private void JBClimateFile_ActionPerformed (ActionEvent evt) {//GEN-FIRST:event_JBClimateFile_ActionPerformed
    	JBClimateFile_actionPerformed(evt);
    }//GEN-LAST:event_JBClimateFile_ActionPerformed

    private void JBWindFile_ActionPerformed (ActionEvent evt) {//GEN-FIRST:event_JBWindFile_ActionPerformed
    	JBWindFile_actionPerformed(evt);
    }//GEN-LAST:event_JBWindFile_ActionPerformed

    /**
     * The latitude and longitude sign-label clicks are forwarded with no count check, so a
     * double-click reaches the hook on both clicks.
     */
    private void JLLat_MouseClicked (MouseEvent evt) {//GEN-FIRST:event_JLLat_MouseClicked
    	JLLat_mouseClicked(evt);
    }//GEN-LAST:event_JLLat_MouseClicked

    private void JLLon_MouseClicked (MouseEvent evt) {//GEN-FIRST:event_JLLon_MouseClicked
    	JLLon_mouseClicked(evt);
    }//GEN-LAST:event_JLLon_MouseClicked

    private void JCBWinGen_ItemStateChanged (ItemEvent evt) {//GEN-FIRST:event_JCBWinGen_ItemStateChanged
    	JCBWinGen_itemStateChanged(evt);
    }//GEN-LAST:event_JCBWinGen_ItemStateChanged

    private void JCBCounty_ItemStateChanged (ItemEvent evt) {//GEN-FIRST:event_JCBCounty_ItemStateChanged
    	JCBCounty_itemStateChanged(evt);
    }//GEN-LAST:event_JCBCounty_ItemStateChanged

    private void JCBState_ItemStateChanged (ItemEvent evt) {//GEN-FIRST:event_JCBState_ItemStateChanged
    	JCBState_itemStateChanged(evt);
    }//GEN-LAST:event_JCBState_ItemStateChanged

    // ******************* EVENT HANDLERS (placeholders) *****************************
    
    public void JCBState_itemStateChanged(ItemEvent evt) {};
    /**
     * These hooks do not read, parse or range-check the field text, so entered coordinates and
     * elevation reach no other code unless an override acts on them. The semicolon after each body
     * is an empty member declaration.
     */
    public void JCBState_mousePressed(MouseEvent evt) {};
    public void JCBCounty_itemStateChanged (ItemEvent evt) {};
    public void JTFLongitude_actionPerformed(ActionEvent evt) {};
    public void JTFLongitude_focusLost(FocusEvent evt) {};
    public void JTFLatitude_actionPerformed(ActionEvent evt) {};
    public void JTFLatitude_focusLost(FocusEvent evt) {};
    public void JTFElevation_actionPerformed(ActionEvent evt) {};
    public void JTFElevation_focusLost(FocusEvent evt) {};
    public void JCBCliGen_itemStateChanged (ItemEvent evt) {};
    public void JCBWinGen_itemStateChanged (ItemEvent evt) {};
    public void JLLon_mouseClicked(MouseEvent evt) {};
    public void JLLat_mouseClicked(MouseEvent evt) {};
    public void JBClimateFile_actionPerformed(ActionEvent evt) {};
    public void JBWindFile_actionPerformed(ActionEvent evt) {};
    public void JBUseMap_actionPerformed(ActionEvent evt) {};
    
    // ********************************************************************************

    private void exitForm(WindowEvent evt) {//GEN-FIRST:event_exitForm
        // System.exit(0) stops every thread and closes every window in the JVM, not just this
        // frame.
        System.exit(0);
    }//GEN-LAST:event_exitForm
    
    /**
     * Selecting all text on focus means an entry typed after tabbing in replaces the whole old
     * value.
     */
    private void JTF_LongitudeFocusGained(FocusEvent evt) {
		JTF_Longitude.selectAll();
	}

	private void JTF_LatitudeFocusGained(FocusEvent evt) {
		JTF_Latitude.selectAll();
	}

	private void JTF_ElevationFocusGained(FocusEvent evt) {
		JTF_Elevation.selectAll();
	}
	
	/**
	 * Only forwards the click. Switching JP_climateCards between "stations" and "file" is left to
	 * the overriding hook, so the card does not change on its own when the box is ticked.
	 */
	private void JXB_climateFlagActionPerformed (ActionEvent evt) {//GEN-FIRST:event_JXB_climateFlagActionPerformed
        climateFlag_actionPerformed(evt);
    }//GEN-LAST:event_JXB_climateFlagActionPerformed

    /**
     * Forwards in the same way for the wind checkbox. JP_windCards keeps showing "stations" unless
     * overriding code calls CardLayout.show with "file".
     */
    private void JXB_windFlagActionPerformed (ActionEvent evt) {//GEN-FIRST:event_JXB_windFlagActionPerformed
        windFlag_actionPerformed(evt);
    }//GEN-LAST:event_JXB_windFlagActionPerformed

    protected void climateFlag_actionPerformed(ActionEvent evt) {};
    protected void windFlag_actionPerformed(ActionEvent evt) {};

    /**
     * Opens the form with no title. Because every hook here is empty, the only behaviors are field
     * text selection on focus and exiting when the window closes.
     */
    public static void main(String[] args){
    	
		new LocPanel_n().setVisible(true);
    	
    }

    @Override
    public void addNotify() {
        super.addNotify();
    }
    
}
