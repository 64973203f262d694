/*
 * Builds a report dialog whose responses come only from overriding its two empty hooks.
 * initComponents creates every component, then places each by absolute bounds, and all button
 * presses and text-field focus events reach the hooks. The components are public fields, so a
 * subclass or caller can read the entered text, the file list and the notify box, and drive the
 * progress bar. initComponents must run before any field is touched, because each field starts
 * null.
 */
package usda.weru.util.gui;

/**
 * Form of the problem-report dialog: the reporter's e-mail, a subject, a description, the list of
 * files to attach with buttons to add and delete them, a notify box, a progress bar, and Send and
 * Close. Every button goes to the protected hook globalActionPerformed, and each text field's
 * focus-gained to globalFocusGained.
 */
public class Mantis_n extends javax.swing.JDialog {

    private static final long serialVersionUID = 1L;

    public Mantis_n() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        JTF_email = new javax.swing.JTextField();
        JTF_subject = new javax.swing.JTextField();
        JTA_description = new javax.swing.JTextArea();
        JSP_description = new javax.swing.JScrollPane();
        JL_files = new javax.swing.JList<>();
        JSP_files = new javax.swing.JScrollPane();
        JB_addRun = new javax.swing.JButton();
        JB_addFile = new javax.swing.JButton();
        JB_addProject = new javax.swing.JButton();
        JB_delete = new javax.swing.JButton();
        JXB_notify = new javax.swing.JCheckBox();
        progressBar = new javax.swing.JProgressBar();
        JB_send = new javax.swing.JButton();
        JB_cancel = new javax.swing.JButton();

        setTitle("Report a Problem");
        // Closing from the title bar disposes the dialog without going through
        // globalActionPerformed, so the hook sees only the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // With no layout manager, each setBounds below is the final position and size, and moving
        // one component means editing its numbers by hand.
        getContentPane().setLayout(null);

        jLabel1.setText("E-mail");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(10, 10, 90, 20);

        jLabel2.setText("Subject");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(10, 35, 90, 20);

        jLabel3.setText("Description");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(10, 60, 90, 20);

        jLabel4.setText("Files");
        getContentPane().add(jLabel4);
        jLabel4.setBounds(10, 210, 90, 20);

        // One listener is shared by the e-mail and subject fields, and the hook tells them apart
        // by evt.getSource(). The description area gets no focus listener.
        java.awt.event.FocusAdapter focus = new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                globalFocusGained(evt);
            }
        };
        JTF_email.addFocusListener(focus);
        getContentPane().add(JTF_email);
        JTF_email.setBounds(100, 10, 420, 20);
        JTF_subject.addFocusListener(focus);
        getContentPane().add(JTF_subject);
        JTF_subject.setBounds(100, 35, 420, 20);

        JTA_description.setLineWrap(true);
        JTA_description.setWrapStyleWord(true);
        JSP_description.setViewportView(JTA_description);
        getContentPane().add(JSP_description);
        JSP_description.setBounds(100, 60, 420, 140);

        // JL_files keeps its default empty model, so entries show only once something sets a model
        // or list data, and at most one entry can be selected.
        JL_files.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        JSP_files.setViewportView(JL_files);
        getContentPane().add(JSP_files);
        JSP_files.setBounds(100, 210, 420, 110);

        // All six buttons share this listener. With no action command set, a JButton's command is
        // its text, so the hook can switch on Add Run, Add File, Add Project, Delete, Send or
        // Close, or compare evt.getSource() to the fields.
        java.awt.event.ActionListener buttons = new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                globalActionPerformed(evt);
            }
        };

        JB_addRun.setText("Add Run");
        JB_addRun.addActionListener(buttons);
        getContentPane().add(JB_addRun);
        JB_addRun.setBounds(100, 325, 95, 25);

        JB_addFile.setText("Add File");
        JB_addFile.addActionListener(buttons);
        getContentPane().add(JB_addFile);
        JB_addFile.setBounds(200, 325, 95, 25);

        JB_addProject.setText("Add Project");
        JB_addProject.addActionListener(buttons);
        getContentPane().add(JB_addProject);
        // In the row at y 325 the buttons span x 100-195, 200-295, 300-420 and 425-520, so the row
        // ends flush with the text fields' right edge at 520.
        JB_addProject.setBounds(300, 325, 120, 25);

        JB_delete.setText("Delete");
        JB_delete.addActionListener(buttons);
        getContentPane().add(JB_delete);
        JB_delete.setBounds(425, 325, 95, 25);

        JB_send.setText("Send");
        JB_send.addActionListener(buttons);
        getContentPane().add(JB_send);
        JB_send.setBounds(340, 415, 85, 25);

        JB_cancel.setText("Close");
        JB_cancel.addActionListener(buttons);
        getContentPane().add(JB_cancel);
        JB_cancel.setBounds(435, 415, 85, 25);

        JXB_notify.setText("Notify me of changes to this report");
        getContentPane().add(JXB_notify);
        JXB_notify.setBounds(100, 355, 420, 20);

        getContentPane().add(progressBar);
        progressBar.setBounds(10, 385, 510, 20);

        // pack sizes the dialog to this 530 by 450 content area plus the window frame, which
        // leaves 10 px right of the 520 edge and 10 px below the Send row (415 + 25 = 440).
        getContentPane().setPreferredSize(new java.awt.Dimension(530, 450));
        pack();
    }

    protected void globalActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void globalFocusGained(java.awt.event.FocusEvent evt) {
    }

    public javax.swing.JLabel jLabel1;
    public javax.swing.JLabel jLabel2;
    public javax.swing.JLabel jLabel3;
    public javax.swing.JLabel jLabel4;
    public javax.swing.JTextField JTF_email;
    public javax.swing.JTextField JTF_subject;
    public javax.swing.JTextArea JTA_description;
    public javax.swing.JScrollPane JSP_description;
    public javax.swing.JList<String> JL_files;
    public javax.swing.JScrollPane JSP_files;
    public javax.swing.JButton JB_addRun;
    public javax.swing.JButton JB_addFile;
    public javax.swing.JButton JB_addProject;
    public javax.swing.JButton JB_delete;
    public javax.swing.JCheckBox JXB_notify;
    public javax.swing.JProgressBar progressBar;
    public javax.swing.JButton JB_send;
    public javax.swing.JButton JB_cancel;
}
