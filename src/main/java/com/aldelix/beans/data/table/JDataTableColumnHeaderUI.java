/*
 * Drag-resizes the columns of one JDataTableColumnHeader and paints its header cells. mouseMoved
 * asks the header which column's right edge lies under the pointer, and records that index and the
 * pointer x. mouseDragged then passes each horizontal step to the table's resizeColumn. The size
 * methods and paint take the header from their component argument. paint walks the column model
 * from the table's inner left edge and stamps one renderer component per visible column through
 * the CellRendererPane that installUI adds and uninstallUI removes.
 */
package com.aldelix.beans.data.table;

import com.aldelix.beans.data.JDataTable;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;

/**
 * Column header UI, one per header. It drag-resizes columns and paints header cells through
 * a CellRendererPane.
 */
public class JDataTableColumnHeaderUI extends JDataTableHeaderUI implements MouseInputListener
{
    
	/** Invoked when a mouse button is pressed on a component and then dragged. */
    public void mouseDragged(MouseEvent e)
    {
    	// Only mouseMoved sets resizingColumn, and AWT sends mouseDragged instead of mouseMoved
    	// while a button is held, so the column picked before the press stays fixed for the whole
    	// drag.
    	if (resizingColumn >= 0)
    	{
    		// Resizes by the step since the last recorded x, not since the drag began: with oldX
    		// at 100 and the pointer now at 107 the column changes by 7, and oldX becomes 107 so
    		// the next event measures from there.
    		int len = e.getPoint().x - oldX;
    		tableColumnHeader.getTable().resizeColumn(resizingColumn, len);
    		oldX = e.getPoint().x;
    	}
    }

    /** Invoked when the mouse cursor has been moved onto a component but no buttons have been pushed. */
    public void mouseMoved(MouseEvent e)
    {
    	// getResizingColumn returns -1 unless the pointer is within 3 pixels of the right edge of
    	// a visible column whose value type is not Currency.
    	resizingColumn = tableColumnHeader.getResizingColumn(e.getPoint());
    	if (resizingColumn >= 0)
    	{
    		tableColumnHeader.setCursor(resizeCursor);
    		// Recording x while hovering gives the first drag event its starting point.
    		oldX = e.getPoint().x;
    	}
    	else
    	{
    		// normalCursor holds the cursor the header had when uninstallUI last ran; the check
    		// avoids setting the cursor again on every move.
    		if (tableColumnHeader.getCursor() != normalCursor)
    		{
    			tableColumnHeader.setCursor(normalCursor);
    		}
    	}
    }
    
    /** Invoked when the mouse button has been clicked (released) on a component.*/
    public void mouseClicked(MouseEvent e)
    {
    }

    /** Invoked when the mouse enters a component.*/
    public void mouseEntered(MouseEvent e)
    {
    }

    /** Invoked when the mouse exits a component.*/
    public void mouseExited(MouseEvent e)
    {
    }

    /** Invoked when a mouse button has been pressed on a component.*/
    public void mousePressed(MouseEvent e)
    {
    }

    /** Invoked when a mouse button has been released on a component.*/
    public void mouseReleased(MouseEvent e)
    {
    }
    

    /**
     * Index of the column whose edge is under the pointer, or -1 for none, in which case
     * mouseDragged does nothing.
     */
    private int resizingColumn = -1;
    /**
     * Pointer x at the last move or drag event, the base for the next resize step.
     */
    private int oldX = -1;
    protected JDataTableColumnHeader tableColumnHeader;
    /**
     * Each header gets its own instance, so tableColumnHeader is always the header it serves.
     */
	private static Cursor resizeCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
	private Cursor normalCursor;
	protected CellRendererPane cellRendererPane;
	
    public static ComponentUI getUI() { return new JDataTableColumnHeaderUI(); }
    public static ComponentUI createUI(JComponent c) { return new JDataTableColumnHeaderUI(); }

    /**
     * Caps the header at the table's current width and a fixed height of 20 pixels.
     */
    public Dimension getMaximumSize(JComponent c)
    {
        tableColumnHeader = (JDataTableColumnHeader)c;
        return(new Dimension(tableColumnHeader.getTable().getWidth(), 20));
    }
    
    /**
     * Minimum and preferred sizes are the same: the model's total column width, and one row height
     * plus one pixel in height.
     */
    public Dimension getMinimumSize(JComponent c)
    {
        tableColumnHeader = (JDataTableColumnHeader)c;
        return(createSize(caculateWidth()));
    }

