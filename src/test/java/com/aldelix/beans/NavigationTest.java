package com.aldelix.beans;

import static com.aldelix.TestSupport.button;
import static com.aldelix.TestSupport.find;
import static org.junit.Assert.assertEquals;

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
		assertEquals("Sales", find(nav, CNavigateClientPane.class).getTitle());
		button(nav, "Stock").doClick();
		assertEquals("Stock", find(nav, CNavigateClientPane.class).getTitle());
		assertEquals(1, nav.getComponentCount() - 2);
		assertEquals("[Stock]", titles.toString());
	}
}
