package com.aldelix.beans.data;

import static com.aldelix.TestSupport.row;
import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class FilterTest {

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
