package com.aldelix.beans.data;

/**
 * 支持对象绑定的接口
 */
public interface IObjectBinding {
	/**
	 * 指定对象绑定的类
	 * @param clazz 绑定的类
	 */
	public void setBindingClass(Class clazz);

	/**
	 * 指定绑定类中属性方法
	 * @param bindingPropertyName 属性名称
	 */
	public void setBindingPropertyName(String bindingPropertyName);

	/**
	 * 返回绑定的类
	 * @return Class
	 */
	public Class getBindingClass();

	/**
	 * 返回指定类的属性方法名称
	 * @return 属性名称
	 */
	public String getBindingPropertyName();

	/**
	 * 关联绑定属性值
	 * @param obj 关联的对象
	 */
	public void setBindingObject(Object obj);

	/**
	 * 返回此绑定属性值
	 * @return 属性值
	 */
	public Object getBindingPropertyValue();
}
