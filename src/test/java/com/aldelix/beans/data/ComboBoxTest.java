/*
 * Checks the data-bound combo boxes. These are the plain list box, the panel box, the table box,
 * which filters a table of choices as the user types, and the item box, whose pane lists pairs of
 * value and text. Each box selects the value in the source's current row. save converts the choice
 * to the class given for the column before writing it. It throws FieldRequiredException when a
 * required choice is empty or when a choice cannot be converted. The table test shows the box in a
 * real frame so that typing and double-clicking reach it.
 */
package com.aldelix.beans.data;

import static com.aldelix.TestSupport.click;
import static com.aldelix.TestSupport.find;
import static com.aldelix.TestSupport.key;
import static com.aldelix.TestSupport.paint;
import static com.aldelix.TestSupport.row;
import static com.aldelix.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;

import org.junit.Test;

import com.aldelix.TestSupport;
import com.aldelix.beans.CField;
import com.aldelix.beans.CItemPane;
import com.aldelix.beans.Item;

public class ComboBoxTest {

	@Test
	public void comboBoxShowsTheRowValueAmongItsItemsAndSavesAPickInItsClass() {
		DefaultDataSource ds = new DefaultDataSource("id");
		IDataRow r = row("id", 1, "qty", 2);
		ds.insertDataRow(r);
		JDataComboBox box = new JDataComboBox("qty", Integer.class, ds, Arrays.asList(1, 2, 3));
		assertEquals(3, box.getItemCount());
		// The row's 2 is selected among the items 1, 2 and 3.
		assertEquals(2, box.getSelectedItem());
		// Index 2 is the third item, 3, which save writes as an Integer.
		box.setSelectedIndex(2);
		box.save();
		assertEquals(Integer.valueOf(3), r.getColumnValue("qty"));
	}

	@Test
	public void comboBoxClearsAnEmptyChoiceAndRefusesOneThatIsMissingOrUnreadable() {
		DefaultDataSource ds = new DefaultDataSource("id");
		IDataRow r = row("id", 1, "qty", 2);
		ds.insertDataRow(r);
		JDataComboBox box = new JDataComboBox("qty", Integer.class, ds, Arrays.asList(1, 2, 3));
		// An empty choice saves null while the box is not required.
		box.setSelectedItem(null);
		box.save();
		assertNull(r.getColumnValue("qty"));
		box.setRequired("Qty", true);
		try {
			box.save();
			fail("required");
		} catch (FieldRequiredException expected) {
		}
		// abc cannot be read as an Integer, and that is also reported as FieldRequiredException.
		box.setSelectedItem("abc");
		try {
			box.save();
			fail("letters in a number column");
		} catch (FieldRequiredException expected) {
		}
	}

	@Test
	public void comboBoxesLeaveASourceWithoutRowsAlone() {
		DefaultDataSource empty = new DefaultDataSource("id");
		JDataPanelComboBox panelBox = new JDataPanelComboBox("drink", String.class, empty, new CItemPane());
		panelBox.setAutoUpdateToDataSource(true);
		// A key press with live update on must not create a row in the empty source.
		key(panelBox, KeyEvent.VK_A);
		panelBox.save();
		JDataTable table = new JDataTable();
		// The helper from JDataTableTest builds a column from a name, a class and a width.
		table.getTableColumnModel().addColumn(JDataTableTest.column("name", String.class, 100));
		JDataTableComboBox tableBox = new JDataTableComboBox("drink", String.class, empty, table, "name");
		tableBox.setText("Tea");
		tableBox.save();
		assertEquals(0, empty.getRowCount());
	}

	@Test
	public void tableComboBoxPutsTheGivenItemsInItsTable() {
		JDataTable table = new JDataTable();
		table.getTableColumnModel().addColumn(JDataTableTest.column("name", String.class, 100));
		List<ObjectDataRowTest.Goods> items = Arrays.asList(new ObjectDataRowTest.Goods(1, "Tea", false, null),
				new ObjectDataRowTest.Goods(2, "Milk", false, null));
		// Passing the items to the constructor loads them into the table's own data source in
		// order, one row per object, with the name column read from each object.
		new JDataTableComboBox("drink", ObjectDataRowTest.Goods.class, new DefaultDataSource("id"), items, table, "name");
		assertEquals(2, table.getDataSource().getRowCount());
		assertEquals("Milk", table.getDataSource().getDataRows().get(1).getColumnValue("name"));
	}

