/*
 * A navigation entry is just a button built from the given text and icon.
 */
package com.aldelix.beans;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * 导航模块中的一项,带文字和图标的按钮
 */
public class CNavigateItem extends JButton {
	private static final long serialVersionUID = 1L;

	public CNavigateItem(String text, Icon icon) {
		super(text, icon);
	}
}
