/*
 * Leaves CComboBoxPane's plain behaviour of holding a value unchanged.
 */
package com.aldelix.beans;

/**
 * CPanelComboBox缺省的面板
 */
public class DefaultComboBoxPane extends CComboBoxPane {
	private static final long serialVersionUID = 1L;
}
