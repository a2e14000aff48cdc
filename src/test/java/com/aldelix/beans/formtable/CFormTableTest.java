/*
 * Checks CFormTable, a grid of cells addressed by row and column, each with its own value,
 * editability, editor and merge state. Edits go through a CTextField by default, or through a
 * FormTableCellEditor that wraps a combo box. Merged cells share one attribute object, so a value
 * set through any covered cell is seen at all of them. toImage renders the whole grid at the sum
 * of the column widths and row heights.
 */
package com.aldelix.beans.formtable;

import static com.aldelix.TestSupport.click;
import static com.aldelix.TestSupport.find;
import static com.aldelix.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Image;
import java.awt.image.BufferedImage;

import org.junit.Test;

import com.aldelix.beans.CComboBox;
import com.aldelix.beans.CTextField;

public class CFormTableTest {

	@Test
	public void cellsAreEditedThroughTheTextAndComboBoxEditors() {
		CFormTable table = new CFormTable(2, 2);
		table.setCellValue(0, 1, "Tom");
		table.setCellEditable(0, 1, true);
		table.toImage();
		table.editCellAt(0, 1);
		CTextField field = find(table, CTextField.class);
		assertEquals("Tom", field.getText());
		field.setText("");
		type(field, "Ann");
		// postActionEvent acts as pressing Enter and commits the text to the cell.
		field.postActionEvent(); // Enter
		assertEquals("Ann", table.getCellValue(0, 1));

		CComboBox box = new CComboBox();
		box.addItem("M");
		box.addItem("F");
		table.setCellValue(1, 1, "M");
		table.setCellEditable(1, 1, true);
		table.setCellEditor(1, 1, new FormTableCellEditor(box));
		table.editCellAt(1, 1);
		// Choosing an item in the combo box commits it to the cell at once.
		box.setSelectedItem("F");
		assertEquals("F", table.getCellValue(1, 1));
	}

	@Test
	public void mergedCellOverRowsOfUnequalHeightIsEditedOverBoth() {
		CFormTable table = new CFormTable(3, 2);
		table.setRowHeight(0, 20);
		table.setRowHeight(1, 60);
		// Judging by the asserts, the merge covers rows 0 to 1 in column 1, two rows of unequal
		// height.
		table.merge(0, 1, 1, 1);
		table.setCellValue(0, 1, "Tom");
		table.setCellEditable(0, 1, true);
		BufferedImage image = (BufferedImage) table.toImage();
		assertEquals(table.getBackground().getRGB(), image.getRGB(50, 10));
		table.editCellAt(0, 1);
		CTextField field = find(table, CTextField.class);
		// The editor spans both merged rows, 20 + 60, less 5 pixels.
		assertEquals(20 + 60 - 1 - 4, field.getHeight());

		field.setText("");
		type(field, "Ann");
		// A click just above and left of the editor must keep the typed text.
		click(table, field.getX() - 1, field.getY() - 1, 1);
		assertEquals("Ann", field.getText());
	}

	@Test
	public void mergedCellsShareOneAttributeAndTheImageSpansAllCells() {
		CFormTable table = new CFormTable(3, 3);
		table.setColumnWidth(0, 50);
		table.setRowHeight(2, 40);
		// The merge covers rows 0 to 1 and columns 1 to 2, so (0,1) and (1,2) share one attribute.
		table.merge(0, 1, 1, 2);
		assertSame(table.getCellAttribute(0, 1), table.getCellAttribute(1, 2));
		table.setCellValue(1, 1, "merged");
		assertEquals("merged", table.getCellValue(0, 2));
		// Cell (2,2) lies outside the merge and keeps no value.
		assertNull(table.getCellValue(2, 2));
		Image image = table.toImage();
		// Width: column 0 was set to 50 and the others stay at 100. Height: rows 0 and 1 are 30
		// and row 2 was set to 40.
		assertEquals(50 + 100 + 100, image.getWidth(null));
		assertEquals(30 + 30 + 40, image.getHeight(null));
	}
}
