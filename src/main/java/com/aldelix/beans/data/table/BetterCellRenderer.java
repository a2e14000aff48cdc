/*
 * Draws a JDataTable cell using one reused label. Each call resets the colours, font, text,
 * alignment and border from the table and the flags, then returns the label itself, so nothing
 * from the previous cell carries over. getDefaultTableCellRender creates a single shared instance
 * the first time it is called and returns it after that.
 */
package com.aldelix.beans.data.table;

import com.aldelix.beans.data.JDataTable;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * 显示文本的呈现器, alignmentX和alignmentY为JLabel的对齐方式.
 */
public class BetterCellRenderer extends JLabel implements ITableCellRenderer {
    private static final long serialVersionUID = 1L;

    private static ITableCellRenderer renderer;

    public Component getTableCellRendererComponent(JDataTable table, Object value, boolean isSelected,
            boolean hasFocus, int alignmentX, int alignmentY) {
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        setOpaque(false);
        setFont(table.getFont());
        // A null value shows as empty text rather than the word "null".
        setText(value == null ? "" : String.valueOf(value));
        setHorizontalAlignment(alignmentX);
        setVerticalAlignment(alignmentY);
        // Only the focused cell gets the look and feel's focus border; every other cell gets null,
        // which clears a border left from an earlier call.
        setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : null);
        return this;
    }

    /**
     * Created on the first call, and the same instance is returned on every later call.
     */
    public static ITableCellRenderer getDefaultTableCellRender() {
        if (renderer == null) {
            renderer = new BetterCellRenderer();
        }
        return renderer;
    }
}
