/*
 * Swing UI delegate that draws a JDataTable and turns its mouse and key input into selection and
 * edit calls on the table. paint runs three passes in a fixed order: background fill, then row
 * stripes, the selected-row band and grid lines, then each visible column's cells, which are
 * stamped through a CellRendererPane so later passes cover earlier ones. An optional total row is
 * laid out directly below the data rows, and the size methods reserve room for it. installUI must
 * run before the Handler can receive events, because it creates the handler and pane and registers
 * the listeners.
 */
package com.aldelix.beans.data.table;

import com.aldelix.beans.data.IDataRow;
import com.aldelix.beans.data.JDataTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * Each table gets its own instance, which keeps the table's handler and renderer pane; each entry
 * point below re-reads the component into tempTable before using it.
 */
public class JDataTableUI extends ComponentUI {

	/**
	 * Ignores its argument, so each call gives a new delegate with no handler or pane until
	 * installUI runs.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new JDataTableUI();
	}

	protected JDataTable tempTable;
	private Handler handler;
	private CellRendererPane cellRendererPane;

	
	public Dimension getMaximumSize(JComponent c) {
		return new Dimension(1800000, 290000);
	}

	public Dimension getMinimumSize(JComponent c) {
		this.tempTable = (JDataTable) c;
		return caculateSize();
	}

	public Dimension getPreferredSize(JComponent c) {
		this.tempTable = (JDataTable) c;
		return caculateSize();
	}

	/**
	 * Reads tempTable, so a caller must set it first, as getMinimumSize and getPreferredSize do.
	 * Height is (rows + 1) row heights plus one more when the total row is shown: 3 rows at 18 px
	 * with totals gives (3 + 1) * 18 + 18 = 90.
	 */
	public Dimension caculateSize() {
		ITableColumnModel columnModel = tempTable.getTableColumnModel();
		int width = columnModel.getTotalColumnWidth() + 2;
		ITableModel model = tempTable.getTableModel();
		int height = (model.getRowCount() + 1) * tempTable.getRowHeight();
		if(tempTable.isShowTotalRow()){
			height += tempTable.getRowHeight();
		}
		return new Dimension(width, height);
	}

	public void installUI(JComponent c) {
		tempTable = (JDataTable) c;
		// The pane and handler must exist before installListeners registers the handler, and the
		// pane is added as a child so renderer components can be painted through it.
		cellRendererPane = new CellRendererPane();
		handler = new Handler();
		tempTable.add(cellRendererPane);
		installDefaults(tempTable);
		installListeners(tempTable);
	}

	protected void installDefaults(JDataTable table) {
		table.setRequestFocusEnabled(true);
		table.setFont(new Font("宋体", Font.PLAIN, 12));

		table.setEditable(false);
		table.setShowBetweenColor(false);
		table.setSelectionBackground(UIManager
				.getColor("Table.selectionBackground"));
		table.setSelectionForeground(UIManager
				.getColor("Table.selectionForeground"));
		table.setShowSelectedCell(true);
		table.setSelectedColumn(-1);
		table.setSelectedRow(-1);
		// A row height already set on the table is kept; only a non-positive one is replaced, and
		// the row header width below works the same way.
		if (table.getRowHeight() <= 0) {
			table.setRowHeight(18);
		}
		table.setForeground(Color.black);
		table.setBackground(Color.white);
		table.setLineColor(UIManager.getColor("Table.gridColor"));
		table.setBorderWidth(1);
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		if (table.getRowHeaderWidth() <= 0) {
			table.setRowHeaderWidth(30);
		}
		table.setAutoscrolls(true);
		table.setShowSelectedRow(true);
		table.setShowSelectedCell(true);
	}

	protected void installListeners(JDataTable table) {
		table.addMouseListener(handler);
		table.addKeyListener(handler);
	}

	protected void unInstallListeners(JDataTable table) {
		table.removeMouseListener(handler);
		table.removeKeyListener(handler);
	}

	/**
	 * Cells are painted last so they sit over the stripes and grid lines; the caller's colour is
	 * restored afterwards.
	 */
	public void paint(Graphics g, JComponent c) {
		tempTable = (JDataTable) c;
		Color oldColor = g.getColor();
		paintBackground(g);
		paintGridLines(g);
		paintCells(g);
		g.setColor(oldColor);
	}

	protected void paintBackground(Graphics g) {
		Color bk = tempTable.getBackground();
		if(tempTable.isEnabled()){
		  g.setColor(bk);
		}else{
		  g.setColor(new Color(250,250,250));
		}
		// Only the clip area is filled, in the background colour when enabled and a fixed light
		// grey when disabled.
		Rectangle rect = g.getClipBounds();
		g.fillRect(rect.x, rect.y, rect.width, rect.height);
	}

	protected void paintBorder(Graphics g) {
		g.setColor(Color.LIGHT_GRAY);
		Rectangle rect = tempTable.getBounds();
		g.drawRect(0, 0, rect.width - 1, rect.height - 1);
	}

