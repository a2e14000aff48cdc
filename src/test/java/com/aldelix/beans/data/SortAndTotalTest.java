/*
 * Checks that DefaultDataSource sorts by a column or by key in either direction, and that column
 * totals cover only the shown rows. Results are read through ids(), which lists the visible keys
 * in order. fruits() gives three rows, one with a null name, and quantities 10, 9 and 100, whose
 * order as text differs from their order as numbers.
 */
package com.aldelix.beans.data;

import static com.aldelix.TestSupport.row;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SortAndTotalTest {

	private static List<Object> ids(IDataSource ds) {
		List<Object> ids = new ArrayList<Object>();
		for (IDataRow r : ds.getDataRows())
			ids.add(r.getKeyValue());
		return ids;
	}

	private static DefaultDataSource fruits() {
		DefaultDataSource ds = new DefaultDataSource("id");
		ds.insertDataRow(row("id", 1, "name", "pear", "qty", 10, "price", 2.5));
		ds.insertDataRow(row("id", 2, "name", null, "qty", 9, "price", 1.0));
		ds.insertDataRow(row("id", 3, "name", "apple", "qty", 100, "price", 4.0));
		return ds;
	}

	@Test
	public void sortByColumnOrdersTextWithNullFirstAndNumbersByValue() {
		DefaultDataSource ds = fruits();
		// Direction 0 is ascending with null first: null, apple, pear gives keys 2, 3, 1.
		// Direction 1 reverses this to 1, 3, 2.
		ds.sortByColumn("name", 0);
		assertEquals(Arrays.<Object> asList(2, 3, 1), ids(ds));
		ds.sortByColumn("name", 1);
		assertEquals(Arrays.<Object> asList(1, 3, 2), ids(ds));
		// Quantities are compared as numbers, 9 < 10 < 100, giving 2, 1, 3. As text the order
		// would have been 10, 100, 9.
		ds.sortByColumn("qty", 0);
		assertEquals(Arrays.<Object> asList(2, 1, 3), ids(ds));
	}

	@Test
	public void sortByIdBothWays() {
		DefaultDataSource ds = fruits();
		ds.sortById(1);
		assertEquals(Arrays.<Object> asList(3, 2, 1), ids(ds));
		ds.sortById(0);
		assertEquals(Arrays.<Object> asList(1, 2, 3), ids(ds));
	}

	@Test
	public void totalsSumDoubleAndIntegerValuesOfTheShownRows() {
		DefaultDataSource ds = fruits();
		// Totals come back as Double even for the Integer qty column: 10 + 9 + 100 = 119, and 2.5
		// + 1.0 + 4.0 = 7.5.
		assertEquals(7.5, (Double) ds.getTotalValue("price"), 1e-9);
		assertEquals(119.0, (Double) ds.getTotalValue("qty"), 1e-9);
		// qty > 9 hides row 2, so its price drops out of the total: 7.5 - 1.0 = 6.5.
		ds.setFilter("qty>?", new Object[] { 9 });
		assertEquals(6.5, (Double) ds.getTotalValue("price"), 1e-9);
	}
}
