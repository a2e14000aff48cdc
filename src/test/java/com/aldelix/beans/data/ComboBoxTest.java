package com.aldelix.beans.data;

import static com.aldelix.TestSupport.click;
import static com.aldelix.TestSupport.find;
import static com.aldelix.TestSupport.paint;
import static com.aldelix.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import com.aldelix.beans.CItemPane;
import com.aldelix.beans.Item;

public class ComboBoxTest {

	@Test
	public void itemComboBoxPicksAnItemInItsPaneAndSavesItsValueTyped() {
		DefaultDataSource ds = new DefaultDataSource("id");
		IDataRow r = row("id", 1, "level", 1);
		ds.insertDataRow(r);
		JDataItemComboBox box = new JDataItemComboBox("level", Integer.class, ds);
		box.setItems(new ArrayList<Item>(Arrays.asList(new Item(1, "low"), new Item(2, "high"))));
		assertEquals(1, box.getSelectedItem());

		CItemPane pane = find(box, CItemPane.class);
		click(pane, 5, 25, 1);
		assertEquals("2", box.getEditorText());
		assertEquals(2, box.getSelectedItem());
		box.save();
		assertEquals(Integer.valueOf(2), r.getColumnValue("level"));

		// text that does not parse as the box's class falls back on the pane's selection
		box.setEditorText("high");
		assertEquals(2, box.getSelectedItem());

		box.addItem(new Item(3, "mid"));
		pane.setSize(150, 200);
		BufferedImage image = paint(pane);
		boolean drawn = false;
		for (int x = 0; x < 60; x++)
			for (int y = 40; y < 60; y++)
				drawn |= image.getRGB(x, y) != 0xffffffff;
		assertTrue("third row drawn", drawn);
		click(pane, 5, 45, 1);
		assertEquals(3, box.getSelectedItem());
	}
}
