package com.aldelix.beans;

import java.awt.Color;

/**
 * UI 常量
 * 
 * 
 */
public interface IUIDefaults {
	/** 组件默认高度 */
	int COMP_HEIGHT = 25;

	/** 组件默认宽度 */
	int COMP_WIDTH = 120;

	/** 标签默认宽度 */
	int LABEL_WIDTH = 48;

	/** 必填项背景色 */
	Color REQUIRED_COLOR = new Color(255, 204, 204);

	/** 必填项背景色 */
	String REQUIRED_COLOR_STRING = "required.background";

}
