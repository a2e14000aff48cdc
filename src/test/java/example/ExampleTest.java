/*
 * Drives the example frame: selecting a table row must fill the bound fields, and Save must print
 * one line for the edited row. Output is captured only around the click, and the frame is disposed
 * even when an assertion fails.
 */
package example;

import static com.aldelix.TestSupport.button;
import static com.aldelix.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.aldelix.beans.CFrame;
import com.aldelix.beans.data.JDataField;
import com.aldelix.beans.data.JDataMoneyField;
import com.aldelix.beans.data.JDataTable;

public class ExampleTest {

	@Test
	public void selectedRowShowsInTheFieldsAndSavePrintsTheSavedRow() {
		CFrame frame = Example.createFrame();
		frame.setVisible(true);
		try {
			JDataTable table = find(frame.getContentPane(), JDataTable.class);
			// Index 1 is the second row, whose data gives Coffee and 1234.50.
			table.changeSelection(1, 0);
			JDataField name = find(frame.getContentPane(), JDataField.class);
			assertEquals("Coffee", name.getText());
			assertEquals("1234.50", find(frame.getContentPane(), JDataMoneyField.class).getText());

			name.setText("Mocha");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			PrintStream old = System.out;
			System.setOut(new PrintStream(out, true));
			try {
				button(frame.getContentPane(), "Save").doClick();
			} finally {
				// Restored in finally so a failing click cannot leave output redirected for later
				// tests.
				System.setOut(old);
			}
			String printed = out.toString();
			assertTrue(printed, printed.startsWith("saved ") && printed.contains("name=Mocha"));
			// One printed line splits into exactly one piece.
			assertEquals(1, printed.split("\n").length);
		} finally {
			frame.dispose();
		}
	}
}
