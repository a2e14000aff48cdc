package com.aldelix.beans.data;

/**
 * 数据源导航
 */
public interface IDataNavigate {
	/**
	 * 获得导航位置
	 * @return 索引位置
	 */
	public int getNavigatePosition();
	
	/**
	 * 向下移动一个单位
	 */
	public void next();
	/**
	 * 向上移动一个单位
	 */
	public void previous();
	/**
	 * 移动到第一个
	 */
	public void first();
	/**
	 * 移动到最后一个
	 */
	public void last();
	/**
	 * 移动到指定行
	 * @param position 位置(从0算起)
	 */
	public void moveTo(int position);
	
	/**
	 * 增加动态滚动,当前行指示变化事件监听器
	 * @param listener DataRowRolledListener
	 */
	public void addDataRowRolledListener(DataRowRolledListener listener);
	/**
	 * 移除动态滚动,当前行指示变化事件监听器
	 * @param listener DataRowRolledListener
	 */
	public void removeDataRowRolledListener(DataRowRolledListener listener);
}
