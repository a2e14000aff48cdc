/*
 * Checks ObjectDataRow, which presents a JavaBean as a data row. Values are read through getters,
 * including is-getters and dotted paths into nested beans, and written through setters; a write
 * marks the row modified and reports the old and new values to listeners. It also checks that rows
 * with equal keys count as one in a HashSet, and that DefaultDataSource builds such rows from
 * lists, sets and a fill call. Goods and Maker are the beans: id and maker have getters only, and
 * Maker has no setter.
 */
package com.aldelix.beans.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import com.aldelix.TestSupport;

import com.aldelix.beans.ValueChangedEvent;

public class ObjectDataRowTest {

	public static class Maker {
		private String name;

		public Maker(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public static class Goods {
		private Integer id;
		private String name;
		private boolean paid;
		private Maker maker;

		public Goods(Integer id, String name, boolean paid, Maker maker) {
			this.id = id;
			this.name = name;
			this.paid = paid;
			this.maker = maker;
		}

		public Integer getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isPaid() {
			return paid;
		}

		public void setPaid(boolean paid) {
			this.paid = paid;
		}

		public Maker getMaker() {
			return maker;
		}
	}

	@Test
	public void readsGettersIsGettersAndNestedPaths() {
		// The arguments are the bean, the key column "id", and null.
		ObjectDataRow row = new ObjectDataRow(new Goods(1, "Tea", true, new Maker("Lu")), "id", null);
		assertEquals("Tea", row.getColumnValue("name"));
		assertEquals(Boolean.TRUE, row.getColumnValue("paid"));
		// The dotted path reads getMaker() and then getName() on the result.
		assertEquals("Lu", row.getColumnValue("maker.name"));
		assertEquals(1, row.getKeyValue());
	}

	@Test
	public void setColumnValueCallsTheSetterMarksModifiedAndTellsTheListener() {
		Goods goods = new Goods(1, "Tea", false, null);
		ObjectDataRow row = new ObjectDataRow(goods, "id", null);
		assertEquals("Tea", row.getColumnValue("name"));
		final List<ValueChangedEvent> events = new ArrayList<ValueChangedEvent>();
		row.addColumnValueChangedListener(new ColumnValueChangedListener() {
			public void valueChanged(ValueChangedEvent evt) {
				events.add(evt);
			}
		});
		assertFalse(row.isModified());
		// The old value "Tea" is captured before the setter runs, so the event carries both
		// values.
		row.setColumnValue("name", "Mocha");
		assertEquals("Mocha", goods.getName());
		assertEquals("Mocha", row.getColumnValue("name"));
		assertTrue(row.isModified());
		assertEquals(1, events.size());
		assertEquals("Tea", events.get(0).getOldValue());
		assertEquals("Mocha", events.get(0).getValue());
	}

	@Test
	public void setColumnValueFindsAPrimitiveSetterAndLeavesARowWithoutSetterUnmodified() {
		Goods goods = new Goods(1, "Tea", false, null);
		ObjectDataRow row = new ObjectDataRow(goods, "id", null);
		// setPaid takes a primitive boolean, yet the boxed Boolean is accepted.
		row.setColumnValue("paid", Boolean.TRUE);
		assertTrue(goods.isPaid());
		assertTrue(row.isModified());
		// The flag is reset so the next assert sees only the effect of the following call.
		row.setModified(false);
		// Goods has no setMaker, so nothing is written, no exception is thrown, and the row stays
		// unmodified.
		row.setColumnValue("maker", new Maker("Lu"));
		assertFalse(row.isModified());
	}

	@Test
	public void rowsEqualByKeyAreOneEntryOfAHashSet() {
		Set<IDataRow> beans = new HashSet<IDataRow>();
		// Same key 1 but different names: the rows are equal by key, so the set keeps only one.
		beans.add(new ObjectDataRow(new Goods(1, "Tea", false, null), "id", null));
		beans.add(new ObjectDataRow(new Goods(1, "Milk", true, null), "id", null));
		assertEquals(1, beans.size());
		Set<IDataRow> rows = new HashSet<IDataRow>();
		// The same rule holds for rows built by TestSupport.row.
		rows.add(TestSupport.row("id", 1, "name", "Tea"));
		rows.add(TestSupport.row("id", 1, "name", "Milk"));
		assertEquals(1, rows.size());
	}

	@Test
	public void dataSourcesAreMadeFromListsSetsAndFilledObjects() {
		List<Goods> list = Arrays.asList(new Goods(1, "Tea", false, null), new Goods(2, "Milk", true, null));
		IDataSource fromList = DefaultDataSource.createDataSource("id", list, null);
		assertEquals(2, fromList.getRowCount());
		// Casting to Object chooses the lookup by key value rather than by index, so key 2 finds
		// Milk.
		assertEquals("Milk", fromList.getDataRow((Object) 2).getColumnValue("name"));

		IDataSource fromSet = DefaultDataSource.createDataSource("id", new LinkedHashSet<Goods>(list), null);
		// LinkedHashSet keeps insertion order, so the first row built is Tea.
		assertEquals("Tea", fromSet.getDataRows().get(0).getColumnValue("name"));

		DefaultDataSource filled = new DefaultDataSource("id");
		filled.fillObjectsDataSource(list, "id", null);
		assertEquals(2, filled.getRowCount());
		// Filling makes row 0 current and marks the rows as not temporary. getUserObject returns
		// the very bean from the list, because Goods does not override equals.
		assertEquals(0, filled.getCurrentDataRowIndex());
		assertFalse(filled.getDataRow(1).isTempDataRow());
		assertEquals(list.get(1), ((ObjectDataRow) filled.getDataRow(1)).getUserObject());
	}
}
