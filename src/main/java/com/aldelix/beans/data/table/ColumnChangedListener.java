package com.aldelix.beans.data.table;

import java.util.EventListener;

/**
 * DataTableColumn添加/删除列侦听器
 * 
 */
public interface ColumnChangedListener extends EventListener {

    /**
     * 插入列事件
     * 
     * @param evt
     */
    public void columnInserted(ColumnEvent evt);

    /**
     * 删除列事件
     * 
     * @param evt
     */
    public void columnRemoved(ColumnEvent evt);
}
