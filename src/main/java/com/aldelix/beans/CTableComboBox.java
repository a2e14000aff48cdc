/*
 * Turns the panel combo box into a lookup over a JDataTable. The popup shows the table in a scroll
 * pane, and typed text filters the table's data source on the display column. Picking a row by
 * double-click or Enter writes that row's display-column value into the editor. Opening the popup
 * with the button or an editor double-click first clears the filter so that every row shows.
 */
package com.aldelix.beans;

import com.aldelix.beans.data.IDataRow;
import com.aldelix.beans.data.JDataTable;
import com.aldelix.beans.data.ObjectDataRow;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JScrollPane;

public class CTableComboBox extends CPanelComboBox implements KeyListener {

	protected String editShowColumn;

	protected JDataTable dataTable;

	public CTableComboBox(JDataTable table, String editShowColumn) {
		super();
		// This replaces the default pane and creates a new editor and button; the listeners added
		// below attach to those new ones.
		super.setComboBoxPane(new CTableComboBoxPane(table));
		this.dataTable = table;
		this.editShowColumn = editShowColumn;
		editor.addKeyListener(this);
		editor.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent evt) {
				if (!isEnabled()) {
					return;
				}
				if (evt.getClickCount() >= 2) {
					dataTable.getDataSource().setFiltered(false);
					showPanel();
				}

			}
		});
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			pane.fireActionPerformed(new ActionEvent(this, 0, "click"));
			fireActionPerformed(new ActionEvent(this, 0, "click"));
			e.consume();
		}
	}

	public void keyReleased(KeyEvent e) {
		String value = editor.getText().trim();
		// Blank text turns filtering off; otherwise rows are limited by an include filter on
		// editShowColumn using the trimmed text.
		if (value.equals(""))
			dataTable.getDataSource().setFiltered(false);
		else
			dataTable.getDataSource()
					.setStringIncludeFilter(editShowColumn, value);

	}

	public void keyTyped(KeyEvent e) {
	}

	protected void buttonActionPerformed(java.awt.event.ActionEvent evt) {
		dataTable.getDataSource().setFiltered(false);
		super.buttonActionPerformed(evt);

	}

	/**
	 * The old value is captured before the editor changes. With no selected row, or a null
	 * display-column value, the editor keeps its text and no event fires, though the popup still
	 * hides.
	 */
	protected void setEditorTextValue() {
		Object value = getSelectedItem();
		IDataRow dataRow = ((CTableComboBoxPane) pane).getSelectedDataRow();
		if (dataRow != null) {
			Object columnValue = dataRow.getColumnValue(editShowColumn);
			if (columnValue != null) {
				editor.setText(columnValue.toString());
				fireValueChanged(value, getSelectedItem());
			}
		}

	}

	/**
	 * A null item is ignored; otherwise only the editor text changes and the table selection is
	 * left as it is.
	 */
	public void setSelectedItem(Object item) {
		Object value = getSelectedItem();
		if (item == null) {
			return;
		}
		editor.setText(item.toString());
		fireValueChanged(value, item);
	}

	class CTableComboBoxPane extends CComboBoxPane implements MouseListener {
		private JDataTable table;

		public CTableComboBoxPane(JDataTable table) {
			// The width is the total column width capped at 800, plus 60: 1000 gives an 860x350
			// pane, and 500 gives 560x350.
			int width = table.getTableColumnModel().getTotalColumnWidth();
			if(width>800)
				width =800;
			setSize(width + 60, 350);
			this.table = table;
			setLayout(new BorderLayout());
			JScrollPane sp = new JScrollPane();
			sp.setViewportView(table);
			table.setShowSelectedRow(true);
			table.addMouseListener(this);
			add("Center", sp);

		}

		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() >= 2) {
				fireActionPerformed(new ActionEvent(this, 0, "click"));
			}
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		public void mousePressed(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {
		}

		/**
		 * An ObjectDataRow yields its user object; otherwise the editor text stands in, and blank
		 * text counts as null.
		 */
		public Object getSelectedItem() {
			IDataRow dataRow = table.getSelectedDataRow();
			if (dataRow != null && dataRow instanceof ObjectDataRow) {
				return ((ObjectDataRow) dataRow).getUserObject();
			}
			if (editor.getText() == null || editor.getText().trim().equals(""))
				return null;
			return editor.getText();
		}

		public IDataRow getSelectedDataRow() {
			return table.getSelectedDataRow();
		}

		public void moveUp() {
			table.getDataSource().previous();

		}

		public void moveDown() {
			table.getDataSource().next();
		}

	}

}