	@Test
	public void tableComboBoxFiltersByTypingAndTakesADoubleClickedRow() {
		DefaultDataSource drinks = new DefaultDataSource("id");
		drinks.insertDataRow(row("id", 1, "name", "Tea"));
		drinks.insertDataRow(row("id", 2, "name", "Coffee"));
		drinks.insertDataRow(row("id", 3, "name", "Cocoa"));
		JDataTable table = new JDataTable();
		table.setDataSource(drinks);
		table.getTableColumnModel().addColumn(JDataTableTest.column("name", String.class, 100));

		DefaultDataSource orders = new DefaultDataSource("id");
		IDataRow order = row("id", 1, "drink", "Tea");
		orders.insertDataRow(order);
		// The box edits orders, while its table lists the drinks to pick from.
		JDataTableComboBox box = new JDataTableComboBox("drink", String.class, orders, table, "name");
		JFrame frame = new JFrame();
		frame.getContentPane().setLayout(null);
		frame.getContentPane().add(box);
		box.setBounds(10, 10, 150, 25);
		frame.setSize(300, 200);
		frame.setVisible(true);
		try {
			CField editor = null;
			// The box's editor is the CField among its children.
			for (Component c : box.getComponents())
				if (c instanceof CField)
					editor = (CField) c;
			assertEquals("Tea", editor.getText());
			final CField shown = editor;
			// The shown text is cleared on the event thread before typing.
			TestSupport.onEdt(new Runnable() {
				public void run() {
					shown.setText("");
				}
			});
			type(editor, "co");
			// Typing co keeps Coffee and Cocoa and drops Tea, so the filter matches without regard
			// to case.
			assertEquals(2, table.getDataSource().getRowCount());

			// y is one row height plus five, which is inside the second visible row, Cocoa. The
			// double click puts that row into the editor.
			click(table, 10, table.getRowHeight() + 5, 2);
			assertEquals("Cocoa", editor.getText());
			box.save();
			assertEquals("Cocoa", order.getColumnValue("drink"));
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void itemComboBoxPicksAnItemInItsPaneAndSavesItsValueTyped() {
		DefaultDataSource ds = new DefaultDataSource("id");
		IDataRow r = row("id", 1, "level", 1);
		ds.insertDataRow(r);
		JDataItemComboBox box = new JDataItemComboBox("level", Integer.class, ds);
		// Each Item pairs a value with its text. The row's 1 selects the low item.
		box.setItems(new ArrayList<Item>(Arrays.asList(new Item(1, "low"), new Item(2, "high"))));
		assertEquals(1, box.getSelectedItem());

		CItemPane pane = find(box, CItemPane.class);
		// A click at y 25 picks the second item. The editor shows its value, 2, not its text.
		click(pane, 5, 25, 1);
		assertEquals("2", box.getEditorText());
		assertEquals(2, box.getSelectedItem());
		box.save();
		assertEquals(Integer.valueOf(2), r.getColumnValue("level"));

		// text that does not parse as the box's class falls back on the pane's selection
		box.setEditorText("high");
		assertEquals(2, box.getSelectedItem());

		box.addItem(new Item(3, "mid"));
		pane.setSize(150, 200);
		// The pane is sized by hand because paint draws at its own size.
		BufferedImage image = paint(pane);
		boolean drawn = false;
		// Looks for any pixel that is not opaque white in the area where the third row is
		// expected.
		for (int x = 0; x < 60; x++)
			for (int y = 40; y < 60; y++)
				drawn |= image.getRGB(x, y) != 0xffffffff;
		assertTrue("third row drawn", drawn);
		// A click at y 45 then picks the added third item.
		click(pane, 5, 45, 1);
		assertEquals(3, box.getSelectedItem());
	}
}
