/*
 * Paints a status bar: a sunken light-gray border inset 2 px, then each added text item at its own
 * x offset, with a raised separator before any item that starts past x 10. Adding an item triggers
 * a repaint.
 */
package com.aldelix.beans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * 状态条
 * 
 */
public class CStatusBar extends JPanel {
	Vector<ItemInfo> items = new Vector<ItemInfo>();

	public CStatusBar() {
		setPreferredSize(new Dimension(600, 25));
	}

	public void addText(String text, int start, int width) {
		items.add(new ItemInfo(text, start, width));
		repaint();
	}

	public void paint(Graphics g) {
		super.paint(g);
		Color oldColor = g.getColor();
		g.setColor(new Color(240, 240, 240));
		Rectangle rect = getBounds();
		g.draw3DRect(2, 2, rect.width - 4, rect.height - 4, false);

		drawItems(g);
		g.setColor(oldColor);

	}

	private void drawItems(Graphics g) {
		Rectangle rect = getBounds();
		for (int i = 0; i < items.size(); i++) {
			ItemInfo info = items.elementAt(i);
			// For example, an item at start 200 gets a light-gray separator at x 200 and its text
			// at x 210, while an item at start 0 gets its text at x 10 and no separator.
			if(info.start>10){
				g.draw3DRect(info.start , 2, 2, rect.height - 4, true);
			}
			
			Color oldColor = g.getColor();

			g.setColor(Color.black);
			g.drawString(info.text, info.start+10, 16);
			g.setColor(oldColor);
		}

	}

	class ItemInfo {
		String text;

		int start;

		int width;

		public ItemInfo(String text, int start, int width) {
			this.text = text;
			this.start = start;
			this.width = width;
		}
	}
}
