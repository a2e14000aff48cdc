package com.aldelix.beans.data;

/**
 * 数据行接口
 */
public interface IDataRow {
	/**
	 * 获得此行键属性值
	 * @return 键值
	 */
	public Object getKeyValue();

	/**
	 * 返回键属性列名称
	 * @return 键属性列名称
	 */
	public String getKeyColumnName();

	/**
	 * 此行是否包含指定的属性列
	 * @param columnName 列名称
	 * @return 包含为true,否则false
	 */
	public boolean containsColumn(String columnName);

	/**
	 * 返回指定的列名称的值对象
	 * @param columnName 列名称
	 * @return 列名称对应值
	 */
	public Object getColumnValue(String columnName);

	/**
	 * 设置指定的列名称的值为指定对象
	 * @param columnName 列名称
	 * @param value 列名称所对应的值对象
	 */
	public void setColumnValue(String columnName, Object value);
	/**
	 * 设置数据库操作支持类
	 * @param support IDbSupport
	 */
	public void setDbSupport(IDbSupport support);
	/**
	 * 保存此对象
	 */
	public void save();

	/**
	 * 此对象对应的数据库数据删除
	 */
	public void delete();

	/**
	 * 设置数据库键字段
	 * @param keyColumnName 键字段名称
	 */
	public void setKeyColumnName(String keyColumnName);

	/**
	 * 获得所有字段名称
	 * @return 所有字段名称数组
	 */
	public String[] getColumnNames();

	/**
	 * 增加列值变化监听器
	 * @param l ColumnValueChangedListener
	 */
	public void addColumnValueChangedListener(ColumnValueChangedListener l);

	/**
	 * 移除列值变化监听器
	 * @param l ColumnValueChangedListener
	 */
	public void removeColumnValueChangedListener(ColumnValueChangedListener l);

	/**
	 * 设置行修改值
	 * @param modified 修改为true,否则false
	 */
	public void setModified(boolean modified);
	/**
	 * 行数据值是否改变过
	 * @return 改变为true,否则false
	 */
	public boolean isModified();

	/**
	 * 此对象是否为临时对象
	 * @return 是为true,否则false
	 */
	public boolean isTempDataRow();

	/**
	 * 设置为临时对象
	 * @param isTemp 临时对象true,否则正式对象false
	 */
	public void setTempDataRow(boolean isTemp);

	/**
	 * 清空引用对象，便于垃圾回收
	 */
	public void dispose();
}
