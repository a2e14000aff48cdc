package com.aldelix.beans.data;

import static com.aldelix.TestSupport.find;
import static com.aldelix.TestSupport.paint;
import static com.aldelix.TestSupport.row;
import static com.aldelix.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.junit.Test;

import com.aldelix.beans.CNumberField;
import com.aldelix.beans.data.table.CellChangedListener;
import com.aldelix.beans.data.table.ColumnChangedListener;
import com.aldelix.beans.data.table.ColumnEvent;
import com.aldelix.beans.data.table.JDataTableColumn;
import com.aldelix.beans.data.table.TableEvent;

public class JDataTableTest {

	static JDataTableColumn column(String name, Class<?> type, int width) {
		JDataTableColumn c = new JDataTableColumn();
		c.setColumnName(name);
		c.setHeaderText(name);
		c.setValueType(type);
		c.setWidth(width);
		return c;
	}

	@SuppressWarnings("deprecation")
	static IDataRow goods(DefaultDataSource ds) {
		IDataRow r = row("id", 1, "name", "tea", "qty", 3, "price", 2.5, "total", 1234567890.5, "day",
				new Date(124, 2, 7), "paid", Boolean.TRUE);
		ds.insertDataRow(r);
		return r;
	}

	static JDataTable table(DefaultDataSource ds) {
		JDataTable table = new JDataTable();
		table.setDataSource(ds);
		table.getTableColumnModel().addColumn(column("name", String.class, 60));
		table.getTableColumnModel().addColumn(column("qty", Integer.class, 40));
		table.getTableColumnModel().addColumn(column("price", Double.class, 60));
		table.getTableColumnModel().addColumn(column("total", Currency.class, 0));
		table.getTableColumnModel().addColumn(column("day", Date.class, 80));
		table.getTableColumnModel().addColumn(column("paid", Boolean.class, 40));
		table.setSize(500, 100);
		return table;
	}

	private static String shown(JDataTable table, int column) {
		JDataTableColumn c = table.getTableColumnModel().getColumn(column);
		return ((JLabel) c.getCellRenderer().getTableCellRendererComponent(table, table.getValueAt(0, column),
				false, false, c.getAlignmentX(), c.getAlignmentY())).getText();
	}

	@Test
	public void columnIsFoundAndRemovedByNameTellingTheListener() {
		JDataTable table = table(new DefaultDataSource("id"));
		final List<String> removed = new ArrayList<String>();
		table.getTableColumnModel().addColumnChangedListener(new ColumnChangedListener() {
			public void columnInserted(ColumnEvent evt) {
			}

			public void columnRemoved(ColumnEvent evt) {
				removed.add("removed");
			}
		});
		assertEquals("price", table.getTableColumnModel().getColumn("price").getColumnName());
		table.getTableColumnModel().removeColumn("price");
		assertNull(table.getTableColumnModel().getColumn("price"));
		assertEquals(5, table.getTableColumnModel().getColumnCount());
		assertEquals(1, removed.size());
	}

	@Test
	public void cellChangedListenerIsToldOfAChangedSelection() {
		DefaultDataSource ds = new DefaultDataSource("id");
		goods(ds);
		JDataTable table = table(ds);
		final List<TableEvent> events = new ArrayList<TableEvent>();
		table.addSelectionChangedListener(new CellChangedListener() {
			public void selectionChanged(TableEvent evt) {
				events.add(evt);
			}
		});
		table.changeSelection(0, 2);
		assertEquals(1, events.size());
		assertEquals(table, events.get(0).getSource());
	}

	@Test
	public void paintsEveryColumnTypeWithItsRenderer() {
		DefaultDataSource ds = new DefaultDataSource("id");
		goods(ds);
		JDataTable table = table(ds);
		paint(table);
		assertEquals("tea", shown(table, 0));
		assertEquals("3", shown(table, 1));
		assertEquals("2.50", shown(table, 2));
		assertEquals("￥1,234,567,890.50", shown(table, 3));
		assertEquals("2024-03-07", shown(table, 4));
	}

	@Test
	public void editedIntegerCellEndsAsIntegerAndBooleanCellToggles() {
		DefaultDataSource ds = new DefaultDataSource("id");
		IDataRow r = goods(ds);
		JDataTable table = table(ds);
		table.setEditable(true);
		table.getTableColumnModel().getColumn(1).setEditable(true);
		table.getTableColumnModel().getColumn(5).setEditable(true);

		assertTrue(table.editCellAt(0, 1));
		CNumberField field = find(table, CNumberField.class);
		assertEquals("3", field.getText());
		field.setText("");
		type(field, "42");
		table.stopEdit();
		assertEquals(Integer.valueOf(42), r.getColumnValue("qty"));
		assertTrue(!table.isEditing());

		assertTrue(table.editCellAt(0, 5));
		find(table, JCheckBox.class).doClick();
		assertEquals(Boolean.FALSE, r.getColumnValue("paid"));
		assertTrue(!table.isEditing());
	}
}
