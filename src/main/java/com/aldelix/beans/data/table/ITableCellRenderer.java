package com.aldelix.beans.data.table;

import com.aldelix.beans.data.JDataTable;

import java.awt.Component;

/**
 * 呈现器，用于呈现table中cell的值
 * 
 */
public interface ITableCellRenderer {

    /**
     * 返回实现了TableCellRenderer的component
     * 
     * @param table
     *            JDataTable
     * @param value
     *            显示内容
     * @param isSelected
     *            是否选择
     * @param hasFocus
     *            是否focused
     * @param alignmentX
     *            水平对齐
     * @param alignmentY
     *            垂直对齐
     * @return Swing Component
     */
    public Component getTableCellRendererComponent(JDataTable table, Object value, boolean isSelected,
            boolean hasFocus, int alignmentX, int alignmentY);
}
