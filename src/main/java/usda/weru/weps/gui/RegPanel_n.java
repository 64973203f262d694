/*
 * Builds a small window for entering a region's geometry: a shape selector, numeric fields for
 * x-length, radius and y-length in feet, area in acres and orientation in degrees, plus a card
 * panel under them. initComponents creates and lays out every widget, then wires each text field's
 * Enter action and focus loss, and the selector's item changes, to a private handler that forwards
 * to a public method with an empty body. Nothing in this class reads the entered values, so any
 * processing has to come from overriding those public methods. The constructors run initComponents
 * before pack so that pack measures a fully laid-out frame, and closing the window ends the whole
 * JVM.
 */
package usda.weru.weps.gui;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;

import javax.swing.JFrame;

import usda.weru.util.WepsTextField;

/**
 * Top-level window whose widgets are public fields, so outside code can read, fill, enable or hide
 * them directly; JL_radius alone is protected.
 */
public class RegPanel_n extends JFrame {

    /**
     * Builds every component first; pack() then replaces the 202 by 164 size set at the end of
     * initComponents with the preferred size computed from the GroupLayout.
     */
    public RegPanel_n() {
        initComponents();
        this.pack();
    }
    
    /**
     * Chains to the no-argument constructor, so the title is applied only after the frame is built
     * and packed; a null title is treated by Frame as an empty one.
     */
    public RegPanel_n(String sTitle) {
        this();
        this.setTitle(sTitle);
    }

	private static final long serialVersionUID = 1L;
    /**
     * Inner panel holding every row; the content pane keeps it at its preferred size and leaves
     * extra width to its right.
     */
    public javax.swing.JPanel JP_main;
	public javax.swing.JLabel JL_shape;
	public javax.swing.JLabel JL_xlength;
	public javax.swing.JLabel JL_ylength;
	protected javax.swing.JLabel JL_radius;
	public javax.swing.JLabel JL_area;
	/**
	 * Element type is Object and no items are added here, so the selector starts empty until a
	 * caller fills it.
	 */
	public javax.swing.JComboBox<Object> JCB_Shape;
	public WepsTextField JTF_XLength;
	public javax.swing.JLabel JL_xlengthUnits;
	public WepsTextField JTF_Radius;
	public javax.swing.JLabel JL_radiusUnits;
	public WepsTextField JTF_YLength;
	public javax.swing.JLabel JL_ylengthUnits;
	public WepsTextField JTF_Area;
	public javax.swing.JLabel JL_areaUnits;	
    public javax.swing.JLabel JL_orientation;
    public WepsTextField JTF_Orientation;
	public javax.swing.JLabel JL_orientationUnits;
    /**
     * Uses a CardLayout, which shows only one of its added children at a time; it sits below the
     * orientation row.
     */
    private javax.swing.JPanel slopeCardPanel;
    
