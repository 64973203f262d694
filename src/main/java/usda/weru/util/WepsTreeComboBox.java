package usda.weru.util;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

import usda.weru.mcrew.Mcrew;
import usda.weru.weps.Weps;

/**
 * A combo box whose popup shows a tree.
 */
public class WepsTreeComboBox extends JComponent {

	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = Logger.getLogger(WepsTreeComboBox.class);

	/**
	 * String constant {@value}.
	 */
	public static final String PROP_MODEL = "model";
	/**
	 * String constant {@value}.
	 */
	public static final String PROP_SELECTED_ITEM = "selectedItem";

	protected JComboBox<Object> c_comboBox = null;
	protected JTree     c_tree     = null;
	protected LazyLoadingTreeController c_treeController;
	protected Object    c_selectedItem;
	protected boolean	c_selectOnLossOfFocus = false;
	private boolean closeAll = false;

	protected Map<Object, TreePath> c_pathCache;

	/**
	 * Constructor.
	 */
	public WepsTreeComboBox() {

		setLayout(new BorderLayout());

		initializeComboBox();
		initializeTree();

	}

	/**
	 * Constructor.
	 */
	public WepsTreeComboBox(TreeModel model) {
		this();
		setModel(model);
	}

	/**
	 * Constructor.
	 */
	public WepsTreeComboBox(TreeNode root) {
		this(new DefaultTreeModel(root));
	}

	private void initializeComboBox() {
		c_comboBox = new JComboBox<Object>() {

			private static final long	serialVersionUID	= 1L;

			public void updateUI() {
				super.updateUI();
				// Whatever UI the look and feel supplies, the combo always gets
				// MetalTreeComboBoxUI, so its popup is always a TreePopup.
				setUI(new MetalTreeComboBoxUI());
			}
		};
		c_comboBox.setMaximumRowCount(14);						
		add(c_comboBox);
	}

	private void initializeTree() {
		c_tree = new JTree();
		c_treeController = new LazyLoadingTreeController(c_tree);
		c_tree.setVisibleRowCount(8);
		c_tree.setShowsRootHandles(true);
	}

	/**
	 * Return the reference to the tree.
	 */
	public JTree getTree() {
		return c_tree;
	}

	/**
	 * Return the reference to the JComboBox.
	 */
	public JComboBox<Object> getComboBox() {
		return c_comboBox;
	}  
	
	/**
	 * Set the tree's model.
	 */
	public void setModel(TreeModel model) {
		final TreeModel old = c_tree.getModel();
		// Cached paths belong to the old model, so they are dropped before the model changes.
		c_pathCache = null;
		c_tree.setModel(model);
		firePropertyChange(PROP_MODEL, old, c_tree.getModel());
	}

	/**
	 * Return the tree's model.
	 */
	public TreeModel getModel() {
		return c_tree.getModel();
	}

	protected void setComboSelectedItem(Object item) {
		// The combo holds at most one entry, the current selection; the choices come from the
		// tree.
		c_comboBox.removeAllItems();
		c_comboBox.addItem(item);
		c_comboBox.setSelectedItem(item);
	}
  
	protected void setTreeSelectedPath(TreePath path) {
		c_tree.setSelectionPath(path);
	}

	protected void setSelectedItem(Object item) {
		c_selectedItem = item;
		// Passing null as the old value makes the event fire every time, even when the same item
		// is chosen again.
		firePropertyChange(PROP_SELECTED_ITEM, null, c_selectedItem);
	}
	
	/**
	 * Selects the given path in the tree and the combo box; a null path clears the selection.
	 * 
	 * @param path
	 */
	public void setSelectedPath(TreePath path) {
		if (path != null) {
			Object item = path.getLastPathComponent();
        
			setTreeSelectedPath(path);
			setComboSelectedItem(item);
			setSelectedItem(item);
		} else {
			// Row -1 maps to no path, which clears the tree selection.
			c_tree.setSelectionRow(-1);
			c_comboBox.removeAllItems();
			setSelectedItem(null);
		}
	}
  
