package com.aldelix.beans.data;

import java.util.List;

/**
 * 数据源集合接口
 */
public interface IDataSource extends IDataNavigate {
	/**
	 * 正序
	 */
	public static int ASC_SORT = 0;
	/**
	 * 逆序
	 */
	public static int DESC_SORT = 1;

	/**
	 * 获得当前值合计
	 * @param columnName 总计字段名称
	 * @return 指定字段名称对应属性值总和
	 */
	public Object getTotalValue(String columnName);

	
	/**
	 * 获得所有等于条件过滤值的IDataRow
	 * @return IDataRow列表
	 */
	public List<IDataRow> getAllDataRows();

	/**
	 * 返回主键字段列名称
	 * @return 主键字段列名称
	 */
	public String getKeyColumnName();

	/**
	 * 返回指定列字段名称所对应的值对象，默认取当前数据行
	 * @param columnName 列字段名称
	 * @return 列字段名称所对应的值对象
	 */
	public Object getBindingValue(String columnName);

	/**
	 * 返回数据源的行数目
	 * @return 行数目
	 */
	public int getRowCount();

	/**
	 * 自动匹配填充数据库中对象
	 * @param objects 对象列表
	 * @param keyColumnName 主键字段名
	 * @param dbSupport 数据库操作支持类
	 */
	public void fillObjectsDataSource(List<?> objects,
			String keyColumnName, IDbSupport dbSupport);

	/**
	 * 获得当前IDataRow集合
	 * @return IDataRow列表
	 */
	public List<IDataRow> getDataRows();

	/**
	 * 是否包含指定列字段名称和值的行
	 * @param columnName 列字段名称
	 * @param value 列字段名称对应值的对象
	 * @return 包含为true,否则false
	 */
	public boolean containsColumnValue(String columnName, Object value);

	/**
	 * 是否包含指定列字段名称和值的行
	 * @param columnName 列字段名称
	 * @param value 列字段名称对应值的对象
	 * @param equalsIgnoreCase 是否忽略大小比较判断
	 * @return 包含为true,否则false
	 */
	public boolean containsColumnValue(String columnName, Object value,
			boolean equalsIgnoreCase);

	/**
	 * 获得指定IDataRow下标
	 * @param dataRow IDataRow
	 * @return 指定IDataRow下标
	 */
	public int getDataRowIndex(IDataRow dataRow);

	/**
	 * 插入指定的行
	 * @param dataRow IDataRow
	 */
	public void insertDataRow(IDataRow dataRow);

	/**
	 * 删除指定位置的IDataRow
	 * @param index 下标
	 */
	public void removeDataRow(int index);

	/**
	 * 删除指定IDataRow
	 * @param dataRow IDataRow
	 */
	public void removeDataRow(IDataRow dataRow);

	/**
	 * 根据主键找到指定IDataRow，若没有找到返回null
	 * @param keyValue 主键值
	 * @return IDataRow
	 */
	public IDataRow getDataRow(Object keyValue);

	/**
	 * 通知修改指定IDataRow
	 * @param dataRow IDataRow
	 */
	public void updateRow(IDataRow dataRow);

	/**
	 * 增加数据源过滤变化监听器
	 * @param listener FilterChangedListener
	 */
	public void addFilterChangedListener(AbstractDataSource.FilterChangedListener listener);

	/**
	 * 移除数据源过滤变化监听器
	 * @param listener FilterChangedListener
	 */
	public void removeFilterChangedListener(AbstractDataSource.FilterChangedListener listener);

	/**
	 * 返回当前IDataRow
	 * @return IDataRow
	 */
	public IDataRow getCurrentDataRow();

	/**
	 * 返回当前IDataRow下标，从0开始
	 * @return IDataRow下标, 否则-1
	 */
	public int getCurrentDataRowIndex();

	/**
	 * 设置当前IDataRow
	 * @param dataRow IDataRow
	 */
	public void setCurrentDataRow(IDataRow dataRow);

