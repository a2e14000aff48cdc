/*
 * Exercises the data-bound text, number, money, image and area fields against a DefaultDataSource
 * built from rows. Each field shows the column value of the source's current row and refreshes
 * when the row changes. save, or typing with live update on, converts the text to the class given
 * for the column and writes it into that row. Typing goes through the helper so that key handling
 * such as filtering takes part. setText("") first clears the shown value so that typed text is not
 * appended to it.
 */
package com.aldelix.beans.data;

import static com.aldelix.TestSupport.row;
import static com.aldelix.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.Blob;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.sql.rowset.serial.SerialBlob;

import org.junit.Test;

import com.aldelix.beans.CMoneyField;

public class BoundFieldTest {

	@Test
	public void textFieldAndAreaFollowTheCurrentRowAndSaveTypedTextInTheirClass() {
		DefaultDataSource ds = new DefaultDataSource("id");
		ds.insertDataRow(row("id", 1, "name", "Tea", "qty", 3));
		IDataRow second = row("id", 2, "name", "Milk", "qty", 8);
		ds.insertDataRow(second);
		ds.first();
		// The fields are made while the first row is current and show it at once.
		JDataField name = new JDataField("name", String.class, ds);
		JDataArea qty = new JDataArea("qty", Integer.class, ds);
		assertEquals("Tea", name.getText());
		assertEquals("3", qty.getText());
		ds.next();
		assertEquals("Milk", name.getText());
		assertEquals("8", qty.getText());
		ds.previous();
		assertEquals("Tea", name.getText());
		ds.next();

		qty.setText("");
		type(qty, "15");
		// The text is converted to Integer, the class given to the area, before it is stored.
		qty.save();
		assertEquals(Integer.valueOf(15), second.getColumnValue("qty"));
	}

	@Test
	public void floatColumnsShowInTheCurrencyForm() {
		DefaultDataSource ds = new DefaultDataSource("id");
		ds.insertDataRow(row("id", 1, "weight", 2.5f));
		// A Float column shows two decimals in each of the three field kinds.
		assertEquals("2.50", new JDataField("weight", Float.class, ds).getText());
		assertEquals("2.50", new JDataNumberField("weight", Float.class, ds).getText());
		assertEquals("2.50", new JDataArea("weight", Float.class, ds).getText());
	}

	@Test
	public void liveUpdateStoresTypedNumbersInTheColumnClass() {
		DefaultDataSource ds = new DefaultDataSource("id");
		IDataRow r = row("id", 1, "price", 1.5, "qty", 2);
		ds.insertDataRow(r);
		JDataField price = new JDataField("price", Double.class, ds);
		// With live update on, typing alone changes the row; save is never called.
		price.setAutoUpdateToDataSource(true);
		price.setText("");
		type(price, "7");
		// The typed 7 is stored as a Double because the field was given Double.class.
		assertEquals(Double.valueOf(7), r.getColumnValue("price"));
		JDataNumberField qty = new JDataNumberField("qty", Integer.class, ds);
		qty.setAutoUpdateToDataSource(true);
		qty.setText("");
		type(qty, "12");
		assertEquals(Integer.valueOf(12), r.getColumnValue("qty"));
	}

	@Test
	public void numberFieldSavesNothingWhileTheSourceHasNoRow() {
		DefaultDataSource ds = new DefaultDataSource("id");
		JDataNumberField qty = new JDataNumberField("qty", Integer.class, ds);
		// The source has no rows, so there is no current row to write to.
		qty.setText("3");
		qty.save();
		// Saving neither fails nor adds a row.
		assertEquals(0, ds.getRowCount());
	}

