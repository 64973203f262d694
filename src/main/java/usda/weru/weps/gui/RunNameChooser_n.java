/*
 * Lays out a fixed-position run-naming form in the constructor and forwards user actions to
 * protected hooks that do nothing here, so any behaviour comes from a subclass overriding them.
 * Every control is a public field, so other code reads and sets the run name, folder, file, error
 * text and print levels directly. The six print-level fields are tied to the
 * SubmodelOutput.submodel constants by array index, so each field reports its own constant to
 * setOutput.
 */
package usda.weru.weps.gui;

import usda.weru.weps.SubmodelOutput;

/**
 * Form of the run-name chooser: the run's name, folder and file, an error line, the batch-mode
 * box, a panel for the .out check boxes and the six submodel print levels. Events go to empty
 * protected hooks that a subclass overrides.
 */
public class RunNameChooser_n extends javax.swing.JPanel {

    private static final long serialVersionUID = 1L;

    public RunNameChooser_n() {
        // initComponents must run before anything touches the public fields, since they stay null
        // until it creates them.
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        JTF_runname = new javax.swing.JTextField();
        JTF_runlocation = new javax.swing.JTextField();
        JTF_runfile = new javax.swing.JTextField();
        JB_browse = new javax.swing.JButton();
        JL_error = new javax.swing.JLabel();
        JCB_batchMode = new javax.swing.JCheckBox();
        jPanel1 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        JTF_hydrology = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        JTF_soil = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        JTF_management = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        JTF_crop = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        JTF_decomposition = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        JTF_erosion = new javax.swing.JTextField();

        // With a null layout no manager sizes anything, so every component needs setBounds or it
        // stays zero-sized and unseen; the preferred size must be set by hand for the same reason.
        setLayout(null);
        setPreferredSize(new java.awt.Dimension(430, 315));

        jLabel1.setText("Run Name");
        add(jLabel1);
        jLabel1.setBounds(10, 10, 100, 20);
        add(JTF_runname);
        JTF_runname.setBounds(110, 10, 310, 20);

        jLabel2.setText("Run Location");
        add(jLabel2);
        jLabel2.setBounds(10, 35, 100, 20);
        add(JTF_runlocation);
        // The folder field is narrower than its neighbours so the Browse button fits in x 315 to
        // 420, the same right edge the other fields end at.
        JTF_runlocation.setBounds(110, 35, 200, 20);

        JB_browse.setText("Browse...");
        // The anonymous listener only forwards the click to the protected hook, so a subclass gets
        // the event without adding its own listener.
        JB_browse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JB_browse_actionPerformed(evt);
            }
        });
        add(JB_browse);
        JB_browse.setBounds(315, 35, 105, 20);

        jLabel3.setText("Run File");
        add(jLabel3);
        jLabel3.setBounds(10, 60, 100, 20);
        // Read-only, so its text changes only when code sets it.
        JTF_runfile.setEditable(false);
        add(JTF_runfile);
        JTF_runfile.setBounds(110, 60, 310, 20);

        // The label is placed with an empty text so it already holds its space and shows nothing
        // until an error text is set.
        JL_error.setForeground(java.awt.Color.red);
        JL_error.setText("");
        add(JL_error);
        JL_error.setBounds(10, 85, 410, 20);

        JCB_batchMode.setText("Create a batch file instead of running now");
        add(JCB_batchMode);
        JCB_batchMode.setBounds(10, 110, 410, 20);

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Output Files"));
        add(jPanel1);
        // The box spans x 10 to 230 and y 135 to 305, which leaves the right side free for the
        // print-level rows.
        jPanel1.setBounds(10, 135, 220, 170);

        jLabel10.setText("Print Levels");
        add(jLabel10);
        jLabel10.setBounds(250, 135, 160, 20);

        // The two arrays and the enum are matched by index: if the enum has fewer than six
        // constants, values()[i] throws ArrayIndexOutOfBoundsException; if it has more, the extra
        // constants get no field.
        javax.swing.JLabel[] labels = {jLabel4, jLabel5, jLabel6, jLabel7, jLabel8, jLabel9};
        javax.swing.JTextField[] fields = {JTF_hydrology, JTF_soil, JTF_management, JTF_crop,
            JTF_decomposition, JTF_erosion};
        // one row a submodel, in the enum's order
        for (int i = 0; i < fields.length; i++) {
            // Final so the anonymous listeners below can capture each row's own constant.
            final SubmodelOutput.submodel submodel = SubmodelOutput.submodel.values()[i];
            labels[i].setText(submodel.toString());
            add(labels[i]);
            // Rows are 25 px apart: i = 0 sits at y 160, i = 5 at y 285, and that row ends at 305,
            // level with the bottom of the output box.
            labels[i].setBounds(250, 160 + 25 * i, 110, 20);

            // Enter and focus loss both call setOutput, so a value typed and then tabbed away from
            // is still passed on; Enter followed by leaving the field calls it twice, so an
            // override has to tolerate repeated calls.
            fields[i].addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    setOutput(submodel);
                }
            });
            fields[i].addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusLost(java.awt.event.FocusEvent evt) {
                    setOutput(submodel);
                }
            });
            add(fields[i]);
            fields[i].setBounds(370, 160 + 25 * i, 40, 20);
        }
    }

    protected void JB_browse_actionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Only the submodel is passed, so an override must read the matching text field itself to get
     * the typed level.
     */
    protected void setOutput(SubmodelOutput.submodel s) {
    }

    protected void checkboxEvent(SubmodelOutput.outFile f, boolean value) {
    }

    public javax.swing.JLabel jLabel1;
    public javax.swing.JLabel jLabel2;
    public javax.swing.JLabel jLabel3;
    public javax.swing.JLabel jLabel10;
    public javax.swing.JTextField JTF_runname;
    public javax.swing.JTextField JTF_runlocation;
    public javax.swing.JTextField JTF_runfile;
    public javax.swing.JButton JB_browse;
    public javax.swing.JLabel JL_error;
    public javax.swing.JCheckBox JCB_batchMode;
    public javax.swing.JPanel jPanel1;
    public javax.swing.JLabel jLabel4;
    public javax.swing.JTextField JTF_hydrology;
    public javax.swing.JLabel jLabel5;
    public javax.swing.JTextField JTF_soil;
    public javax.swing.JLabel jLabel6;
    public javax.swing.JTextField JTF_management;
    public javax.swing.JLabel jLabel7;
    public javax.swing.JTextField JTF_crop;
    public javax.swing.JLabel jLabel8;
    public javax.swing.JTextField JTF_decomposition;
    public javax.swing.JLabel jLabel9;
    public javax.swing.JTextField JTF_erosion;
}
