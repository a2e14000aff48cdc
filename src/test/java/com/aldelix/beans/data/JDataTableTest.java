/*
 * Exercises JDataTable together with its column model, renderers, editors, column header, row
 * header, UI delegate and table model. It uses direct calls, synthetic mouse and key events from
 * TestSupport, and off-screen painting. goods() inserts one row holding a value of each tested
 * type. table() adds six columns whose value types the tests rely on to pick renderers and
 * editors, and sizes the table 500 by 100 so painting and hit-testing have real geometry. Where no
 * text can be read, differs() compares painted pixels instead.
 */
package com.aldelix.beans.data;

import static com.aldelix.TestSupport.find;
import static com.aldelix.TestSupport.paint;
import static com.aldelix.TestSupport.row;
import static com.aldelix.TestSupport.type;
import static com.aldelix.TestSupport.button;
import static com.aldelix.TestSupport.click;
import static com.aldelix.TestSupport.key;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JLabel;

import org.junit.Test;

import com.aldelix.beans.CNumberField;
import com.aldelix.beans.data.table.CellChangedListener;
import com.aldelix.beans.data.table.ColumnChangedListener;
import com.aldelix.beans.data.table.ColumnEvent;
import com.aldelix.beans.data.table.ITableCellRenderer;
import com.aldelix.beans.data.table.JDataTableColumnHeader;
import com.aldelix.beans.data.table.JDataTableColumn;
import com.aldelix.beans.data.table.JDataTableModel;
import com.aldelix.beans.data.table.JDataTableRowHeaderUI;
import com.aldelix.beans.data.table.JDataTableUI;
import com.aldelix.beans.data.table.MoneyCellRenderer;
import com.aldelix.beans.data.table.TableEvent;

public class JDataTableTest {

