package com.aldelix.beans.data;

import com.aldelix.beans.ValueChangedEvent;

import java.util.EventListener;

/**
 * 列值变化监听器
 */
public interface ColumnValueChangedListener extends EventListener {
	/**
	 * 列值变化事件
	 * @param evt 列值变化事件
	 */
	public void valueChanged(ValueChangedEvent evt);
}