    /**
     * Order matters: components are created first, then given properties and listeners, and only
     * then placed, because the GroupLayout calls add the already created instances to JP_main.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        JP_main = new javax.swing.JPanel();
        JL_shape = new javax.swing.JLabel();
        JL_xlength = new javax.swing.JLabel();
        JL_ylength = new javax.swing.JLabel();
        JL_radius = new javax.swing.JLabel();
        JL_area = new javax.swing.JLabel();
        JCB_Shape = new javax.swing.JComboBox<>();
        JTF_XLength = new WepsTextField();
        JL_xlengthUnits = new javax.swing.JLabel();
        JTF_Radius = new WepsTextField();
        JL_radiusUnits = new javax.swing.JLabel();
        JTF_YLength = new WepsTextField();
        JL_ylengthUnits = new javax.swing.JLabel();
        JTF_Area = new WepsTextField();
        JL_areaUnits = new javax.swing.JLabel();
        JL_orientation = new javax.swing.JLabel();
        JTF_Orientation = new WepsTextField();
        JL_orientationUnits = new javax.swing.JLabel();
        this.slopeCardPanel = new javax.swing.JPanel();
        // Disabling the default close lets the windowClosing listener below decide the outcome; it
        // calls exitForm, which exits the process rather than just hiding this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        JP_main.setToolTipText("RegPanel:main");

        JL_shape.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        JL_shape.setText("Shape ");
        JL_shape.setToolTipText("RegPanel:xLength");

        JL_xlength.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        JL_xlength.setText("X-Length ");
        JL_xlength.setToolTipText("RegPanel:xLength");

        JL_ylength.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        JL_ylength.setText("Y-Length ");
        JL_ylength.setToolTipText("RegPanel:yLength");

        JL_radius.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        JL_radius.setText("Radius");
        JL_radius.setToolTipText("RegPanel:xLength");

        JL_area.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        JL_area.setText("Area ");
        JL_area.setToolTipText("RegPanel:area");

        // A JComboBox fires itemStateChanged twice per selection change, once DESELECTED for the
        // old item and once SELECTED for the new one, so the forwarded hook sees both events
        // unless it checks evt.getStateChange().
        JCB_Shape.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                JCB_ShapeItemStateChanged(evt);
            }
        });

        // Each numeric field gets an action listener for Enter and a focus listener for leaving
        // the field, so the public hooks are reached whichever way the user commits a value.
        JTF_XLength.setToolTipText("RegPanel:xLength");
        // All five numeric fields share the same "#0.0" pattern, giving one place after the point.
        JTF_XLength.setFormat("#0.0");
        JTF_XLength.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_XLengthActionPerformed(evt);
            }
        });
        JTF_XLength.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_XLengthFocusLost(evt);
            }
        });

        JL_xlengthUnits.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        JL_xlengthUnits.setText("ft");
        JL_xlengthUnits.setToolTipText("RegPanel:xLength");

        JTF_Radius.setFormat("#0.0");
        JTF_Radius.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_RadiusActionPerformed(evt);
            }
        });
        JTF_Radius.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_RadiusFocusLost(evt);
            }
        });

        JL_radiusUnits.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        JL_radiusUnits.setText("ft");
        JL_radiusUnits.setToolTipText("RegPanel:xLength");

        JTF_YLength.setFormat("#0.0");
        JTF_YLength.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_YLengthActionPerformed(evt);
            }
        });
        JTF_YLength.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_YLengthFocusLost(evt);
            }
        });

        JL_ylengthUnits.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        JL_ylengthUnits.setText("ft");
        JL_ylengthUnits.setToolTipText("RegPanel:yLength");

        // Sets black as the disabled text color, so if the area field is disabled its value stays
        // as readable as in the enabled fields instead of turning grey.
        JTF_Area.setDisabledTextColor(new java.awt.Color(0,0,0));
        JTF_Area.setFormat("#0.0");
        JTF_Area.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_AreaActionPerformed(evt);
            }
        });
        JTF_Area.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_AreaFocusLost(evt);
            }
        });

        JL_areaUnits.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        JL_areaUnits.setText("ac");
        JL_areaUnits.setToolTipText("RegPanel:area");

        JL_orientation.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        JL_orientation.setText("Orientation");
        JL_orientation.setToolTipText("RegPanel:orientation");

        JTF_Orientation.setFormat("#0.0");
        JTF_Orientation.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_OrientationActionPerformed(evt);
            }
        });
        JTF_Orientation.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_OrientationFocusLost(evt);
            }
        });

        JL_orientationUnits.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The escape is the degree sign, the unit shown after the orientation field.
        JL_orientationUnits.setText("\u00b0");
        JL_orientationUnits.setToolTipText("RegPanel:orientation");

        // The card panel is given its CardLayout before the main layout is built; the horizontal
        // group below indents it 58 px on the left and 24 px on the right.
        slopeCardPanel.setLayout(new CardLayout());
        javax.swing.GroupLayout JP_mainLayout = new javax.swing.GroupLayout(JP_main);
        JP_main.setLayout(JP_mainLayout);
        // Horizontally the labels form one right-aligned column in a non-resizable group, so each
        // label stretches to the widest label's width; beside it the fields take a preferred width
        // of 82 and are each followed by a 20 px unit label. The combo is instead 102 wide with a
        // 4 px trailing gap, and the area and orientation fields share one trailing group so they
        // line up with each other.
        JP_mainLayout.setHorizontalGroup(
            JP_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(JP_mainLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(JP_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(JP_mainLayout.createSequentialGroup()
            .addGroup(JP_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
            .addComponent(JL_orientation, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(JL_area, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(JL_ylength, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(JL_radius, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(JL_xlength, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(JL_shape, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(JP_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(JP_mainLayout.createSequentialGroup()
            .addComponent(JCB_Shape, 0, 102, Short.MAX_VALUE)
            .addGap(4, 4, 4))
            .addGroup(JP_mainLayout.createSequentialGroup()
            .addComponent(JTF_XLength, javax.swing.GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(JL_xlengthUnits, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, JP_mainLayout.createSequentialGroup()
            .addComponent(JTF_Radius, javax.swing.GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(JL_radiusUnits, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, JP_mainLayout.createSequentialGroup()
            .addComponent(JTF_YLength, javax.swing.GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(JL_ylengthUnits, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, JP_mainLayout.createSequentialGroup()
            .addGroup(JP_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            .addComponent(JTF_Orientation, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE)
            .addComponent(JTF_Area, javax.swing.GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(JP_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
            .addComponent(JL_orientationUnits, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(JL_areaUnits, javax.swing.GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE)))))
            .addGroup(JP_mainLayout.createSequentialGroup()
            .addGap(58, 58, 58)
            .addComponent(slopeCardPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE)
            .addGap(24, 24, 24)))
            .addGap(0, 0, 0))
        );
        // Vertically the six rows stack with zero gaps, each aligned on the baseline so label text
        // lines up with field text; labels are fixed at 19 px and the combo at 20, and the card
        // panel follows after a related gap with flexible space below it.
        JP_mainLayout.setVerticalGroup(
            JP_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(JP_mainLayout.createSequentialGroup()
                .addGroup(JP_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(JCB_Shape, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(JL_shape, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addGroup(JP_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(JTF_XLength, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(JL_xlengthUnits, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(JL_xlength, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addGroup(JP_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(JTF_Radius, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(JL_radiusUnits, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(JL_radius, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addGroup(JP_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(JTF_YLength, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(JL_ylengthUnits, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(JL_ylength, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addGroup(JP_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(JTF_Area, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(JL_areaUnits, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(JL_area, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addGroup(JP_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(JTF_Orientation, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(JL_orientationUnits, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(JL_orientation, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(slopeCardPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The content pane holds only JP_main, at its preferred size, with a standard gap on the
        // left and a stretchable gap on the right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(JP_main, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(JP_main, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        // Centers the frame for a 202 by 164 size; the constructor's later pack() resizes it to
        // the preferred size without moving its top-left corner.
        setSize(new java.awt.Dimension(202, 164));
        setLocationRelativeTo(null);
    }//GEN-END:initComponents

    /**
     * Private listener targets: each one only forwards its event to the matching public hook,
     * which keeps the wiring in initComponents separate from the methods meant to be overridden.
     */
    private void JTF_AreaActionPerformed(ActionEvent evt)//GEN-FIRST:event_JTF_AreaActionPerformed
    {//GEN-HEADEREND:event_JTF_AreaActionPerformed
        JTF_Area_actionPerformed(evt);
    }//GEN-LAST:event_JTF_AreaActionPerformed

