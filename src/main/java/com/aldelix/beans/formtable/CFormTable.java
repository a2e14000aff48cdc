/*
 * Draws a grid-based form as a Swing component and lets single cells or merged ranges be edited in
 * place. Per-cell data lives in a list of CellAttribute objects, found by position. Row heights
 * and column widths come from maps with defaults of 30 and 100 pixels, and are turned into the
 * widths and heights arrays on each paint or size query. Painting fills the background, draws the
 * border and grid, blanks lines inside merged ranges, then draws each attribute's text. A mouse
 * press selects a cell and opens an editor if the cell is editable; the editor's value is written
 * back when editing stops, and the editor is removed on stop, cancel or loss of focus.
 */
package com.aldelix.beans.formtable;

import com.aldelix.util.PaintTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.CellEditor;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * Registers itself as its own mouse listener and as listener of whichever cell editor is active,
 * so edits flow back through editingStopped and editingCanceled.
 */
public class CFormTable extends JComponent implements CellEditorListener,
		MouseListener {

	private final static Font defaultFont = new Font("宋体", Font.PLAIN, 14);

	/**
	 * Row count; the sizing and painting loops run over this count and not over the map keys, so
	 * rowHeights entries past it are ignored.
	 */
	private int rows;

	private int columns;

	private Color lineColor = Color.BLACK;

	private List<CellAttribute> cellAttributes = new ArrayList<CellAttribute>();

	/**
	 * Pixel width of each column, rebuilt on every paint and getMaxWidth call; hit testing and
	 * cell rectangles read the last rebuilt values, so before the first paint getColumnFromPoint
	 * returns -1.
	 */
	private int[] widths;

	private int[] heights;

	/**
	 * Editor currently open, or null when no cell is being edited; removeEditor acts only when
	 * this is set.
	 */
	protected CellEditor cellEditor;

	private Component editorComp;

	/**
	 * Explicit sizes by index; an index with no entry gets the default in caculateHeights or
	 * caculateWidths.
	 */
	private Map<Integer, Integer> rowHeights = new HashMap<Integer, Integer>();

	private Map<Integer, Integer> columnWidths = new HashMap<Integer, Integer>();

	/**
	 * Selected cell, -1 until a mouse press lands on a cell.
	 */
	private int selectedRow = -1;

	private int selectedColumn = -1;

	private boolean drawSelectedCell = false;

	private CellRendererPane cellRendererPane = new CellRendererPane();
	/**
	 * One text area shared by every table instance to stamp multi-line cells; paintCells resets
	 * its text and color before each stamp.
	 */
	private static JTextArea cellPaintComponent = new JTextArea();

	
	private static final boolean designing = false;

	public CFormTable(int rows, int columns) {
		this.rows = rows;
		this.columns = columns;
		super.setBackground(Color.white);
		super.setForeground(Color.black);
		super.setOpaque(true);
		addMouseListener(this);

	}
	
	public int getSelectedColumn(){
		return selectedColumn;
	}
	public int getSelectedRow(){
		return selectedRow;
	}
	/**
	 * Opens an editor only when there is a selection and its attribute allows editing; a cell with
	 * no attribute never counts as editable.
	 */
	private boolean checkStartEdit(){
		if (selectedRow >=0&&selectedColumn>=0&&isCellEditable(selectedRow,selectedColumn)){
			editCellAt(selectedRow,selectedColumn);
			return true;
		}
		return false;		
	}
	public void mouseClicked(MouseEvent e) {
		
	}

	public void mouseEntered(MouseEvent e) {
		
	}

	public void mouseExited(MouseEvent e) {
		
	}

	/**
	 * Selects the cell under the press, ends any edit open in another cell, takes focus, then
	 * opens an editor on the selected cell. A press outside the grid leaves the selection
	 * unchanged but still ends an open edit, since row or column is -1 and cannot match the
	 * editing cell.
	 */
	public void mousePressed(MouseEvent e) {
		if (!isEnabled()) {
			return;
		} 
		Point point = e.getPoint() ;
		int row = getRowFromPoint(point) ;
		int column = getColumnFromPoint(point) ;
		
		if (row >=0&&column>=0){
			selectCell(row,column);
		}
		if (isEditing()){
		    if(!(row == editingRow && column == editingColumn)  ) {
	            // stopEdit commits through editingStopped when the editor agrees; removeEditor
	            // then takes the editor down either way.
	            this.stopEdit();
		        removeEditor();
		    }
		}
	    if (!hasFocus()) {
	        requestFocus();
	    }
	    
	    CFormTable table = (CFormTable)e.getSource();
        if (!table.isEnabled()){return;}

        // A click inside the cell already being edited keeps its editor and the text typed there.
        if (!isEditing()) {
            this.checkStartEdit();
        }
	    
	}
	/**
	 * Walks the running total of row heights and returns the first row whose bottom edge lies
	 * below point.y; with heights 30 and 30, y = 45 passes 30, stops at 60 and gives row 1.
	 * Returns -1 below the last row or when heights have not been computed yet.
	 */
	public int getRowFromPoint(Point point){
		int row = -1 ;
		if (heights!=null&&heights.length>0){
			int count = 0 ;
			int height = 0 ;
			for (int i=0;i<this.rows;i++){
				height+=heights[i];
				if (point.y<height){
					return count;
				}
				count ++ ; 
			}			
		}else{
			return row ;
		}
		return row ;
	}
	/**
	 * Same scan over column widths using point.x; an x past the last column, or no widths yet,
	 * gives -1.
	 */
	public int getColumnFromPoint(Point point){
		int column = -1 ;
		if (widths!=null&&widths.length>0){
			int count = 0 ;
			int width = 0 ;
			for (int i=0;i<this.columns;i++){
				width+=widths[i];
				if (point.x<width){
					return count;
				}
				count ++ ; 
			}			
		}else{
			return column ;
		}
		return column ;
	}

	public void mouseReleased(MouseEvent e) {
		
	}

	/**
	 * Appends without checking overlap; getCellAttribute returns the first match in list order, so
	 * an earlier attribute covering the same cell hides this one.
	 */
	public void addCellAtrribute(CellAttribute cellAttribute) {
		this.cellAttributes.add(cellAttribute);
		this.repaint();
	}

	/**
	 * Returns the first attribute whose start cell is (row, column) or whose range contains it.
	 * Single-cell attributes keep end indices of -1, so for a non-negative row only the start test
	 * finds them; for a merge from (1,1) to (2,3), the cell (2,2) is found by the range test.
	 */
	public CellAttribute getCellAttribute(int row, int column) {
		for (CellAttribute attr : cellAttributes) {
			if (attr.getStartRow() == row && attr.getStartColumn() == column) {
				return attr;
			} else if (attr.getStartRow() <= row && attr.getEndRow() >= row
					&& attr.getStartColumn() <= column
					&& attr.getEndColumn() >= column) {
				return attr;
			}
		}
		return null;
	}

	/**
	 * If an attribute already covers the start cell, its end moves to the new end while its own
	 * start stays; otherwise a new attribute is added, whose constructor throws when the end
	 * precedes the start.
	 */
	public void merge(int startRow, int startColumn, int endRow, int endColumn) {
		CellAttribute attr = this.getCellAttribute(startRow, startColumn);
		if (attr != null) {
			attr.setEndColumn(endColumn);
			attr.setEndRow(endRow);
		} else {
			attr = new CellAttribute(this, startRow, startColumn, endRow,
					endColumn);
			this.cellAttributes.add(attr);
		}
		this.repaint();
	}

	/**
	 * Writes into the attribute covering the cell, so setting any cell of a merged range changes
	 * the whole range's value; a cell with no attribute gets a new single-cell one.
	 */
	public void setCellValue(int row, int column, Object value) {
		CellAttribute attr = this.getCellAttribute(row, column);
		if (attr != null) {
			attr.setValue(value);
		} else {
			attr = new CellAttribute(this, row, column);
			attr.setValue(value);
			this.cellAttributes.add(attr);
		}
		this.repaint();
	}

	public void setColumnWidth(int column, int width) {
		this.columnWidths.put(column, width);
		this.repaint();
	}

	public void setRowHeight(int row, int height) {
		this.rowHeights.put(row, height);
		this.repaint();
	}

	public Object getCellValue(int row, int column) {
		CellAttribute attr = this.getCellAttribute(row, column);
		if (attr == null) {
			return null;
		}
		return attr.getValue();
	}
	public void setCellEditor(int row, int column,CellEditor cellEditor){
		CellAttribute attr = this.getCellAttribute(row, column);
		if (attr != null) {
			attr.setEditor(cellEditor);
		} else {
			attr = new CellAttribute(this, row, column);
			attr.setEditor(cellEditor);
			this.cellAttributes.add(attr);
		}
		this.repaint();		
	}

	/**
	 * Order matters: the merged-range erasing in paintGridLine fills over the grid, so text is
	 * drawn last to stay on top.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		this.paintBackground(g);
		this.paintGridLine(g);
		this.paintCells(g);
	}

	/**
	 * Paints the table into an RGB image as large as the sum of column widths and row heights,
	 * while the background fill follows the component bounds.
	 */
	public Image toImage() {
		// A table never laid out takes the grid size, so background and grid cover the image.
		if (getWidth() <= 0 || getHeight() <= 0) {
			setSize(getMaxWidth(), getMaxHeight());
		}
		BufferedImage image = new BufferedImage(getMaxWidth(), getMaxHeight(),
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		paintComponent(g);
		g.dispose();
		image.flush();
		return image;
	}

	public void paintBackground(Graphics g) {
		Rectangle rect = this.getBounds();
		g.setColor(this.getBackground());
		g.fillRect(0, 0, rect.width, rect.height);
	}

	/**
	 * Draws a two-pixel outer border, then lines at the cumulative column and row edges, and
	 * finally paints over the lines inside each merged range.
	 */
	public void paintGridLine(Graphics g) {
		Rectangle rect = this.getBounds();
		g.setColor(this.getLineColor());
		g.drawRect(0, 0, rect.width - 1, rect.height - 1);
		g.drawRect(1, 1, rect.width - 3, rect.height - 3);
		caculateWidths();
		caculateHeights();
		// Even share used only for sizes set to zero or less, since the rebuilt arrays already
		// give every unset index a default; 300 pixels across 3 columns gives 100 each.
		int avgWidth = rect.width / this.columns;
		int avgHeight = rect.height / this.rows;
		for (int i = 0; i < this.rows; i++) {
			if (heights[i] <= 0) {
				heights[i] = avgHeight;
			}
		}
		for (int i = 0; i < this.columns; i++) {
			if (widths[i] <= 0) {
				widths[i] = avgWidth;
			}
		}
		int index = 0;
		int len = widths[0];
		// Summed from the arrays above, so the average size given to empty rows and columns stays.
		int maxHeight = getStart(heights, this.rows);
		int maxWidth = getStart(widths, this.columns);
		// Draws the edge after each column except the last, stopping early once an edge reaches
		// the component width; lines start at 2 to leave the double border intact.
		while (len < rect.width && index < this.columns - 1) {
			g.drawLine(len, 2, len, maxHeight - 3);
			index++;
			len += widths[index];
		}
		index = 0;
		len = heights[0];
		while (len < rect.height && index < this.rows - 1) {
			g.drawLine(2, len, maxWidth - 3, len);
			index++;
			len += heights[index];
		}

		// erase the grid lines inside merged cells
		g.setColor(this.getBackground());
		for (CellAttribute attr : cellAttributes) {
			// Only merged attributes have an end index above zero, single cells keep -1. The fill
			// is inset by one pixel so the range's outer lines survive.
			if (attr.getEndRow() > 0 || attr.getEndColumn() > 0) {
				Rectangle rect1 = getCellRectangle(attr);
				g.fillRect(rect1.x + 1, rect1.y + 1, rect1.width - 1,
						rect1.height - 1);
			}
		}

	}

	/**
	 * Rebuilt from scratch each call, so a changed column count takes effect on the next paint;
	 * unset columns are 100 pixels wide.
	 */
	private void caculateWidths() {
		widths = new int[columns];
		for (int i = 0; i < columns; i++) {
			Integer columnWidth = columnWidths.get(i);
			if (columnWidth == null) {
				columnWidth = 100;
			}
			widths[i] = columnWidth;
		}
	}

	/**
	 * Unset rows are 30 pixels high.
	 */
	private void caculateHeights() {
		heights = new int[rows];
		for (int i = 0; i < rows; i++) {
			Integer rowHeight = rowHeights.get(i);
			if (rowHeight == null) {
				rowHeight = 30;
			}
			heights[i] = rowHeight;
		}
	}

	/**
	 * Sums the freshly rebuilt widths, so the result is the grid's natural width regardless of
	 * component size; three unset columns give 300.
	 */
	public int getMaxWidth() {
		caculateWidths();
		if (widths != null && widths.length > 0) {
			int len = 0;
			for (int i = 0; i < widths.length; i++) {
				len += widths[i];
			}
			return len;
		} else {
			return 0;
		}
	}

	public int getMaxHeight() {
		caculateHeights();
		if (heights != null && heights.length > 0) {
			int len = 0;
			for (int i = 0; i < heights.length; i++) {
				len += heights[i];
			}
			return len;
		} else {
			return 0;
		}
	}

	/**
	 * Uses the covering attribute, so a cell inside a merge yields the whole merged rectangle;
	 * otherwise a temporary single-cell attribute, never added to the list, supplies a one-cell
	 * rectangle.
	 */
	private Rectangle getCellRectangle(int row, int column) {
		CellAttribute attr = this.getCellAttribute(row, column);
		if (attr != null) {
			return getCellRectangle(attr);
		}
		attr = new CellAttribute(this, row, column);
		return getCellRectangle(attr);
	}

	/**
	 * Depends on widths and heights already being computed by a paint or getMax call; with an end
	 * index the span runs from the start cell to the end of the end cell.
	 */
	private Rectangle getCellRectangle(CellAttribute attr) {
		int x = getStart(widths, attr.getStartColumn());
		int y = getStart(heights, attr.getStartRow());
		int height = this.heights[attr.getStartRow()];
		int width = this.widths[attr.getStartColumn()];
		if (attr.getEndRow() > 0) {
			height = getStart(heights, attr.getEndRow()) + this.heights[attr.getEndRow()] - y;
			if (attr.getEndRow() == this.rows - 1) {
				height -= 2;
			}
		}
		// With three 100-pixel columns and a range over columns 1 to 2, x is 100 and width is 200
		// + 100 - 100 = 200; column 2 is the last, so the border's 2 pixels come off, giving 198.
		if (attr.getEndColumn() > 0) {
			width = getStart(widths, attr.getEndColumn()) + this.widths[attr.getEndColumn()] - x;
			if (attr.getEndColumn() == this.columns - 1) {
				width -= 2;
			}
		}
		// Cells on the first column or row move to 1 and lose a pixel of size to sit against the
		// double border.
		if (attr.getStartColumn() == 0) {
			x = 1;
			width--;
		}
		if (attr.getStartRow() == 0) {
			y = 1;
			height--;
		}
		return new Rectangle(x, y, width, height);
	}

	/**
	 * Offset where the given index begins, the sum of all entries before it; with 100-pixel
	 * columns getStart(widths, 2) is 200.
	 */
	private int getStart(int[] lens, int index) {
		int x = 0;
		for (int i = 0; i < index; i++) {
			x += lens[i];
		}
		return x;
	}

	/**
	 * Draws each attribute's text 2 pixels inside its rectangle in the attribute's font:
	 * multi-line cells are stamped through the renderer pane with the shared text area, others go
	 * to PaintTools.drawText with the attribute's alignments. Cells without an attribute draw no
	 * text.
	 */
	public void paintCells(Graphics g) {
		for (CellAttribute attr : this.cellAttributes) {
			Rectangle rect = getCellRectangle(attr);
            g.setFont(attr.getFont());
			if (attr.isMultiLines()){
				cellPaintComponent.setText(attr.getValueString());
				cellPaintComponent.setForeground(attr.getForeColor());	
				cellPaintComponent.setAlignmentX(Component.CENTER_ALIGNMENT);
				cellPaintComponent.setAlignmentY(Component.CENTER_ALIGNMENT);
				cellRendererPane.paintComponent(g, cellPaintComponent, this, rect.x+2,rect.y+2,rect.width-4, rect.height-4);    					
			}else{
		    	PaintTools.drawText(g,attr.getForeColor(), 
		    			attr.getValueString(),
		    			rect.x+2,rect.y+2,rect.width-4, rect.height-4,
		    			attr.getAlignmentX(),
		    			attr.getAlignmentY());
			}
		}
		if (drawSelectedCell && selectedRow >= 0 && selectedColumn >= 0) {
			Rectangle rect = getCellRectangle(selectedRow, selectedColumn);
			g.setColor(Color.red);
			g.drawRect(rect.x, rect.y, rect.width, rect.height);
		}
	}

	public int getColumns() {
		return columns;
	}

	/**
	 * Only stores the count; the size arrays pick it up on the next paint or size query.
	 */
	public void setColumns(int columns) {
		this.columns = columns;
	}

	public Color getLineColor() {
		return lineColor;
	}

	/**
	 * Also installs a 2-pixel line border of the same color.
	 */
	public void setLineColor(Color lineColor) {
		this.lineColor = lineColor;
		this.setBorder(BorderFactory.createLineBorder(lineColor, 2));
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public void setCellMutiLines(int row, int column, boolean mutiLines) {
		CellAttribute attr = getCellAttribute(row, column);
		if (attr != null) {
			attr.setMultiLines(mutiLines);
		} else {
			attr = new CellAttribute(this, row, column);
			attr.setMultiLines(mutiLines);
			this.cellAttributes.add(attr);
		}
		this.repaint();
	}

	public CellEditor getCellEditor(int row, int column) {
		CellAttribute attr = this.getCellAttribute(row, column);
		if (attr == null) {
			return null;
		}
		return attr.getEditor();
	}

	/**
	 * A cell without an attribute already reads as not editable, so switching such a cell off adds
	 * nothing, while switching it on creates an attribute.
	 */
	public void setCellEditable(int row, int column, boolean b) {
		CellAttribute attr = this.getCellAttribute(row, column);
		if (attr != null) {
			attr.setEditable(b);
		} else if (b){
			attr = new CellAttribute(this, row, column);
			attr.setEditable(true);
			this.cellAttributes.add(attr);
		}
		
	}

	public void setCellFont(int row, int column, Font font) {
		CellAttribute attr = this.getCellAttribute(row, column);
		if (attr != null) {
			attr.setFont(font);
		} else {
			attr = new CellAttribute(this, row, column);
			attr.setFont(font);
			this.cellAttributes.add(attr);
		}
		
	}
	public boolean isCellEditable(int row, int column) {
		CellAttribute attr = getCellAttribute(row, column);
		if (attr == null){
			return false;
		}else{
			return attr.isEditable();
		}
	}

	/**
	 * Builds the editor component through prepareEditor, places it 2 pixels inside the cell
	 * rectangle, adds it as a child, and records the editor and cell so isEditing, editingStopped
	 * and removeEditor can find them. Returns false when the cell has no attribute or its
	 * attribute yields no editor.
	 */
	public boolean editCellAt(int row, int column) {
		CellAttribute attr = getCellAttribute(row, column);
		if (attr == null) {
			return false;
		}
		CellEditor editor = attr.getEditor();
		if (editor == null) {
			return false ;
		}
		editorComp = prepareEditor(editor, row, column);
		Rectangle rect = getCellRectangle(row, column);
		editorComp.setBounds(rect.x + 2, rect.y + 2, rect.width - 4,rect.height - 4);
		editorComp.requestFocus();
		// One focus listener is created lazily and reused across edits; removeEditor detaches it
		// from each editor component.
		if (editorFocusListener == null) {
			editorFocusListener = new EditorFocusListener();
		}
		editorComp.addFocusListener(editorFocusListener);
		this.add(editorComp);
		editorComp.validate() ;
      	
		cellEditor = editor;
        editingColumn = column;
        editingRow =row ;
        editor.addCellEditorListener(this);
        editorComp.requestFocus();
        
		return true;
	}

	/**
	 * With an attribute, the answer is whether the cell lies in that attribute's range; without
	 * one, it compares against the current selection.
	 */
	public boolean isSelectedCell(int row, int column) {
		CellAttribute attr = getCellAttribute(row, column);
		if (attr != null){
			return attr.isIncludeCell(row, column);
		}else{
			return (row == selectedRow && column == selectedColumn) ;
		}		
	}
	
	
	/**
	 * The editor must be a FormTableCellEditor, since the cast fails for any other CellEditor. If
	 * the component has no next focusable component, focus traversal from it is set to return to
	 * the table.
	 */
	public Component prepareEditor(CellEditor editor, int row, int column) {
        Object value = getCellValue(row, column);
        boolean isSelected = isSelectedCell(row, column);
        Component comp = ((FormTableCellEditor)editor).getTableCellEditorComponent(
                                                   this,
                                                   value, isSelected, row, column);
        if (comp instanceof JComponent) {
            JComponent jComp = (JComponent)comp;
            if (jComp.getNextFocusableComponent() == null) {
                jComp.setNextFocusableComponent(this);
            }
        }
        return comp;
    }
	public void selectCell(int row,int column){
		this.selectedRow =row ;
		this.selectedColumn = column ;
		this.repaint();
	}

	public void editingCanceled(ChangeEvent e) {
		this.removeEditor();
		
	}

	/**
	 * Unregisters the table, removes the editor component and its focus listener, clears the
	 * editing state and repaints the edited cell. Does nothing when no editor is set, so a second
	 * call after a stop has no effect.
	 */
	public void removeEditor(){
		CellEditor editor = cellEditor;
	    if (editor != null) {
	      editor.removeCellEditorListener(this);
	      if (editorComp != null) {
	    	 editorComp.removeFocusListener(editorFocusListener);
	    	 remove(editorComp);
	      }

	      // Taken before editingRow and editingColumn are reset to -1, which getCellRectangle
	      // could not use as indices.
	      Rectangle cellRect = getCellRectangle(editingRow, editingColumn);

	      cellEditor = null;
	      editingColumn = -1;
	      editingRow = -1;
	      editorComp = null;

	      repaint(cellRect);
	    }		
	}
    /**
     * Ends editing when the editor component loses focus: stopEdit commits the value if the editor
     * agrees, and removeEditor then removes the component either way.
     */
    private class EditorFocusListener implements FocusListener{

		public void focusGained(FocusEvent e) {
			
		}

		public void focusLost(FocusEvent e) {
			if (isEditing()){
				CFormTable.this.stopEdit();
			}
			CFormTable.this.removeEditor();
		}
    	
    }

    public boolean isEditing() {
        return editingColumn >= 0 && editingRow >= 0;
    }

	private FocusListener editorFocusListener;
    /**
     * Cell being edited, -1 in both when no edit is open; isEditing tests these.
     */
    protected transient int editingColumn = -1;
    protected transient int editingRow = -1;

	/**
	 * Writes the editor's value to the edited cell, which for a merged range updates the whole
	 * range, then removes the editor.
	 */
	public void editingStopped(ChangeEvent e) {
		CellEditor editor = cellEditor;
        if (editor != null) {
        	Object value = editor.getCellEditorValue();
			this.setCellValue(editingRow,editingColumn,value); 
			this.removeEditor();
        }
		
	}

	/**
	 * Only asks the editor to stop; the value is committed only if the editor then calls
	 * editingStopped.
	 */
	public void stopEdit(){
		if (cellEditor != null){
			cellEditor.stopCellEditing();
		}
	}
}
