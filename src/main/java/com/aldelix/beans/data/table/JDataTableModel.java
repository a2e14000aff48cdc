package com.aldelix.beans.data.table;

import com.aldelix.beans.data.AbstractDataSource;
import com.aldelix.beans.data.IDataRow;
import com.aldelix.beans.data.IDataSource;

import java.util.ArrayList;

public class JDataTableModel extends AbstractTableModel {

	/** Constructs an JDataTableModel. */
	public JDataTableModel() {
		this.dataRows = new ArrayList<IDataRow>();
	}

	/** Constructs an JDataTableModel. */
	public JDataTableModel(ArrayList<IDataRow> dataRows) {
		this.dataRows = dataRows;
	}

	/**
	 * Constructs an JDataTableModel. 
	 */
	public JDataTableModel(IDataSource dataSource) {
		// The data source must be an AbstractDataSource; the model holds its row list without
		// copying it.
		this.dataRows = ((AbstractDataSource)dataSource).getDataRows();
	}

	public Object getCellValue(int rowIndex, String columnName)
	{
		IDataRow dataRow = super.getDataRow(rowIndex);
		return dataRow.getColumnValue(columnName);
	}

	public void setDataSource(IDataSource dataSource) {
		// The old list belongs to the old data source and is left as it is. The current row then
		// resets to 0.
		dataRows = ((AbstractDataSource)dataSource).getDataRows();
		currentRow = 0;
	}
}
