/*
 * Checks the two navigation panes. The module pane shows one client pane for the active module and
 * tells listeners when a title is clicked. The older single-panel pane groups entries by item name
 * and maps points to the entries it draws. The tests rely on the order in which modules and
 * entries are added, both for which pane is shown first and for which group index an event
 * reports.
 */
package com.aldelix.beans;

import static com.aldelix.TestSupport.button;
import static com.aldelix.TestSupport.click;
import static com.aldelix.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class NavigationTest {

	@Test
	public void clickOnAModuleTitleShowsItsPaneAndTellsTheListener() {
		CNavigationPane nav = new CNavigationPane();
		nav.addModule("Sales", new CNavigateItem[] { new CNavigateItem("Orders", null) });
		nav.addModule("Stock", new CNavigateItem[] { new CNavigateItem("Goods", null) });
		final List<String> titles = new ArrayList<String>();
		nav.addModuleChangedListener(new ModuleChangedListener() {
			public void moduleChanged(ModuleChangedEvent evt) {
				titles.add(evt.getTitle());
			}
		});
		// The first module added is shown before any click.
		assertEquals("Sales", find(nav, CNavigateClientPane.class).getTitle());
		button(nav, "Stock").doClick();
		assertEquals("Stock", find(nav, CNavigateClientPane.class).getTitle());
		// Two components besides the client pane are expected, so a count of three means switching
		// replaced the shown pane instead of adding another one.
		assertEquals(1, nav.getComponentCount() - 2);
		// The listener hears only the click, not the module shown when the first one was added.
		assertEquals("[Stock]", titles.toString());
	}

	@Test
	public void removingModulesKeepsTheActiveOneShownUntilNoneIsLeft() {
		CNavigationPane nav = new CNavigationPane();
		nav.addModule("Sales", new CNavigateItem[] { new CNavigateItem("Orders", null) });
		nav.addModule("Stock", new CNavigateItem[] { new CNavigateItem("Goods", null) });
		nav.addModule("Staff", new CNavigateItem[] { new CNavigateItem("People", null) });
		button(nav, "Stock").doClick();
		// Removing a module that is not active leaves the active one on screen.
		nav.removeModule("Sales");
		assertEquals("Stock", find(nav, CNavigateClientPane.class).getTitle());
		nav.removeModule("Stock");
		nav.removeModule("Staff");
		// With every module gone no client pane is left, so find returns null.
		assertNull(find(nav, CNavigateClientPane.class));
	}

	@Test
	public void oldNavigationPaneHitsOnlyTheEntriesItDraws() {
		COldNavigationPane nav = new COldNavigationPane("Menu");
		// Six entries go into Sales so that they cannot all fit in the 300-high pane.
		for (int i = 0; i < 6; i++)
			nav.addNavigationItem("Sales", "Entry" + i, null);
		nav.addNavigationItem("Stock", "Goods", null);
		nav.setSize(200, 300);
		// entries are drawn 60 high from y 35; three fit above the Stock title at y 274 to 299
		assertEquals(0, nav.getOnSubItem(35 + 55));
		// Point 285 is on the Stock title, which is not an entry, so the result is -1.
		assertEquals(-1, nav.getOnSubItem(285));
	}

	@Test
	public void oldNavigationPaneGroupsEntriesAndTellsTheClickedOne() {
		COldNavigationPane nav = new COldNavigationPane("Menu");
		nav.addNavigationItem("Sales", "Orders", null);
		nav.addNavigationItem("Stock", "Goods", null);
		// Returns joins the existing Sales group. Groups keep the order of their first entry, and
		// entries keep their insertion order.
		nav.addNavigationItem("Sales", "Returns", null);
		assertEquals("[Orders, Returns]", nav.getNavigationItem(0).names.toString());
		assertEquals("[Goods]", nav.getNavigationItem(1).names.toString());
		nav.setSize(200, 400);
		final List<String> told = new ArrayList<String>();
		nav.addItemActionListener(new COldNavigationPane.ItemActionListener() {
			public void actionPerformed(COldNavigationPane.ItemActionEvent e) {
				told.add(e.getItem() + "/" + e.getSubItem());
			}
		});
		// the other group's title sits at the bottom, below the entries of the open group
		click(nav, 10, 390, 1);
		nav.dispatchEvent(new MouseEvent(nav, MouseEvent.MOUSE_MOVED, 0, 0, 10, 40, 0, false));
		// y 40 lies in the first entry's band, so the event names group 1, entry 0.
		click(nav, 10, 40, 1);
		// The title click produced no item event; only the entry click is recorded.
		assertEquals("[1/0]", told.toString());
	}
}
