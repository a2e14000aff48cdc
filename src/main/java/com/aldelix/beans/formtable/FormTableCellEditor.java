/*
 * Wraps one editing component and moves a cell value into it and back out, choosing what to do
 * from the component's runtime type. setValue and getCellEditorValue test the types in the same
 * order, date picker first, and treat anything else as a text component. The constructor registers
 * this editor as the action listener, so the component's action ends editing through
 * AbstractCellEditor.stopCellEditing.
 */
package com.aldelix.beans.formtable;

import com.aldelix.beans.CComboBoxPane;
import com.aldelix.beans.CDatePicker;
import com.aldelix.util.TypeUtilities;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.sql.Timestamp;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * 以一个组件编辑单元格的编辑器: 文本框, 下拉框, 日期选择器或复选框.
 * 组件的Action(如文本框中的回车)结束编辑.
 */
public class FormTableCellEditor extends AbstractCellEditor implements ActionListener {
	private static final long serialVersionUID = 1L;

	protected Component component;

	public FormTableCellEditor(Component component) {
		this.component = component;
		// Only text fields, combo boxes, buttons and CComboBoxPane get this editor as a listener.
		// Any other component cannot end editing through an action.
		if (component instanceof JTextField) {
			((JTextField) component).addActionListener(this);
		} else if (component instanceof JComboBox) {
			((JComboBox<?>) component).addActionListener(this);
		} else if (component instanceof AbstractButton) {
			((AbstractButton) component).addActionListener(this);
		} else if (component instanceof CComboBoxPane) {
			((CComboBoxPane) component).addActionListener(this);
		}
	}

	public void actionPerformed(ActionEvent e) {
		stopCellEditing();
	}

	/**
	 * The table, row and column are not read here; only the value is loaded into the component.
	 */
	public Component getTableCellEditorComponent(CFormTable table, Object value, boolean isSelected, int row,
			int column) {
		setValue(value);
		return component;
	}

	/**
	 * 将单元格的值放入编辑组件
	 */
	protected void setValue(Object value) {
		// A value that is not a Date, null included, sets the picker to the current date and time.
		// A button is checked only for Boolean.TRUE, and null or any other value leaves it
		// unchecked.
		if (component instanceof CDatePicker) {
			((CDatePicker) component).setDate(value instanceof Date ? (Date) value : new Date());
		} else if (component instanceof JComboBox) {
			((JComboBox<?>) component).setSelectedItem(value);
		} else if (component instanceof AbstractButton) {
			((AbstractButton) component).setSelected(Boolean.TRUE.equals(value));
		} else if (component instanceof JTextComponent) {
			((JTextComponent) component).setText(toText(value));
		}
	}

	protected String toText(Object value) {
		if (value == null) {
			return "";
		} else if (value instanceof Timestamp) {
			// Timestamp extends Date, so it must be tested before Date, or it would lose its time
			// of day.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(value);
		} else if (value instanceof Date) {
			return TypeUtilities.getDateString((Date) value);
		} else if (value instanceof Double) {
			// Only Double gets two decimals: 12.5 shows as "12.50", while Integer 3 falls through
			// to "3".
			return TypeUtilities.getCurrencyString((Double) value);
		}
		return String.valueOf(value);
	}

	/**
	 * 文本, 选中项, 日期或是否选中
	 */
	public Object getCellEditorValue() {
		if (component instanceof CDatePicker) {
			return ((CDatePicker) component).getDate();
		} else if (component instanceof JComboBox) {
			return ((JComboBox<?>) component).getSelectedItem();
		} else if (component instanceof AbstractButton) {
			return Boolean.valueOf(((AbstractButton) component).isSelected());
		}
		// Any component not matched above must be a JTextComponent, otherwise this cast throws
		// ClassCastException.
		return ((JTextComponent) component).getText();
	}
}
