package com.aldelix.beans.data.table;

import javax.swing.JComponent;

/** header of sortable component
 *
 */
public class JDataTableHeader extends JComponent
{
	
    /** Constructs an JDataTableHeader.*/
    public JDataTableHeader()
    {
    }

}
