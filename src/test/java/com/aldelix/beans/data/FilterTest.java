package com.aldelix.beans.data;

import static com.aldelix.TestSupport.row;
import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class FilterTest {

	private static DefaultDataSource prices() {
		DefaultDataSource ds = new DefaultDataSource("id");
		ds.insertDataRow(row("id", 1, "name", "Tea", "price", 5));
		ds.insertDataRow(row("id", 2, "name", "Coffee", "price", 12));
		ds.insertDataRow(row("id", 3, "name", "Cocoa", "price", 20));
		ds.insertDataRow(row("id", 4, "name", "Milk", "price", 30));
		return ds;
	}

	private static String keys(IDataSource ds) {
		StringBuilder b = new StringBuilder();
		for (IDataRow r : ds.getDataRows())
			b.append(r.getKeyValue());
		return b.toString();
	}

	@Test
	public void rangeFilterKeepsTheRowsInsideTheRange() {
		DefaultDataSource ds = prices();
		ds.setFilter("price>=? && price<=?", new Object[] { 10, 20 });
		assertEquals("23", keys(ds));
	}

	@Test
	public void eachSetFilterUsesItsOwnOperator() {
		DefaultDataSource ds = prices();
		ds.setFilter("price>?", new Object[] { 12 });
		assertEquals("34", keys(ds));
		ds.setFilter("price<?", new Object[] { 12 });
		assertEquals("1", keys(ds));
		ds.setMutipleEqualFilter("price", new Object[] { 5, 30 });
		assertEquals("14", keys(ds));
		ds.setFilter("price>=?", new Object[] { 20 });
		assertEquals("34", keys(ds));
	}

	@SuppressWarnings("deprecation")
	@Test
	public void equalFilterOnDateColumnMatchesTheSameDayAtAnotherHour() {
		DefaultDataSource ds = new DefaultDataSource("id");
		ds.insertDataRow(row("id", 1, "day", new Date(124, 2, 7, 17, 30)));
		ds.insertDataRow(row("id", 2, "day", new Date(124, 2, 8, 8, 0)));
		ds.setFilter("day==?", new Object[] { new Date(124, 2, 7, 8, 0) });
		assertEquals(1, ds.getRowCount());
		assertEquals(1, ds.getCurrentDataRow().getKeyValue());
	}
}
