/*
 * Renders every cell as the same button with the text given at construction, ignoring the cell's
 * value, selection and focus.
 */
package com.aldelix.beans.data.table;

import com.aldelix.beans.data.JDataTable;

import java.awt.Component;

import javax.swing.JButton;

/**
 * JButton的呈现器。
 * 
 */
public class ButtonCellRenderer extends JButton implements ITableCellRenderer {

    /**
     * 构造函数
     * 
     * @param text
     *            显示内容
     */
    public ButtonCellRenderer(String text) {
        super(text);
    }

    /**
     * @see ITableCellRenderer#getTableCellRendererComponent(JDataTable, Object,
     *      boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JDataTable table, Object value, boolean selected,
            boolean hasFocus, int alignmentX, int alignmentY) {
        // No state is applied, so the button looks identical in every cell.
        return this;
    }
}
