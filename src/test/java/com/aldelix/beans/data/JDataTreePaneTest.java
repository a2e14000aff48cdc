/*
 * Checks that JDataTreePane keeps one child under its root for each row of its data source.
 * Refreshing twice does not duplicate nodes, and inserting or removing a row updates the tree
 * without a refresh. After setting a new data source, the tree is cleared and then follows that
 * source's rows. The test reads the pane's treeModel and root fields directly.
 */
package com.aldelix.beans.data;

import static com.aldelix.TestSupport.row;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JDataTreePaneTest {

	@Test
	public void nodesFollowTheRowsOfTheDataSource() {
		DefaultDataSource ds = new DefaultDataSource("id");
		ds.insertDataRow(row("id", 1, "name", "Tea"));
		ds.insertDataRow(row("id", 2, "name", "Milk"));
		JDataTreePane pane = new JDataTreePane(ds, "Drinks");
		pane.refreshData();
		assertEquals(2, pane.treeModel.getChildCount(pane.root));
		// A second refresh rebuilds the children instead of adding to them, so the count stays at
		// 2.
		pane.refreshData();
		assertEquals(2, pane.treeModel.getChildCount(pane.root));

		DataRow cocoa = row("id", 3, "name", "Cocoa");
		cocoa.setDbSupport(new RecordingDbSupport());
		ds.insertDataRow(cocoa);
		assertEquals(3, pane.treeModel.getChildCount(pane.root));
		ds.removeDataRow(cocoa);
		assertEquals(2, pane.treeModel.getChildCount(pane.root));

		DefaultDataSource other = new DefaultDataSource("id");
		pane.setDataSource(other);
		// Switching sources clears the old nodes straight away, and the next assert shows the pane
		// now listens to the new source.
		assertEquals(0, pane.treeModel.getChildCount(pane.root));
		other.insertDataRow(row("id", 9, "name", "Juice"));
		assertEquals(1, pane.treeModel.getChildCount(pane.root));
	}
}
