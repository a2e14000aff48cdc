package com.aldelix.beans.data;

import com.aldelix.beans.ValueChangedEvent;

import java.util.HashMap;

import javax.swing.event.EventListenerList;

/**
 * 数据行，它以列的名称字段来存储。
 */
public class DataRow extends HashMap implements IDataRow {
	/** 版本ID */
	private static final long serialVersionUID = 1L;

	/** 此行数据主键 */
	private String keyColumnName;
	/** IDbSupport */
	private IDbSupport support;
	/** IDataRow 是否修改 */
	private boolean isModified = false;
	/** 是否为临时对象 */
	private boolean isTemp = false;

	/**
	 * 设置数据库操作支持类
	 * @param support IDbSupport
	 */
	public void setDbSupport(IDbSupport support) {
		this.support = support;
	}
	
	/**
	 * 是否包含此列名称的列
	 * @param columnName 列名称
	 * @return 包含true,否则false
	 */
	public boolean containsColumn(String columnName) {
		return this.containsKey(columnName);
	}

	public String toString() {
		return super.toString();
	}

	/**
     * 默认构造方法
     */
	public DataRow() {
	}

	/**
	 * 构造方法
	 * @param keyColumnName 主键字段名称
	 */
	public DataRow(String keyColumnName) {
		this.keyColumnName = keyColumnName;
	}

	/**
	 * 设置数据主键字段名称
	 * @param keyColumnName key columnName
	 */
	public void setKeyColumnName(String keyColumnName) {
		this.keyColumnName = keyColumnName;
	}

	/**
	 * 返回键属性值
	 */
	public Object getKeyValue() {
		// Without a key column name there is no key value, so this fails fast instead of returning
		// get(null).
		if (keyColumnName == null)
			throw new IllegalArgumentException("没有设置key column名称!");
		return getColumnValue(keyColumnName);
	}

	/**
	 * 获取给定的列名称值
	 * @param columnName the column name
	 * @return Object
	 */
	public Object getColumnValue(String columnName) {
		return get(columnName);
	}

	public boolean isModified() {
		return isModified;
	}
	
	public void setModified(boolean modified) {
		isModified = modified;
	}
	
	/**
	 * 设置给定列名的值
	 * @param columnName String
	 * @param value Object
	 */
	public void setColumnValue(String columnName, Object value) {
		// The old value is read before put so the event carries both values; for a new column it
		// is null.
		Object oldValue = get(columnName);
		put(columnName, value);
		// Any set marks the row modified, even when the value is unchanged.
		isModified = true;
		fireColumnValueChangedEvent(new ValueChangedEvent(this, oldValue, value));
	}

	/**
	 * 相等比较，非null 且 key相等
	 */
	public boolean equals(Object dRow) {
		// null and objects that are not rows are never equal to a row.
		if (!(dRow instanceof IDataRow))
			return false;
		IDataRow dataRow = (IDataRow) dRow;
		Object keyValue = dataRow.getKeyValue();
		Object currentValue = getColumnValue(keyColumnName);
		// Two rows whose key values are both null are never equal, so keyless rows cannot match
		// each other.
		if (keyValue == null || currentValue == null)
			return false;
		return (keyValue == currentValue || keyValue.equals(currentValue));
	}

	/**
	 * 与equals一致，按key值计算
	 */
	public int hashCode() {
		Object currentValue = getColumnValue(keyColumnName);
		return currentValue == null ? System.identityHashCode(this) : currentValue.hashCode();
	}

	/**
	 * 返回主键字段名称
	 * @return java.lang.String
	 */
	public String getKeyColumnName() {
		return keyColumnName;
	}

	/**
	 * 保存此对象
	 */
	public void save() {
		if(support==null)throw new IllegalArgumentException("没有设置持久化存储支持对象!");
		support.save(this);
		// Cleared only after save returns; if save throws, the row stays modified.
		isModified = false;
	}

	/**
	 * 返回此行所有列名称列表
	 * @return String array
	 */
	public String[] getColumnNames() {
		Object[] keys = keySet().toArray();
		String[] keyNames = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			// Every map key must be a String, or this cast throws ClassCastException.
			keyNames[i] = (String) keys[i];
		}
		return keyNames;
	}

	/**
	 * 增加列值变化监听器
	 * @param l ColumnValueChangedListener
	 */
	public void addColumnValueChangedListener(ColumnValueChangedListener l) {
		eventListeners.add(ColumnValueChangedListener.class, l);
	}

	/**
	 * 移除列值变化监听器
	 * @param l ColumnValueChangedListener
	 */
	public void removeColumnValueChangedListener(ColumnValueChangedListener l) {
		eventListeners.remove(ColumnValueChangedListener.class, l);
	}

	/**
	 * 触发列值变化事件
	 * @param evt
	 */
	protected void fireColumnValueChangedEvent(ValueChangedEvent evt) {
		// Guaranteed to return a non-null array
		Object[] listeners = eventListeners.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			// The listener list stores class and listener pairs, so even indexes hold the class
			// and the next index the listener.
			if (listeners[i] == ColumnValueChangedListener.class) {
				((ColumnValueChangedListener) listeners[i + 1])
						.valueChanged(evt);
			}
		}
	}

	public void delete() {
		if(support==null)throw new IllegalArgumentException("没有设置持久化存储支持对象!");		
		support.delete(this);
		isModified = false;
		// Clearing values() removes every entry, so the row keeps no columns after a delete.
		values().clear();
	}
	
	/**
     * 此对象是否为临时对象，对象内容可能不完整，但主键Key是确定的。
     */
	public boolean isTempDataRow() {
		return isTemp;
	}

	/** ColumnValueChangedListener listeners */
	protected EventListenerList eventListeners = new EventListenerList();

	/**
	 * 虚方法
	 */
	public void dispose() {
	}

	/**
	 * 设置为临时对象
	 * @param isTemp 临时对象true,否则正式对象false
	 */
	public void setTempDataRow(boolean isTemp) {
		this.isTemp = isTemp;
	}

}
