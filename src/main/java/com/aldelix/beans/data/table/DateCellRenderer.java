/*
 * Formats Date cell values with its SimpleDateFormat and hands the text, or any other value
 * unchanged, to BetterCellRenderer. Two shared instances are created lazily: one for dates alone
 * and one for date and time.
 */
package com.aldelix.beans.data.table;

import com.aldelix.beans.data.JDataTable;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 显示日期,时间或自定义格式的数据源的呈现器。
 * 
 */
public class DateCellRenderer extends BetterCellRenderer {
    /**
     * Pattern used for every Date value this instance renders.
     */
    private SimpleDateFormat formatter;

    private static ITableCellRenderer renderer;
    private static ITableCellRenderer dateTimeCellRenderer;

    /**
     * 构造函数
     * 
     * @param formatter
     *            SimpleDataFormat
     */
    public DateCellRenderer(SimpleDateFormat formatter) {
        this.formatter = formatter;
    }

    /**
     * @see BetterCellRenderer#getTableCellRendererComponent(JDataTable, Object,
     *      boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(JDataTable table, Object value, boolean isSelected,
            boolean hasFocus, int alignmentX, int alignmentY) {
        Object v = value;

        // java.sql.Timestamp extends Date, so it is formatted too; null and other types pass
        // through untouched.
        if (value instanceof Date) {
            v = formatter.format((Date) value);
        }
        return super.getTableCellRendererComponent(table, v, isSelected, hasFocus, alignmentX,
                alignmentY);
    }

    public static ITableCellRenderer getDateCellRender() {
        if (renderer == null) {
            // Date only, with no time part.
            renderer = new DateCellRenderer(new SimpleDateFormat("yyyy-MM-dd"));
        }

        return DateCellRenderer.renderer;
    }

    public static ITableCellRenderer getDateTimeCellRender() {
        if (dateTimeCellRenderer == null) {
            // Adds hours, minutes and seconds on a 24-hour clock.
            dateTimeCellRenderer = new DateCellRenderer(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        }

        return DateCellRenderer.dateTimeCellRenderer;
    }
}
