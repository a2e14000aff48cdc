/*
 * Sizes and paints one JDataTableRowHeader strip from its table's row height, row count and row
 * header width. paint draws a blank renderer cell for each row inside the clip, then an arrow at
 * the selected row. When the table shows a total row, paint also draws that row's label in the
 * extra last row. installUI adds the CellRendererPane and the renderer and registers this UI as a
 * property listener on the table; uninstallUI undoes all three.
 */
package com.aldelix.beans.data.table;

import com.aldelix.beans.data.JDataTable;
import com.aldelix.util.PaintTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Row header UI, one per row header. It paints one blank cell per row, an arrow at the selected row and an
 * optional total row label.
 */
public class JDataTableRowHeaderUI extends JDataTableHeaderUI implements PropertyChangeListener
{
    
    /**
     * Reassigned from the component argument by the size and paint methods.
     */
    protected JDataTableRowHeader tableRowHeader;
    protected ITableCellRenderer renderer;
    
    protected CellRendererPane cellRendererPane;

    /** Each row header gets its own instance, so uninstalling one leaves the others painting. */
    public static ComponentUI getUI() { return new JDataTableRowHeaderUI(); }
    public static ComponentUI createUI(JComponent c) { return new JDataTableRowHeaderUI(); }

    /**
     * Width is the table's row header width plus one pixel; the maximum height follows the table's
     * current height.
     */
    public Dimension getMaximumSize(JComponent c)
    {
        tableRowHeader = (JDataTableRowHeader)c;
        return(new Dimension(tableRowHeader.getTable().getRowHeaderWidth()+1, tableRowHeader.getTable().getHeight()));
    }
    
    public Dimension getMinimumSize(JComponent c)
    {
        tableRowHeader = (JDataTableRowHeader)c;
        return(new Dimension(tableRowHeader.getTable().getRowHeaderWidth()+1, caculateHeight()));
    }

    /**
     * Preferred height adds one row to the data rows: with 10 rows of 20 pixels the minimum is 200
     * and the preferred is 220.
     */
    public Dimension getPreferredSize(JComponent c)
    {
        tableRowHeader = (JDataTableRowHeader)c;
        return(new Dimension(tableRowHeader.getTable().getRowHeaderWidth()+1, caculateHeight()+tableRowHeader.getTable().getRowHeight()));
    }
        
    protected int caculateHeight()
    {
        JDataTable table = tableRowHeader.getTable();
        ITableModel model = table.getTableModel();
        return model.getRowCount() * table.getRowHeight();
    }

    public void installUI(JComponent c)
    {
        tableRowHeader = (JDataTableRowHeader)c;
        cellRendererPane = new CellRendererPane();
        renderer = new DefaultTableHeaderRenderer();
        tableRowHeader.add(cellRendererPane);
        installListeners(tableRowHeader);
    }

    public void uninstallUI(JComponent c)
    {
        tableRowHeader = (JDataTableRowHeader)c;
        tableRowHeader.remove(cellRendererPane);
        cellRendererPane.removeAll();
        cellRendererPane = null;
        renderer = null;
        uninstallListeners(tableRowHeader);
    }

    public void update(Graphics g, JComponent c)
    {
        super.update(g, c);
    }

    public void paint(Graphics g, JComponent c)
    {
        Rectangle	clipRect =	g.getClipBounds();
        tableRowHeader = (JDataTableRowHeader)c;
        JDataTable table = tableRowHeader.getTable();
        Rectangle rect = table.getInnerBounds();
        int width = table.getRowHeaderWidth();
        int height = table.getRowHeight();
        ITableModel model = table.getTableModel();
        int maxRowCount = model.getRowCount();
        if (table.isShowTotalRow()) maxRowCount += 1;
        // Only rows that meet the clip are painted. With rows 20 high and a clip from y 30
        // spanning 50 pixels, startRow is 1 and the last covered pixel, 79, falls in row 3, so
        // rowCount is 3.
        int startRow =	clipRect.y / height;
        int rowCount =	(clipRect.y + clipRect.height - 1) / height - startRow + 1;
        // maxRowCount includes the total row, so that row also gets a blank cell.
        for (int i = startRow; i < startRow+rowCount && i < maxRowCount; i++)
        {
            Component comp = renderer.getTableCellRendererComponent(table, "", false, false, 0, 0);        
            cellRendererPane.paintComponent(g, comp, tableRowHeader, rect.x, i*height+rect.y, width, height);
        }
        int index = table.getSelectedRow();
        // No arrow is drawn when nothing is selected (index -1) or when the table is disabled.
        if (index >= 0 && table.isEnabled())
           paintSelectedIcon(g, rect.x, index*height+rect.y, width, height);
        if (table.isShowTotalRow())
        {
        	// The label sits in the last row, raised 3 pixels, in the same dark color as the
        	// arrow.
        	PaintTools.drawCenterText(g, iconColor, 
        			table.getTotalRowText(), 
        			rect.x, (maxRowCount-1)*height+rect.y-3, width, height);
        }
        cellRendererPane.removeAll();
    }
    /**
     * Shared by all instances; a fixed dark gray used for both the arrow and the total row label.
     */
    private static Color iconColor = new Color(50, 50, 50);

    /**
     * Fills a right-pointing triangle, 6 pixels wide and 10 tall, centered in the cell, then
     * restores the previous color.
     */
    protected void paintSelectedIcon(Graphics g, int x, int y, int width, int height){
        Color oldColor = g.getColor();
        g.setColor(iconColor);
        g.fillPolygon(new int[]{x+width/2-3, x+width/2+3, x+width/2-3}, new int[]{y+height/2-5, y+height/2, y+height/2+5}, 3);
        g.setColor(oldColor);
    }
    
    ///////////////////////////////////////////////////////////////////
    // event processor
    ///////////////////////////////////////////////////////////////////

    private void installListeners(JDataTableRowHeader rowHeader)
    {
        JDataTable table = rowHeader.getTable();
        // Registers on the table rather than the header, so uninstallUI must remove it or the
        // instance stays registered.
        table.addPropertyChangeListener(this);
    }

    private void uninstallListeners(JDataTableRowHeader rowHeader)
    {
        // Removes the registration that installListeners made on the same table.
        JDataTable table = rowHeader.getTable();
        table.removePropertyChangeListener(this);
    }
    
    /** This method gets called when a bound property is changed. */
    public void propertyChange(PropertyChangeEvent evt)
    {
        String propertyName = evt.getPropertyName();
        if (propertyName.equals("bounds"))
        {
        }
    }

}
