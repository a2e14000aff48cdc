/*
 * Event type for tables, built from a source object and a row and column index.
 */
package com.aldelix.beans.data.table;

import java.util.EventObject;

public class TableEvent extends EventObject {

    private int row;
    private int column;

    public TableEvent(Object source,int row,int column) {
        super(source);
    }
}