    private void JTF_AreaFocusLost(FocusEvent evt)//GEN-FIRST:event_JTF_AreaFocusLost
    {//GEN-HEADEREND:event_JTF_AreaFocusLost
        JTF_Area_focusLost(evt);
    }//GEN-LAST:event_JTF_AreaFocusLost

    private void JTF_XLengthFocusLost(FocusEvent evt)//GEN-FIRST:event_JTF_XLengthFocusLost
    {//GEN-HEADEREND:event_JTF_XLengthFocusLost
        JTF_XLength_focusLost(evt);
    }//GEN-LAST:event_JTF_XLengthFocusLost

    private void JTF_XLengthActionPerformed(ActionEvent evt)//GEN-FIRST:event_JTF_XLengthActionPerformed
    {//GEN-HEADEREND:event_JTF_XLengthActionPerformed
        // The action hooks for x-length, y-length and orientation are spelled without an
        // underscore after JTF, unlike their focus-lost hooks and the area and radius hooks; an
        // override must match this exact spelling or it will never be called.
        JTFXLength_actionPerformed(evt);
    }//GEN-LAST:event_JTF_XLengthActionPerformed

    private void JTF_OrientationFocusLost(FocusEvent evt)//GEN-FIRST:event_JTF_OrientationFocusLost
    {//GEN-HEADEREND:event_JTF_OrientationFocusLost
        JTF_Orientation_focusLost(evt);
    }//GEN-LAST:event_JTF_OrientationFocusLost

    private void JTF_OrientationActionPerformed(ActionEvent evt)//GEN-FIRST:event_JTF_OrientationActionPerformed
    {//GEN-HEADEREND:event_JTF_OrientationActionPerformed
        JTFOrientation_actionPerformed(evt);
    }//GEN-LAST:event_JTF_OrientationActionPerformed

    private void JTF_YLengthFocusLost(FocusEvent evt)//GEN-FIRST:event_JTF_YLengthFocusLost
    {//GEN-HEADEREND:event_JTF_YLengthFocusLost
        JTF_YLength_focusLost(evt);
    }//GEN-LAST:event_JTF_YLengthFocusLost

