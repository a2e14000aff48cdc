/*
 * Covers DefaultDataSource: inserting and removing rows, filtering, navigation with its rolled
 * events, lookups, saving through each row's database support, and temporary rows. three builds a
 * source whose current row is the last one inserted, at index 2, and several traces below start
 * from there. RecordingDbSupport records each delete and save call as a string, so the tests check
 * both which rows reached the database and in what order.
 */
package com.aldelix.beans.data;

import static com.aldelix.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DataSourceTest {

	private static DefaultDataSource three() {
		DefaultDataSource ds = new DefaultDataSource("id");
		ds.insertDataRow(row("id", 1, "name", "Tea"));
		ds.insertDataRow(row("id", 2, "name", "Coffee"));
		ds.insertDataRow(row("id", 3, "name", "Cocoa"));
		return ds;
	}

	@Test
	public void insertGivesTheKeyColumnIdAndRefusesAnotherKeyOrADuplicate() {
		DefaultDataSource ds = new DefaultDataSource(null);
		DataRow r = new DataRow();
		r.put("id", 1);
		ds.insertDataRow(r);
		assertEquals("id", r.getKeyColumnName());
		assertSame(r, ds.getCurrentDataRow());
		try {
			ds.insertDataRow(new DataRow("code"));
			fail("another key column");
		} catch (IllegalArgumentException expected) {
		}
		// Duplicate keys are refused only after uniqueness is switched on.
		ds.setRowUnique(true);
		try {
			ds.insertDataRow(row("id", 1));
			fail("duplicate key");
		} catch (IllegalArgumentException expected) {
		}
		// The refused rows leave the count at one.
		assertEquals(1, ds.getRowCount());

		// newDataRow appends a row and makes it current, at index 1.
		ds.newDataRow();
		assertEquals(2, ds.getRowCount());
		assertEquals(1, ds.getCurrentDataRowIndex());
	}

	@Test
	public void removeByIndexAndByRowAndRefuseAnUnknownRow() {
		DefaultDataSource ds = three();
		ds.moveTo(2);
		// Removing a row before the current one keeps the same row current: key 3, now at index 1.
		ds.removeDataRow(0);
		assertEquals(2, ds.getRowCount());
		assertEquals(3, ds.getCurrentDataRow().getKeyValue());

		DataRow coffee = (DataRow) ds.getDataRow((Object) 2);
		RecordingDbSupport support = new RecordingDbSupport();
		coffee.setDbSupport(support);
		// Removing a row object deletes it through its support, which is recorded as delete 2.
		ds.removeDataRow(coffee);
		assertEquals("[delete 2]", support.calls.toString());
		assertEquals(1, ds.getRowCount());
		assertNull(ds.getDataRow((Object) 2));
		try {
			ds.removeDataRow(row("id", 9));
			fail("unknown row");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void aFilteredSourceRemovesTheShownRowAndClearsItsRows() {
		DefaultDataSource ds = three();
		// The filter keeps Coffee and Cocoa, so index 1 of the shown rows is Cocoa, key 3.
		ds.setFilter("name include ?", new Object[] { "Co" });
		ds.removeDataRow(1);
		assertNull(ds.getDataRow((Object) 3));
		// Tea and Coffee stay in the full list of rows.
		assertEquals(2, ds.getAllDataRows().size());
		ds.clear();
		assertEquals(0, ds.getRowCount());
		assertNull(ds.getCurrentDataRow());
	}

	@Test
	public void navigationFiresRolledEventsAndStopsAtTheBounds() {
		DefaultDataSource ds = three();
		final List<String> moves = new ArrayList<String>();
		ds.addDataRowRolledListener(new DataRowRolledListener() {
			public void rowRolled(DataRowRolledEvent evt) {
				moves.add(evt.getOldPosition() + ">" + evt.getCurrentPosition());
			}
		});
		// Trace from index 2: first gives 2>0, previous at 0 fires nothing, next gives 0>1, last
		// gives 1>2, next at the end fires nothing, and moveTo(1) gives 2>1. moveTo(7) is out of
		// range, so it neither moves nor fires.
		ds.first();
		ds.previous();
		ds.next();
		ds.last();
		ds.next();
		ds.moveTo(1);
		ds.moveTo(7);
		assertEquals("[2>0, 0>1, 1>2, 2>1]", moves.toString());
		assertEquals("Coffee", ds.getCurrentDataRow().getColumnValue("name"));
	}

	@Test
	public void findsRowsByKeyValueAndPrefix() {
		DefaultDataSource ds = three();
		assertEquals("Coffee", ds.getDataRow((Object) 2).getColumnValue("name"));
		// The prefix coc finds Cocoa, so the match ignores case. A prefix with no match returns
		// null.
		assertEquals(3, ds.partlyFindStartWith("name", "coc").getKeyValue());
		assertNull(ds.partlyFindStartWith("name", "x"));
		assertTrue(ds.containsColumnValue("name", "Tea"));
		ds.getDataRow((Object) 1).setTempDataRow(true);
		// A temporary row is left out of containsColumnValue.
		assertFalse(ds.containsColumnValue("name", "Tea"));
	}

	@Test
	public void saveSavesOnlyModifiedRowsBetweenTheSaveEvents() {
		DefaultDataSource ds = three();
		final RecordingDbSupport support = new RecordingDbSupport();
		for (IDataRow r : ds.getDataRows())
			((DataRow) r).setDbSupport(support);
		ds.getDataRow((Object) 2).setColumnValue("name", "Mocha");
		// After the change and updateRow, the source reports itself modified.
		ds.updateRow(ds.getDataRow((Object) 2));
		assertTrue(ds.isModified());
		ds.addDataSourceSaveListener(new DataSourceSaveListener() {
			public void beforeSave(SaveEvent evt) {
				support.calls.add("before");
			}

			public void afterSave(SaveEvent evt) {
				support.calls.add("after");
			}
		});
		ds.save();
		// Only the modified row 2 is saved, between the before and after events, and both its flag
		// and the source's are then cleared.
		assertEquals("[before, save 2, after]", support.calls.toString());
		assertFalse(ds.getDataRow((Object) 2).isModified());
		assertFalse(ds.isModified());

		ds.getDataRow((Object) 3).setColumnValue("name", "Milk");
		((DataRow) ds.getDataRow((Object) 3)).setDbSupport(null);
		try {
			ds.save();
			fail("modified row without support");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void tempRowsAreClearedOrKept() {
		DefaultDataSource ds = three();
		ds.getDataRow((Object) 3).setTempDataRow(true);
		ds.moveTo(2);
		// The current row, 3, is temporary. Clearing removes it and moves the current index to 1.
		ds.clearTempDataRows();
		assertEquals(2, ds.getRowCount());
		assertEquals(1, ds.getCurrentDataRowIndex());

		ds.getDataRow((Object) 2).setTempDataRow(true);
		// saveTempDataRows keeps row 2 through the next clear, so the count stays at 2.
		ds.saveTempDataRows();
		ds.clearTempDataRows();
		assertEquals(2, ds.getRowCount());
	}
}
