/*
 * Builds the map window's fixed layout and forwards its events to four empty protected hooks: tool
 * choice, station check box change, resize and window focus. Placement is by absolute bounds: a
 * 160 px tool column on the left, a 400 by 400 white map panel to its right, and a 30 px strip of
 * radio buttons below both. Every component is a public field, so a subclass can fill the value
 * labels, read the check boxes and add to the map panel.
 */
package usda.weru.weps.gui;

/**
 * Form of the map viewer: the map panel, a tool panel with the position, state, county and
 * station under the mouse and the station check boxes, and a strip of tool buttons below the map.
 * The content pane lays out by bounds. Events go to empty protected hooks that a subclass
 * overrides.
 */
public class MapViewer_n extends javax.swing.JFrame {

    private static final long serialVersionUID = 1L;

    public MapViewer_n() {
        initComponents();
    }

    private void initComponents() {
        BG_tools = new javax.swing.ButtonGroup();
        JP_tools = new javax.swing.JPanel();
        JP_map = new javax.swing.JPanel();
        JP_buttons = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        JL_lon = new javax.swing.JLabel();
        JL_lat = new javax.swing.JLabel();
        JL_state = new javax.swing.JLabel();
        JL_county = new javax.swing.JLabel();
        JTA_stationInfo = new javax.swing.JTextArea();
        JCB_wind = new javax.swing.JCheckBox();
        JCB_climate = new javax.swing.JCheckBox();
        JRB_select = new javax.swing.JRadioButton();
        JRB_center = new javax.swing.JRadioButton();
        JRB_zoomIn = new javax.swing.JRadioButton();
        JRB_zoomOut = new javax.swing.JRadioButton();

        setTitle("Map");
        // Window focus reaches its hook through a WindowFocusListener rather than a component
        // focus listener, so the hook fires when the frame as a whole becomes the focused window.
        addWindowFocusListener(new java.awt.event.WindowAdapter() {
            public void windowGainedFocus(java.awt.event.WindowEvent evt) {
                windowGainedFocus_actionPerformed(evt);
            }
        });
        getContentPane().setLayout(null);

        JP_tools.setLayout(null);
        JP_tools.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        // Each caption sits above its value label, with the caption at y, the value at y+16 and
        // the next caption 21 px below the value: State at 5, its value at 21, County at 42.
        jLabel1.setText("State");
        JP_tools.add(jLabel1);
        jLabel1.setBounds(5, 5, 150, 16);
        JP_tools.add(JL_state);
        JL_state.setBounds(5, 21, 150, 16);

        jLabel2.setText("County");
        JP_tools.add(jLabel2);
        jLabel2.setBounds(5, 42, 150, 16);
        JP_tools.add(JL_county);
        JL_county.setBounds(5, 58, 150, 16);

        jLabel3.setText("Latitude");
        JP_tools.add(jLabel3);
        jLabel3.setBounds(5, 79, 150, 16);
        JP_tools.add(JL_lat);
        JL_lat.setBounds(5, 95, 150, 16);

        jLabel4.setText("Longitude");
        JP_tools.add(jLabel4);
        jLabel4.setBounds(5, 116, 150, 16);
        JP_tools.add(JL_lon);
        JL_lon.setBounds(5, 132, 150, 16);

        // Both boxes are selected before their listener is added, so starting checked fires no
        // itemStateChanged and the hook first hears of them on a user change.
        JCB_wind.setSelected(true);
        JCB_wind.setText("Wind Stations");
        // The action command, wind or climate, lets the one shared hook tell the two boxes apart,
        // since both send ItemEvents to winCli_ItemStateChanged.
        JCB_wind.setActionCommand("wind");
        JCB_wind.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                winCli_ItemStateChanged(evt);
            }
        });
        JP_tools.add(JCB_wind);
        JCB_wind.setBounds(5, 155, 150, 20);

        JCB_climate.setSelected(true);
        JCB_climate.setText("Climate Stations");
        JCB_climate.setActionCommand("climate");
        JCB_climate.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                winCli_ItemStateChanged(evt);
            }
        });
        JP_tools.add(JCB_climate);
        JCB_climate.setBounds(5, 177, 150, 20);

        jLabel5.setText("Station");
        JP_tools.add(jLabel5);
        jLabel5.setBounds(5, 202, 150, 16);
        JTA_stationInfo.setEditable(false);
        JTA_stationInfo.setLineWrap(true);
        // Non-opaque and read-only, so the station text reads like a label on the tool panel's
        // background; line wrap keeps it inside the 150 px width.
        JTA_stationInfo.setOpaque(false);
        JP_tools.add(JTA_stationInfo);
        JTA_stationInfo.setBounds(5, 218, 150, 80);

        getContentPane().add(JP_tools);
        JP_tools.setBounds(0, 0, 160, 400);

        JP_map.setLayout(null);
        JP_map.setBackground(java.awt.Color.white);
        getContentPane().add(JP_map);
        JP_map.setBounds(160, 0, 400, 400);

        // One listener serves all four tool buttons. RGB_actionPerformed gets the action command,
        // which the loop sets to each button's text: Select, Center, Zoom In or Zoom Out.
        java.awt.event.ActionListener tools = new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RGB_actionPerformed(evt);
            }
        };
        // Select starts chosen, and the ButtonGroup then keeps one tool selected at a time.
        // setSelected fires no ActionEvent, so the hook is not called at startup.
        JRB_select.setSelected(true);
        JRB_select.setText("Select");
        JRB_center.setText("Center");
        JRB_zoomIn.setText("Zoom In");
        JRB_zoomOut.setText("Zoom Out");
        for (javax.swing.JRadioButton button : new javax.swing.JRadioButton[] {JRB_select, JRB_center, JRB_zoomIn, JRB_zoomOut}) {
            button.setActionCommand(button.getText());
            button.addActionListener(tools);
            BG_tools.add(button);
            // JP_buttons keeps JPanel's default FlowLayout, so the four buttons are centred in a
            // row rather than placed by bounds.
            JP_buttons.add(button);
        }

        getContentPane().add(JP_buttons);
        JP_buttons.setBounds(0, 400, 560, 30);

        setSize(560, 430);
        // Added after the first size, so that only later resizes reach the hook.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                // The call is qualified with MapViewer_n.this because an unqualified call here
                // would resolve to this adapter's own componentResized and call itself forever.
                MapViewer_n.this.componentResized(evt);
            }
        });
    }

    protected void RGB_actionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void winCli_ItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    protected void componentResized(java.awt.event.ComponentEvent evt) {
    }

    protected void windowGainedFocus_actionPerformed(java.awt.event.WindowEvent evt) {
    }

    public javax.swing.ButtonGroup BG_tools;
    public javax.swing.JPanel JP_tools;
    public javax.swing.JPanel JP_map;
    public javax.swing.JPanel JP_buttons;
    public javax.swing.JLabel jLabel1;
    public javax.swing.JLabel jLabel2;
    public javax.swing.JLabel jLabel3;
    public javax.swing.JLabel jLabel4;
    public javax.swing.JLabel jLabel5;
    public javax.swing.JLabel JL_lon;
    public javax.swing.JLabel JL_lat;
    public javax.swing.JLabel JL_state;
    public javax.swing.JLabel JL_county;
    public javax.swing.JTextArea JTA_stationInfo;
    public javax.swing.JCheckBox JCB_wind;
    public javax.swing.JCheckBox JCB_climate;
    public javax.swing.JRadioButton JRB_select;
    public javax.swing.JRadioButton JRB_center;
    public javax.swing.JRadioButton JRB_zoomIn;
    public javax.swing.JRadioButton JRB_zoomOut;
}
