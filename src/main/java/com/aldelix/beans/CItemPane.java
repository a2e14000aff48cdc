/*
 * Draws a list of Item rows, each 20 pixels high, and tracks the chosen row by its index rather
 * than by its value. A mouse click turns its y coordinate into a row, selects that row, repaints
 * and fires an action through the inherited listener list. moveUp and moveDown only shift the
 * index and repaint, without firing. getSelectedItem and setSelectedItem work on an Item's value,
 * never its text. The list given to the constructor or to setItems is kept as the same object, so
 * clearItems empties the caller's list too.
 */
package com.aldelix.beans;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.UIManager;

/**
 * 列表项面板: 每行显示一个Item, 选中项高亮显示; 点击一项即选中并激发Action.
 */
public class CItemPane extends CComboBoxPane {
	private static final long serialVersionUID = 1L;

	private static final int ROW_HEIGHT = 20;

	private List<Item> items;

	private int selectedIndex = -1;

	public CItemPane() {
		this(new ArrayList<Item>());
	}

	public CItemPane(List<Item> items) {
		this.items = items;
		setSize(150, 200);
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Integer division maps a pixel to a row: a click at y = 45 gives 45 / 20 = 2, the
				// third row. Clicks below the last row are ignored and fire nothing.
				int index = e.getY() / ROW_HEIGHT;
				if (index < CItemPane.this.items.size()) {
					selectedIndex = index;
					repaint();
					fireActionPerformed(new ActionEvent(CItemPane.this, 0, "click"));
				}
			}
		});
	}

	public List<Item> getItems() {
		return items;
	}

	public void setItems(List<Item> items) {
		this.items = items;
		selectedIndex = -1;
	}

	public void clearItems() {
		items.clear();
		selectedIndex = -1;
	}

	public Object getSelectedItem() {
		// Returns null when no row is selected, which includes right after setItems or clearItems
		// reset the index to -1.
		if (selectedIndex < 0 || selectedIndex >= items.size())
			return null;
		return items.get(selectedIndex).value;
	}

	/**
	 * 选中值为value的项, 没有该值时不选中任何项
	 */
	public void setSelectedItem(Object value) {
		selectedIndex = -1;
		for (int i = 0; i < items.size(); i++) {
			// Objects.equals lets a null value match an item whose value is null, and when values
			// repeat the first matching row wins.
			if (Objects.equals(items.get(i).value, value)) {
				selectedIndex = i;
				break;
			}
		}
		repaint();
	}

	public void moveUp() {
		if (selectedIndex > 0) {
			selectedIndex--;
			repaint();
		}
	}

	public void moveDown() {
		// On an empty list, size() - 1 is -1, so nothing moves. With items but no selection, the
		// index goes from -1 to the first row.
		if (selectedIndex < items.size() - 1) {
			selectedIndex++;
			repaint();
		}
	}

	protected void paintComponent(Graphics g) {
		g.setColor(Color.white);
		g.fillRect(0, 0, getWidth(), getHeight());
		for (int i = 0; i < items.size(); i++) {
			if (i == selectedIndex) {
				g.setColor(UIManager.getColor("List.selectionBackground"));
				g.fillRect(0, i * ROW_HEIGHT, getWidth(), ROW_HEIGHT);
				g.setColor(UIManager.getColor("List.selectionForeground"));
			} else {
				g.setColor(Color.black);
			}
			// The text baseline sits 15 pixels into each 20-pixel row, and String.valueOf calls
			// Item.toString, which returns the item's text.
			g.drawString(String.valueOf(items.get(i)), 4, i * ROW_HEIGHT + 15);
		}
	}
}
