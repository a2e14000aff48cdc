package com.aldelix.beans.data;

import com.aldelix.beans.CTextArea;
import com.aldelix.util.TypeUtilities;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Currency;

/**
 * JDataArea
 */
public class JDataArea extends CTextArea implements IBinding,
		DataRowRolledListener, DataSourceSaveListener {
	/**
	 * 版本
	 */
	private static final long serialVersionUID = 1L;
	/** 列名称 */
	protected String columnName;
	/** IDataSource */
	protected IDataSource dataSource;
	/** 是否自动更新 */
	protected boolean isAutoUpdateFromDataSource = true;
	/** 是否自动更新底层数据源 */
	protected boolean isAutoUpdateToDataSource = false;
	/** 是否更新底层数据源 */
	protected boolean updateToDataSource = true;
	/** 值类型 */
	protected Class<?> clazz;
	/** 调用textChanged的键盘监听器 */
	private KeyListener keyListener;

	/**
	 * 默认构造方法
	 */
	public JDataArea() {
	}

	/**
	 * 构造方法
	 * @param columnName 列名称
	 */
	public JDataArea(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * 构造方法
	 * @param columnName 列名称
	 * @param clz Class
	 * @param dataSource IDataSource
	 */
	public JDataArea(String columnName, Class<?> clz, IDataSource dataSource) {
		this.clazz = clz;
		this.columnName = columnName;
		setDataSource(dataSource);
		// A row count is never negative, so this always refreshes; refreshData already ran inside
		// setDataSource.
		if (dataSource.getRowCount() >= 0) {
			refreshData();
		}
	}

	/**
	 * IDataSource 滚动指针变化事件
	 */
	public void rowRolled(DataRowRolledEvent evt) {
		refreshData();
	}

	/**
	 * 返回此绑定的BindingName(NotNull)值
	 * @return 绑定名称
	 */
	public String getBindingName() {
		return columnName;
	}

	/**
	 * 修改此绑定的BindingName(NotNull)名称
	 * @param name 绑定名称
	 */
	public void setBindingName(String name) {
		columnName = name;
	}

	/**
	 * 获得数据源
	 * @return IDataSource
	 */
	public IDataSource getDataSource() {
		return dataSource;
	}

	/**
	 * 设置新的数据源
	 * @param dataSource IDataSource
	 */
	public void setDataSource(IDataSource dataSource) {
		// Listeners are removed from the old source first so it stops driving this component.
		if (this.dataSource != null) {
			this.dataSource.removeDataRowRolledListener(this);
			this.dataSource.removeDataSourceSaveListener(this);
		}
		this.dataSource = dataSource;
		// dataSource must be non-null here, since refreshData and the listener calls below
		// dereference it.
		refreshData();
		this.dataSource.addDataRowRolledListener(this);
		this.dataSource.addDataSourceSaveListener(this);
		// The key listener of an earlier call is replaced, so textChanged runs once per key.
		removeKeyListener(keyListener);
		this.addKeyListener(keyListener = new KeyListener() {
			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
				textChanged();
			}

			public void keyTyped(KeyEvent e) {
			}
		});
	}

	/**
	 * 保存后，动态刷新
	 */
	public void afterSave(SaveEvent evt) {
		refreshData();
	}

	/**
	 * 保存前不做处理
	 */
	public void beforeSave(SaveEvent evt) {
	}

	/**
	 * 是否自动更新数据源
	 * @return true 自动更新,否则false
	 */
	public boolean isAutoUpdateFromDataSource() {
		return this.isAutoUpdateFromDataSource;
	}

	/**
	 * 是否自动更新底层数据源
	 * @return 是则true,否则false
	 */
	public boolean isAutoUpdateToDataSource() {
		return this.isAutoUpdateToDataSource;
	}

	/**
	 * 是否更新底层数据源
	 * @param update 更新则true,否则false
	 */
	public void setUpdateToDataSource(boolean update) {
		this.updateToDataSource = update;
	}

	/**
	 * 设置是否自动更新数据源
	 * @param auto 自动更新为true,否则false
	 */
	public void setAutoUpdateFromDataSource(boolean auto) {
		this.isAutoUpdateFromDataSource = auto;
	}

	/**
	 * 设置是否自动更新底层数据源
	 * @param auto 自动更新为true,否则false
	 */
	public void setAutoUpdateToDataSource(boolean auto) {
		this.isAutoUpdateToDataSource = auto;
	}

	/**
	 * 文本框输入键值性事件
	 */
	protected void textChanged() {
		if (!updateToDataSource)
			return;
		if (isAutoUpdateToDataSource && getDataSource().getCurrentDataRow() != null) {
			IDataRow dataRow = getDataSource().getCurrentDataRow();
			dataRow.setColumnValue(columnName, TypeUtilities.parseNewObject(clazz, getText()));
			dataSource.updateRow(dataRow);
		}
	}

	/**
	 * 动态刷新UI形象
	 */
	private void refreshData() {
		if (isAutoUpdateFromDataSource) {
			IDataRow dataRow = getDataSource().getCurrentDataRow();
			if (dataRow != null) {
				Object value = dataRow.getColumnValue(columnName);
				if (value != null) {
					// Any number is shown in the currency form; other values as their text.
					if ((clazz == Currency.class || clazz == Double.class
							|| clazz == Float.class) && value instanceof Number)
						this.setText(TypeUtilities.getCurrencyString(((Number) value).doubleValue()));
					else
						setText(String.valueOf(value));
				} else
					setText("");
			}
		}
		// modified is cleared even when auto update is off and the text was left unchanged.
		modified = false;
	}

	/**
	 * 更新底层数据源
	 * @throws FieldRequiredException 字段必须输入
	 */
	public void updateDataSource() throws FieldRequiredException {
		if (!updateToDataSource)
			return;
		if (getDataSource() != null && columnName != null && getDataSource().getCurrentDataRow() != null) {
			IDataRow dataRow = getDataSource().getCurrentDataRow();
			Object oldValue = dataRow.getColumnValue(columnName);
			String newText = getText();
			if (this.isRequired()
					&& (newText == null || newText.trim().equals(""))) {
				throw new FieldRequiredException(columnName, displayName);
			}
			if (newText == null || newText.trim().equals(""))
				dataRow.setColumnValue(columnName, TypeUtilities.parseNullObject(clazz));
			else if (!newText.equals(String.valueOf(oldValue))) {
				Object newValue = TypeUtilities.parseNewObject(clazz, getText());
				dataRow.setColumnValue(columnName, newValue);
			}
		}
	}

	/**
	 * 保存至DataSource
	 * @throws FieldRequiredException 字段必须输入
	 */
	public void save() throws FieldRequiredException {
		// If updateDataSource throws, modified is not cleared.
		updateDataSource();
		modified = false;
	}
}
