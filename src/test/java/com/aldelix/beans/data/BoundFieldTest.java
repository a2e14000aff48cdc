package com.aldelix.beans.data;

import static com.aldelix.TestSupport.row;
import static com.aldelix.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class BoundFieldTest {

	@Test
	public void fieldOnDoubleColumnShowsTwoDecimalsAndSavesTypedTextAsDouble() {
		DefaultDataSource ds = new DefaultDataSource("id");
		IDataRow r = row("id", 1, "amount", 1234.5);
		ds.insertDataRow(r);
		JDataField field = new JDataField("amount", Double.class, ds);
		assertEquals("1234.50", field.getText());

		field.setText("");
		type(field, "20.25");
		field.save();
		assertEquals(Double.valueOf(20.25), r.getColumnValue("amount"));

		field.setText("");
		field.save();
		assertNull(r.getColumnValue("amount"));
	}

	@Test
	public void numberFieldRefusesLettersAndSavesDigitsInItsClass() {
		DefaultDataSource ds = new DefaultDataSource("id");
		IDataRow r = row("id", 1, "qty", 5);
		ds.insertDataRow(r);
		JDataNumberField field = new JDataNumberField("qty", Integer.class, ds);
		assertEquals("5", field.getText());
		field.setText("");
		type(field, "1a2");
		assertEquals("12", field.getText());
		field.save();
		assertEquals(Integer.valueOf(12), r.getColumnValue("qty"));
	}

	@Test
	public void moneyFieldShowsTheRowAmountAndSavesAnEditedOneAsDouble() {
		DefaultDataSource ds = new DefaultDataSource("id");
		IDataRow r = row("id", 1, "price", 1234.5);
		ds.insertDataRow(r);
		JDataMoneyField field = new JDataMoneyField("price", ds, null);
		assertEquals("1234.50", field.getText());
		field.setText("");
		type(field, "99.95");
		field.save();
		assertEquals(Double.valueOf(99.95), r.getColumnValue("price"));
	}
}