	/**
	 * return the selected item. The item is only the item label and does
	 * not include the full path to the selected node.
	 */
	public Object getSelectedItem() {
		return c_selectedItem;
	}

	/**
	 * If set to true, the current selection in the tree will be applied to the
	 * item field when the tree loses focus. The default is set to false.
	 * @param trueFalse
	 */
	public void setSelectOnLossOfFocus(boolean trueFalse) {
		c_selectOnLossOfFocus = trueFalse;
	}

	public void setCursor(Cursor c) {
		super.setCursor(c);
		c_tree.setCursor(c);
		c_comboBox.setCursor(c);
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		c_tree.setEnabled(b);
		c_comboBox.setEnabled(b);
	}

	public void setRootVisible(boolean visible) {
		c_tree.setRootVisible(visible);
	}

	public boolean isRootVisible() {
		return c_tree.isRootVisible();
	}
  
	public boolean isPopupVisible() {
		return c_comboBox.isPopupVisible();
	}

	public void setPopupVisible(boolean v) {
		c_comboBox.setPopupVisible(v);
	}
  
	/**
	 * Shows the popup; if requested, collapses every row that is not a zip file.
	 */
	public void showPopup() {
		c_comboBox.showPopup();
		if (closeAll && ConfigData.isToCollapse()) {
			for (int index = 0; index < c_tree.getRowCount(); index++) {
				TreePath path = c_tree.getPathForRow(index);
				// Every row must be a FileTreeNode when collapsing is on; rows whose file path
				// ends in ".zip" stay expanded. The row count is read again each pass, so rows
				// hidden by an earlier collapse are not visited.
				if (!((FileTreeNode) path.getLastPathComponent()).c_file.getAbsolutePath().endsWith(".zip")) { //$NON-NLS-1$
					c_tree.collapseRow(index);
				}
			}
		} 
	}
	
	/**
	 * Sets whether the rows are collapsed when the popup is shown.
	 * 
	 * @param input
	 */
	public void setToClose(boolean input) {
		closeAll = input;
	}

	public void hidePopup() {
		c_comboBox.hidePopup();
	}
  
	public void setBackground(Color color) {
		super.setBackground(color);
		c_comboBox.setBackground(color);
		c_tree.setBackground(color);
	}

	public void setForeground(Color color) {
		super.setForeground(color);
		c_comboBox.setForeground(color);
		c_tree.setForeground(color);
	}
  
	//
	//
	//------------------------------------------------------------------- UI ----->
	//
	//
  
	class TreePopup implements ComboPopup, MouseMotionListener, MouseListener, KeyListener, PopupMenuListener, TreeExpansionListener, TreeWillExpandListener, FocusListener {
		protected       JScrollPane c_scroller;
		protected       JComboBox<?>    c_comboBox;
		protected       JPopupMenu  c_popup;
		protected       boolean     c_mouseInside = false;
		protected final JList<Object> list = new JList<Object>();
		int verticalOffset;

		public TreePopup(JComboBox<?> comboBox) {
			c_comboBox = comboBox;
			initializePopup();
		}

		protected void initializePopup() {
			c_scroller = new JScrollPane();
			c_scroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

			c_popup = new JPopupMenu();
			c_popup.setLightWeightPopupEnabled(false); // in order to show a heavyweight component
			c_popup.setLayout(new BorderLayout());
			c_popup.setBorder(new EmptyBorder(0, 0, 0, 0));
			c_popup.addPopupMenuListener(this);

			c_popup.add(c_scroller);
			c_popup.pack();
		}

