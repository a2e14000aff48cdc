package com.aldelix.beans.data.table;

import com.aldelix.beans.data.JDataTable;

/**
 * Row header strip of a JDataTable, painted by its own JDataTableRowHeaderUI.
 */
public class JDataTableRowHeader extends JDataTableHeader
{
	
	//////////////////////////////////////////////////
    // variables
    //////////////////////////////////////////////////
	
	private JDataTable table;
	
    //////////////////////////////////////////////////
    // constructors
    //////////////////////////////////////////////////

    /** Constructs an JDataTableRowHeader for a table component. */
    public JDataTableRowHeader(JDataTable table)
    {
        this.table = table;
        updateUI();
    }
    
    public JDataTable getTable() { return table; }

    public void relocated()
    {
        // One pixel wider than the row header width, matching the UI's sizes, and as tall as the
        // table.
        setBounds(0, 0, table.getRowHeaderWidth()+1, table.getBounds().height);
    }

    //////////////////////////////////////////////////
    // UI support
    //////////////////////////////////////////////////
    
    
    private static final String tableRowHeaderUI = "com.elite.component.data.table.ETableRowHeaderUI";

    public void updateUI()
    {
        setUI(JDataTableRowHeaderUI.getUI());
        revalidate();
        repaint();
        invalidate();
    }

    public String getUIClassID()
    {
        return tableRowHeaderUI;
    }

    public JDataTableRowHeaderUI getUI()
    {
        return (JDataTableRowHeaderUI)ui;
    }

    public void setUI(JDataTableRowHeaderUI ui)
    {
        // Skips reinstalling when the same UI is already set, so installUI and its listener
        // registration do not repeat.
        if (this.ui != ui)
        {
            super.setUI(ui);
            repaint();
        }
    }

    
}
