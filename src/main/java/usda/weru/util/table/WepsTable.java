package usda.weru.util.table;

import com.klg.jclass.cell.editors.JCStringCellEditor;
import com.klg.jclass.cell.renderers.JCImageCellRenderer;
import com.klg.jclass.cell.renderers.JCWordWrapCellRenderer;
import com.klg.jclass.table.CellRangeValue;
import com.klg.jclass.table.CellStyleModel;
import com.klg.jclass.table.JCCellBorder;
import com.klg.jclass.table.JCCellPosition;
import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCCellStyle;
import com.klg.jclass.table.JCPrintListener;
import com.klg.jclass.table.SpanHandler;
import com.klg.jclass.table.beans.JCLiveCellStyle;
import com.klg.jclass.table.beans.LiveTable;
import com.klg.jclass.table.data.JCVectorDataSource;
import com.klg.jclass.util.JCListenerList;

import de.schlichtherle.truezip.file.TFile;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.util.ConcurrentModificationException;
import java.util.Enumeration;

import org.jdom2.Element;

import usda.weru.weps.reports.DetailReport;

/**
 * A decorator class constructed around a Table to manage an xml
 * file and contain some convenience methods. Handles context-sensitive
 * dmu-egu switching, parsing, etc.
 */
public class WepsTable extends LiveTable
    implements XmlObject, ParseListener, KeyListener {

  private static final long serialVersionUID = 1L;

  // the associated meta class
  private WepsTableMeta c_meta;

  // the file that this table is based on (null if not loaded from a file)
  private TFile c_xmlFile;

  // units system (ENGLISH or SI)
  private String c_unitsSystem = "SI";

  /**
   * a listener used to connect to any parsable types whose parse methods
   * have been implemented.
   */
  protected JCListenerList c_parseListeners = null;

  /**
   * Main constructor.
   */
  public WepsTable() {
    super(true);
    init();
    applyWepsDefaults();
  }

  /**
   * Try to initialize table using given xml file.
   */
  public WepsTable(TFile file) {
    super(true);
    init();
    // Defaults are applied before loading so that settings applied from the meta can override
    // them.
    applyWepsDefaults();
    fromFile(file);
  }

  /**
   * Try to initialize using given xml element.
   */
  public WepsTable(Element node) {
    super(true);
    init();
    applyWepsDefaults();
    fromXml(node);
  }

  private void init() {
    addKeyListener(this);

    // defaults for the various renderer types
    setCellRenderer(Image.class, JCImageCellRenderer.class);
    setCellRenderer(String.class, JCWordWrapCellRenderer.class);
    setCellEditor(String.class, JCStringCellEditor.class);
  }

  /**
   * Set some default for this application.
   */
  private void applyWepsDefaults() {
    setAllowCellResize(2);
    setSelectionPolicy(2);
    setSelectIncludeLabels(false);
    setDoubleBuffered(true);
    setPopupMenuEnabled(false);
    setHorizSBPosition(1);
    setVertSBPosition(1);
    setPixelHeight(-997, 33001);
  }

  public void fromXml(Element node) {
    getMeta().fromXml(node);
    getMeta().applyToTable(this);

    // repaint after table is built
    repaint();
  }

  /**
   * Fills the contents of this table using the xml file.
   */
  public void fromFile(TFile file) {
    // The file is recorded even when it yields no root node, so getXmlFile can return a file that
    // filled nothing.
    c_xmlFile = file;
    Element node = Helper.getRootNode(file);

    if (node == null) {
      return;
    }

    fromXml(node);
  }

  /**
   * Get source xml file (null if table not built/filled from xml file).
   */
  public TFile getXmlFile() {
    return c_xmlFile;
  }

  /**
   * Sets units system.
   *
   * @param system is either "SI" or "ENGLISH"
   */
  public void setUnitsSystem(String system) {
    if (system == null) {
      return;
    }

    // A null system is ignored, any other string is stored unchecked, and repaint happens only on
    // a real change.
    if (!system.equals(c_unitsSystem)) {
      c_unitsSystem = system;
      repaint();
    }
  }

  public int YtoRow(int y) {
    return super.YtoRow(y);
  }

  public int XtoColumn(int x) {
    return super.XtoColumn(x);
  }

  public JCCellPosition XYToCell(int x, int y) {
    return super.XYToCell(x, y);
  }

  /**
   * Toggles the quick plot feature.
   */
  public void setQuickPlot(boolean quickplot) {
    getDataView().setQuickPlot(quickplot);
    // The meta is applied again so the table layout reflects the quick plot change.
    reapplyMeta();
  }

  /**
   * @return true if quickplot is active.
   */
  public boolean isQuickPlot() {
    return getDataView().isQuickPlot();
  }

  /**
   * Units system accessor.
   *
   * @return NO_UNITS_SYSTEM is this string has not yet been set.
   */
  public String getUnitsSystem() {
    // The field starts as "SI" and null is rejected by the setter, so this branch is reached only
    // after an empty string is set.
    if ((c_unitsSystem == null) || (c_unitsSystem.length() == 0)) {
      return "NO_UNITS_SYSTEM";
    } else {
      return c_unitsSystem;
    }
  }

  /**
   * Sets the default cell style.
   *
   * @param style
   */
  public void setDefaultCellStyle(CellStyleModel style) {
    default_cell_style = style;
  }

  /**
   * Sets the default label style.
   *
   * @see #setDefaultCellStyle
   * @param style
   */
  public void setDefaultLabelStyle(CellStyleModel style) {
    default_label_style = style;
  }

  protected void createDefaultDataView() {
    WepsTableDataView dataView = new WepsTableDataView();
    // The view is tied to this table before it is installed.
    dataView.setTable(this);
    setDataView(dataView);
  }

  public WepsTableDataView getDataView() {
    return (WepsTableDataView) super.getDataView();
  }

  /**
   * Overridden from super. Allows an alternative spanning strategy
   * different from the typical span down strategy.
   */
  protected void createDefaultSpanHandler() {
    // On failure the table keeps whatever span handler it already had.
    try {
      SpanHandler spanHandler = new WepsSpanHandler();
      spanHandler.setTable(this);
      setSpanHandler(spanHandler);
    } catch (Exception e) {
    }
  }

  /**
   * creates a new meta object if necessary
   */
  public WepsTableMeta getMeta() {
    // Created lazily, so any caller of getMeta gets a usable meta.
    if (c_meta == null) {
      setMeta(new WepsTableMeta());
    }

    return c_meta;
  }

  /**
   * sets the given meta for this class and applies it to the table
   */
  public void setMeta(WepsTableMeta meta) {
    // Passing the current meta again does nothing, not even a reapply.
    if (c_meta == meta) {
      return;
    }

    if (c_meta != null) {
    }

    c_meta = meta;
    c_meta.applyToTable(this);
  }

  public void reapplyMeta() {
    getMeta().applyToTable(this);
  }

  private CellStyleModel quick_plot_style;

  /**
   * Built once and cached, so later changes to the default label style do not reach quick plot
   * cells.
   */
  private synchronized CellStyleModel getQuickPlotCellStyle() {
    if (quick_plot_style == null) {
      quick_plot_style = new JCCellStyle(getDefaultLabelStyle());
      quick_plot_style.setHorizontalAlignment(0);
      quick_plot_style.setBackground(new Color(197, 231, 254));
      quick_plot_style.setCellRenderer(new QuickPlotRenderer());
      // Quick plot cells can be neither reached by traversal nor edited.
      quick_plot_style.setTraversable(false);
      quick_plot_style.setEditable(false);
    }
    return quick_plot_style;
  }

  public CellStyleModel getCellStyle(int rowIndex, int columnIndex) {
    // -997 is the same column index used for the row height in applyWepsDefaults; row -1 gets the
    // label style, every other row the cell style.
    if (columnIndex == -997) { // row style
      if (rowIndex == -1) {
        return getDefaultLabelStyle();
      }
      else {
        return getDefaultCellStyle();
      }
    }

    if (columnIndex == -1) { // label column style
      CellStyle style = getMeta().getDefaultLabelStyle();
      // Conditional styles are tested in list order and the first true expression wins, so
      // reordering them changes the result.
      if (style.hasConditionalStyles()) {
        for (CellStyle conditionalStyle : style.getConditionalStyles()) {
          String expression = conditionalStyle.getExpression();
          boolean result = getMeta().evaluate(expression, this, rowIndex, columnIndex);
          if (result) {
            return conditionalStyle;
          }
        }
      }
      return style;
    }

    if (getDataView().isQuickPlotRow(rowIndex)) {
      // Only columns at or past the frozen columns get the quick plot style; frozen columns on
      // that row keep the label look.
      if (columnIndex >= getFrozenColumns()) {
        return getQuickPlotCellStyle();
      }
      else {
        return getDefaultLabelStyle();
      }
    }

    if (getDataView().isLabelRow(rowIndex)) {
      try {
        // Label matrix row 0 belongs to the column-label row (-1), so data row r reads matrix row
        // r + 1.
        rowIndex++;
        Label label = getMeta().getLabelMatrix()[rowIndex][columnIndex];
        CellStyleModel styleModel = label.getCellStyle();
        if (styleModel != null) {
          return styleModel;
        }
        return getDefaultLabelStyle();
      }
      catch (NullPointerException npe) {
        return getDefaultLabelStyle();
      }

    }

    try {
      Column column = getMeta().getColumn(columnIndex);
      if (column == null) {
        return super.getCellStyle(rowIndex, columnIndex);
      }
      CellStyle style = column.getCellStyle();
      if (style != null) {
        if (style.hasConditionalStyles()) {
          // As with labels, the first conditional style whose expression is true is used; with
          // none true the column's base style applies.
          for (CellStyle conditionalStyle : style.getConditionalStyles()) {
            String expression = conditionalStyle.getExpression();
            boolean result = getMeta().evaluate(expression, this, rowIndex, columnIndex);
            if (result) {
              return conditionalStyle;
            }
          }
        }
        return style;
      }
      CellStyleModel temp = super.getCellStyle(rowIndex, columnIndex);
      if (temp != null) {
        return temp;
      }
      return getDefaultCellStyle();
    }
    catch (NullPointerException npe) {
      return getDefaultCellStyle();
    }

  }

  /**
   * Freezing rows can be slightly tricky now because the labels can span rows
   * and quick plot takes up space. So, first we need to add in the number of
   * rows actually in the labels
   */
  public void setFrozenRows(int rows) {
    int rowsInLabel = getMeta().getLabelRowCount();
    // The first label row is the column-label row, so only rowsInLabel - 1 label rows occupy data
    // rows, plus one row when quick plot is on. For example, 3 label rows, rows = 2 and quick plot
    // on gives 3 - 1 + 2 + 1 = 5 frozen rows.
    super.setFrozenRows(rowsInLabel - 1 + rows + (getDataView().isQuickPlot() ? 1 : 0));
  }


  /**
   * Installs an empty data source with no editor rows or columns.
   */
  protected void makeDataSource(boolean editable) {
    JCVectorDataSource dataSource = new JCVectorDataSource();
    dataSource.setNumRows(0);
    dataSource.setNumColumns(0);
    setDataSource(dataSource);
    setNumEditorRows(0);
    setNumEditorColumns(0);
  }

  /**
   * Applies a set of filters.
   *
   * @param filterSet the filter set
   */
  public void applyFilterSet(FilterSet filterSet) {

    try {
      clearSelectedCells();
      // Repaint stays off while filters and quick plot flags change, so the table redraws once
      // with the final state.
      setRepaintEnabled(false);

      // reset filters
      getDataView().clearRowFilters();
      getDataView().clearColumnFilters();

      // add the filters
      if (filterSet.columnFilters() != null) {
        getDataView().addColumnFilter(filterSet.columnFilters());
      }
      if (filterSet.rowFilters() != null) {
        getDataView().addRowFilter(filterSet.rowFilters());
      }

      // apply the quickplot settings
      for (Column column : getMeta().getColumns()) {
        // Every column's flags are overwritten, so a column whose id is in neither set loses its
        // quick plot marks.
        column.setQuickPlotL(filterSet.quickPlotColumnsL.contains(column.getId()));
        column.setQuickPlotR(filterSet.quickPlotColumnsR.contains(column.getId()));
      }

      // plot the cells
      setRepaintEnabled(true);

    // hmm.. a possible exception if the set reference is modified in some other
    // thread. Extremely unlikely, but we'll check for it anyway.
    } catch (ConcurrentModificationException ex) {
      System.out.println("shouldn't get here...WepsTable.applyFilterSet()");
      // retriedFilterSet is never reset, so only the first ConcurrentModificationException in this
      // table's life is retried; any later one is only printed.
      if (!retriedFilterSet) {
        retriedFilterSet = true;
        applyFilterSet(filterSet);
      }
      else {
        System.out.println("repeated failure in WepsTable.applyFilterSet()");
      }
    }
  }

  private boolean retriedFilterSet = false;


  // ****************************************************************************
  // ********************** BEGIN PARSE FUNCTIONALITY ***************************
  // ****************************************************************************
  /**
   * WepsTable is here to simply collect parse events via its listeners. Only the highest level parser
   * should implement this interface, which will be said listener, while all the others should be listening
   * to this.
   */
  public void parse(ParseEvent event) {
  }


  /**
   * Adds the given parse listener.
   */
  public synchronized void addParseListener( ParseListener listener ) {
    c_parseListeners = JCListenerList.add( c_parseListeners, listener );
  }


  /**
   * Removes the given parse listener.
   */
  public synchronized void removeParseListener( ParseListener listener ) {
    c_parseListeners = JCListenerList.remove( c_parseListeners, listener );
  }

  /**
   * Fires a parse event to each listener until event is claimed. If unclaimed,
   * no there is no guarantee that given event will be handled.
   *
   * @param event
   */
  public void fireParseEvent(ParseEvent event) {
    Enumeration<ParseListener> listeners = JCListenerList.elements(c_parseListeners);
    // Listeners are asked in registration order and the loop stops at the first one that sets a
    // parsed result.
    while (listeners.hasMoreElements() && event.getParsed() == null) {
      ( listeners.nextElement() ).parse(event);
    }
  }

  // ****************************************************************************
  // ********************** END PARSE FUNCTIONALITY *****************************
  // ****************************************************************************

  /**
   * Overriden from super, but makes sure labels aren't in the way.
   *
   * @param row
   * @param column
   * @return true if the cell is selected and not an excluded label
   */
  public boolean isSelected(int row, int column) {
    if (selectionHandler == null) {
      return false;
    }
    if (isLabel(row, column) ||
        getDataView().isLabelRow(row)) { // we never want selected labels
      // With select_include_labels false, which applyWepsDefaults sets, label cells never report
      // as selected.
      if (!select_include_labels) {
        return false;
      }
    }
    return selectionHandler.isSelected(row, column);
  }

  public void setCursor(int cursor) {
    // crosshair and text cursors are replaced by the default cursor
    if (cursor == Cursor.CROSSHAIR_CURSOR || cursor == Cursor.TEXT_CURSOR) {
      cursor = Cursor.DEFAULT_CURSOR;
    }

    super.setCursor(cursor);
  }

  public void keyPressed(KeyEvent ke) {
    int code = ke.getKeyCode();
    int mod = ke.getModifiersEx();

    // check for ctrl-c action
    if (code == KeyEvent.VK_C && Helper.bitFlag(mod, KeyEvent.CTRL_DOWN_MASK)) {
      performCopyAction();

      // ctrl-a selects all
    } else if (code == KeyEvent.VK_A && Helper.bitFlag(mod, KeyEvent.CTRL_DOWN_MASK)) {
      selectAll();
    }
  }

  public void keyReleased(KeyEvent ke) {
  }

  public void keyTyped(KeyEvent ke) {
  }

  public void performCopyAction() {
    WepsTable table = this;
    JCCellRange cr;
    // check for a selection, if there is one, make a
    // range out of it, otherwise, just make a range out of
    // the current cell
    if (table.getSelectedCells() != null
        && table.getSelectedCells().size() > 0) {
      // Only the first selected range is copied.
      JCCellRange temp_cr = (JCCellRange)
          table.getSelectedCells().iterator().next();
      // my means of guaranteeing that the corner rows/columns are
      // the ones on the top left and the bottom right
      cr = new JCCellRange(Math.min(temp_cr.start_row, temp_cr.end_row),
                           Math.min(temp_cr.start_column, temp_cr.end_column),
                           Math.max(temp_cr.start_row, temp_cr.end_row),
                           Math.max(temp_cr.start_column, temp_cr.end_column));
    }
    else {
      // With nothing selected, only the current cell is copied.
      cr = new JCCellRange(table.current_row, table.current_column,
                           table.current_row, table.current_column);
    }
    // get the clipboard and set the contents
    ClipboardString selection = new ClipboardString(table, cr);
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection,
        selection);
  }

  /**
   * Starts a Print Preview screen on a separate thread, showing the first page.
   *
   * @param listener listens for newly printed pages (can be null)
   */
  public void printPreview(JCPrintListener listener) {
    printPreview(listener, 0);
  }

  public void printPreview(JCPrintListener listener, int page) {
    final WepsPrintTable table = new WepsPrintTable(this, 0.75);
    if (listener != null) {
      table.addPrintListener(listener);
    }
    PageFormat format = new PageFormat();
    format.setOrientation(PageFormat.LANDSCAPE);
    Paper paper = new Paper();
    // Paper sizes are in points of 1/72 inch: 612 x 792 is 8.5 x 11 inches, and the 36-point
    // offsets leave half-inch margins around a 540 x 720 (7.5 x 10 inch) area.
    paper.setSize(612, 792);
    paper.setImageableArea(36, 36, 540, 720);
    format.setPaper(paper);
    table.setPageFormat(format);
    table.addCellDisplayListener(getDataView());

    // The preview is built and shown off the calling thread, so this method returns before the
    // preview is ready.
    Thread task = new Thread("WepsTable Print Preview") {
      public void run() {
        WepsPrintPreview pf = new WepsPrintPreview("Print Preview", table);
        pf.showPage(page);
      }
    };

    task.start();
  }

  /**
   * Replaces the cell borders and the String renderer with those supplied by the report.
   *
   * @param source
   */
  public void hookBorderPainters(DetailReport source) {
    // These types are used only when the current border is not a JCCellBorder.
    int defaultBorderType = 8;
    int defaultLabelType = 4;

    try {
      defaultBorderType = ((JCCellBorder) default_cell_style.getCellBorder()).getBorderType();
    }
    catch (ClassCastException e) {
    }
    try {
      defaultLabelType = ((JCCellBorder) default_label_style.getCellBorder()).getBorderType();
    }
    catch (ClassCastException e) {
    }

    // Each style keeps its border type but gets the report's border for that type.
    for (Object val : cellStyles.getSeriesValues()) {
      JCLiveCellStyle temp = (JCLiveCellStyle) ((CellRangeValue) val).value;
      int type = temp.getCellBorderType();
      temp.setCellBorder(source.instanceofBoundaryBorder(type));
    }

    default_cell_style.setCellBorder(source.instanceofBoundaryBorder(defaultBorderType));
    default_label_style.setCellBorder(source.instanceofBoundaryBorder(defaultLabelType));
    // Replaces the String renderer in the data view's table, so every String cell from now on is
    // drawn by the report's renderer.
    getDataView().getRenderersTable().put(String.class,
        source.instanceofBoundaryFinder());
  }

  /**
   * The pauses give the hidden table time to repaint before it is shown again; an interrupt only
   * cuts a pause short.
   */
  public void repaintNow() {
    Thread repainter = new Thread() {
      public void run() {
        setRepaintRequired(true);
        requestChange(4);
        setVisible(false);
        repaint();
        try {
          sleep(50);
        }
        catch (InterruptedException e) {
        }
        setVisible(true);
        try {
          sleep(50);
        }
        catch (InterruptedException e) {
        }
        repaint();
      }
    };

    repainter.start();
  }
}
