/*
 * Stacks the given navigation items top to bottom in list order with a vertical BoxLayout, and
 * keeps the title for callers to read back.
 */
package com.aldelix.beans;

import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * 导航模块的面板,从上到下放置模块中的各项
 */
public class CNavigateClientPane extends JPanel {
	private static final long serialVersionUID = 1L;

	private String title;

	public CNavigateClientPane(String title, List<CNavigateItem> items) {
		this.title = title;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		for (CNavigateItem item : items) {
			add(item);
		}
	}

	public String getTitle() {
		return title;
	}
}
