package com.aldelix.beans.data.table;

import com.aldelix.beans.data.JDataTable;

import java.awt.Component;

import javax.swing.CellEditor;

/**
 * 编辑器，用于编辑TableCell的值
 * 
 */
public interface DataTableCellEditor extends CellEditor {

    /**
     * 获得cell Editor 组件(swing comp)
     * 
     * @param table
     * @param value
     * @param isSelected
     * @param row
     * @param column
     * @return
     */
    public Component getTableCellEditorComponent(JDataTable table, Object value, boolean isSelected, int row,
            int column);
}
