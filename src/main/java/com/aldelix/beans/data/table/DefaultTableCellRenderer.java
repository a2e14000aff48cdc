/*
 * Turns any number into plain two-decimal text before passing it to BetterCellRenderer, which then
 * does all the styling. Other values pass through unchanged. getDoubleTableCellRender shares one
 * lazily created instance.
 */
package com.aldelix.beans.data.table;

import com.aldelix.beans.data.JDataTable;
import com.aldelix.util.TypeUtilities;

import java.awt.Component;

/**
 * 显示两位小数的数字的呈现器; getDefaultTableCellRender()为BetterCellRenderer的缺省呈现器.
 */
public class DefaultTableCellRenderer extends BetterCellRenderer {
    private static final long serialVersionUID = 1L;

    private static ITableCellRenderer doubleRenderer;

    @Override
    public Component getTableCellRendererComponent(JDataTable table, Object value, boolean isSelected,
            boolean hasFocus, int alignmentX, int alignmentY) {
        Object v = value;
        if (value instanceof Number) {
            // Every Number goes through doubleValue, so Integer 7 shows as "7.00" and 1234.5 as
            // "1234.50".
            v = TypeUtilities.getCurrencyString(((Number) value).doubleValue());
        }
        return super.getTableCellRendererComponent(table, v, isSelected, hasFocus, alignmentX, alignmentY);
    }

    public static ITableCellRenderer getDoubleTableCellRender() {
        if (doubleRenderer == null) {
            doubleRenderer = new DefaultTableCellRenderer();
        }
        return doubleRenderer;
    }
}
