/*
 * Holds a table's ordered columns in a Vector and notifies ColumnChangedListeners when a single
 * column is added or removed. The width queries getTotalColumnWidth, getStartWidth and
 * getBetweenWidth count only visible columns, so a hidden column keeps its index but adds no
 * pixels.
 */
package com.aldelix.beans.data.table;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.EventListenerList;

public class JDataTableColumnModel implements ITableColumnModel {

	public JDataTableColumnModel() {
		columns = new Vector<JDataTableColumn>();
	}
	
	/**
	 * Uses the given Vector itself as the column list, so later changes made through either
	 * reference show in both.
	 */
	public JDataTableColumnModel(Vector<JDataTableColumn> columns) {
		this.columns = columns;
	}

	/** Adds a column to the model and notifies the listeners. */
	public void addColumn(JDataTableColumn column) {
		columns.add(column);
		ColumnEvent evt = new ColumnEvent(this, column);
		fireColumnInserted(evt);
	}

	public void removeColumn(String columnName) {
		JDataTableColumn column = getColumn(columnName);
		if (column != null)
			removeColumn(column);
	}

	public JDataTableColumn getColumn(String columnBindingName) {
		for (JDataTableColumn column : columns) {
			// Matches the column name with equals and returns the first match, or null. A null
			// argument throws NullPointerException.
			if (columnBindingName.equals(column.getColumnName()))
				return column;
		}
		return null;
	}

	public int getColumnCount() {
		return this.columns.size();
	}

	public int getColumnIndex(JDataTableColumn column) {
		// trimToSize only drops the Vector's spare capacity. The search compares by identity, so
		// an equal but distinct column gives -1.
		columns.trimToSize();
		for (int i = 0; i < columns.size(); i++) {
			JDataTableColumn c = columns.elementAt(i);
			if (c == column) {
				return i;
			}
		}
		return -1;
	}

	public Enumeration<JDataTableColumn> getTableColumns() {
		return columns.elements();
	}

	public int getTotalColumnWidth() {
		Enumeration<JDataTableColumn> cs = getTableColumns();
		int width = 0;
		while (cs.hasMoreElements()) {
			JDataTableColumn column = cs.nextElement();
			if (!column.isVisible()) continue;
				width += column.getWidth();
		}
		return width;
	}

	public void removeColumn(JDataTableColumn column) {
		columns.remove(column);
		fireColumnRemoved(new ColumnEvent(this, column));
	}

	public void removeColumn(int index) {
		JDataTableColumn column = columns.elementAt(index);
		if (column != null)
			removeColumn(column);
	}

	/**
	 * Empties the list without firing columnRemoved for any column.
	 */
	public void clear() {
		columns.clear();
	}

	private Vector<JDataTableColumn> columns;

	protected void fireColumnInserted(ColumnEvent evt) {
		Object[] listeners = columnChangedListeners.getListenerList();
		// EventListenerList stores each class and its listener in alternating slots, so the loop
		// steps by two from the end and the most recently added listener is notified first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ColumnChangedListener.class) {
				((ColumnChangedListener) listeners[i + 1]).columnInserted(evt);
			}
		}
	}

	protected void fireColumnRemoved(ColumnEvent evt) {
		Object[] listeners = columnChangedListeners.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ColumnChangedListener.class) {
				((ColumnChangedListener) listeners[i + 1]).columnRemoved(evt);
			}
		}
		
	}

	public void addColumnChangedListener(ColumnChangedListener l) {
		columnChangedListeners.add(ColumnChangedListener.class, l);		
	}

	public void removeColumnChangedListener(ColumnChangedListener l) {
		columnChangedListeners.remove(ColumnChangedListener.class, l);
	}

	/**
	 * Sums the widths of the visible columns before index, giving that column's x offset from the
	 * first. index must not exceed the column count, or elementAt throws.
	 */
	public int getStartWidth(int index) {
		int width = 0;
		for (int i = 0; i < index; i++) {
			JDataTableColumn column =  columns.elementAt(i);
			if (column.isVisible())
				width += column.getWidth();
		}
		return width;
	}
	protected EventListenerList columnChangedListeners = new EventListenerList();

	public JDataTableColumn getColumn(int index) {
		// Returns null for an index at or past the end; a negative index still reaches elementAt
		// and throws.
		if (columns.size() <= index)
			return null;
		return columns.elementAt(index);
	}

	/**
	 * Inclusive sum of visible widths from startColumn to endColumn, or -1 if either lies past the
	 * last column. With widths 50, hidden 30 and 70, getBetweenWidth(0, 2) is 120; a start after
	 * the end gives 0.
	 */
	public int getBetweenWidth(int startColumn, int endColumn) {
		int width = -1;
		if (startColumn > columns.size() - 1 || endColumn > columns.size() - 1)
			return width;
		width = 0;
		for (int i = startColumn; i <= endColumn; i ++) {
			JDataTableColumn column = columns.elementAt(i);
			if (column.isVisible())
				width += column.getWidth();
		}
		return width;
	}
}