	protected void paintGridLines(Graphics g) {
		Rectangle clipRect = g.getClipBounds();
		int rows = tempTable.getTableModel().getRowCount();
		// With no data rows and no total row there is nothing to stripe or rule.
		if (rows <= 0 && !tempTable.isShowTotalRow()) {
			return;
		}
		int x = 0;
		int h = tempTable.getRowHeight();
		ITableColumnModel columnModel = tempTable.getTableColumnModel();
		ITableModel model = tempTable.getTableModel();
		int maxRowCount = model.getRowCount();
		if(tempTable.isShowTotalRow()){
			maxRowCount ++;
		}
		
		int maxLen = columnModel.getTotalColumnWidth();
		g.setColor(tempTable.getBetweenColor());
		int height = tempTable.getRowHeight();
		// Limits work to the rows the clip touches, counting a partly visible last row: with 18 px
		// rows and a clip at y = 20, height 40, startRow is 1 and rowCount is 59 / 18 - 1 + 1 = 3,
		// so rows 1 to 3.
		int startRow = clipRect.y / height;
		int rowCount = (clipRect.y + clipRect.height - 1) / height - startRow + 1;
		// Odd rows get the stripe colour, and only in a non-editable table.
		if (tempTable.isShowBetweenColor() && !tempTable.isEditable()) {
			for (int i = startRow; i < startRow + rowCount && i<maxRowCount; i++) {
				if (i % 2 != 0) {
					g.fillRect(x, h*i, maxLen, h);
				}
			}
		}
		
		if(tempTable.isShowSelectedRow()){
			g.setColor(tempTable.getSelectionBackground());
			// With no selection the row is -1, so the band is drawn one row above the top edge and
			// nothing shows.
			g.fillRect(x, h*tempTable.getSelectedRow(), maxLen, h);
		}
		
		g.setColor(tempTable.getLineColor());
		x = 0;
		if (tempTable.isShowHorizontalLines()) {
			// The bound is inclusive, so a line is also drawn along the bottom edge of the last
			// row, total row included.
			for (int i = startRow; i <= startRow + rowCount && i<= maxRowCount; i++) {
				g.drawLine(0, h * i, maxLen, h * i);
			}
		}
		if (tempTable.isShowVerticalLines()) {
			Enumeration<JDataTableColumn> columns = columnModel.getTableColumns();
			// Vertical lines stop at the bottom of the last row rather than running to the end of
			// the clip.
			h= tempTable.getRowHeight()*maxRowCount;
			int endY = clipRect.y + clipRect.height;
			if(endY > h){
				endY = h;
			}
			x = 0;
			while (columns.hasMoreElements()) {
				JDataTableColumn column = columns.nextElement();
				if (!column.isVisible()) {
					continue;
				}
				// Only visible columns add their width, so each line falls on the right edge of a
				// shown column.
				x += column.getWidth();
				g.drawLine(x, clipRect.y, x, endY);
			}
		}

	}

	protected void paintCells(Graphics g) {
		Rectangle clipRect = g.getClipBounds();
		ITableModel tableModel = tempTable.getTableModel();
		ITableColumnModel columnModel = tempTable.getTableColumnModel();
		
		Enumeration<JDataTableColumn> columns = columnModel.getTableColumns();
		
		JDataTableColumn column = null;
		ITableCellRenderer render = null;
		boolean showFocused;
		IDataRow row = null;
		Object value = null;
		Component comp = null;
		int x = 0;
		int y = 0;
		int height = tempTable.getRowHeight();
		int width = 0;
		int maxRowCount = 0;
		
		int startRow = clipRect.y / height;
		int rowCount = (clipRect.y + clipRect.height - 1) / height - startRow + 1;
		while(columns.hasMoreElements()){
			column = columns.nextElement();
			if (!column.isVisible()) {
				continue;
			}
			width = column.getWidth();
			int c = columnModel.getColumnIndex(column);
			//ColumnName
			String columnName = column.getColumnName();
			//焦点
			showFocused = tempTable.isShowSelectedCell();
			
			maxRowCount = tableModel.getRowCount();
			render = column.getCellRenderer();
			// The + 1 offsets here and in y, with width - 1 and height - 1, keep each cell inside
			// the grid lines around it.
			x = columnModel.getStartWidth(c) + 1;
			for (int i = startRow; i < startRow + rowCount && i<maxRowCount; i++) {
				row = tableModel.getDataRow(i);
				value = row.getColumnValue(columnName);
				y = i * tempTable.getRowHeight() + 1;
				// A cell being edited is only cleared to the background; no renderer component is
				// painted there.
				if(tempTable.isCellEditing(i, c)){
					g.setColor(tempTable.getBackground());
					g.fillRect(x, y, width-1, height-1);
					continue;
				}
				// isSelected is true only for the selected row with row display on; hasFocus only
				// for the selected cell, with cell display on and the table enabled.
				comp = render
						.getTableCellRendererComponent(
								tempTable,
								value,
								tempTable.isShowSelectedRow()?(i == tempTable.getSelectedRow() && tempTable.isShowSelectedRow()):false,
								showFocused?tempTable.isSelectedCell(i, c)&tempTable.isEnabled():false,
								column.getAlignmentX(),column.getAlignmentY());
				
				//不可用
				if(!tempTable.isEnabled()){
					comp.setBackground(new Color(250,250,250));
					comp.setForeground(Color.DARK_GRAY);
					((JComponent)comp).setOpaque(true);
				}
				
				//设置不可编辑状态
				if(!tempTable.isCellEditable(i, c) && tempTable.isEditable() && tempTable.isEnabled()){
					// In an enabled, editable table, read-only cells take the header background to
					// stand apart from editable ones.
					comp.setBackground(UIManager.getColor("TableHeader.background"));
					((JComponent)comp).setOpaque(true);
				}
				
				cellRendererPane.paintComponent(g, comp, tempTable, x, y,width - 1,height -1);
				
			}
			//显示每一列的合计数
			if(tempTable.isShowTotalRow() && column.isTotalRowVisible()){
				// The total comes from the data source by column name and is drawn just below the
				// last data row, never as selected or focused.
				comp = render.getTableCellRendererComponent(tempTable, tempTable.getDataSource().getTotalValue(column.getColumnName()), false, false, column.getAlignmentX(), column.getAlignmentY());
				g.setColor(column.getForeColor());
				cellRendererPane.paintComponent(g, comp, tempTable, x, tableModel.getRowCount()*tempTable.getRowHeight()+1, width, tempTable.getRowHeight()-2);
			}
		}
	}

