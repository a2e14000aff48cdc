/*
 * Checks that JDataDialog binds data components to its data source and places a label beside each
 * bound field. It also tracks modification across components added directly or nested in panels,
 * and saves edits into the row, which then passes the row to its IDbSupport. RecordingDbSupport
 * records the save so the test can expect exactly one, for key 1. Each dialog is disposed in a
 * finally block.
 */
package com.aldelix.beans.data;

import static com.aldelix.TestSupport.row;
import static com.aldelix.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class JDataDialogTest {

	@Test
	public void bindsAndPlacesComponentsAndSavesNestedOnesToo() {
		DefaultDataSource ds = new DefaultDataSource("id");
		DataRow r = row("id", 1, "name", "Tea", "note", "hot");
		RecordingDbSupport support = new RecordingDbSupport();
		r.setDbSupport(support);
		ds.insertDataRow(r);
		JDataDialog dialog = new JDataDialog((Frame) null, ds);
		try {
			JDataField name = new JDataField("name");
			// The arguments are the field bounds (x 100, y 10, width 120, height 25), the label
			// text, and a label width of 60. The label sits to the left at x 100 - 60 = 40, on the
			// same y.
			dialog.addBindingComponent(name, 100, 10, 120, 25, "Name", 60);
			assertSame(ds, name.getDataSource());
			assertEquals("Tea", name.getText());
			JLabel label = null;
			for (Component c : dialog.getContentPane().getComponents())
				if (c instanceof JLabel)
					label = (JLabel) c;
			assertEquals("Name", label.getText());
			assertEquals(40, label.getX());
			assertEquals(10, label.getY());

			// Bound to ds directly and wrapped in a plain JPanel, so the dialog can only find it
			// by looking inside the container it was given.
			JDataArea note = new JDataArea("note", String.class, ds);
			JPanel panel = new JPanel();
			panel.add(note);
			dialog.addComponent(panel);

			assertFalse(dialog.isModified());
			// The field is cleared first so the typed text replaces "Tea" instead of appending to
			// it.
			name.setText("");
			type(name, "Milk");
			assertTrue(dialog.isModified());
			note.setText("cold");
			// Saving writes both the top-level field and the nested area into the row, and the row
			// is then handed to its IDbSupport once.
			dialog.save();
			assertEquals("Milk", r.getColumnValue("name"));
			assertEquals("cold", r.getColumnValue("note"));
			assertEquals("[save 1]", support.calls.toString());
		} finally {
			dialog.dispose();
		}
	}

	@Test
	public void aModifiedFieldInAPanelCountsThoughAnUnmodifiedOneFollows() {
		DefaultDataSource ds = new DefaultDataSource("id");
		ds.insertDataRow(row("id", 1, "name", "Tea", "note", "hot"));
		JDataDialog dialog = new JDataDialog((Frame) null, ds);
		try {
			JDataField name = new JDataField("name");
			JPanel panel = new JPanel();
			panel.add(name);
			dialog.addComponent(panel);
			// The data source is set only after the panel holding the field was added to the
			// dialog.
			name.setDataSource(ds);
			// An unmodified field is added after the panel. The dialog must still report modified
			// because of the earlier field, not judge only by the last component it checks.
			dialog.addBindingComponent(new JDataField("note"));
			type(name, "s");
			assertTrue(dialog.isModified());
		} finally {
			dialog.dispose();
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesAComponentThatIsNotBound() {
		// A plain JLabel is not a data-bound component, so binding it throws
		// IllegalArgumentException.
		new JDataDialog((Frame) null, new DefaultDataSource("id")).addBindingComponent(new JLabel("x"));
	}
}
