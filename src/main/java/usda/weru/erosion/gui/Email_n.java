/*
 * Builds a fixed-size e-mail form with an editable To combo box, From, Subject and Attachment
 * fields, a scrolling message area, and Send, Cancel and Attach Run buttons. initComponents places
 * these at absolute positions and forwards each button click and each To-box event to a protected
 * method with an empty body. The form therefore only displays until a subclass overrides those
 * methods. Closing the window goes through exitForm, which disposes the frame.
 */
package usda.weru.erosion.gui;

import javax.swing.JFrame;

public class Email_n extends javax.swing.JFrame {
    
    private static final long serialVersionUID = 1L;
    
    /** Creates new form Email */
    public Email_n() {
        initComponents();
    }
    
    /**
     * Runs the no-argument constructor first so the components exist, then replaces the title
     * "sTitle" that initComponents sets.
     */
    public Email_n(String sTitle) {
        this();
        this.setTitle(sTitle);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        JP_main = new javax.swing.JPanel();
        JSP_text = new javax.swing.JScrollPane();
        JTA_text = new javax.swing.JTextArea();
        JP_buttons = new javax.swing.JPanel();
        JB_send = new javax.swing.JButton();
        JB_cancel = new javax.swing.JButton();
        JB_Run = new javax.swing.JButton();
        JLabel1 = new javax.swing.JLabel();
        JLabel2 = new javax.swing.JLabel();
        JLabel3 = new javax.swing.JLabel();
        JLabel4 = new javax.swing.JLabel();
        JTF_from = new javax.swing.JTextField();
        JTF_subject = new javax.swing.JTextField();
        JTF_attachment = new javax.swing.JTextField();
        JL_header = new javax.swing.JLabel();
        JCB_to = new javax.swing.JComboBox<Object>();

        setTitle("sTitle");
        // Resizing is turned off, so the absolute bounds below always sit inside the 600 by 479
        // frame size set at the end.
        setMaximizedBounds(new java.awt.Rectangle(0, 0, 600, 400));
        setResizable(false);
        // windowClosing runs before the frame's default close operation, so exitForm's dispose
        // releases the window. A subclass can override exitForm to change what closing does.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        getContentPane().setLayout(null);

        JP_main.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        JP_main.setLayout(null);

        JSP_text.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Placement comes from the setBounds call below, because JP_main has a null layout that
        // ignores preferred sizes.
        JSP_text.setPreferredSize(new java.awt.Dimension(5, 21));
        JSP_text.setViewportView(JTA_text);

        JP_main.add(JSP_text);
        JSP_text.setBounds(7, 118, 565, 275);

        JB_send.setMnemonic('S');
        JB_send.setText("Send");
        JB_send.setToolTipText("Email:JB_Send");
        JB_send.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JBSend_ActionPerformed(evt);
            }
        });

        // JP_buttons keeps JPanel's default FlowLayout, so the three buttons sit centred in the
        // order they are added: Send, Cancel, Attach Run.
        JP_buttons.add(JB_send);

        JB_cancel.setMnemonic('C');
        JB_cancel.setText("Cancel");
        JB_cancel.setToolTipText("Email:JB_Cancel");
        JB_cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JBCancel_ActionPerformed(evt);
            }
        });

        JP_buttons.add(JB_cancel);

        JB_Run.setMnemonic('R');
        JB_Run.setText("Attach Run");
        JB_Run.setToolTipText("Email:JB_Run");
        JB_Run.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JBRun_ActionPerformed(evt);
            }
        });

        JP_buttons.add(JB_Run);

        JP_main.add(JP_buttons);
        JP_buttons.setBounds(10, 395, 560, 40);

        JLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        JLabel1.setText("To :");
        JP_main.add(JLabel1);
        JLabel1.setBounds(10, 25, 75, 19);

        JLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        JLabel2.setText("From :");
        JP_main.add(JLabel2);
        JLabel2.setBounds(10, 45, 75, 19);

        JLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        JLabel3.setText("Subject :");
        JP_main.add(JLabel3);
        JLabel3.setBounds(10, 65, 75, 19);

        JLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        JLabel4.setText("Attachment :");
        JP_main.add(JLabel4);
        JLabel4.setBounds(10, 85, 75, 19);

        JTF_from.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        JP_main.add(JTF_from);
        JTF_from.setBounds(90, 45, 250, 19);

        JTF_subject.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        JP_main.add(JTF_subject);
        JTF_subject.setBounds(90, 65, 400, 19);

        JTF_attachment.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        JP_main.add(JTF_attachment);
        JTF_attachment.setBounds(90, 85, 400, 19);

        JL_header.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        JL_header.setText("E-mail ");
        JP_main.add(JL_header);
        JL_header.setBounds(30, 2, 480, 20);

        // The box is editable, so an address can be typed as well as picked. Committing typed text
        // fires the action listener, picking an entry fires item events as well, and leaving the
        // box fires focusLost.
        JCB_to.setEditable(true);
        JCB_to.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                JCB_toItemStateChanged(evt);
            }
        });
        JCB_to.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JCB_toActionPerformed(evt);
            }
        });
        JCB_to.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JCB_toFocusLost(evt);
            }
        });

        JP_main.add(JCB_to);
        JCB_to.setBounds(90, 25, 250, 19);

        getContentPane().add(JP_main);
        JP_main.setBounds(10, 5, 580, 440);

        getAccessibleContext().setAccessibleName("");
        // A width of 600 and a height of 479 leave room around JP_main, which spans x 10 to 590
        // and y 5 to 445, for the frame border and title bar.
        setSize(new java.awt.Dimension(600, 479));
        // Passing null centres the window on the screen.
        setLocationRelativeTo(null);
    }//GEN-END:initComponents
    
    protected void JCB_toFocusLost(java.awt.event.FocusEvent evt) {
    }
    
    protected void JCB_toActionPerformed(java.awt.event.ActionEvent evt) {
    }
    
    protected void JCB_toItemStateChanged(java.awt.event.ItemEvent evt) {
    }
    
    protected void JBRun_ActionPerformed(java.awt.event.ActionEvent evt) {
    }
    
    protected void JBCancel_ActionPerformed(java.awt.event.ActionEvent evt) {
    }
    
    protected void JBSend_ActionPerformed(java.awt.event.ActionEvent evt) {
    }
    
    /** Disposes this window */
    protected void exitForm(java.awt.event.WindowEvent evt) {
        this.dispose();
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // A second, empty frame titled "test" is opened beside the form.
        JFrame jf=new JFrame("test");
        jf.setVisible(true);
        Email_n e = new Email_n();
        e.setVisible(true);
        
        // invalidate marks the layout as needing validation, and repaint queues a redraw. The form
        // is then made visible once more.
        e.invalidate();
        e.repaint();
        e.setVisible(true);
    }
    
    // Variables declaration//GEN-BEGIN:variables
    public javax.swing.JButton JB_Run;
    /**
     * These are public, so other classes can fill in or read the addresses, subject, attachment
     * and message text directly.
     */
    public javax.swing.JButton JB_cancel;
    public javax.swing.JButton JB_send;
    public javax.swing.JComboBox<Object> JCB_to;
    public javax.swing.JLabel JL_header;
    public javax.swing.JLabel JLabel1;
    public javax.swing.JLabel JLabel2;
    public javax.swing.JLabel JLabel3;
    public javax.swing.JLabel JLabel4;
    public javax.swing.JPanel JP_buttons;
    public javax.swing.JPanel JP_main;
    public javax.swing.JScrollPane JSP_text;
    public javax.swing.JTextArea JTA_text;
    public javax.swing.JTextField JTF_attachment;
    public javax.swing.JTextField JTF_from;
    public javax.swing.JTextField JTF_subject;
    // End of variables declaration//GEN-END:variables
    
}