    private void JTF_YLengthActionPerformed(ActionEvent evt)//GEN-FIRST:event_JTF_YLengthActionPerformed
    {//GEN-HEADEREND:event_JTF_YLengthActionPerformed
        JTFYLength_actionPerformed(evt);
    }//GEN-LAST:event_JTF_YLengthActionPerformed

    private void JTF_RadiusFocusLost(FocusEvent evt)//GEN-FIRST:event_JTF_RadiusFocusLost
    {//GEN-HEADEREND:event_JTF_RadiusFocusLost
        JTF_Radius_focusLost(evt);
    }//GEN-LAST:event_JTF_RadiusFocusLost

    private void JTF_RadiusActionPerformed(ActionEvent evt)//GEN-FIRST:event_JTF_RadiusActionPerformed
    {//GEN-HEADEREND:event_JTF_RadiusActionPerformed
        JTF_Radius_actionPerformed(evt);
    }//GEN-LAST:event_JTF_RadiusActionPerformed

    private void JCB_ShapeItemStateChanged(ItemEvent evt)//GEN-FIRST:event_JCB_ShapeItemStateChanged
    {//GEN-HEADEREND:event_JCB_ShapeItemStateChanged
        // Called for both the deselected and the selected item on each change, as noted where the
        // listener is added.
        JCB_Shape_itemStateChanged(evt);
    }//GEN-LAST:event_JCB_ShapeItemStateChanged

    /** Exit the Application */
    private void exitForm(java.awt.event.WindowEvent evt)//GEN-FIRST:event_exitForm
    {//GEN-HEADEREND:event_exitForm
        // Exits with status 0 no matter what the fields hold, and every other window in the same
        // process closes with it.
        System.exit(0);
    }//GEN-LAST:event_exitForm

    /**
     * Does nothing here; it runs when Enter is pressed in the x-length field, and the event's
     * source is JTF_XLength.
     */
    public void  JTFXLength_actionPerformed (ActionEvent evt) {

    }
    /**
     * Does nothing here; focusLost also fires on a temporary loss, such as switching to another
     * window, so an override can check evt.isTemporary() to ignore that case.
     */
    public void  JTF_XLength_focusLost (FocusEvent evt) {

    }

    /**
     * Does nothing here; it runs when Enter is pressed in the y-length field, with JTF_YLength as
     * the event source.
     */
    public void  JTFYLength_actionPerformed (ActionEvent evt) {

    }
    /**
     * Does nothing here; it runs when the y-length field loses focus, including temporary losses.
     */
    public void  JTF_YLength_focusLost (FocusEvent evt) {

    }
    /**
     * Does nothing here; it runs when Enter is pressed in the orientation field, whose unit label
     * shows degrees.
     */
    public void  JTFOrientation_actionPerformed (ActionEvent evt) {

    }
    /**
     * Does nothing here; it runs when the orientation field loses focus, including temporary
     * losses.
     */
    public void  JTF_Orientation_focusLost (FocusEvent evt) {

    }
    
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Opens an untitled frame on its own; because every hook is empty, typing into the fields
        // has no further effect.
        new RegPanel_n().setVisible(true);
    }
	
	/**
	 * Only defers to JFrame's addNotify, which creates the native peer and makes the frame
	 * displayable.
	 */
	@Override
	public void addNotify()
	{
		super.addNotify();
	}

	/**
	 * Does nothing here; it runs when Enter is pressed in the area field, whose value is labelled
	 * in acres while the lengths are in feet.
	 */
	public void JTF_Area_actionPerformed(ActionEvent evt) {
		
	}

	/**
	 * Does nothing here; it runs when the area field loses focus, including temporary losses.
	 */
	public void JTF_Area_focusLost(FocusEvent evt) {
		
	}
	
	/**
	 * Does nothing here; with no items added in this class, it only fires once a caller has filled
	 * the selector and the selection changes.
	 */
	public void JCB_Shape_itemStateChanged(ItemEvent evt) {
		
	}
	
	/**
	 * Does nothing here; it runs when Enter is pressed in the radius field, with JTF_Radius as the
	 * event source.
	 */
	public void JTF_Radius_actionPerformed(ActionEvent evt) {
		
	}
	
	/**
	 * Does nothing here; it runs when the radius field loses focus, including temporary losses.
	 */
	public void JTF_Radius_focusLost(FocusEvent evt) {
		
	}
}
