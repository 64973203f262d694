/*
 * Builds the main window: a split pane holding a tree on the left and, on the right, a card panel
 * that can show either a run table or a "please wait" spinner, under a menu bar with Runs, View
 * and Help menus. The constructor builds everything through initComponents and then disables the
 * table. Each menu item with a listener, the table's resize event and the window-closed event go
 * first to a private handler and then on to an empty protected hook. All behaviour therefore comes
 * from subclasses overriding those hooks. The card keys "table" and "loading" are the names a
 * CardLayout show call needs to switch the right pane.
 */
package usda.weru.wmrm.gui;

import com.blogspot.gyfus.LoadingCircle;
import com.klg.jclass.table.beans.LiveTable;

import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTree;

import usda.weru.util.Application;

/**
 * Frame whose components are protected fields, so a subclass can fill the tree, load the table and
 * swap cards from its hook overrides.
 */
public class Wmrm_n extends JFrame {

	private static final long serialVersionUID = 1L;
	protected JMenuBar JMB_menu;
	protected JScrollPane JP_scrollTree;
	protected JSplitPane JP_split;
	protected JTree JTR_groups;
	/**
	 * Run table placed under the "table" card; it starts disabled, and nothing in this class
	 * enables it again.
	 */
	protected LiveTable LT_runs;
	protected JMenuItem MI_about;
	protected JMenuItem MI_addProject;
	protected JMenuItem MI_addRun;
	protected JMenuItem MI_close;
	protected JMenuItem MI_deleteRun;
	protected JMenuItem MI_exportRun;
	protected JMenuItem MI_print;
	protected JMenuItem MI_refreshTable;
	protected JMenuItem MI_reloadRun;
	protected JMenu M_help1;
	protected JMenu M_runs;
	protected JMenuItem jMenuDefault;
	protected JPanel jPanel1;
	protected JSeparator jSeparator1;
	protected JSeparator jSeparator2;
	protected JSeparator jSeparator3;
	protected JSeparator jSeparator4;
	protected JPopupMenu.Separator jSeparator5;
	/**
	 * Holds the table and the loading panel under CardLayout; CardLayout first shows the first
	 * card added, so the table is visible until someone switches to "loading".
	 */
	protected JPanel loadingCardPanel;
	protected LoadingCircle loadingCircle;
	protected JPanel loadingPanel;
	protected JMenu m_view;
	protected JLabel pleaseWaitLabel;

	
	public Wmrm_n() {
		initComponents();
		// This has to come after initComponents, because LT_runs is still null until that method
		// creates it.
		LT_runs.setEnabled(false);
	}

	
	@SuppressWarnings("unchecked")
	private void initComponents() {

		JP_split = new JSplitPane();
		JP_scrollTree = new JScrollPane();
		JTR_groups = new JTree();
		loadingCardPanel = new JPanel();
		LT_runs = new LiveTable();
		loadingPanel = new JPanel();
		jPanel1 = new JPanel();
		loadingCircle = new LoadingCircle();
		pleaseWaitLabel = new JLabel();
		JMB_menu = new JMenuBar();
		M_runs = new JMenu();
		MI_addProject = new JMenuItem();
		MI_addRun = new JMenuItem();
		jSeparator1 = new JSeparator();
		MI_reloadRun = new JMenuItem();
		MI_exportRun = new JMenuItem();
		MI_deleteRun = new JMenuItem();
		jSeparator2 = new JSeparator();
		MI_refreshTable = new JMenuItem();
		jSeparator4 = new JSeparator();
		MI_print = new JMenuItem();
		jSeparator3 = new JSeparator();
		MI_close = new JMenuItem();
		m_view = new JMenu();
		jMenuDefault = new JMenuItem();
		jSeparator5 = new JPopupMenu.Separator();
		M_help1 = new JMenu();
		MI_about = new JMenuItem();

		// DISPOSE_ON_CLOSE makes closing the window dispose it, and windowClosed events (so
		// form_windowClosed) are delivered only after a dispose.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosed(java.awt.event.WindowEvent evt) {
				formWindowClosed(evt);
			}
		});
		// With a single child, the split pane is laid out along the line axis and takes the
		// frame's content area.
		getContentPane().setLayout(
				new javax.swing.BoxLayout(getContentPane(),
						javax.swing.BoxLayout.LINE_AXIS));

		// The tree pane starts 200 pixels wide, and the rest of the width goes to the card panel.
		JP_split.setDividerLocation(200);

		// A null model leaves the tree empty until a subclass sets a real one.
		JTR_groups.setModel(null);
		JP_scrollTree.setViewportView(JTR_groups);

		JP_split.setLeftComponent(JP_scrollTree);

		loadingCardPanel.setLayout(new java.awt.CardLayout());

		// Each resize of the table reaches the overridable LT_runs_componentResized hook through
		// the private forwarder.
		LT_runs.addComponentListener(new java.awt.event.ComponentAdapter() {
			@Override
			public void componentResized(java.awt.event.ComponentEvent evt) {
				LT_runsComponentResized(evt);
			}
		});
		// "table" is the key used to show this card again after the loading card.
		loadingCardPanel.add(LT_runs, "table");

		loadingCircle.setStylePreset(LoadingCircle.StylePresets.FireFox);
		loadingCircle.setMinimumSize(new java.awt.Dimension(30, 30));
		loadingCircle.setRotationSpeed(50);

		pleaseWaitLabel.setText("Please wait while preparing data...");

		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(
				jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// Horizontal layout: a 2-pixel gap, the spinner fixed at 19 pixels wide, a related gap,
		// then the label; the trailing container gap may grow to Short.MAX_VALUE, so extra width
		// collects on the right.
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addGap(2, 2, 2)
										.addComponent(loadingCircle,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												19,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(pleaseWaitLabel)
										.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// Vertically the spinner is fixed at 17 pixels high, while the label may stretch to the
		// full row height.
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(loadingCircle,
								javax.swing.GroupLayout.PREFERRED_SIZE, 17,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(pleaseWaitLabel,
								javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE));

		loadingCircle.setSize(30, 30);
		loadingCircle.setActive(true);

		// loadingPanel keeps JPanel's default FlowLayout, so jPanel1 sits centred at its preferred
		// size rather than filling the card.
		loadingPanel.add(jPanel1);

		// "loading" is the key for showing the spinner card while data is prepared.
		loadingCardPanel.add(loadingPanel, "loading");

		JP_split.setRightComponent(loadingCardPanel);

		getContentPane().add(JP_split);

		M_runs.setText("Runs");

		MI_addProject.setText("Add Directory");
		MI_addProject.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MI_addProjectActionPerformed(evt);
			}
		});
		M_runs.add(MI_addProject);
		// The accessible name is different from the visible "Add Directory" text, so screen
		// readers announce "Add Project/Directory".
		MI_addProject.getAccessibleContext().setAccessibleName(
				"Add Project/Directory");

		MI_addRun.setText("Add Single Run");
		MI_addRun.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MI_addRunActionPerformed(evt);
			}
		});
		M_runs.add(MI_addRun);
		M_runs.add(jSeparator1);

		MI_reloadRun.setText("Restore Selected Run in WEPS");
		MI_reloadRun.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MI_reloadRunActionPerformed(evt);
			}
		});
		M_runs.add(MI_reloadRun);

		MI_exportRun.setText("Export Selected Run...");
		MI_exportRun.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MI_exportRunActionPerformed(evt);
			}
		});
		M_runs.add(MI_exportRun);

		MI_deleteRun.setText("Delete Selected Run");
		MI_deleteRun.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MI_deleteRunActionPerformed(evt);
			}
		});
		M_runs.add(MI_deleteRun);
		M_runs.add(jSeparator2);

		MI_refreshTable.setText("Refresh Table");
		MI_refreshTable.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MI_refreshTableActionPerformed(evt);
			}
		});
		M_runs.add(MI_refreshTable);
		M_runs.add(jSeparator4);

		MI_print.setText("Print...");
		MI_print.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MI_printActionPerformed(evt);
			}
		});
		M_runs.add(MI_print);
		M_runs.add(jSeparator3);

		MI_close.setText("Close");
		MI_close.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MI_closeActionPerformed(evt);
			}
		});
		M_runs.add(MI_close);

		JMB_menu.add(M_runs);

		m_view.setText("View");

		jMenuDefault.setText("Default");
		// This item gets no listener here, unlike the Runs items.
		m_view.add(jMenuDefault);
		m_view.add(jSeparator5);

		JMB_menu.add(m_view);

		M_help1.setText("Help");

		// The About text takes its product name from Application.WMRM when the frame is built.
		MI_about.setText("About " + Application.WMRM.getName());
		MI_about.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MI_aboutActionPerformed(evt);
			}
		});
		M_help1.add(MI_about);

		JMB_menu.add(M_help1);

		setJMenuBar(JMB_menu);

		// The size must be set before setLocationRelativeTo(null), since centring on screen uses
		// the frame's current size.
		setSize(new java.awt.Dimension(767, 513));
		setLocationRelativeTo(null);

	}

	// The private handlers forward to protected hooks that subclasses override.
	private void MI_printActionPerformed(java.awt.event.ActionEvent evt) {
		MI_printAction_performed(evt);
	}

	/**
	 * Empty hook; "Print..." does nothing unless a subclass overrides this.
	 */
	protected void MI_printAction_performed(ActionEvent evt) {
		
	}
	
	private void LT_runsComponentResized(java.awt.event.ComponentEvent evt) {
		LT_runs_componentResized(evt);
	}

	/**
	 * Called on every resize of the table, including the first layout, so an override must be
	 * cheap and safe to repeat.
	 */
	protected void LT_runs_componentResized(ComponentEvent evt) {
		
	}

	
	private void formWindowClosed(java.awt.event.WindowEvent evt) {
		form_windowClosed(evt);
	}

	/**
	 * Runs after the frame is disposed, so an override may release resources but should not expect
	 * the window to still be showing.
	 */
	protected void form_windowClosed(WindowEvent evt) {

	}

	
	private void MI_addRunActionPerformed(java.awt.event.ActionEvent evt) {
		MI_addRun_actionPerformed(evt);
	}

	/**
	 * Empty hook for "Add Single Run".
	 */
	protected void MI_addRun_actionPerformed(ActionEvent evt) {

	}

	
	private void MI_addProjectActionPerformed(java.awt.event.ActionEvent evt) {
		MI_addProject_actionPerformed(evt);
	}

	/**
	 * Empty hook for "Add Directory".
	 */
	protected void MI_addProject_actionPerformed(ActionEvent evt) {

	}

	
	private void MI_reloadRunActionPerformed(java.awt.event.ActionEvent evt) {
		MI_reloadRun_ActionPerformed(evt);
	}

	/**
	 * Empty hook for "Restore Selected Run in WEPS".
	 */
	protected void MI_reloadRun_ActionPerformed(ActionEvent evt) {

	}

	
	private void MI_closeActionPerformed(java.awt.event.ActionEvent evt) {
		MI_close_ActionPerformed(evt);
	}

	/**
	 * Empty hook; "Close" neither hides nor disposes the frame unless a subclass does so here.
	 */
	protected void MI_close_ActionPerformed(ActionEvent evt) {

	}

	
	private void MI_aboutActionPerformed(java.awt.event.ActionEvent evt) {
		MI_about_ActionPerformed(evt);
	}

	
	
	private void MI_exportRunActionPerformed(java.awt.event.ActionEvent evt) {
		MI_exportRun_actionPerformed(evt);
	}

	
	
	private void MI_deleteRunActionPerformed(java.awt.event.ActionEvent evt) {
		// The hook this calls has a plural name (MI_deleteRuns_actionPerformed), so an override
		// must use that exact name.
		MI_deleteRuns_actionPerformed(evt);
	}

	
	
	private void MI_refreshTableActionPerformed(java.awt.event.ActionEvent evt) {
		MI_refreshTable_actionPerformed(evt);
	}



	/**
	 * Empty hook for "Refresh Table".
	 */
	protected void MI_refreshTable_actionPerformed(ActionEvent evt) {

	}

	/**
	 * Empty hook for "Delete Selected Run".
	 */
	protected void MI_deleteRuns_actionPerformed(ActionEvent evt) {

	}

	/**
	 * Empty hook for "Export Selected Run...".
	 */
	protected void MI_exportRun_actionPerformed(ActionEvent evt) {

	}

	/**
	 * Empty hook for the Help menu's About item.
	 */
	protected void MI_about_ActionPerformed(ActionEvent evt) {

	}
	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		// The frame is built and shown on the event dispatch thread, because Swing components
		// should be created and touched only there.
		java.awt.EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				new Wmrm_n().setVisible(true);
			}
		});
	}

}
