/*
 * A Swing component that draws rows from a table model, which is also its data source, laid out in
 * the columns of a column model. Row and column headers go into the enclosing JScrollPane. The
 * current row is the data source's current row index, moved by moveTo, next and previous, while
 * rowSelectionModel holds a separate row highlight. Changes to the model (rows inserted, deleted
 * or updated, filter changes and current-row moves) come back through the listener methods, which
 * repaint the body and headers. Editing adds the column's editor component as a child laid over
 * the cell. The editor's stop or cancel callback then writes the value back (on stop only) and
 * removes the component.
 */
package com.aldelix.beans.data;

import com.aldelix.beans.data.table.CellChangedListener;
import com.aldelix.beans.data.table.DataTableCellEditor;
import com.aldelix.beans.data.table.ITableColumnModel;
import com.aldelix.beans.data.table.ITableModel;
import com.aldelix.beans.data.table.JDataTableColumn;
import com.aldelix.beans.data.table.JDataTableColumnHeader;
import com.aldelix.beans.data.table.JDataTableColumnModel;
import com.aldelix.beans.data.table.JDataTableCorner;
import com.aldelix.beans.data.table.JDataTableModel;
import com.aldelix.beans.data.table.JDataTableRowHeader;
import com.aldelix.beans.data.table.JDataTableUI;
import com.aldelix.beans.data.table.TableEvent;
import com.aldelix.util.TypeUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.UIResource;

/**
 * JDataTable 是一个数据列表对象。
 */
