/*
 * Keeps one selected value and a list of action listeners, and firing an action calls each
 * registered listener with the same event. The selection here is a plain stored object, while
 * moveUp, moveDown and setFilterText do nothing and are left for subclasses to override.
 */
package com.aldelix.beans;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * CPanelComboBox弹出的面板. 激发Action表示选取当前项并关闭弹出框.
 */
public class CComboBoxPane extends JPanel {
	private static final long serialVersionUID = 1L;

	private Object selectedItem;

	protected EventListenerList actionListeners = new EventListenerList();

	public void addActionListener(ActionListener l) {
		actionListeners.add(ActionListener.class, l);
	}

	public void removeActionListener(ActionListener l) {
		actionListeners.remove(ActionListener.class, l);
	}

	public void fireActionPerformed(ActionEvent evt) {
		Object[] listeners = actionListeners.getListenerList();
		// The listener list stores class and listener pairs in one array, so stepping back by two
		// from the end reaches the most recently added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ActionListener.class)
				((ActionListener) listeners[i + 1]).actionPerformed(evt);
		}
	}

	public Object getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(Object item) {
		this.selectedItem = item;
	}

	public void moveUp() {
	}

	public void moveDown() {
	}

	public void setFilterText(String text) {
	}
}
