package com.aldelix.beans.data;

import java.util.Collection;

/**
 * 数据库操作支持类
 */
public interface IDbSupport {
	/**
	 * 此对象保存到数据库
	 * @param obj 要保存的对象
	 */
	public void save(Object obj);
	/**
	 * 此对象删除数据库中的此对象
	 * @param obj 要删除的对象
	 */
	public void delete(Object obj);
	/**
	 * 保存列表集合到数据库
	 * @param objs 保存的对象列表
	 */
	public void saveAll(Collection<Object> objs);
	/**
	 * 删除列表集合中的对象
	 * @param objs 删除的对象列表
	 */
	public void deleteAll(Collection<Object> objs);
}