	/**
	 * Sets name, header text, value type and width together. The header text equals the name, so
	 * header menu items can be found by column name.
	 */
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
		// The deprecated Date constructor counts the year from 1900 and the month from zero. The
		// large total exercises digit grouping in the money renderer.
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
		// Without a size, painting and the pixel positions used by the click tests would have no
		// area to work in.
		table.setSize(500, 100);
		return table;
	}

	/**
	 * Asks the column's renderer for the component it would paint for row 0 and reads its label
	 * text, so formatting is checked without comparing pixels.
	 */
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
		// Removing by name fires columnRemoved once and leaves the other five columns.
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
		// Selecting row 0, column 2 fires one event whose source is the table itself.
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
		// The Double column shows two decimals. The Currency column adds a currency sign,
		// thousands grouping and two decimals. The Date column shows year-month-day.
		assertEquals("2.50", shown(table, 2));
		assertEquals("￥1,234,567,890.50", shown(table, 3));
		assertEquals("2024-03-07", shown(table, 4));
	}

	@Test
	public void editedIntegerCellEndsAsIntegerAndBooleanCellToggles() {
		DefaultDataSource ds = new DefaultDataSource("id");
		IDataRow r = goods(ds);
		JDataTable table = table(ds);
		// Editing needs both the table and the column to be editable, so both are switched on.
		table.setEditable(true);
		table.getTableColumnModel().getColumn(1).setEditable(true);
		table.getTableColumnModel().getColumn(5).setEditable(true);

		assertTrue(table.editCellAt(0, 1));
		// The Integer column's editor is a CNumberField placed inside the table while the edit
		// runs.
		CNumberField field = find(table, CNumberField.class);
		assertEquals("3", field.getText());
		field.setText("");
		type(field, "42");
		// Stopping the edit commits the text "42" and stores it in the row as an Integer, not as
		// text.
		table.stopEdit();
		assertEquals(Integer.valueOf(42), r.getColumnValue("qty"));
		assertTrue(!table.isEditing());

		assertTrue(table.editCellAt(0, 5));
		// Clicking the Boolean editor's checkbox commits at once: paid becomes FALSE and editing
		// ends without calling stopEdit.
		find(table, JCheckBox.class).doClick();
		assertEquals(Boolean.FALSE, r.getColumnValue("paid"));
		assertTrue(!table.isEditing());
	}

	@Test
	public void headerClickSortsAndASecondClickReverses() {
		DefaultDataSource ds = new DefaultDataSource("id");
		ds.insertDataRow(row("id", 1, "name", "b"));
		ds.insertDataRow(row("id", 2, "name", "c"));
		ds.insertDataRow(row("id", 3, "name", "a"));
		JDataTable table = table(ds);
		// x 10 falls in the header of the first column, name. The first click sorts ascending so
		// "a" leads, and the second click reverses so "c" leads.
		click(table.getColumnHeader(), 10, 5, 1);
		assertEquals("a", table.getValueAt(0, 0));
		click(table.getColumnHeader(), 10, 5, 1);
		assertEquals("c", table.getValueAt(0, 0));
	}

	@Test
	public void mousePressAndArrowKeysMoveTheSelection() {
		DefaultDataSource ds = new DefaultDataSource("id");
		goods(ds);
		ds.insertDataRow(row("id", 2, "name", "milk"));
		ds.insertDataRow(row("id", 3, "name", "cocoa"));
		JDataTable table = table(ds);
		// x 70 is past the 60-pixel name column and inside qty. A y just over one row height lands
		// in the second row, so the selection becomes row 1, column 1.
		click(table, 70, table.getRowHeight() + 3, 1);
		assertEquals(1, table.getSelectedRow());
		assertEquals(1, table.getSelectedColumn());
		key(table, KeyEvent.VK_DOWN);
		assertEquals(2, table.getSelectedRow());
		key(table, KeyEvent.VK_UP);
		key(table, KeyEvent.VK_UP);
		// Two presses of Up from row 2 reach row 0.
		assertEquals(0, table.getSelectedRow());
		key(table, KeyEvent.VK_RIGHT);
		assertEquals(2, table.getSelectedColumn());
		key(table, KeyEvent.VK_LEFT);
		key(table, KeyEvent.VK_LEFT);
		key(table, KeyEvent.VK_LEFT);
		// Three presses of Left from column 2 still end at column 0, so the selection stops at the
		// first column.
		assertEquals(0, table.getSelectedColumn());
	}

	@Test
	public void headerMenuHidesAColumn() {
		DefaultDataSource ds = new DefaultDataSource("id");
		goods(ds);
		JDataTable table = table(ds);
		JFrame frame = new JFrame();
		frame.getContentPane().add(new JScrollPane(table));
		frame.setSize(500, 200);
		// The frame is shown so the header's popup menu has a window to open in. The qty item is
		// then searched for across every open window.
		frame.setVisible(true);
		try {
			JDataTableColumnHeader header = table.getColumnHeader();
			// A right-button click at x 10 on the header opens the menu that the test uses to hide
			// a column.
			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_DOWN_MASK, 10, 5,
					1, true, MouseEvent.BUTTON3));
			AbstractButton item = null;
			for (Window w : Window.getWindows())
				if (item == null)
					item = button(w, "qty");
			item.doClick();
			assertFalse(table.getTableColumnModel().getColumn("qty").isVisible());
			// Hiding qty removes its 40 pixels from the total width of the visible columns.
			assertEquals(392 - 40, table.getTableColumnModel().getTotalColumnWidth());
		} finally {
			frame.dispose();
		}
	}

	/**
	 * Scans x from fromX up to, but not including, toX over every row of a, and returns at the
	 * first pixel that differs. Both images must be at least toX wide and as tall as a.
	 */
	private static boolean differs(BufferedImage a, BufferedImage b, int fromX, int toX) {
		for (int x = fromX; x < toX; x++)
			for (int y = 0; y < a.getHeight(); y++)
				if (a.getRGB(x, y) != b.getRGB(x, y))
					return true;
		return false;
	}

	@Test
	public void headerSortsMarksAndResizesTheColumnBehindAHiddenOne() {
		DefaultDataSource ds = new DefaultDataSource("id");
		ds.insertDataRow(row("id", 1, "name", "b", "qty", 2));
		ds.insertDataRow(row("id", 2, "name", "a", "qty", 1));
		JDataTable table = table(ds);
		// Hiding name makes qty the first visible column, starting at the table's inner x.
		table.getTableColumnModel().getColumn(0).setVisible(false);
		JDataTableColumnHeader header = table.getColumnHeader();
		header.setSize(500, table.getRowHeight() + 1);
		BufferedImage plain = paint(header);
		int x = table.getInnerBounds().x;
		click(header, x + 20, 5, 1);
		// The sort index is 1, qty's index in the model, not its visible position 0.
		assertEquals(1, table.getSortIndex());
		BufferedImage sorted = paint(header);
		// The sort mark is drawn only inside qty's 40 pixels. The next 60 pixels, price, stay as
		// they were.
		assertTrue("sort icon on qty", differs(plain, sorted, x, x + 40));
		assertFalse("nothing on price", differs(plain, sorted, x + 40, x + 100));
		// A point on qty's right edge picks column 1 as the one to resize.
		assertEquals(1, header.getResizingColumn(new Point(x + 40, 5)));
		// The width between columns 1 and 2 adds both of them: qty 40 plus price 60.
		assertEquals(40 + 60, table.getTableColumnModel().getBetweenWidth(1, 2));
	}

	@Test
	public void aClipFromLateInOneRowPaintsTheNextRowToo() {
		DefaultDataSource ds = new DefaultDataSource("id");
		ds.insertDataRow(row("id", 1, "name", "tea"));
		ds.insertDataRow(row("id", 2, "name", "milk"));
		JDataTable table = table(ds);
		// A solid red, opaque label makes every painted cell easy to detect by colour.
		table.getTableColumnModel().getColumn(0).setCellRenderer(new ITableCellRenderer() {
			public Component getTableCellRendererComponent(JDataTable t, Object value, boolean isSelected,
					boolean hasFocus, int alignmentX, int alignmentY) {
				JLabel label = new JLabel();
				label.setOpaque(true);
				label.setBackground(Color.red);
				return label;
			}
		});
		int h = table.getRowHeight();
		BufferedImage image = new BufferedImage(table.getWidth(), table.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		// The clip starts 3 pixels before the end of row 0 and runs 10 pixels into row 1. The red
		// pixel at h + 4 shows that row 1 is painted too, not only the row where the clip begins.
		g.setClip(0, h - 3, table.getWidth(), 10);
		table.paint(g);
		g.dispose();
		assertEquals(Color.red.getRGB(), image.getRGB(10, h + 4));
	}

	@Test
	public void rowHeaderStillPaintsWhenAnotherTablesRowHeaderLosesItsUi() {
		DefaultDataSource ds = new DefaultDataSource("id");
		goods(ds);
		JDataTable first = table(ds);
		JDataTable second = table(ds);
		// Clearing the first table's row header UI must not stop the second table's row header
		// from painting. The test passes if painting finishes without an exception.
		first.getRowHeader().setUI((JDataTableRowHeaderUI) null);
		second.getRowHeader().setSize(31, 100);
		paint(second.getRowHeader());
	}

	@Test
	public void aReplacedTableUiLeavesNoHandlerBehind() {
		JDataTable table = table(new DefaultDataSource("id"));
		// Installing a new UI must remove the old UI's mouse handler, so the listener count stays
		// the same.
		int listeners = table.getMouseListeners().length;
		table.setUI(new JDataTableUI());
		assertEquals(listeners, table.getMouseListeners().length);
	}

	@Test
	public void aNewModelTakesOverTheEditorAndListenersAndDisposeLetsGo() {
		DefaultDataSource ds = new DefaultDataSource("id");
		goods(ds);
		JDataTable table = table(ds);
		table.setEditable(true);
		table.getTableColumnModel().getColumn(1).setEditable(true);
		assertTrue(table.editCellAt(0, 1));
		JDataTableModel old = (JDataTableModel) table.getTableModel();
		JDataTableModel model = new JDataTableModel();
		// Setting the same data source twice must not duplicate rows in either the model or the
		// source.
		model.setDataSource(ds);
		model.setDataSource(ds);
		assertEquals(1, model.getRowCount());
		assertEquals(1, ds.getRowCount());
		// Swapping the model ends the running edit, so no CNumberField is left. It also moves the
		// row-rolled listener from the old model to the new one.
		table.setModel(model);
		assertNull(find(table, CNumberField.class));
		assertEquals(0, old.rowRolledListeners.getListenerCount());
		assertEquals(1, model.rowRolledListeners.getListenerCount());
		// After dispose, the model has no row-rolled, row-changed or filter listeners left.
		table.dispose();
		assertEquals(0, model.rowRolledListeners.getListenerCount() + model.rowChangedListeners.getListenerCount()
				+ model.filterListeners.getListenerCount());
	}

	/**
	 * Paints the renderer's component opaque at 112 by 18, so two amounts can be compared pixel by
	 * pixel.
	 */
	private static BufferedImage money(MoneyCellRenderer renderer, JDataTable table, double amount) {
		JComponent c = (JComponent) renderer.getTableCellRendererComponent(table, amount, false, false, 0, 0);
		c.setOpaque(true);
		c.setSize(112, 18);
		return paint(c);
	}

	@Test
	public void moneyRendererDrawsASmallNegativeAmountAsItsDigitsAfterASign() {
		MoneyCellRenderer renderer = new MoneyCellRenderer();
		JDataTable table = table(new DefaultDataSource("id"));
		BufferedImage positive = money(renderer, table, 0.05);
		BufferedImage negative = money(renderer, table, -0.05);
		// The rightmost strip, x 83 to 112, is identical for 0.05 and -0.05, so the digits sit in
		// the same place. The strip just to the left differs, because that is where the minus sign
		// is drawn.
		assertFalse("digits", differs(positive, negative, 83, 112));
		assertTrue("minus sign", differs(positive, negative, 73, 83));
	}

	@Test
	public void resizedColumnKeepsAtLeastSixPixels() {
		JDataTable table = table(new DefaultDataSource("id"));
		// The delta is added to the width: 60 + 15 = 75. A large negative delta is clamped to the
		// 6-pixel minimum.
		table.resizeColumn(0, 15);
		assertEquals(75, table.getTableColumnModel().getColumn(0).getWidth());
		table.resizeColumn(0, -1000);
		assertEquals(6, table.getTableColumnModel().getColumn(0).getWidth());
	}

	@Test
	public void totalRowShowsTheColumnTotal() {
		DefaultDataSource ds = new DefaultDataSource("id");
		goods(ds);
		ds.insertDataRow(row("id", 2, "name", "milk", "price", 4.0));
		JDataTable table = table(ds);
		final List<Object> shown = new ArrayList<Object>();
		JDataTableColumn price = table.getTableColumnModel().getColumn("price");
		price.setCellRenderer(new ITableCellRenderer() {
			public Component getTableCellRendererComponent(JDataTable t, Object value, boolean isSelected,
					boolean hasFocus, int alignmentX, int alignmentY) {
				shown.add(value);
				return new JLabel(String.valueOf(value));
			}
		});
		// The total row must be enabled on both the column and the table. The renderer is then
		// called for the two rows and afterwards for their sum, 2.5 + 4.0 = 6.5.
		price.setTotalRowVisible(true);
		table.setShowTotalRow(true);
		paint(table);
		assertEquals(Arrays.<Object> asList(2.5, 4.0, 6.5), shown);
	}
}
