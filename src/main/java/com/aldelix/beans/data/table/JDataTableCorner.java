/*
 * Fills a raised 3D rectangle of the given width and height in the look and feel's table header
 * background color.
 */
package com.aldelix.beans.data.table;

import com.aldelix.beans.data.JDataTable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.UIManager;

public class JDataTableCorner extends JPanel {
	public JDataTableCorner(JDataTable table, int width, int height) {
		this.table = table;
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Draws at the table's inner-bounds origin rather than at this panel's own, then restores the
	 * caller's color.
	 */
	protected void paintComponent(Graphics g) {
		Color oldColor = g.getColor();
		Color headerBack = UIManager.getColor("TableHeader.background");
		g.setColor(headerBack);
		Rectangle rect = table.getInnerBounds();
		g.fill3DRect(rect.x, rect.y, width, height, true);
		g.setColor(oldColor);
	}
	
	protected JDataTable table;
	protected int width;
	protected int height;
}