    public Dimension getPreferredSize(JComponent c)
    {
        tableColumnHeader = (JDataTableColumnHeader)c;
        return(createSize(caculateWidth()));
    }
        
    /**
     * Delegates to the column model; in JDataTableColumnModel this is the summed width of the
     * visible columns only.
     */
    protected int caculateWidth()
    {
        ITableColumnModel columnModel = tableColumnHeader.getTable().getTableColumnModel();
        return(columnModel.getTotalColumnWidth());
    }

    protected Dimension createSize(int width)
    {
        if (width > Integer.MAX_VALUE)
        {
            width = Integer.MAX_VALUE;
        }
        return new Dimension(width, tableColumnHeader.getTable().getRowHeight()+1);
    }

    /**
     * The pane lets renderer components be painted into the header without staying among its
     * children. The header also registers itself as a mouse listener on the same component, so
     * clicks reach both.
     */
    public void installUI(JComponent c)
    {
        tableColumnHeader = (JDataTableColumnHeader)c;
        cellRendererPane = new CellRendererPane();
        tableColumnHeader.add(cellRendererPane);
        installListeners(tableColumnHeader);
    }

    private void installListeners(JDataTableColumnHeader header)
    {
    	header.addMouseListener(this);
    	header.addMouseMotionListener(this);
    }
    
    public void uninstallUI(JComponent c)
    {
        tableColumnHeader = (JDataTableColumnHeader)c;
        tableColumnHeader.removeMouseListener(this);
        tableColumnHeader.removeMouseMotionListener(this);
        tableColumnHeader.remove(cellRendererPane);
        cellRendererPane.removeAll();
        cellRendererPane = null;
        // Keeps the header's cursor at this point as the one mouseMoved restores when the pointer
        // is away from a column edge.
        normalCursor = tableColumnHeader.getCursor();
    }

    public void update(Graphics g, JComponent c)
    {
        tableColumnHeader = (JDataTableColumnHeader)c;
        super.update(g, c);
    }

    public void paint(Graphics g, JComponent c)
    {
        tableColumnHeader = (JDataTableColumnHeader)c;
        JDataTable table = tableColumnHeader.getTable();
        ITableColumnModel columnModel = table.getTableColumnModel();
        Enumeration<JDataTableColumn> columns = columnModel.getTableColumns();
        // Cells start at the table's inner bounds, the same origin the header uses for click and
        // resize hit tests, so painted edges match those tests.
        Rectangle rect = table.getInnerBounds();
        int height = table.getRowHeight() + rect.y;
        // Painting stops once x reaches the inner right edge, but a column that starts before that
        // edge is still painted at its full width.
        int maxLength = rect.x + rect.width;
        int x  = rect.x;
        DefaultTableHeaderRenderer renderer = new DefaultTableHeaderRenderer();
        int columnIndex = 0;
        int sortIndex = table.getSortIndex();
        int sortType = table.getSortType();
        
        while (columns.hasMoreElements())
        {
            JDataTableColumn column = columns.nextElement();
            // Hidden columns take no horizontal space but keep their index.
            if (!column.isVisible())
            {
                columnIndex++;
                continue;
            }
            // columnIndex also counts hidden columns, so it is the model index that getSortIndex
            // and getSelectedColumn use. With column 0 hidden, the first painted cell has index 1.
            boolean drawSortIcon = false;
            if (columnIndex == sortIndex)
            {
                drawSortIcon = true;
            }
            // Every cell gets the sort type, but only the sort column asks for the icon. The
            // selected flag needs both the matching column and an enabled table.
            Component comp = renderer.getTableCellRendererComponent(table, 
                                                                    column.getHeaderText(), 
                                                                    false, 
                                                                    table.getSelectedColumn() == columnIndex && table.isEnabled(), 
                                                                    column.getAlignmentX(), 
                                                                    column.getAlignmentY(),
                                                                    drawSortIcon,
                                                                    sortType);
            // Each cell is as wide as its column and rowHeight + rect.y - 1 tall, drawn at rect.y.
            // With x advancing by each width, columns of 40 and 60 from an inner left of 2 land at
            // x 2 and 42.
            cellRendererPane.paintComponent(g, comp, tableColumnHeader, x, rect.y, column.getWidth(), height-1);
            columnIndex++;
            x += column.getWidth();
            if (x >= maxLength)
            {
            	break;
            }
        }
        // Clears the renderer components from the pane after painting so none stays attached to
        // the header.
        cellRendererPane.removeAll();
    }

        
}