	/**
	 * 是否按照IDataRow唯一性判断
	 * @return true 按照IDataRow唯一性, 否则false 
	 */
	public boolean isRowUnique();

	/**
	 * 设置按照IDataRow唯一性判断
	 * @param rowUnique true 按照IDataRow唯一性, 否则false 
	 */
	public void setRowUnique(boolean rowUnique);

	/**
	 * 清空临时行
	 */
	public void clearTempDataRows();

	/**
	 * 保存临时行
	 */
	public void saveTempDataRows();

	/**
	 * 更新数据源到Database
	 */
	public void save();

	/**
	 * 数据源是否变化
	 * @return 变化为true,否则false
	 */
	public boolean isModified();

	/**
	 * 增加数据源保存事件监听器
	 * @param listener DataSourceSaveListener
	 */
	public void addDataSourceSaveListener(DataSourceSaveListener listener);

	/**
	 * 移除数据源保存事件监听器
	 * @param listener DataSourceSaveListener
	 */
	public void removeDataSourceSaveListener(DataSourceSaveListener listener);

	/**
	 * 增加数据源行变化事件监听器
	 * @param listener DataRowChangedListener
	 */
	public void addDataRowChangedListener(DataRowChangedListener listener);

	/**
	 * 移除数据源行变化事件监听器
	 * @param listener DataRowChangedListener
	 */
	public void removeDataRowChangedListener(DataRowChangedListener listener);
	
	/**
	 * 设置指定数据源过滤
	 * @param expression 过滤表达式
	 * @param values 参数
	 */
	public void setFilter(String expression,Object[] values);
	/**
	 * 设置指定列多次相等过滤器
	 * @param columnName 列名称
	 * @param values 列值
	 */
	public void setMutipleEqualFilter(String columnName,Object[] values);
	/**
	 * 是否过滤
	 * @param filtered 过滤为true,否则false
	 */
	public void setFiltered(boolean filtered);
	/**
	 * 设置给定列的字符串包含过滤器
	 * @param columnName 列名称
	 * @param value 列值
	 */
	public void setStringIncludeFilter(String columnName,String value);
	/**
	 * 给定多列字段包含过滤
	 * @param columnNames 列名称数组
	 * @param value 列值
	 */
	public void setMutipleColumnIncludeFilter(String[] columnNames,String value);
	/**
	 * 全局包含过滤
	 * @param value 列值
	 */
	public void setAllColumnIncludeFilter(String value);
	/**
	 * 设置字符串开始过滤
	 * @param columnName 列名称
	 * @param value 列值
	 */
	public void setStringStartsWithFilter(String columnName,String value);
	
	/**
	 * 修改主键名称
	 * @param keyColumnName KeyColumnName
	 */
	public void setKeyColumnName(String keyColumnName);
	
	/**
	 * 重置数据源原始
	 */
	public void refresh();
	
	/**
	 * 清空数据
	 */
	public void clear();
	
	/**
	 * 基于列值前缀查找
	 * @param columnName 列名称
	 * @param value　模式
	 * @return IDataRow
	 */
	public IDataRow partlyFindStartWith(String columnName,String value);
	
	/**
	 * 基于ID从小到大或者从大到小排序
	 * @param sequence 正序为ASC_SORT,逆序为DESC_SORT
	 */
	public void sortById(int sequence);
	
	/**
	 * 基于列字段排序
	 * @param columnName 列字段名称
	 * @param sequence 正序为ASC_SORT,逆序为DESC_SORT
	 */
	public void sortByColumn(String columnName,int sequence);
	
	/**
	 * 清空关联对象，释放对象内存
	 */
	public void dispose();
	
	/**
	 * 插入IDataRow列表
	 * @param dataRows IDataRow列表
	 */
	public void insertDataRows(List<IDataRow> dataRows);
}
