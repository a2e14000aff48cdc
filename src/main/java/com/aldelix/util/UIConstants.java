/*
 * Declares one string constant naming the shared font setting.
 */
package com.aldelix.util;

public interface UIConstants {
	/**
	 * 公用的字体
	 */
	public static final String COMMON_FONT="clientdemo.commonfont";
}
