package com.aldelix.beans.data;

import java.util.EventObject;

/**
 * IDataRow事件
 */
public class DataRowEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	
	private IDataRow dataRow;

	/**
	 * IDataRow事件
	 * @param source 事件源
	 * @param dataRow 行
	 */
	public DataRowEvent(Object source,IDataRow dataRow) {
		// EventObject rejects a null source with IllegalArgumentException.
		super(source);
		this.dataRow = dataRow;
	}

	/**
	 * 获取行
	 * @return IDataRow
	 */
	public IDataRow getDataRow() {
		return dataRow;
	}
}
