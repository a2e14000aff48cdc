package com.aldelix.beans.data.table;

import com.aldelix.beans.data.JDataTable;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Column header strip of a JDataTable. A left click on a column sorts by it; a right click also
 * opens a menu of check boxes that show or hide columns.
 */
public class JDataTableColumnHeader extends JDataTableHeader implements MouseListener, ActionListener
{
    
    //////////////////////////////////////////////////
    // variables
    //////////////////////////////////////////////////    
    
    private JDataTable table;


    //////////////////////////////////////////////////
    // constructors
    //////////////////////////////////////////////////
    

    /** Constructs an JDataTableColumnHeader for a table. */    
    public JDataTableColumnHeader(JDataTable table)
    {
        this.table = table;
        // Listens to its own mouse events. The UI delegate installed by updateUI adds separate
        // listeners for resizing.
        addMouseListener(this);
        // Installs the header UI after table is set, since the UI reads the table for
        // sizing.
        updateUI();
    }

    /** Invoked when the mouse button has been clicked (pressed and released) on a component.*/
    public void mouseClicked(MouseEvent e)
    {
        // On an unsortable table, neither sorting nor the popup menu happens.
        if (!table.isSortable()) return;

        int x = e.getX();
        ITableColumnModel columnModel = table.getTableColumnModel();
        // Columns are painted from the table's inner left edge, hidden ones taking no width.
        int totalWidth = table.getInnerBounds().x;
        int index = -1;
        // Finds the first column whose right edge lies past x. For example, widths 50 and 80 with
        // x = 100 give index 1, since 50 <= 100 < 130. A click past the last column leaves index
        // at -1.
        for (int i = 0; i < columnModel.getColumnCount(); i++)
        {
            if (!columnModel.getColumn(i).isVisible()) continue;
            totalWidth += columnModel.getColumn(i).getWidth();
            if (totalWidth > x)
            {
                index = i;
                break;
            }
        }

        if (index >= 0)
        {
            int oldSortIndex = table.getSortIndex();
            // Clicking the current sort column flips between ascending and descending. Clicking
            // another column only moves the sort index and keeps the type.
            if (oldSortIndex == index)
            {
                if (table.getSortType() == JDataTable.ASC_SORT)
                {
                    table.setSortType(JDataTable.DESC_SORT);
                }
                else
                {
                    table.setSortType(JDataTable.ASC_SORT);
                }
            }
            else
            {
                table.setSortIndex(index);
            }
        }
        
        // The popup is checked after sorting, so a right click on a column also sorts by it.
        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
        {
            showPopupMenu((Component)e.getSource(), x, e.getY());
        }
        
    }
    
    /**
     * Shows the column visibility menu at (x, y) in the coordinates of source.
     */
    public void showPopupMenu(Component source, int x, int y)
    {
        ITableColumnModel model = table.getTableColumnModel();
        // The menu is built once, with one item per column in model order, so columns added later
        // get no item.
        if (menu == null)
        {
            menu = new JPopupMenu();
            menuItems = new ArrayList<JMenuItem>();
            for (int i = 0; i < model.getColumnCount(); i++)
            {
                JDataTableColumn column = model.getColumn(i);
                JCheckBoxMenuItem menuItem =  new JCheckBoxMenuItem(column.getHeaderText());
                menuItems.add(menuItem);
                menuItem.addActionListener(this);
                menu.add(menuItem);
            }
        }
        // Check marks are refreshed on every show so they follow visibility changed elsewhere.
        // menuItems.get(i) needs the column count to be no larger than when the menu was built.
        for (int i = 0; i < model.getColumnCount(); i++)
        {
            JDataTableColumn column = model.getColumn(i);
            JMenuItem menuItem = menuItems.get(i);
            menuItem.setSelected(column.isVisible());
        }
        menu.show(source, x, y);
    }
    
    private JPopupMenu menu;
    private List<JMenuItem> menuItems;
    
    /** Invoked when the mouse enters a component.*/
    public void mouseEntered(MouseEvent e)
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /** Invoked when the mouse exits a component.*/
    public void mouseExited(MouseEvent e)
    {
        setCursor(Cursor.getDefaultCursor());
    }

    /** Invoked when a mouse button has been pressed on a component.*/
    public void mousePressed(MouseEvent e)
    {
    }

    /** Invoked when a mouse button has been released on a component.*/
    public void mouseReleased(MouseEvent e)
    {
    }

    public JDataTable getTable() { return table; }
    

    //////////////////////////////////////////////////
    // UI support
    //////////////////////////////////////////////////
    

    private static final String tableColumnHeaderUI = "com.elite.component.data.table.ETableColumnHeaderUI";

    public void updateUI()
    {
        setUI(JDataTableColumnHeaderUI.getUI());
        repaint();
        invalidate();
    }

    public String getUIClassID()
    {
        return tableColumnHeaderUI;
    }

    public JDataTableColumnHeaderUI getUI()
    {
        return (JDataTableColumnHeaderUI)ui;
    }


    public void setUI(JDataTableColumnHeaderUI ui)
    {
        if (this.ui != ui)
        {
            super.setUI(ui);
            repaint();
        }
    }

    /** Returns the index of the column whose right edge lies near the point, or -1. */
    public int getResizingColumn(Point point)
    {
        int x = point.x;
        ITableColumnModel columnModel = table.getTableColumnModel();
        Enumeration<JDataTableColumn> columns = columnModel.getTableColumns();
        // Edges are where the cells are painted: from the inner left edge, hidden columns skipped.
        int len = table.getInnerBounds().x;
        while (columns.hasMoreElements())
        {
            JDataTableColumn column = columns.nextElement();
            if (!column.isVisible()) continue;
            len += column.getWidth();
            // A point within 2 pixels either side of a column's right edge counts as on it.
            // Columns whose value type is Currency are never offered for resizing.
            if (Math.abs(len - point.x) < 3)
            {
                if (column.getValueType() == Currency.class)
                {
                    return -1;
                }
                else
                {
                    return columnModel.getColumnIndex(column);
                }
            }
        }
        return -1;
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        // An item's position equals its column's index, since both were built in model order.
        // Table and header are revalidated because hiding a column changes the total width.
        for (int i = 0; i < menuItems.size(); i++)
        {
            JMenuItem menuItem = menuItems.get(i);
            if (source == menuItem)
            {
                JDataTableColumn column = table.getTableColumnModel().getColumn(i);
                column.setVisible(menuItem.isSelected());
                table.revalidate();
                revalidate();
                repaint();
                table.repaint();
                break;
            }
        }
    }
    
}