		protected void updatePopup() {
			// check width & height of the tree
			int width = c_comboBox.getWidth() + 1; // add border width
			int comboWidth = width;
			width = (int) c_tree.getPreferredSize().getWidth();
			// The popup is never narrower than the combo plus one border pixel, but widens to fit
			// the tree.
			width = Math.max(comboWidth, width);

			// Twice the tree's preferred viewport height, so with 8 visible rows the popup is
			// about 16 rows tall.
			int height = (int) c_tree.getPreferredScrollableViewportSize().getHeight() * 2;

			c_popup.setPopupSize(width, height);
			
			//> Determine if the popup should be displayed above or below the JCombobox.
			//> Ideally the parent component will be either the Weps or Mcrew window.
			Container parent = c_comboBox.getParent();
			// Walks up to the enclosing Weps or Mcrew window. The combo must sit inside one, or
			// parent ends as null before its screen location is read.
			while (true) {
				if (parent == null || parent instanceof Weps || parent instanceof Mcrew) { break; }
				parent = parent.getParent();
			}
			Point orig = parent.getLocationOnScreen();
			int half = parent.getBounds().height / 2;
			Point other = c_comboBox.getLocationOnScreen();
			int place = other.y - orig.y;
			// The popup opens upward when the combo's top is below the window's midpoint. For a
			// window 800 high whose combo is 500 below its top, 500 > 400, so the popup's top is
			// placed height pixels above the combo.
			if (place > half) {
				verticalOffset = other.y - height;
			} else {
				verticalOffset = other.y + 25; //+25 to account for the height of the JCComboBox;
			}
			//--- 
			c_tree.requestFocusInWindow();
		}

		public void show() {
			// add a viewport to the scroller
			c_scroller.setViewportView(c_tree);
			updatePopup();

			if (c_comboBox.isShowing()) {
				c_popup.show(c_comboBox, 0, c_comboBox.getHeight());

				// select one row. The selected node may be null if the user enters text directly in the combobox
				// if the selectedItem cannot be found, select the first node
				TreePath path = c_tree.getSelectionPath();
				if(path != null) {
					c_tree.setSelectionPath(path);
				} else {
					//-- select the first row
					c_tree.setSelectionRow(0);
				}
				c_tree.scrollPathToVisible(path);

				//--  add listeners
				c_tree.addTreeExpansionListener(this);
				c_tree.addTreeWillExpandListener(this);
				c_tree.addMouseListener(this);
				c_tree.addKeyListener(this);
				c_tree.addFocusListener(this);

				c_popup.setVisible(true);
				
				c_tree.requestFocus();

				// Moves the popup after it is shown, to the horizontal position of the combo and
				// the vertical offset chosen in updatePopup.
				c_popup.setLocation(c_comboBox.getLocationOnScreen().x, verticalOffset);

			} else {
				LOGGER.warn("Can't show popup. Parent not shiowing."); //$NON-NLS-1$
			} 
		}
      
		public void hide() {
			c_popup.setVisible(false);

			c_tree.removeTreeExpansionListener(this);
			c_tree.removeTreeWillExpandListener(this);
			c_tree.removeMouseListener(this);
			c_tree.removeKeyListener(this);
			c_tree.removeFocusListener(this);
		}

		public JList<Object> getList() {
			return list;
		}

		public MouseListener getMouseListener() {
			return this;
		}

		public MouseMotionListener getMouseMotionListener() {
			return this;
		}

		public KeyListener getKeyListener() {
			return this;
		}

		public boolean isVisible() {
			return c_popup.isVisible();
		}

		public void uninstallingUI() {
			c_popup.removePopupMenuListener(this);
		}

		//
		// MouseListener
		//
    
		public void mousePressed  (MouseEvent event) {
			// do nothing
		}
    
		public void mouseReleased (MouseEvent event) {
			// do nothing
		}
    
		public void mouseClicked  (MouseEvent event) {

			//-- propagate the event to this component
			processEvent(event);
      
			if (event.getSource().equals(c_tree)) {

				TreePath path = c_tree.getPathForLocation(event.getX(), event.getY());
				if (path != null) {
					Object o = path.getLastPathComponent();
					// Only leaves are committed; clicking a folder leaves the selection unchanged
					// and the popup open.
					if (o != null && c_tree.getModel().isLeaf(o)) {
						setComboSelectedItem(o);
						setSelectedItem(o);
						hide();
					}
				}

			} else {

				// Clicks on the combo itself toggle the popup: only a single left click on an
				// enabled combo does so.
				if (event.getClickCount() > 1) return; // no double click
				if (! SwingUtilities.isLeftMouseButton(event)) return; // disabled for right button

				if (! c_comboBox.isEnabled()) return;

				if (c_comboBox.isEditable())
					c_comboBox.getEditor().getEditorComponent().requestFocusInWindow();
				else
					c_comboBox.requestFocusInWindow();
        
				togglePopup();

			}
		}

