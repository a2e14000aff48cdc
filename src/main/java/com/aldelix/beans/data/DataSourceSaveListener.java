package com.aldelix.beans.data;

import java.util.EventListener;

/**
 * 当数据源发生保存事件监听器
 */
public interface DataSourceSaveListener extends EventListener {
	/**
	 * 数据源保存事件之前
	 * @param evt
	 */
	public void beforeSave(SaveEvent evt);
	
	/**
	 * 数据源保存事件之后
	 * @param evt SaveEvent
	 */
	public void afterSave(SaveEvent evt);
}
