/*
 * Turns a cell value into money text through TypeUtilities and lets BetterCellRenderer draw it
 * right-aligned, whatever alignment the column asks for.
 */
package com.aldelix.beans.data.table;

import com.aldelix.beans.data.JDataTable;
import com.aldelix.util.TypeUtilities;

import java.awt.Component;

import javax.swing.JTextField;

/**
 * 显示货币的呈现器。
 * 
 */
public class CurrencyCellRenderer extends BetterCellRenderer {
    private static ITableCellRenderer renderer;

    @Override
    public Component getTableCellRendererComponent(JDataTable table, Object value, boolean isSelected,
            boolean hasFocus, int alignmentX, int alignmentY) {
        // alignmentX is replaced by JTextField.RIGHT so amounts always sit at the right edge.
        return super.getTableCellRendererComponent(table, generateText(value), isSelected, hasFocus,
                JTextField.RIGHT, alignmentY);
    }

    private String generateText(Object value) {
        try {
            if (value == null) {
                // Null shows as a zero amount.
                return "￥0.00";
            }
            // Only a Double is accepted; an Integer or BigDecimal fails the cast and shows the
            // error text instead.
            Double v = (Double) value;
            return TypeUtilities.getMoneyString(v);
        } catch (Exception ex) {
            return "bad currecy format!";
        }
    }

    public static ITableCellRenderer getCurrencyTableCellRender() {
        // One shared instance, made on first request.
        if (renderer == null) {
            renderer = new CurrencyCellRenderer();
        }

        return renderer;
    }
}
