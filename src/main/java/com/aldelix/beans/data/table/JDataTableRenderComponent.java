/*
 * Paints the panel as a light gray block with a dark gray one-pixel outline. The fill stops one
 * pixel short, so the outline drawn over width-1 by height-1 covers the right and bottom edges.
 */
package com.aldelix.beans.data.table;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

public class JDataTableRenderComponent extends JPanel{

	public JDataTableRenderComponent() {
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Color oldColor = g.getColor();
		g.setColor(Color.LIGHT_GRAY);
		Rectangle rect = this.getBounds();
		g.fillRect(0, 0, rect.width - 1, rect.height - 1);
		g.setColor(Color.DARK_GRAY);
		g.drawRect(0, 0, rect.width - 1, rect.height - 1);
		g.setColor(oldColor);
	}
}