		public void mouseEntered(MouseEvent event) {
			if (event.getSource().equals(c_tree)) {
				c_mouseInside = true;
			}
		}

		public void mouseExited (MouseEvent event) {
			if (event.getSource().equals(c_tree)) {
				c_mouseInside = false;
			}
		}
    
		//
		// MouseMotion Listener
		//
    
		public void mouseDragged(MouseEvent event) {
			// do nothing
		}
    
		public void mouseMoved(MouseEvent event) {
			// do nothing
		}
    
		//
		// KeyListener
		//
    
		public void keyPressed(KeyEvent event) {
			// do nothing
		}
    
		public void keyTyped(KeyEvent event) {
			// do nothing
		}
    
		public void keyReleased(KeyEvent event) {
			if (event.getSource().equals(c_tree)) {

				if (event.getKeyCode() == KeyEvent.VK_ENTER) {

					TreePath path = c_tree.getSelectionPath();
					if (path != null) {
						Object o = path.getLastPathComponent();
						// Enter commits only a leaf; on a folder it does nothing.
						if (o != null && c_tree.getModel().isLeaf(o)) {
							setComboSelectedItem(o);
							setSelectedItem(o);
							hide();
						}
					}

				}
			}
		}
    
		//
		// FocusListener
		//
    
		public void focusGained(FocusEvent event) {
			// do nothing
		}
    
		public void focusLost(FocusEvent event) {
			if (c_selectOnLossOfFocus) {
				TreePath path = c_tree.getSelectionPath();
				if (path != null) {
					Object o = path.getLastPathComponent();
					// The selection is applied only if it is a leaf, but the popup hides either
					// way.
					if (o != null && c_tree.getModel().isLeaf(o)) {
						setComboSelectedItem(o);
						setSelectedItem(o);
					}
				}

				hide();
			}
		}
		
		//
		// PopupMenuListener
		//
    
		public void popupMenuCanceled(PopupMenuEvent event) {
			// do nothing
		}
    
		public void popupMenuWillBecomeInvisible(PopupMenuEvent event){
			// A popup closed by a click outside it does not pass through hide(), so the listeners
			// that show() adds are removed here too.
			c_tree.removeTreeExpansionListener(this);
			c_tree.removeTreeWillExpandListener(this);
			c_tree.removeMouseListener(this);
			c_tree.removeKeyListener(this);
			c_tree.removeFocusListener(this);
		}
    
		public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
			// do nothing
		}

		//
		// methods
		//

		protected void togglePopup() {
			if (isVisible()) {
				hide();
			} else {
				show();
			}
		}

		//
		//  TreeWillExpand Listener
		//

		public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
			// Lazy loading can take time while the node expands; treeExpanded restores the cursor.
			c_tree.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}

		public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException    {
			// nothing to do
		}

		//
		//  TreeExpansion Listener
		//
    
		public void treeExpanded(TreeExpansionEvent event)  {
			c_tree.setCursor(Cursor.getDefaultCursor());
			// The tree's size changes on expand or collapse, so the popup is resized and placed
			// again.
			updatePopup();
		}
    
		public void treeCollapsed(TreeExpansionEvent event) {
			updatePopup();
		}
	} //--- Inner Class
  
	class MetalTreeComboBoxUI extends MetalComboBoxUI {
		protected ComboPopup createPopup() {
			return new TreePopup(comboBox);
		}
	}
	
	class WindowsTreeComboBoxUI extends WindowsComboBoxUI {
		protected ComboPopup createPopup() {
			return new TreePopup(comboBox);
		}
	}

	class MotifTreeComboBoxUI extends BasicComboBoxUI {
		private static final long serialVersionUID = 1L;

		protected ComboPopup createPopup() {
			return new TreePopup(comboBox);
		}
	}
	
	class BasicTreeComboBoxUI extends BasicComboBoxUI {
		protected ComboPopup createPopup() {
			return new TreePopup(comboBox);
		}
	}

}
