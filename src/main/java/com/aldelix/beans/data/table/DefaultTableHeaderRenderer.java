/*
 * Paints a table header cell itself: a raised background, highlighted when focused, the header
 * text centred, and optionally a small triangle showing sort direction. The
 * getTableCellRendererComponent calls only record text and state, and paint then draws everything
 * from those fields.
 */
package com.aldelix.beans.data.table;

import com.aldelix.beans.data.JDataTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * table header呈现器
 * 
 */
@SuppressWarnings("serial")
public class DefaultTableHeaderRenderer extends JPanel implements ITableCellRenderer {

    private String text;
    private boolean isFocused;

    /**
     * Sort settings persist between calls; the six-argument form leaves the last values in place.
     */
    private boolean drawSortIcon = false;
    private int sortType;

    /**
     * @see ITableCellRenderer#getTableCellRendererComponent(JDataTable, Object,
     *      boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JDataTable table, Object value, boolean isSelected,
            boolean hasFocus, int alignmentX, int alignmentY) {
        // A null value shows as the text null, since String.valueOf is used.
        setText(String.valueOf(value));
        this.isFocused = hasFocus;
        return this;
    }

    public Component getTableCellRendererComponent(JDataTable table, Object value, boolean isSelected,
            boolean hasFocus, int alignmentX, int alignmentY, boolean drawSortIcon, int sortType) {
        this.setText(String.valueOf(value));
        this.isFocused = hasFocus;
        this.drawSortIcon = drawSortIcon;
        this.sortType = sortType;
        return this;
    }

    public void setText(String text) {
        this.text = text;
        // Repainting here keeps the panel in step when the text is changed directly.
        this.repaint();
    }

    /**
     * @see JPanel#paint(Graphics)
     */
    @Override
    public void paint(Graphics g) {
        Rectangle rect = this.getBounds();

        Color oldColor = g.getColor();
        Color headerBack = UIManager.getColor("TableHeader.background");
        // fill background
        if (isFocused) {
            g.setColor(UIManager.getColor("Table.selectionBackground"));
        } else {
            g.setColor(headerBack);
        }
        // The whole bounds are filled here, so the panel's own background and children are not
        // painted.
        g.fill3DRect(0, 0, rect.width, rect.height, true);

        // draw text
        int width = SwingUtilities.computeStringWidth(g.getFontMetrics(), text);
        int height = g.getFont().getSize();

        g.setColor(Color.black);

        // Horizontally centred; vertically the baseline drops by half the spare height less 2, so
        // a 24-pixel header with a 12-point font puts it at 24 - 6 - 2 = 16.
        g.drawString(text, (rect.width - width) / 2, rect.height - (rect.height - height) / 2 - 2);

        // draw sort icon
        if (drawSortIcon) {
            final int ICON_WIDTH = 10;

            // Normally the icon sits 5 pixels from the right edge; if the text plus three icon
            // widths would not fit, it follows the text instead. With width 100 and text 80 wide,
            // 80 + 30 > 100, so x becomes 90.
            int x = rect.width - ICON_WIDTH - 5;
            if (width + ICON_WIDTH * 3 > rect.width) {
                x = width + 10;
            }

            final int[] xs = { x, x + ICON_WIDTH, x + ICON_WIDTH / 2 };

            int[] ys;
            // An ascending sort draws an upward triangle; any other value draws a downward one.
            if (sortType == JDataTable.ASC_SORT) {
                // The y values are fixed rather than scaled, so the triangle assumes a header at
                // least 13 pixels tall.
                ys = new int[] { 13, 13, 6 };
            } else {
                ys = new int[] { 8, 8, 13 };
            }

            g.setColor(Color.GRAY);
            g.fillPolygon(xs, ys, 3);

        }

        // Restores the caller's colour after drawing in grey and black.
        g.setColor(oldColor);
    }
}
