package com.aldelix.beans.data;

/**
 * 字段不能为空异常
 */
public class FieldRequiredException extends RuntimeException {
	/** 字段名称 */
	String fieldName;
	/** 字段显示名称 */
	String displayName;
	
	/**
	 * 构造方法
	 * @param fieldName 字段名称
	 * @param displayName 字段显示名称
	 */
	public FieldRequiredException(String fieldName,String displayName) {
		// The message names only the field, not its display name.
		super(fieldName+"不能为空!");
		this.fieldName = fieldName;
		// displayName may be null when the binding has no display name set.
		this.displayName = displayName;
	}
	
	/**
	 * 返回字段名称
	 * @return 字段名称
	 */
	public String getFieldName(){
		return fieldName;
	}
	
	/**
	 * 返回字段显示名称
	 * @return 字段显示名称
	 */
	public String getFieldDisplayName(){
		return displayName;
	}
}
