/*
 * A bare JComponent with row and column header fields; its setUI and updateUI overrides only
 * delegate to JComponent.
 */
package com.aldelix.beans;

import com.aldelix.beans.data.table.JDataTableColumnHeader;
import com.aldelix.beans.data.table.JDataTableRowHeader;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class JTestTable extends JComponent{

	private JDataTableRowHeader rowHeader;
	
	private JDataTableColumnHeader columnHeader;
	 
	protected void setUI(ComponentUI newUI) {
		
        super.setUI(newUI);
	}
	
	public void updateUI() {
        super.updateUI();
	}
}