	protected int getLocationY(int rowIndex) {
		return 100;
	}

	protected int getLocationX(int columnIndex) {
		return 100;
	}

	public void uninstallUI(JComponent c) {
		this.tempTable = (JDataTable) c;
		unInstallListeners(tempTable);
		// A UI that was never installed has no renderer pane.
		if (cellRendererPane != null) {
			tempTable.remove(cellRendererPane);
		}
	}

	public void update(Graphics g, JComponent c) {
		tempTable = (JDataTable) c;
		// ComponentUI.update fills an opaque component with its background and then calls paint.
		super.update(g, c);
	}

	class Handler implements MouseListener, KeyListener {

		/**
		 * Starts editing only when both a row and a column are selected and that cell is editable,
		 * and reports whether it did.
		 */
		private boolean checkStartEdit(JDataTable table){
			int row = table.getSelectedRow();
			int column = table.getSelectedColumn();
			if (row >= 0 && column >=0 && table.isCellEditable(row, column)) {
				table.editCellAt(row, column);
				return true;
			}
			return false;
		}
		public void mouseClicked(MouseEvent e) {
			JDataTable table = (JDataTable) e.getSource();
			if(!table.isEnabled()){
				return ;
			}
			checkStartEdit(table);
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		/**
		 * Moves the selection to the cell under the pointer, drops any open editor and takes focus
		 * so arrow keys reach keyPressed; the later mouseClicked then starts editing the newly
		 * selected cell if it is editable.
		 */
		public void mousePressed(MouseEvent e) {
			JDataTable table = (JDataTable) e.getSource();
			if(!table.isEnabled()){
				return ;
			}
			Point point = e.getPoint();
			int row = table.getRowFromPoint(point);
			int column = table.getColumnFromPoint(point);
			if (row >= 0 && column >= 0) {
				table.changeSelection(row, column);
			}
			if (table.isEditing()) {
				table.removeEditor();
			}
			if (!table.hasFocus()) {
				table.requestFocus();
			}
		}

		public void mouseReleased(MouseEvent e) {
		}

		public void keyPressed(KeyEvent e) {
			JDataTable table = (JDataTable) e.getSource();
			if(!table.isEnabled()){
				return ;
			}
			if(e.getKeyCode() == KeyEvent.VK_DOWN){
				table.nextRow();
				// Each handled arrow key is consumed once the selection has moved.
				e.consume();
			}else if(e.getKeyCode() == KeyEvent.VK_UP){
				table.previousRow();
				e.consume();
			}else if(e.getKeyCode() == KeyEvent.VK_LEFT){
				table.previousColumn();
				e.consume();
			}else if(e.getKeyCode() == KeyEvent.VK_RIGHT){
				table.nextColumn();
				e.consume();
			}
		}

		public void keyReleased(KeyEvent e) {
			JDataTable table = (JDataTable) e.getSource();
			if(!table.isEnabled()){
				return ;
			}
			// Arrow keys pass this test too, so releasing one after keyPressed has moved the
			// selection starts editing the new cell if it is editable; only when editing starts is
			// the event passed to the table's edit key listeners.
			if (e.getKeyChar() != '?' && e.getKeyCode() != KeyEvent.VK_ENTER && checkStartEdit(table)) {
				table.fireEditKeyListener(e);
			}
		}

		public void keyTyped(KeyEvent e) {
		}

	}

}
