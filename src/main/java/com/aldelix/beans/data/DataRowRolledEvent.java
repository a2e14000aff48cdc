package com.aldelix.beans.data;

import java.util.EventObject;

/**
 * IDataSource 动态滚动,当前行指示变化事件
 */
public class DataRowRolledEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	private int oldPosition;
	private int currentPosition;
	/**
	 * 构造方法
	 * @param source 事件源
	 * @param oldPos 旧的行指示位置
	 * @param currentPos 当前行指示位置
	 */
	public DataRowRolledEvent(Object source,int oldPos,int currentPos) {
		// EventObject rejects a null source.
		super(source);
		// Positions are stored as given, with no range check, so they may be -1 or past the last
		// row.
		this.oldPosition = oldPos;
		this.currentPosition = currentPos;
	}

	/**
	 * 返回旧的行指示位置
	 * @return int
	 */
	public int getOldPosition() {
		return oldPosition;
	}

	/**
	 * 返回当前行指示位置
	 * @return int
	 */
	public int getCurrentPosition() {
		return currentPosition;
	}
}
