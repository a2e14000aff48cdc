/*
 * Event describing a column added to or removed from a column model, carrying the source and that
 * column.
 */
package com.aldelix.beans.data.table;

import java.util.EventObject;

/**
 * 添加/删除列事件
 * 
 */
public class ColumnEvent extends EventObject {
    /**
     * Stored as given, with no null check.
     */
    private JDataTableColumn column;

    /**
     * 构造函数
     * 
     * @param source
     * @param column
     */
    public ColumnEvent(Object source, JDataTableColumn column) {
        super(source);
        this.column = column;
    }

    /**
     * 返回发生变化的tableColumn
     * 
     * @return
     */
    public JDataTableColumn getTableColumn() {
        return this.column;
    }
}