	@Test
	public void moneyFieldReadsTheAmountUnderACommaDecimalLocale() {
		Locale before = Locale.getDefault();
		// The default locale is global to the JVM, so it is restored in finally for the tests that
		// follow.
		Locale.setDefault(Locale.GERMANY);
		try {
			DefaultDataSource ds = new DefaultDataSource("id");
			ds.insertDataRow(row("id", 1, "price", 12.5));
			// Under a locale that uses a comma for decimals, the amount still reads as 12.5.
			assertEquals(12.5, new JDataMoneyField("price", ds, null).getMoney(), 0);
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test(expected = FieldRequiredException.class)
	public void requiredBlankFieldRefusesToSave() {
		DefaultDataSource ds = new DefaultDataSource("id");
		ds.insertDataRow(row("id", 1, "name", "Tea"));
		JDataField name = new JDataField("name", String.class, ds);
		name.setRequired("Name", true);
		// Text made only of spaces counts as empty for a required field.
		name.setText(" ");
		name.save();
	}

	@Test
	public void fieldOnDoubleColumnShowsTwoDecimalsAndSavesTypedTextAsDouble() {
		DefaultDataSource ds = new DefaultDataSource("id");
		IDataRow r = row("id", 1, "amount", 1234.5);
		ds.insertDataRow(r);
		JDataField field = new JDataField("amount", Double.class, ds);
		// The double is shown with two decimals and no grouping.
		assertEquals("1234.50", field.getText());

		field.setText("");
		type(field, "20.25");
		field.save();
		assertEquals(Double.valueOf(20.25), r.getColumnValue("amount"));

		field.setText("");
		// Empty text saves null rather than zero.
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
		// The letter is dropped as it is typed, leaving only the digits.
		assertEquals("12", field.getText());
		field.save();
		assertEquals(Integer.valueOf(12), r.getColumnValue("qty"));
	}

	@Test
	public void numberFieldIsRefreshedAfterItsDataSourceSaves() {
		DefaultDataSource ds = new DefaultDataSource("id");
		DataRow r = row("id", 1, "qty", 5);
		// The row needs a database support object, because saving a modified row without one
		// throws.
		r.setDbSupport(new RecordingDbSupport());
		ds.insertDataRow(r);
		JDataNumberField field = new JDataNumberField("qty", Integer.class, ds);
		// Changing the row directly does not refresh the field; the later save of the source does.
		r.setColumnValue("qty", 7);
		assertEquals("5", field.getText());
		ds.save();
		assertEquals("7", field.getText());
	}

	/**
	 * Encodes a square RGB image with the given side length as PNG bytes.
	 */
	private static byte[] png(int size) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	@Test
	public void imageFieldShowsTheRowBlobFollowsTheRowAndSavesALoadedImageAsBlob() throws Exception {
		DefaultDataSource ds = new DefaultDataSource("id");
		ds.insertDataRow(row("id", 1, "photo", new SerialBlob(png(2))));
		IDataRow second = row("id", 2, "photo", new SerialBlob(png(3)));
		ds.insertDataRow(second);
		ds.first();
		JDataImageField field = new JDataImageField("photo", ds);
		// The image is read from the current row's Blob and replaced when the source moves to the
		// next row.
		assertEquals(2, field.getImage().getWidth(null));
		ds.next();
		assertEquals(3, field.getImage().getWidth(null));

		File file = File.createTempFile("photo", ".png");
		file.deleteOnExit();
		Files.write(file.toPath(), png(4));
		field.uploadImageFile(file.getPath());
		// updateDataSource writes the loaded image into the current row as a Blob, which reads
		// back here as a 4-wide image.
		field.updateDataSource();
		Blob blob = (Blob) second.getColumnValue("photo");
		assertEquals(4, ImageIO.read(blob.getBinaryStream()).getWidth());
	}

	@Test
	public void moneyFieldShowsTheRowAmountAndSavesAnEditedOneAsDouble() {
		DefaultDataSource ds = new DefaultDataSource("id");
		IDataRow r = row("id", 1, "price", 1234.5);
		ds.insertDataRow(r);
		JDataMoneyField field = new JDataMoneyField("price", ds, null);
		// The input form shows two decimals with no sign or grouping.
		assertEquals("1234.50", field.getText());
		field.setText("");
		type(field, "99.95");
		field.save();
		assertEquals(Double.valueOf(99.95), r.getColumnValue("price"));

		// This constructor takes the type before the column name. The display type adds the
		// currency sign and thousands grouping, and setMoney reformats the text.
		JDataMoneyField display = new JDataMoneyField(CMoneyField.DISPLAY_TYPE, "price", ds);
		assertEquals("￥99.95", display.getText());
		display.setMoney(1234.5);
		assertEquals("￥1,234.50", display.getText());
		// Saving from the display form still stores the plain Double.
		display.save();
		assertEquals(Double.valueOf(1234.5), r.getColumnValue("price"));
	}
}
