package com.aldelix.beans.data;

import java.util.EventListener;

/**
 * IDataRow变化监听器
 */
public interface DataRowChangedListener extends EventListener {
	/**
	 * IDataRow插入事件
	 * @param evt
	 */
	public void rowInserted(DataRowEvent evt);
	/**
	 * IDataRow删除事件
	 * @param evt
	 */
	public void rowDeleted(DataRowEvent evt);
	/**
	 * IDataRow更新事件
	 * @param evt
	 */
	public void rowUpdated(DataRowEvent evt);
}
