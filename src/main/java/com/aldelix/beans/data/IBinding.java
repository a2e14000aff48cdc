package com.aldelix.beans.data;

/**
 * 绑定接口
 */
public interface IBinding {
	/**
	 * 返回此绑定的BindingName(NotNull)值
	 * @return 绑定名称
	 */
	public String getBindingName();
	
	/**
	 * 修改此绑定的BindingName(NotNull)名称
	 * @param name 绑定名称
	 */
	public void setBindingName(String name);
	
	/**
	 * 设置显示名称
	 * @param displayName　显示名称
	 */
	public void setDisplayName(String displayName);
	
	/**
	 * 返回DataBean显示名称
	 * @return 显示名称
	 */
	public String getDisplayName();
	
	/**
	 * 设置是否必须输入
	 * @param isRequired 必须输入为true, 非必须输入为false
	 */
	public void setRequired(boolean isRequired);
	
	/**
	 * 是否必须输入
	 * @return 必须输入为true, 非必须输入为false
	 */
	public boolean isRequired();
	
	/**
	 * 返回此绑定关联的IDataSource对象
	 * @return IDataSource
	 */
	public IDataSource getDataSource();
	
	/**
	 * 关联IDataSource对象
	 * @param dataSource 数据源
	 */
	public void setDataSource(IDataSource dataSource);
	
	/**
	 * 设置是否从Data source自动更新
	 * @param auto 自动更新为true,否则false
	 */
	public void setAutoUpdateFromDataSource(boolean auto);
	
	/**
	 * 是否从Data source自动更新
	 * @return true 自动更新, false 非自动更新
	 */
	public boolean isAutoUpdateFromDataSource();
	
	/**
	 * 设置是否更新底层数据源
	 * @param autoUpdate 自动更新为true,否则false
	 */
	public void setAutoUpdateToDataSource(boolean autoUpdate);
	
	/**
	 * 是否自动更新底层数据源
	 * @return 自动更新为true,否则false;
	 */
	public boolean isAutoUpdateToDataSource();
	
	/**
	 * 更新底层数据源
	 */
	public void save();
	
	/**
	 * 绑定对象值是否改变
	 * @return 改变为true,否则false
	 */
	public boolean isModified();
}
