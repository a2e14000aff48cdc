/*
 * Editable combo box that reports selection changes as ValueChangedEvents to listeners kept in its
 * own EventListenerList. The constructor registers the box as its own ItemListener, and each item
 * event is passed through fireValueChanged. getText and setText read and write the editor's text
 * field directly.
 */
package com.aldelix.beans;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

/**
 * VWorks的下拉列表框，带文本输入的组件
 *
 *
 */
public class CComboBox extends JComboBox implements ItemListener {
	private static final long serialVersionUID = 1L;

	/**
	 * 创建一个下拉列表框，带文本输入的组件
	 */
	public CComboBox() {
		addItemListener(this);
	}

	/**
	 * 获得输入的文本
	 *
	 * @return 输入的文本
	 */
	public String getText() {
		// The cast needs the editor component to be a JTextField, which is the case for the
		// default combo box editor.
		return ((JTextField) editor.getEditorComponent()).getText();
	}

	/**
	 * 设置文本框显示的文本
	 *
	 * @param text
	 *            文本框显示的文本
	 */
	public void setText(String text) {
		((JTextField) editor.getEditorComponent()).setText(text);
	}

	/**
	 * 当值改变时，激发的监听器列表
	 */
	protected EventListenerList valueChangedListeners = new EventListenerList();

	/**
	 * 增加一个值改变事件监听器
	 *
	 * @param l
	 */
	public void addValueChangedListener(ValueChangedListener l) {
		valueChangedListeners
				.add(ValueChangedListener.class, l);
	}

	/**
	 * 移除一个值改变事件监听器
	 *
	 * @param l
	 */
	public void removeValueChangedListener(ValueChangedListener l) {
		valueChangedListeners.remove(ValueChangedListener.class,
				l);
	}

	/**
	 * 激发引发数据值改变事件
	 *
	 * @param evt
	 */
	protected void fireValueChanged(ValueChangedEvent evt) {
		// The list holds class and listener pairs; walking from the end calls the most recently
		// added listener first.
		Object[] listeners = valueChangedListeners.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ValueChangedListener.class) {
				((ValueChangedListener) listeners[i + 1])
						.valueChanged(evt);
			}
		}
	}

	/**
	 * JComboBox sends one item event for the deselected item and one for the selected item, so a
	 * single change can reach the listeners twice.
	 */
	public void itemStateChanged(ItemEvent e) {
		// The old value is whatever getSelectedItem returns when the item event arrives; the new
		// value is the event's item.
		Object oldValue = getSelectedItem();
		fireValueChanged(new ValueChangedEvent(this, oldValue, e.getItem()));
	}
}
