/*
 * Checks how DefaultDataSource narrows its visible rows with expression filters, string filters
 * and multiple-equal filters. Each result is read as the keys of the shown rows joined in order.
 * Each test builds a fresh source through prices(), so no filter carries over between tests.
 * Within a test, each new filter call replaces the one before it rather than narrowing it further,
 * so a later filter can bring back rows an earlier one hid.
 */
package com.aldelix.beans.data;

import static com.aldelix.TestSupport.row;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class FilterTest {

	/**
	 * Four rows keyed 1 to 4 with prices 5, 12, 20 and 30, so each price condition selects a
	 * predictable set of keys.
	 */
	private static DefaultDataSource prices() {
		DefaultDataSource ds = new DefaultDataSource("id");
		ds.insertDataRow(row("id", 1, "name", "Tea", "price", 5));
		ds.insertDataRow(row("id", 2, "name", "Coffee", "price", 12));
		ds.insertDataRow(row("id", 3, "name", "Cocoa", "price", 20));
		ds.insertDataRow(row("id", 4, "name", "Milk", "price", 30));
		return ds;
	}

	/**
	 * Joins the keys of the visible rows in their current order, so one string checks both which
	 * rows are shown and their order, for example "23" for Coffee then Cocoa.
	 */
	private static String keys(IDataSource ds) {
		StringBuilder b = new StringBuilder();
		for (IDataRow r : ds.getDataRows())
			b.append(r.getKeyValue());
		return b.toString();
	}

	@Test
	public void rangeFilterKeepsTheRowsInsideTheRange() {
		DefaultDataSource ds = prices();
		// Both bounds are inclusive: 12 and 20 pass, while 5 and 30 fail, giving "23".
		ds.setFilter("price>=? && price<=?", new Object[] { 10, 20 });
		assertEquals("23", keys(ds));
	}

	@Test
	public void eachSetFilterUsesItsOwnOperator() {
		DefaultDataSource ds = prices();
		ds.setFilter("price>?", new Object[] { 12 });
		assertEquals("34", keys(ds));
		// If filters stacked, this would show nothing after "price>12"; it shows key 1 because the
		// previous filter is replaced.
		ds.setFilter("price<?", new Object[] { 12 });
		assertEquals("1", keys(ds));
		// Keeps rows whose price equals any listed value: 5 matches key 1 and 30 matches key 4.
		ds.setMutipleEqualFilter("price", new Object[] { 5, 30 });
		assertEquals("14", keys(ds));
		ds.setFilter("price>=?", new Object[] { 20 });
		assertEquals("34", keys(ds));
	}

	@Test
	public void stringFiltersMatchTheirColumns() {
		DefaultDataSource ds = prices();
		// Upper-case "CO" still finds Coffee and Cocoa, so the include match ignores case.
		ds.setStringIncludeFilter("name", "CO");
		assertEquals("23", keys(ds));
		ds.setStringStartsWithFilter("name", "Co");
		assertEquals("23", keys(ds));
		// Only Milk's integer price 30 contains "3", so a non-string column is matched by its
		// text.
		ds.setMutipleColumnIncludeFilter(new String[] { "name", "price" }, "3");
		assertEquals("4", keys(ds));
		ds.setAllColumnIncludeFilter("ea");
		assertEquals("1", keys(ds));
		// The current row is the only row left visible, key 1.
		assertEquals(1, ds.getCurrentDataRow().getKeyValue());
	}

	@Test
	public void stringFiltersHoldThroughInsertAndSort() {
		DefaultDataSource ds = prices();
		// Lower-case "co" still matches. The filter stays active for rows inserted later, so Cola
		// (key 5) is shown and Juice (key 6) is hidden.
		ds.setStringIncludeFilter("name", "co");
		ds.insertDataRow(row("id", 5, "name", "Cola", "price", 3));
		ds.insertDataRow(row("id", 6, "name", "Juice", "price", 4));
		assertEquals("235", keys(ds));
		ds.setStringStartsWithFilter("name", "C");
		// Direction 0 sorts ascending by price among the rows the filter keeps: Cola 3, Coffee 12,
		// Cocoa 20, giving "523".
		ds.sortByColumn("price", 0);
		assertEquals("523", keys(ds));
	}

	@Test
	public void setFilterOperatorsAndTurningTheFilterOffTellTheListener() {
		DefaultDataSource ds = prices();
		final List<String> told = new ArrayList<String>();
		ds.addFilterChangedListener(new AbstractDataSource.FilterChangedListener() {
			public void filterChanged(AbstractDataSource.FilterEvent evt) {
				told.add("changed");
			}
		});
		ds.setFilter("price==?", new Object[] { 12 });
		assertEquals("2", keys(ds));
		// "include" matches a substring: only Cocoa contains "oc".
		ds.setFilter("name include ?", new Object[] { "oc" });
		assertEquals("3", keys(ds));
		ds.setFilter("name equals ?", new Object[] { "Milk" });
		assertEquals("4", keys(ds));
		ds.setFilter("price<=?", new Object[] { 12 });
		assertEquals("12", keys(ds));
		// The row count reports only the filtered rows, not all four.
		assertEquals(2, ds.getRowCount());
		// Events from the earlier setFilter calls are cleared, so the count below covers only
		// turning the filter off.
		told.clear();
		// Turning filtering off shows all four rows again and tells the listener exactly once.
		ds.setFiltered(false);
		assertEquals("1234", keys(ds));
		assertEquals(1, told.size());
	}

	@SuppressWarnings("deprecation")
	@Test
	public void equalFilterOnDateColumnMatchesTheSameDayAtAnotherHour() {
		DefaultDataSource ds = new DefaultDataSource("id");
		ds.insertDataRow(row("id", 1, "day", new Date(124, 2, 7, 17, 30)));
		ds.insertDataRow(row("id", 2, "day", new Date(124, 2, 8, 8, 0)));
		// The filter date falls on the same day as row 1 but at a different hour. The match
		// accepts row 1 and rejects row 2, which is on the next day, so equality on a Date column
		// compares the day and ignores the time.
		ds.setFilter("day==?", new Object[] { new Date(124, 2, 7, 8, 0) });
		assertEquals(1, ds.getRowCount());
		assertEquals(1, ds.getCurrentDataRow().getKeyValue());
	}
}
