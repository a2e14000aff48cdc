package com.aldelix.beans.data;

import java.util.EventListener;

/**
 * IDataSource动态滚动,当前行指示变化监听器
 */
public interface DataRowRolledListener extends EventListener {
	/**
	 * IDataSource动态滚动,当前行指示变化事件
	 * @param evt DataRowRolledEvent
	 */
	public void rowRolled(DataRowRolledEvent evt);
}
