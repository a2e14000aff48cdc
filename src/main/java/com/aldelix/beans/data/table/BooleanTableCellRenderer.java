/*
 * Renders boolean-like cell values as a check box that paints a check image only when selected.
 * One shared instance is handed out by getBooleanTableCellRender, and the image is loaded from the
 * classpath on first render and kept in a static field.
 */
package com.aldelix.beans.data.table;

import com.aldelix.beans.data.JDataTable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

/**
 * boolean值所用的呈现器，显示图片
 * 
 */
@SuppressWarnings("serial")
public class BooleanTableCellRenderer extends JCheckBox implements ITableCellRenderer {
    /**
     * Shared instance created on first request.
     */
    private static ITableCellRenderer renderer;

    private static Image image;

    /**
     * @see ITableCellRenderer#getTableCellRendererComponent(JDataTable, Object,
     *      boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JDataTable table, Object value, boolean selected,
            boolean hasFocus, int alignmentX, int alignmentY) {

        // A failed load leaves image null, so the next render tries again and paintComponent draws
        // nothing meanwhile.
        if (image == null) {
            try {
                image = ImageIO.read(getClass().getResource("/com/aldelix/beans/data/table/gou.png"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        setOpaque(false);
        setForeground(table.getForeground());
        setFont(table.getFont());

        setHorizontalAlignment(alignmentX);
        setVerticalAlignment(alignmentY);

        boolean v = false;
        try {
            if (value == null) {
                v = false;
            } else if (value instanceof Boolean) {
                v = (Boolean) value;
            } else if (value instanceof Integer || value instanceof Byte || value instanceof Short
                    || value instanceof Long) {
                // Whole-number types count as true when non-zero; Double, String and any other
                // type stay false.
                v = ((Number) value).longValue() != 0;
            }
        } catch (Exception ex) {
        }
        setSelected(v);

        // The focus border comes from the look and feel, and is removed otherwise because this one
        // component is reused for every cell.
        if (hasFocus) {
            setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
        } else {
            setBorder(null);
        }
        return this;
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (image == null) {
            return;
        }

        if (isSelected()) {
            Rectangle rect = this.getBounds();
            // The image is centred assuming 10 by 10 pixels: a 60 by 20 cell draws it at 25, 5.
            g.drawImage(image, (rect.width - 10) / 2, (rect.height - 10) / 2, null);
        }
    }

    public static ITableCellRenderer getBooleanTableCellRender() {
        if (BooleanTableCellRenderer.renderer == null) {
            renderer = new BooleanTableCellRenderer();
        }

        return renderer;
    }
}
