package com.aldelix.beans.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 默认IDataSource实现,通过IDataRow给数据源提供过滤访问
 */
public class DefaultDataSource extends AbstractDataSource {
	/**
	 * 构造方法
	 * @param keyColumnName 关键字段名称
	 */
	public DefaultDataSource(String keyColumnName) {
		dataRows = new ArrayList<IDataRow>();
		this.keyColumnName = keyColumnName;
	}

	/**
	 * 构造方法
	 * @param keyColumnName 关键字段名称
	 * @param dataRows IDataRow列表
	 */
	public DefaultDataSource(String keyColumnName, List<IDataRow> dataRows) {
		this.keyColumnName = keyColumnName;
		// The list is used directly, so later changes by the caller show in this data source.
		this.dataRows = dataRows;
	}

	/**
	 * 静态创建此数据源的方法
	 * @param keyColumnName 关键字段名
	 * @param objects 数据对象列表
	 * @param dbSupport 数据库操作支持类
	 * @return IDataSource
	 */
	public static IDataSource createDataSource(String keyColumnName,
			List<?> objects, IDbSupport dbSupport) {
		// A null input collection yields null, not an empty data source.
		IDataSource dataSource = null;
		if (objects != null) {
			List<IDataRow> list = new ArrayList<IDataRow>();
			for (int i = 0; i < objects.size(); i++) {
				// One row is made per object in list order, and every row shares the same
				// dbSupport.
				IDataRow dataRow = new ObjectDataRow(objects.get(i),
						keyColumnName, dbSupport);
				list.add(dataRow);
			}
			dataSource = new DefaultDataSource(keyColumnName, list);
		}
		return dataSource;
	}

	/**
	 * 静态创建此数据源的方法
	 * @param keyColumnName 关键字段名
	 * @param objects 数据对象列表
	 * @param dbSupport 数据库操作支持类
	 * @return IDataSource
	 */
	public static IDataSource createDataSource(String keyColumnName,
			Set<?> objects, IDbSupport dbSupport) {
		IDataSource dataSource = null;
		if (objects != null) {
			List<IDataRow> list = new ArrayList<IDataRow>();
			// A Set gives the row order of its iterator, which may not be stable for unordered
			// sets.
			for (Object obj : objects) {
				IDataRow dataRow = new ObjectDataRow(obj, keyColumnName,
						dbSupport);
				list.add(dataRow);
			}
			dataSource = new DefaultDataSource(keyColumnName, list);
		}
		return dataSource;
	}
	
	/**
	 * 测试
	 * @param args 参数
	 */
	public static void main(String[] args) {
		IDataSource dataSource = new DefaultDataSource("id");
		dataSource.setFilter("price>=?&&price<=?",new Object[]{19.2,32});
	}
}