public class JDataTable
		extends JComponent
		implements
			DataRowChangedListener,
			AbstractDataSource.FilterChangedListener,
			CellEditorListener,
			DataRowRolledListener {

	/**
	 * The editor is removed without calling setValueAt, so the cell keeps its previous value.
	 */
	@Override
	public void editingCanceled(ChangeEvent e) {
		this.removeEditor();
	}

	/**
	 * Called when the data source's current row moves. The viewport is scrolled first so the new
	 * current row stays in view, then the row-header marker and body are repainted.
	 */
	@Override
	public void rowRolled(DataRowRolledEvent evt) {

		this.adjustViewValue();
		rowHeader.repaint();
		this.repaint();
	}

	/**
	 * The value must be read and written before removeEditor, because removeEditor resets
	 * editingRow and editingColumn to -1 and clears cellEditor.
	 */
	@Override
	public void editingStopped(ChangeEvent e) {
		if (cellEditor != null) {
			Object value = cellEditor.getCellEditorValue();
			setValueAt(value, editingRow, editingColumn);
			removeEditor();
		}
	}

	private static final long serialVersionUID = 1L;

	/**
	 * 排序列
	 */
	private int sortIndex = -1;

	/**
	 * 排序方式
	 */
	private int sortType = ASC_SORT;
	/**
	 * 升序排序
	 */
	public static final int ASC_SORT = 0;
	/**
	 * 降序排序
	 */
	public static final int DESC_SORT = 1;
	/**
	 * setEditable(true) turns this off.
	 */
	private boolean sortable = true;

	protected JDataTableCorner corner;

	/**
	 * row header
	 */
	protected JDataTableRowHeader rowHeader;

	/**
	 * column header
	 */
	protected JDataTableColumnHeader columnHeader;

	/**
	 * Must also implement IDataSource, since the constructors, initComponent and getDataSource all
	 * cast it. Any other model fails with a ClassCastException at construction.
	 */
	private ITableModel tableModel;
	protected ITableColumnModel tableColumnModel;
	/**
	 * The row highlight, kept apart from the data source's current row. changeSelection and
	 * selectRow set it to a single row, rowDeleted clamps it and filterChanged clears it.
	 */
	protected ListSelectionModel rowSelectionModel = new DefaultListSelectionModel();
	private Color lineColor;
	protected int rowHeight;
	protected int rowMargin;
	protected int borderWidth;
	protected Color gridColor;
	protected boolean isShowSelectedCell;
	protected boolean isShowSelectedRow;
	/**
	 * Alternate row color, paired with the showBetweenColor flag.
	 */
	protected Color betweenColor = new Color(234, 255, 255);
	protected boolean showBetweenColor = true;

	protected boolean showTotalRow = false;
	protected String totalRowText = "合计";

	protected boolean showHorizontalLines;
	protected boolean showVerticalLines;
	protected int autoResizeMode;
	protected boolean autoCreateColumnsFromModel;
	protected Dimension preferredViewportSize;
	protected boolean rowSelectionAllowed;
	protected boolean cellSelectionEnabled;
	/**
	 * Column half of the selected cell. The row half is the data source's current row index;
	 * isSelectedCell and the TableEvent in fireCellChanged use both.
	 */
	protected transient int selectedColumn;

	/**
	 * Both editing indexes stay -1 while no editor is open, and isEditing needs both to be 0 or
	 * more.
	 */
	protected transient int editingColumn = -1;
	protected transient int editingRow = -1;
	protected Color selectionForeground;
	protected Color selectionBackground;

	/**
	 * The row-rolled listener is added here, and the row-changed and filter listeners in
	 * initComponent. Both models must be set before initComponent runs.
	 */
	public JDataTable() {
		tableModel = new JDataTableModel();
		((IDataSource) tableModel).addDataRowRolledListener(this);
		tableColumnModel = new JDataTableColumnModel();
		initComponent();
	}

	public boolean isSortable() {
		return sortable;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public Color getBetweenColor() {
		return betweenColor;
	}

	public void setBetweenColor(Color betweenColor) {
		this.betweenColor = betweenColor;
	}

	public JDataTable(ITableModel tableModel) {
		this.tableModel = tableModel;
		((IDataSource) this.tableModel).addDataRowRolledListener(this);
		tableColumnModel = new JDataTableColumnModel();
		initComponent();
	}

	public JDataTable(ITableModel tableModel, ITableColumnModel columnModel) {

		this.tableModel = tableModel;
		((IDataSource) this.tableModel).addDataRowRolledListener(this);
		tableColumnModel = columnModel;
		initComponent();
	}

	/**
	 * Subscribes the table to row and filter changes on the model, then builds the headers that
	 * addNotify later places into a scroll pane.
	 */
	private void initComponent() {

		tableModel.addDataRowChangedListener(this);

		getDataSource().addFilterChangedListener(this);

		setOpaque(false);
		setLayout(null);
		rowHeader = createTableRowHeader();
		columnHeader = createTableColumnHeader();

		// This runs after setOpaque(false) above, so its setOpaque(true) decides the final value
		// unless a subclass overrides it.
		initializeLocalVars();
		// updateUI then swaps in the delegate from JDataTableUI.createUI. setUI only installs a
		// delegate that differs from the current one.
		ui = new JDataTableUI();
		updateUI();

	}

	/**
	 * Override point for a custom row header; it is called once, from initComponent.
	 */
	protected JDataTableRowHeader createTableRowHeader() {
		return new JDataTableRowHeader(this);
	}

	/**
	 * Override point for a custom column header; it is called once, from initComponent.
	 */
	protected JDataTableColumnHeader createTableColumnHeader() {
		return new JDataTableColumnHeader(this);
	}

	public boolean isShowBetweenColor() {
		return showBetweenColor;
	}

	/**
	 * if show between rows color
	 * 
	 * @param showBetweenColor
	 */
	public void setShowBetweenColor(boolean showBetweenColor) {
		this.showBetweenColor = showBetweenColor;
	}

	protected void initializeLocalVars() {
		setOpaque(true);
		setAutoscrolls(true);
	}

	/**
	 * If the highlighted row now lies past the last row, the highlight moves to the new last row.
	 * Example: 5 rows with row 4 highlighted; after a delete the count is 4, 4 > 3, so row 3 is
	 * highlighted. With no highlight the minimum index is -1 and nothing moves.
	 */
	@Override
	public void rowDeleted(DataRowEvent evt) {
		int row = rowSelectionModel.getMinSelectionIndex();
		int count = tableModel.getRowCount();
		if (row > count - 1) {

			rowSelectionModel.setSelectionInterval(count - 1, count - 1);
		}
		rowHeader.repaint();
		columnHeader.repaint();
		// revalidate asks the enclosing layout to recompute after the row count changes.
		this.revalidate();
		this.repaint();

	}

	@Override
	public void rowInserted(DataRowEvent evt) {
		rowHeader.repaint();
		columnHeader.repaint();
		this.revalidate();
		this.repaint();

	}

	@Override
	public void rowUpdated(DataRowEvent evt) {
		rowHeader.repaint();
		columnHeader.repaint();
		this.revalidate();
		this.repaint();
		// When the current row index is at or past the new row count it is cleared to -1. Example:
		// 3 rows with current index 3 gives moveTo(-1).
		if (this.getDataSource().getRowCount() <= this.getSelectedRow())
			this.setSelectedRow(-1);
	}

	public int getSortIndex() {
		return sortIndex;
	}

	/**
	 * Each new sort column starts ascending. The data source is sorted by that column's name, and
	 * a negative index only clears the header's sort mark on repaint.
	 */
	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
		this.sortType = ASC_SORT;
		if (this.sortIndex >= 0) {
			this.getDataSource().sortByColumn(
					this.getTableColumnModel().getColumn(this.sortIndex)
							.getColumnName(), this.sortType);
			columnHeader.repaint();
		}
		columnHeader.repaint();
	}

	public int getSortType() {
		return sortType;
	}

	/**
	 * Re-sorts by the existing sort column with the new direction. The value is passed on
	 * unchecked, so it should be ASC_SORT or DESC_SORT.
	 */
	public void setSortType(int sortType) {
		this.sortType = sortType;
		if (this.sortIndex >= 0) {
			this.getDataSource().sortByColumn(
					this.getTableColumnModel().getColumn(this.sortIndex)
							.getColumnName(), this.sortType);
			columnHeader.repaint();
		}
	}
	/**
	 * 获取表数据模型
	 * 
	 * @return
	 */

	public ITableModel getTableModel() {
		return tableModel;
	}
	/**
	 * 获取表格字段模型
	 * 
	 * @return
	 */

	public ITableColumnModel getTableColumnModel() {
		return tableColumnModel;
	}
	/**
	 * 设置表格字段模型
	 * 
	 * @param tableColumnModel
	 */

	public void setTableColumnModel(ITableColumnModel tableColumnModel) {
		// Only the reference changes; callers must repaint the table and headers themselves.
		this.tableColumnModel = tableColumnModel;
	}

	public ListSelectionModel getRowSelectionModel() {
		return rowSelectionModel;
	}

	public void setRowSelectionModel(ListSelectionModel rowSelectionModel) {
		this.rowSelectionModel = rowSelectionModel;
	}

	public Color getLineColor() {
		return lineColor;
	}

	public void setLineColor(Color lineColor) {
		this.lineColor = lineColor;
	}

	public int getRowHeight() {
		return rowHeight;
	}

	/**
	 * rowHeight drives getRowFromPoint (as the divisor), getCellBounds, getClientBounds,
	 * adjustViewValue and the scroll unit increment, which addNotify reads once. A height of 0
	 * makes getRowFromPoint throw ArithmeticException.
	 */
	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	public int getRowMargin() {
		return rowMargin;
	}

	public void setRowMargin(int rowMargin) {
		this.rowMargin = rowMargin;
	}

	public Color getGridColor() {
		return gridColor;
	}

	public void setGridColor(Color gridColor) {
		this.gridColor = gridColor;
	}

	public boolean isShowHorizontalLines() {
		return showHorizontalLines;
	}

	public void setShowHorizontalLines(boolean showHorizontalLines) {
		this.showHorizontalLines = showHorizontalLines;
	}

	public boolean isShowVerticalLines() {
		return showVerticalLines;
	}

	public void setShowVerticalLines(boolean showVerticalLines) {
		this.showVerticalLines = showVerticalLines;
	}

	public int getAutoResizeMode() {
		return autoResizeMode;
	}

	public void setAutoResizeMode(int autoResizeMode) {
		this.autoResizeMode = autoResizeMode;
	}

	public boolean isAutoCreateColumnsFromModel() {
		return autoCreateColumnsFromModel;
	}

	public void setAutoCreateColumnsFromModel(boolean autoCreateColumnsFromModel) {
		this.autoCreateColumnsFromModel = autoCreateColumnsFromModel;
	}

	public Dimension getPreferredViewportSize() {
		return preferredViewportSize;
	}

	public void setPreferredViewportSize(Dimension preferredViewportSize) {
		this.preferredViewportSize = preferredViewportSize;
	}

	public boolean isRowSelectionAllowed() {
		return rowSelectionAllowed;
	}

	public void setRowSelectionAllowed(boolean rowSelectionAllowed) {
		this.rowSelectionAllowed = rowSelectionAllowed;
	}

	public boolean isCellSelectionEnabled() {
		return cellSelectionEnabled;
	}

	public void setCellSelectionEnabled(boolean cellSelectionEnabled) {
		this.cellSelectionEnabled = cellSelectionEnabled;
	}

	public int getSelectedColumn() {
		return selectedColumn;
	}

	/**
	 * An open edit is committed first so its value lands in the old cell before the column index
	 * moves. No range check is made on the new index.
	 */
	public void setSelectedColumn(int selectedColumn) {
		if (this.isEditing()) {
			this.stopEdit();
		}
		int oldValue = this.selectedColumn;
		this.selectedColumn = selectedColumn;
		super.firePropertyChange("selectedColumn", oldValue, selectedColumn);
		columnHeader.repaint();
		this.repaint();
	}

	/**
	 * Selecting a row means moving the data source's current row. The old index is read before
	 * moveTo so the property change reports both values.
	 */
	public void setSelectedRow(int selectedRow) {

		if (this.isEditing()) {
			this.stopEdit();
		}

		int oldValue = this.getDataSource().getCurrentDataRowIndex();
		this.getDataSource().moveTo(selectedRow);

		super.firePropertyChange("selectedRow", oldValue, selectedRow);
		rowHeader.repaint();

		this.repaint();
	}

	/**
	 * Scrolls the vertical bar by at most one row per call, up or down, to keep a margin of rows
	 * around the current row.
	 */
	private void adjustViewValue() {
		Container p = this.getParent();
		if (p instanceof JViewport) {
			Container gp = p.getParent();

			if (gp instanceof JScrollPane) {
				JScrollPane scrollPane = (JScrollPane) gp;
				int hValue = scrollPane.getVerticalScrollBar().getModel().getValue();

				Rectangle rect = scrollPane.getBounds();

				// Bottom edge of the current row plus a margin of rows. Example: rowHeight 20 and
				// current index 10 give (10+3)*20 = 260; with scroll value 0 and pane height 200,
				// 260 > 200, so the value becomes 20.
				int height = (this.getDataSource().getCurrentDataRowIndex() + 3)
						* this.getRowHeight();

				// Uses the scroll pane's own bounds height, which includes the header and border,
				// not just the viewport's height.
				if (height > hValue + rect.height) {
					scrollPane.getVerticalScrollBar().getModel()
							.setValue(hValue + this.getRowHeight());
				} else if (height <= hValue + 3 * this.getRowHeight()) {
					// Example: scroll value 40, rowHeight 20, current index 0; height 60 <= 40+60,
					// so the value becomes 20. Below the minimum, the default bounded range model
					// clamps the value.
					scrollPane.getVerticalScrollBar().getModel()
							.setValue(hValue - this.getRowHeight());
				}
			}
		}
	}

	/**
	 * Selects one row by the given data row
	 * 
	 * @param dataRow
	 */
	public void setSelectedRow(IDataRow dataRow) {

		// Matches by identity (==), not equals, scanning rows in order. If no row matches, the
		// selection is left unchanged.
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			if (tableModel.getDataRow(i) == dataRow) {
				setSelectedRow(i);
				break;
			}
		}
	}

	public Color getSelectionForeground() {
		return selectionForeground;
	}

	/**
	 * Fires a bound property change so the UI delegate or other listeners can react.
	 */
	public void setSelectionForeground(Color selectionForeground) {
		Color oldValue = this.getSelectionForeground();
		this.selectionForeground = selectionForeground;
		super.firePropertyChange("selectionForeground", oldValue,
				selectionForeground);
	}

	public Color getSelectionBackground() {
		return selectionBackground;
	}

	public void setSelectionBackground(Color selectionBackground) {
		Color oldValue = this.getSelectionBackground();
		this.selectionBackground = selectionBackground;
		super.firePropertyChange("selectionBackground", oldValue,
				selectionBackground);
	}

	public boolean isDragEnabled() {
		return dragEnabled;
	}

	public void setDragEnabled(boolean dragEnabled) {
		this.dragEnabled = dragEnabled;
	}

	/**
	 * The delegate comes straight from JDataTableUI.createUI, not from UIManager, so getUIClassID
	 * plays no part here.
	 */
	public void updateUI() {
		this.setUI(JDataTableUI.createUI(this));
		this.repaint();
		this.invalidate();
	}

	public JDataTableUI getUI() {
		return (JDataTableUI) ui;
	}

	public void setUI(JDataTableUI ui) {

		if (this.ui != ui) {
			super.setUI(ui);
			this.repaint();
		}

	}

	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);

	}

	/**
	 * Goes through the int form so an override of that form covers both.
	 */
	public void setBounds(java.awt.Rectangle r) {
		setBounds(r.x, r.y, r.width, r.height);
	}

	public String getUIClassID() {
		return "ETableUI";
	}

	private int rowHeaderWidth;

	public int getRowHeaderWidth() {
		return rowHeaderWidth;
	}

	public void setRowHeaderWidth(int rowHeaderWidth) {
		this.rowHeaderWidth = rowHeaderWidth;
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
	}

	/**
	 * The area inside the border, less the row header on the left and one row height for the
	 * header row on top. Example: bounds 400x300, border 1, rowHeaderWidth 40 and rowHeight 20
	 * give (41, 21, 358, 278).
	 */
	public Rectangle getClientBounds() {
		Rectangle rect = new Rectangle();
		Rectangle r = this.getBounds();
		rect.x = borderWidth + rowHeaderWidth;
		rect.y = borderWidth + rowHeight;
		rect.width = r.width - 2 * borderWidth - rowHeaderWidth;
		rect.height = r.height - 2 * borderWidth - rowHeight;

		return rect;
	}

	/**
	 * The component bounds shrunk by the border on all four sides.
	 */
	public Rectangle getInnerBounds() {
		Rectangle rect = new Rectangle();
		Rectangle r = this.getBounds();
		rect.x = borderWidth;
		rect.y = borderWidth;
		rect.width = r.width - 2 * borderWidth;
		rect.height = r.height - 2 * borderWidth;

		return rect;
	}
	/**
	 * Removing the editor component is left to the editingCanceled callback.
	 */
	public void cancelEdit() {
		if (cellEditor != null) {
			cellEditor.cancelCellEditing();
		}
	}

	/**
	 * Changes the selection to be the set of rows and columns indicated by the
	 * point <code>row, column</code>.
	 * 
	 * @param row
	 * @param column
	 */
	public void changeSelection(int row, int column) {

		// Commit any edit before the cell moves so the edited value goes to the cell it was typed
		// into.
		if (this.isEditing()) {
			stopEdit();
		}

		// Rows past the end are ignored. Example: with 5 rows, row 5 gives 5 < 6 and returns.
		// Negative rows are not rejected here.
		if (tableModel.getRowCount() < row + 1) {
			return;
		}

		// The highlight, the current row and the selected column are all set before listeners are
		// notified, so the TableEvent carries the new cell.
		rowSelectionModel.clearSelection();

		rowSelectionModel.addSelectionInterval(row, row);

		this.setSelectedRow(row);
		this.setSelectedColumn(column);
		fireCellChanged();
		repaint();
		rowHeader.repaint();
		columnHeader.repaint();

	}

	/**
	 * 根据点获取一个行的位置
	 * 
	 * @param point
	 * @return
	 */
	public int getRowFromPoint(Point point) {

		// Integer division gives the row under the point. Example: y 45 with rowHeight 20 gives
		// row 2. There is no upper bound, so points below the last row return indexes past the row
		// count.
		return point.y / rowHeight;
	}

	/**
	 * Returns the table column whose range includes the specified x-coordinate.
	 */
	public int getColumnFromPoint(Point point) {

		Enumeration<JDataTableColumn> columns = tableColumnModel
				.getTableColumns();

		// Adds up column widths left to right until x falls inside one. Example: widths 50 and 80,
		// x 60: 60 < 50 fails, then 60 < 130 returns 1. An x past the total width returns -1, and
		// a negative x returns 0.
		int count = 0;
		int width = 0;
		while (columns.hasMoreElements()) {

			JDataTableColumn c = columns.nextElement();
			width += c.getWidth();
			if (point.x < width) {
				return count;
			}
			count++;

		}

		return -1;
	}

	public boolean isCellEditing(int row, int column) {

		// True only for the one cell whose editor is open.
		return (row == editingRow && column == editingColumn && this.isEditing());
	}

	public boolean isShowSelectedCell() {
		return isShowSelectedCell;
	}

	public void setShowSelectedCell(boolean isShowSelectedCell) {
		this.isShowSelectedCell = isShowSelectedCell;
	}

	public boolean isSelectedCell(int row, int column) {

		// The row part uses the data source's current row, not rowSelectionModel.
		return this.getDataSource().getCurrentDataRowIndex() == row
				&& this.selectedColumn == column;

	}

	public JDataTableRowHeader getRowHeader() {
		return rowHeader;
	}

	public void setRowHeader(JDataTableRowHeader rowHeader) {
		this.rowHeader = rowHeader;
	}

	public JDataTableColumnHeader getColumnHeader() {
		return columnHeader;
	}

	public void setColumnHeader(JDataTableColumnHeader columnHeader) {
		this.columnHeader = columnHeader;
	}

	public boolean isCellEditable(int row, int column) {

		// A column index at or past the column count throws. Negative indexes are passed on to
		// getColumn.
		if (this.tableColumnModel.getColumnCount() <= column)
			throw new IllegalArgumentException("超出了列数数量!");
		// The column, the whole table and the component must all allow editing.
		return this.getTableColumnModel().getColumn(column).isEditable()
				&& this.editable && this.isEnabled();
	}

	/**
	 * When the editor loses focus, the edit is committed and the editor is removed. removeEditor
	 * does nothing if the stop callback has already cleared cellEditor.
	 */
	private class EditorFocusListener implements FocusListener {

		public void focusGained(FocusEvent e) {
			// nothing to do;
		}

		public void focusLost(FocusEvent e) {
			if (isEditing())
				stopEdit();
			removeEditor();
		}
	}

	/**
	 * The child component shown over the cell being edited, or null when no edit is open.
	 */
	private Component editorComp;
	protected DataTableCellEditor cellEditor;
	private FocusListener editorFocusListener;

	/**
	 * programmatically starts editing the cell at column and row
	 * 
	 */
	public boolean editCellAt(int row, int column) {

		// Returns false without opening anything for a non-editable cell or a column with no
		// editor.
		if (!isCellEditable(row, column)) {
			return false;
		}
		DataTableCellEditor editor = this.getCellEditor(column);

		if (editor != null) {
			editorComp = this.prepareEditor(editor, row, column);

			// The editor sits exactly over the cell, using the same bounds that removeEditor later
			// repaints.
			editorComp.setBounds(this.getCellBounds(row, column));

			editorComp.requestFocus();

			if (editorFocusListener == null) {
				editorFocusListener = new EditorFocusListener();
			}

			editorComp.addFocusListener(editorFocusListener);

			this.add(editorComp);

			editorComp.validate();

			// Edit state is recorded only after the component is in place, so isEditing turns true
			// once the editor exists.
			this.cellEditor = editor;
			editingColumn = column;
			editingRow = row;
			// Registering the table here routes the editor's stop and cancel to editingStopped and
			// editingCanceled.
			editor.addCellEditorListener(this);

			return true;
		} else {
			return false;
		}

	}

	/**
	 * 分发编辑器的KeyListener事件
	 * 
	 * @param evt
	 */
	public void fireEditKeyListener(KeyEvent evt) {
		if (editorComp != null) {

			// The key event is re-sourced to the table and sent to the open editor component; with
			// no editor it is dropped.
			evt.setSource(this);
			editorComp.dispatchEvent(evt);
		}

	}

	public java.awt.Component prepareEditor(DataTableCellEditor editor,
			int row, int column) {

		Object value = getValueAt(row, column);

		boolean isSelected = isSelectedCell(row, column);

		Component comp = editor.getTableCellEditorComponent(this, value,
				isSelected, row, column);
		if (comp instanceof JComponent) {
			JComponent jComp = (JComponent) comp;
			// An editor with no next focus target hands focus back to the table on traversal.
			if (jComp.getNextFocusableComponent() == null) {
				jComp.setNextFocusableComponent(this);
			}
		}
		return comp;
	}

	/**
	 * Returns the value for the cell at <I>column</I> and <I>row</I>.
	 * 
	 * @param row
	 *            the row whose value is to be queried
	 * @param column
	 *            the column whose value is to be queried
	 * @return the Object at the specified cell, or null if row or column is
	 *         beyond the table
	 */
	public Object getValueAt(int row, int column) {
		// Out-of-range rows or columns give null. Negative indexes are not checked.
		if (row < tableModel.getRowCount()
				&& column < tableColumnModel.getColumnCount()) {

			IDataRow dataRow = tableModel.getDataRow(row);
			return dataRow.getColumnValue(this.tableColumnModel
					.getColumn(column).getColumnName());
		} else {
			return null;
		}
	}

	/**
	 * Sets the value for the cell in the column and row specified.
	 * 
	 * @param value
	 *            the new value; this can be null
	 * @param row
	 *            the row whose value is to be set
	 * @param column
	 *            the column whose value is to be set
	 * 
	 * @see #getValueAt
	 * @see #isCellEditable
	 */
	public void setValueAt(Object value, int row, int column) {

		// Rows or columns past the end are ignored without error.
		if (row < tableModel.getRowCount()
				&& column < tableColumnModel.getColumnCount()) {
			IDataRow dataRow = tableModel.getDataRow(row);

			JDataTableColumn tableColumn = tableColumnModel.getColumn(column);
			Class clz = tableColumn.getValueType();
			// A column with no declared type, or a basic type, takes the value unchecked.
			if (clz == null || TypeUtilities.isBasicType(clz)) {
				dataRow.setColumnValue(tableColumn.getColumnName(), value);
			} else {
				// For any other declared type, a value that is not an instance of it (null
				// included) is silently dropped.
				if (clz.isInstance(value)) {
					dataRow.setColumnValue(tableColumn.getColumnName(), value);
				}
			}
		}

	}

	/**
	 * The editor comes from the column; a null editor makes editCellAt return false.
	 */
	protected DataTableCellEditor getCellEditor(int column) {
		JDataTableColumn tableColumn = this.tableColumnModel.getColumn(column);

		return tableColumn.getCellEditor();
	}

	/**
	 * Returns a new, empty combo box on every call, whatever the column.
	 */
	public Component getColumnEditor(int column) {
		return new JComboBox<>();
	}

	/**
	 * Writing the value back and removing the component happen in editingStopped once the editor
	 * notifies its listeners.
	 */
	public void stopEdit() {
		if (cellEditor != null)
			cellEditor.stopCellEditing();

	}

	public void removeEditor() {

		// The listener is removed first so the editor sends no more callbacks while it is being
		// torn down.
		DataTableCellEditor editor = cellEditor;
		if (editor != null) {
			editor.removeCellEditorListener(this);

			if (editorComp != null) {
				editorComp.removeFocusListener(editorFocusListener);

				remove(editorComp);
			}

			// The cell rectangle must be taken before the indexes are reset to -1, or the repaint
			// would target the wrong area.
			Rectangle cellRect = getCellBounds(editingRow, editingColumn);

			cellEditor = null;
			editingColumn = -1;
			editingRow = -1;
			editorComp = null;

			repaint(cellRect);
		}
	}

	/**
	 * 设置某个单元格的值
	 * 
	 * @param row
	 * @param column
	 * @param value
	 */
	public void setCellValue(int row, int column, Object value) {
		// Unlike setValueAt, this performs no type check, and it does nothing when the model
		// returns no row.
		IDataRow dataRow = this.getTableModel().getDataRow(row);
		if (dataRow == null) {
			return;
		}
		String columnName = this.tableColumnModel.getColumn(column)
				.getColumnName();

		dataRow.setColumnValue(columnName, value);
	}

	public boolean isEditing() {

		return (editingColumn >= 0 && editingRow >= 0);
	}

	/**
	 * Changes only the highlight; the data source's current row and listeners are untouched.
	 * Out-of-range rows leave the highlight as it was but still repaint.
	 */
	public void selectRow(int row) {
		if (row >= 0 && row < tableModel.getRowCount()) {

			rowSelectionModel.clearSelection();

			rowSelectionModel.addSelectionInterval(row, row);

		}
		this.repaint();

	}

	/**
	 * An open editor is closed and listeners are removed from the old model before the swap, so
	 * the old model stops notifying this table. Selection and edit indexes are reset because they
	 * refer to the old rows.
	 */
	public void setModel(ITableModel model) {
		removeEditor();
		tableModel.removeDataRowChangedListener(this);
		this.getDataSource().removeFilterChangedListener(this);
		this.getDataSource().removeDataRowRolledListener(this);
		// The new model must also implement IDataSource, for the casts in getDataSource.
		tableModel = model;
		tableModel.addDataRowChangedListener(this);
		this.getDataSource().addFilterChangedListener(this);
		this.getDataSource().addDataRowRolledListener(this);
		this.selectedColumn = -1;
		editingRow = -1;
		editingColumn = -1;
		repaint();
		if (this.rowHeader != null)
			this.rowHeader.repaint();
		if (this.columnHeader != null)
			this.columnHeader.repaint();
	}

	/**
	 * get Cell's bounds
	 */
	public java.awt.Rectangle getCellBounds(int row, int column) {

		// Example: rowHeight 20, row 3, column start 130 and width 80 give (131, 61, 80, 20).
		int x = this.tableColumnModel.getStartWidth(column);
		int y = this.getRowHeight() * row;
		int width = tableColumnModel.getColumn(column).getWidth();
		int height = this.getRowHeight();

		return new java.awt.Rectangle(x + 1, y + 1, width, height);
	}

	/**
	 * Return the selected row
	 * 
	 * @return int
	 */
	public int getSelectedRow() {
		// This is the data source's current row index, which may differ from the rowSelectionModel
		// highlight.
		return this.getDataSource().getCurrentDataRowIndex();
	}

	public void resizeColumn(int column, int len) {
		JDataTableColumn aColumn = tableColumnModel.getColumn(column);
		// Widths never go below 6. Example: width 50 with len -60 gives -10, which is raised to 6.
		int w = aColumn.getWidth() + len;
		if (w < 6)
			w = 6;
		aColumn.setWidth(w);
		// The table's width and preferred size follow the new total column width, and its height
		// the row count times rowHeight, so the scroll pane's extent tracks the resize.
		this.setSize(tableColumnModel.getTotalColumnWidth(), this.getHeight());

		int width = this.getTableColumnModel().getTotalColumnWidth();
		ITableModel model = this.getTableModel();
		this.setPreferredSize(new Dimension(width, model.getRowCount()
				* this.getRowHeight()));
		this.repaint();
		this.columnHeader.revalidate();
		this.columnHeader.repaint();
	}

	private boolean dragEnabled;

	/**
	 * 下一行数据
	 */
	public void nextRow() {

		// Moves the data source's current row, then tells selection listeners about the new cell.
		this.getDataSource().next();
		fireCellChanged();

	}

	/**
	 * next column
	 */
	public void nextColumn() {

		// Stops at the last column, but listeners are notified even when the column does not
		// change.
		if (this.selectedColumn < tableColumnModel.getColumnCount() - 1)
			this.setSelectedColumn(this.selectedColumn + 1);
		fireCellChanged();

	}

	public void previousColumn() {

		// Stops at column 0, but listeners are notified even when the column does not change.
		if (this.selectedColumn > 0)
			this.setSelectedColumn(this.selectedColumn - 1);
		fireCellChanged();

	}

	/** 前一行数据 */
	public void previousRow() {

		// Moves the data source's current row back one, then notifies selection listeners.
		this.getDataSource().previous();
		fireCellChanged();

	}
	/**
	 * 获取数据源对象
	 * 
	 * @return
	 */
	public IDataSource getDataSource() {
		// The table model and the data source are one object seen through two interfaces.
		return ((IDataSource) tableModel);
	}

	public IDataRow getSelectedDataRow() {
		int row = this.getSelectedRow();
		// A current row index of -1 means no current row, so null is returned.
		if (row >= 0)
			return tableModel.getDataRow(this.getSelectedRow());
		else {
			return null;

		}
	}

	/**
	 * Sets the data source of this JDataTable
	 * 
	 * @param dataSource
	 */
	public void setDataSource(IDataSource dataSource) {

		// A null source is replaced by a new DefaultDataSource keyed on "id".
		if (dataSource != null)
			tableModel.setDataSource(dataSource);
		else {
			tableModel.setDataSource(new DefaultDataSource("id"));
		}
	}

	public void addNotify() {
		super.addNotify();

		Container p = this.getParent();
		if (p instanceof JViewport) {
			Container gp = p.getParent();

			if (gp instanceof JScrollPane) {
				JScrollPane scrollPane = (JScrollPane) gp;
				// Make certain we are the viewPort's view and not, for
				// example, the rowViewport of a JList in a JScrollPane.
				JViewport viewport = scrollPane.getViewport();

				// Headers are installed only when the table is the main view of the scroll pane's
				// viewport.
				if (viewport == null || viewport.getView() != this) {

					return;
				}

				scrollPane.setColumnHeaderView(columnHeader);

				scrollPane.setRowHeaderView(rowHeader);

				if (corner == null) {
					corner = createCorner();
				}
				scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, corner);
				// One notch of the vertical scroll bar moves one row. The row height is read only
				// here, so a later setRowHeight leaves the increment unchanged.
				scrollPane.getVerticalScrollBar().setUnitIncrement(
						this.getRowHeight());

				scrollPane.getHorizontalScrollBar().setUnitIncrement(10);

				Border border = scrollPane.getBorder();

				// Only an absent or UI-supplied border is replaced, which keeps any border set by
				// the application.
				if (border == null || border instanceof UIResource) {
					scrollPane.setBorder(UIManager
							.getBorder("Table.scrollPaneBorder"));
				}

			}
		}
	}

	/**
	 * The corner is sized to the row header width and one row height, matching the top-left gap
	 * between the two headers.
	 */
	protected JDataTableCorner createCorner() {
		return new JDataTableCorner(this, this.getRowHeaderWidth(),
				this.getRowHeight());
	}

	public boolean isShowSelectedRow() {
		return isShowSelectedRow;
	}

	/**
	 * If highlighted the selected row
	 * 
	 * @param isShowSelectedRow
	 */
	public void setShowSelectedRow(boolean isShowSelectedRow) {
		this.isShowSelectedRow = isShowSelectedRow;
	}

	/**
	 * Returns the table is editable
	 * 
	 * @return
	 */
	public boolean isEditable() {
		return editable;
	}

	/**
	 * Sets the table to editable state
	 * 
	 * @param editable
	 */
	public void setEditable(boolean editable) {
		// Editable tables get a row height of at least 22 and lose sorting. setEditable(false)
		// restores neither.
		this.editable = editable;
		if (this.editable) {
			if (this.rowHeight < 22) { // 如果可编辑状态
				this.setRowHeight(22);
			}

			this.setSortable(false); // 可编辑表格不能进行排序
		}
	}

	private boolean editable;

	@Override
	public void filterChanged(AbstractDataSource.FilterEvent evt) {
		// Clears the row highlight but leaves the data source's current row as it is.
		this.getRowSelectionModel().clearSelection();

		rowHeader.repaint();
		columnHeader.repaint();
		this.revalidate();
		this.repaint();
	}

	/**
	 * 释放资源
	 */
	public void dispose() {
		// Unhooks the table from the model and drops both models. The table cannot be used after
		// this, since most methods dereference them.
		tableModel.removeDataRowChangedListener(this);
		this.getDataSource().removeFilterChangedListener(this);
		this.getDataSource().removeDataRowRolledListener(this);
		this.tableModel = null;
		this.tableColumnModel = null;
	}

	/**
	 * 设置表格可用状态
	 * 
	 * @param enabled
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		// Disabling during an edit commits the value and then makes sure the editor component is
		// gone.
		if (!enabled && this.isEditing()) {
			this.stopEdit();
			this.removeEditor();
		}
	}

	public void addSelectionChangedListener(CellChangedListener l) {
		selectionChangedListeners.add(CellChangedListener.class, l);

	}

	public void removeSelectionChangedListener(CellChangedListener l) {

		selectionChangedListeners.remove(CellChangedListener.class, l);
	}

	/**
	 * Tells the selection-changed listeners of the current row and column.
	 */
	private void fireCellChanged() {
		fireCellChanged(new TableEvent(this, getSelectedRow(), selectedColumn));
	}

	/**
	 * The listener list stores pairs of class and listener, so stepping back by 2 visits each
	 * listener, the last added first.
	 */
	protected void fireCellChanged(TableEvent e) {

		// Guaranteed to return a non-null array
		Object[] listeners = selectionChangedListeners.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == CellChangedListener.class) {
				((CellChangedListener) listeners[i + 1]).selectionChanged(e);
			}
		}
	}

	public boolean isShowTotalRow() {
		return showTotalRow;
	}

	public void setShowTotalRow(boolean showTotalRow) {
		this.showTotalRow = showTotalRow;
	}

	public String getTotalRowText() {
		return totalRowText;
	}

	public void setTotalRowText(String totalRowText) {
		this.totalRowText = totalRowText;
	}

	protected EventListenerList selectionChangedListeners = new EventListenerList();

}
