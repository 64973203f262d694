/*
 * Builds a fixed-layout Swing window with text fields for residue and growing-crop biomass values,
 * a row-spacing field, a ridge/furrow choice and three buttons, all placed at absolute pixel
 * positions. initComponents creates every component, wires each one's events to a protected method
 * named after that component, and sizes the frame. The constructor runs it before anything else,
 * so every component exists once construction ends. All protected handlers have empty bodies here,
 * so typing, leaving a field or clicking changes nothing until a subclass overrides the matching
 * handler. The components are public fields, so other classes can read and set their values
 * directly.
 */
package usda.weru.erosion.gui;

public class Biomass_n  extends javax.swing.JFrame {
    
    private static final long serialVersionUID = 1L;
    
    /** Creates new form Biomass */
    public Biomass_n() {
        // All components are created inside this call; until it returns, every public component
        // field below is null.
        initComponents();
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Every object is created before any is configured, so the listener and layout code that
        // follows can refer to any component regardless of the order of its block.
        BG_seedPlacement = new javax.swing.ButtonGroup();
        JP_biomass = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();
        JTF_height = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        JTF_stemAreaIndex = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        JTF_leafAreaIndex = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        JTF_flatCover = new javax.swing.JTextField();
        jLabel45 = new javax.swing.JLabel();
        JTF_cropHgt = new javax.swing.JTextField();
        jLabel46 = new javax.swing.JLabel();
        JTF_cropSAI = new javax.swing.JTextField();
        jLabel47 = new javax.swing.JLabel();
        JTF_cropLAI = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        JTF_rowSpacing = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        JRB_seedRidge = new javax.swing.JRadioButton();
        JRB_seedFurrow = new javax.swing.JRadioButton();
        JP_residuePics = new javax.swing.JButton();
        JB_estimateResidueStemAreaIndex = new javax.swing.JButton();
        JB_estimateCropStemAreaIndex = new javax.swing.JButton();

        // Closing this frame exits the whole application, not only this window.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // With no layout manager, each component keeps exactly the bounds given to its setBounds
        // call, so moving or adding a component means changing those pixel values by hand.
        getContentPane().setLayout(null);

        JP_biomass.setLayout(null);

        // Residue rows step down 20 pixels at a time from y=40 to y=100. Each label starts at x=40
        // and is 300 wide, so it ends at x=340, exactly where its 50-wide text field begins; the
        // field then ends at x=390.
        jLabel12.setText("Residue average height (m)");
        JP_biomass.add(jLabel12);
        jLabel12.setBounds(40, 40, 300, 14);

        JTF_height.setToolTipText("Biomass:residueHeight");
        // setName gives the field an identifier returned by getName, separate from the name of the
        // Java field that holds it.
        JTF_height.setName("BiomassHgt");
        // Pressing Enter in the field fires this listener, and leaving the field fires the focus
        // listener below. An edit can therefore reach either handler, or both when Enter is
        // pressed and focus then moves.
        JTF_height.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_heightActionPerformed(evt);
            }
        });
        JTF_height.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_heightFocusLost(evt);
            }
        });

        JP_biomass.add(JTF_height);
        JTF_height.setBounds(340, 40, 50, 20);

        jLabel11.setText("Residue stem area index (m^2/m^2)");
        JP_biomass.add(jLabel11);
        jLabel11.setBounds(40, 60, 300, 14);

        JTF_stemAreaIndex.setToolTipText("Biomass:residueSAI");
        JTF_stemAreaIndex.setName("BiomassRSAI");
        JTF_stemAreaIndex.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_stemAreaIndexActionPerformed(evt);
            }
        });
        JTF_stemAreaIndex.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_stemAreaIndexFocusLost(evt);
            }
        });

        JP_biomass.add(JTF_stemAreaIndex);
        JTF_stemAreaIndex.setBounds(340, 60, 50, 20);

        jLabel10.setText("Residue leaf area index (m^2/m^2)");
        JP_biomass.add(jLabel10);
        jLabel10.setBounds(40, 80, 300, 14);

        JTF_leafAreaIndex.setToolTipText("Biomass:residueLAI");
        JTF_leafAreaIndex.setName("BiomassRLAI");
        JTF_leafAreaIndex.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_leafAreaIndexActionPerformed(evt);
            }
        });
        JTF_leafAreaIndex.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_leafAreaIndexFocusLost(evt);
            }
        });

        JP_biomass.add(JTF_leafAreaIndex);
        JTF_leafAreaIndex.setBounds(340, 80, 50, 20);

        jLabel7.setText("Residue flat cover  (m^2/m^2)");
        JP_biomass.add(jLabel7);
        jLabel7.setBounds(40, 100, 300, 14);

        JTF_flatCover.setToolTipText("Biomass:residueFlatCover");
        JTF_flatCover.setName("BiomassFlat");
        JTF_flatCover.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_flatCoverActionPerformed(evt);
            }
        });
        JTF_flatCover.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_flatCoverFocusLost(evt);
            }
        });

        JP_biomass.add(JTF_flatCover);
        JTF_flatCover.setBounds(340, 100, 50, 20);

        // The growing-crop block starts at y=180, which leaves an 80-pixel gap below the residue
        // flat-cover row at y=100. It continues in 20-pixel steps down to the seed placement row
        // at y=260.
        jLabel45.setText("Growing crop average height (m)");
        JP_biomass.add(jLabel45);
        jLabel45.setBounds(40, 180, 300, 14);

        JTF_cropHgt.setToolTipText("Biomass:growingHeight");
        JTF_cropHgt.setName("CropHgt");
        JTF_cropHgt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_cropHgtActionPerformed(evt);
            }
        });
        JTF_cropHgt.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_cropHgtFocusLost(evt);
            }
        });

        JP_biomass.add(JTF_cropHgt);
        JTF_cropHgt.setBounds(340, 180, 50, 20);

        jLabel46.setText("Growing crop stem area index (m^2/m^2)");
        JP_biomass.add(jLabel46);
        jLabel46.setBounds(40, 200, 300, 14);

        JTF_cropSAI.setToolTipText("Biomass:growingSAI");
        JTF_cropSAI.setName("CropGSAI");
        JTF_cropSAI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_cropSAIActionPerformed(evt);
            }
        });
        JTF_cropSAI.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_cropSAIFocusLost(evt);
            }
        });

        JP_biomass.add(JTF_cropSAI);
        JTF_cropSAI.setBounds(340, 200, 50, 20);

        jLabel47.setText("Growing crop leaf area index  (m^2/m^2)");
        JP_biomass.add(jLabel47);
        jLabel47.setBounds(40, 220, 300, 14);

        JTF_cropLAI.setToolTipText("Biomass:growingLAI");
        JTF_cropLAI.setName("CropGLAI");
        JTF_cropLAI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_cropLAIActionPerformed(evt);
            }
        });
        JTF_cropLAI.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_cropLAIFocusLost(evt);
            }
        });

        JP_biomass.add(JTF_cropLAI);
        JTF_cropLAI.setBounds(340, 220, 50, 20);

        jLabel9.setText("Row spacing (m)");
        JP_biomass.add(jLabel9);
        jLabel9.setBounds(40, 240, 300, 14);

        JTF_rowSpacing.setToolTipText("Biomass:rowSpacing");
        JTF_rowSpacing.setName("CropRowSpacing");
        JTF_rowSpacing.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_rowSpacingActionPerformed(evt);
            }
        });
        JTF_rowSpacing.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_rowSpacingFocusLost(evt);
            }
        });

        JP_biomass.add(JTF_rowSpacing);
        JTF_rowSpacing.setBounds(340, 240, 50, 20);

        jLabel8.setText("Seed placement");
        JP_biomass.add(jLabel8);
        jLabel8.setBounds(40, 260, 300, 14);

        // Both radio buttons share one ButtonGroup, so selecting one clears the other.
        BG_seedPlacement.add(JRB_seedRidge);
        // The selection is set before the item listener is attached, so this starting choice makes
        // no call to JRB_seedRidgeItemStateChanged.
        JRB_seedRidge.setSelected(true);
        JRB_seedRidge.setText("ridge");
        JRB_seedRidge.setToolTipText("Biomass:seedPlacement");
        // Moving the choice from ridge to furrow fires a DESELECTED event on ridge and a SELECTED
        // event on furrow. Each handler therefore runs on every change and must check
        // evt.getStateChange() to tell the two apart.
        JRB_seedRidge.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                JRB_seedRidgeItemStateChanged(evt);
            }
        });

        JP_biomass.add(JRB_seedRidge);
        JRB_seedRidge.setBounds(350, 260, 80, 20);

        BG_seedPlacement.add(JRB_seedFurrow);
        JRB_seedFurrow.setText("furrow");
        JRB_seedFurrow.setToolTipText("Biomass:seedPlacement");
        JRB_seedFurrow.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                JRB_seedFurrowItemStateChanged(evt);
            }
        });

        JP_biomass.add(JRB_seedFurrow);
        JRB_seedFurrow.setBounds(430, 260, 100, 20);

        JP_residuePics.setText("Pictures");
        // This button sits at x=410 on the flat-cover row (y=100), 20 pixels to the right of the
        // text field that ends at x=390.
        JP_residuePics.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JP_residuePicsActionPerformed(evt);
            }
        });

        JP_biomass.add(JP_residuePics);
        JP_residuePics.setBounds(410, 100, 90, 20);

        // Each Estimate button lines up with the stem area index field of its block: y=60 for
        // residue and y=200 for the growing crop.
        JB_estimateResidueStemAreaIndex.setText("Estimate");
        JB_estimateResidueStemAreaIndex.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JB_estimateResidueStemAreaIndexActionPerformed(evt);
            }
        });

        JP_biomass.add(JB_estimateResidueStemAreaIndex);
        JB_estimateResidueStemAreaIndex.setBounds(410, 60, 90, 20);

        JB_estimateCropStemAreaIndex.setText("Estimate");
        JB_estimateCropStemAreaIndex.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JB_estimateCropStemAreaIndexActionPerformed(evt);
            }
        });

        JP_biomass.add(JB_estimateCropStemAreaIndex);
        JB_estimateCropStemAreaIndex.setBounds(410, 200, 90, 20);

        // The 525 by 325 panel fills the content pane. Giving the pane the same preferred size
        // lets pack() size the frame, because no layout manager computes a size from the children.
        getContentPane().add(JP_biomass);
        JP_biomass.setBounds(0, 0, 525, 325);
        getContentPane().setPreferredSize(new java.awt.Dimension(525, 325));

        pack();
    }//GEN-END:initComponents

    /**
     * A click passes through two methods. This private one, bound to the listener in
     * initComponents, only forwards to the protected method that a subclass can override.
     */
    private void JB_estimateCropStemAreaIndexActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JB_estimateCropStemAreaIndexActionPerformed
        JB_estimateCropStemAreaIndex_actionPerformed(evt);
    }//GEN-LAST:event_JB_estimateCropStemAreaIndexActionPerformed

    private void JB_estimateResidueStemAreaIndexActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JB_estimateResidueStemAreaIndexActionPerformed
        JB_estimateResidueStemAreaIndex_actionPerformed(evt);
    }//GEN-LAST:event_JB_estimateResidueStemAreaIndexActionPerformed
    
    /**
     * Empty here; a subclass overrides it to act when the growing-crop Estimate button is clicked.
     */
    protected void JB_estimateCropStemAreaIndex_actionPerformed(java.awt.event.ActionEvent evt) {
    }
    
    protected void JB_estimateResidueStemAreaIndex_actionPerformed(java.awt.event.ActionEvent evt) {
    }
    
    /**
     * Receives clicks on the Pictures button; the body is empty here.
     */
    protected void JP_residuePicsActionPerformed(java.awt.event.ActionEvent evt) {
    }
    
    /**
     * Runs for both SELECTED and DESELECTED events on the furrow button.
     */
    protected void JRB_seedFurrowItemStateChanged(java.awt.event.ItemEvent evt) {
        
    }
    
    protected void JRB_seedRidgeItemStateChanged(java.awt.event.ItemEvent evt) {
        
    }
    
    /**
     * Each text field has a FocusLost and an ActionPerformed pair, and all of them are empty. An
     * override that reads a field should handle both, because Tab leaves a field without Enter and
     * Enter commits without leaving it.
     */
    protected void JTF_rowSpacingFocusLost(java.awt.event.FocusEvent evt) {
        
    }
    
    protected void JTF_rowSpacingActionPerformed(java.awt.event.ActionEvent evt) {
        
    }
    
    protected void JTF_cropLAIFocusLost(java.awt.event.FocusEvent evt) {
        
    }
    
    protected void JTF_cropLAIActionPerformed(java.awt.event.ActionEvent evt) {
        
    }
    
    protected void JTF_cropSAIFocusLost(java.awt.event.FocusEvent evt) {
        
    }
    
    protected void JTF_cropSAIActionPerformed(java.awt.event.ActionEvent evt) {
        
    }
    
    protected void JTF_cropHgtFocusLost(java.awt.event.FocusEvent evt) {
        
    }
    
    protected void JTF_cropHgtActionPerformed(java.awt.event.ActionEvent evt) {
        
    }
    
    protected void JTF_flatCoverFocusLost(java.awt.event.FocusEvent evt) {
        
    }
    
    protected void JTF_flatCoverActionPerformed(java.awt.event.ActionEvent evt) {
        
    }
    
    protected void JTF_leafAreaIndexFocusLost(java.awt.event.FocusEvent evt) {
        
    }
    
    protected void JTF_leafAreaIndexActionPerformed(java.awt.event.ActionEvent evt) {
        
    }
    
    protected void JTF_stemAreaIndexFocusLost(java.awt.event.FocusEvent evt) {
        
    }
    
    protected void JTF_stemAreaIndexActionPerformed(java.awt.event.ActionEvent evt) {
        
    }
    
    protected void JTF_heightFocusLost(java.awt.event.FocusEvent evt) {
        
    }
    
    protected void JTF_heightActionPerformed(java.awt.event.ActionEvent evt) {
        
    }
    
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // invokeLater creates and shows the frame on the Swing event thread, where Swing
        // components are meant to be created and used.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Biomass_n().setVisible(true);
            }
        });
    }
    
    // Variables declaration//GEN-BEGIN:variables
    public javax.swing.ButtonGroup BG_seedPlacement;
    /**
     * These are public, so code outside this class can change the form's contents and selection
     * directly.
     */
    public javax.swing.JButton JB_estimateCropStemAreaIndex;
    public javax.swing.JButton JB_estimateResidueStemAreaIndex;
    public javax.swing.JPanel JP_biomass;
    public javax.swing.JButton JP_residuePics;
    public javax.swing.JRadioButton JRB_seedFurrow;
    public javax.swing.JRadioButton JRB_seedRidge;
    public javax.swing.JTextField JTF_cropHgt;
    public javax.swing.JTextField JTF_cropLAI;
    public javax.swing.JTextField JTF_cropSAI;
    public javax.swing.JTextField JTF_flatCover;
    public javax.swing.JTextField JTF_height;
    public javax.swing.JTextField JTF_leafAreaIndex;
    public javax.swing.JTextField JTF_rowSpacing;
    public javax.swing.JTextField JTF_stemAreaIndex;
    public javax.swing.JLabel jLabel10;
    public javax.swing.JLabel jLabel11;
    public javax.swing.JLabel jLabel12;
    public javax.swing.JLabel jLabel45;
    public javax.swing.JLabel jLabel46;
    public javax.swing.JLabel jLabel47;
    public javax.swing.JLabel jLabel7;
    public javax.swing.JLabel jLabel8;
    public javax.swing.JLabel jLabel9;
    // End of variables declaration//GEN-END:variables
    
}
