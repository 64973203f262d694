/*
 * Builds a Swing about dialog: a centered logo loaded from the classpath, a caption label, a
 * read-only monospaced text area inside a scroll pane, and a Close button. The constructor builds
 * every component once through initComponents. Both the Close button and the window's close box
 * lead to the same close method, which hides and then disposes the dialog. The text area is
 * public, so other code can set its text after construction.
 */
package usda.weru.util.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public class AboutDialog_n extends JDialog
{

    private static final long serialVersionUID = 1L;

    protected JLabel     g_messageLabel;

    public JButton       g_closeButton;

    private JScrollPane  g_aboutScrollPane;

    /**
     * Public and empty here; whatever text it shows must be set by other code.
     */
    public JTextArea     g_aboutTextArea;

    private JLabel       g_image;


    public AboutDialog_n(Frame parent)
    {
        super(parent);
        initComponents();
    }


    /**
     * Must run once, from the constructor, before the dialog is shown, since every field is
     * created here.
     */
    private void initComponents()
    {
        g_closeButton = new JButton();
        g_aboutScrollPane = new JScrollPane();
        g_aboutTextArea = new JTextArea();
        g_image = new JLabel();
        g_messageLabel = new JLabel();

        setTitle("JFC Application - About");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt)
            {
                closeDialog(evt);
            }
        });

        g_closeButton.setMnemonic('O');
        g_closeButton.setText("Close");
        g_closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                g_closeButton_ActionPerformed(evt);
            }
        });

        g_aboutTextArea.setColumns(20);
        g_aboutTextArea.setEditable(false);
        g_aboutTextArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
        g_aboutTextArea.setRows(8);
        g_aboutScrollPane.setViewportView(g_aboutTextArea);

        g_image.setHorizontalAlignment(SwingConstants.CENTER);
        // The leading slash makes the path absolute from the classpath root; getResource returns
        // null when the file is absent.
        g_image.setIcon(new ImageIcon(getClass().getResource("/usda/weru/resources/weru.gif")));

        // Clears only the bold bit and keeps the other style bits, so bold (1) becomes plain (0)
        // and bold italic (3) becomes italic (2).
        g_messageLabel.setFont(g_messageLabel.getFont().deriveFont(g_messageLabel.getFont().getStyle() & ~Font.BOLD));
        g_messageLabel.setText("USDA ARS Wind Erosion Research Unit");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // One column between container gaps: the three upper components prefer 541 pixels and may
        // grow without limit, while the button stays at 85 pixels and is right-aligned.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addGroup(
                        layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(g_aboutScrollPane, GroupLayout.DEFAULT_SIZE, 541, Short.MAX_VALUE)
                                .addComponent(g_image, GroupLayout.DEFAULT_SIZE, 541, Short.MAX_VALUE)
                                .addComponent(g_messageLabel, GroupLayout.DEFAULT_SIZE, 541, Short.MAX_VALUE)
                                .addComponent(g_closeButton, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
        // Stacks image, label, scroll pane and button from top to bottom; only the scroll pane
        // stretches vertically, from a preferred 340 pixels, and the button stays 25 pixels tall.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addComponent(g_image).addPreferredGap(ComponentPlacement.RELATED).addComponent(
                        g_messageLabel).addPreferredGap(ComponentPlacement.RELATED).addComponent(g_aboutScrollPane, GroupLayout.DEFAULT_SIZE, 340,
                        Short.MAX_VALUE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(g_closeButton, GroupLayout.PREFERRED_SIZE, 25,
                        GroupLayout.PREFERRED_SIZE).addContainerGap()));
        setSize(new Dimension(569, 538));
        // Passing null centers the dialog on the screen rather than over its owner.
        setLocationRelativeTo(null);
    }


    private void g_closeButton_ActionPerformed(ActionEvent evt)
    {
        close();
    }


    private void close()
    {
        setVisible(false);
        // Hiding first removes the dialog from view; dispose then releases its native window
        // resources.
        dispose();
    }


    /** Closes the dialog */
    private void closeDialog(WindowEvent evt)
    {
        close();
    }


    /**
     * @param args
     *            the command line arguments
     */
    public static void main(String args[])
    {
        // Runs the dialog on its own, with a new JFrame that is never shown as its owner.
        new AboutDialog_n(new JFrame()).setVisible(true);
    }
}
