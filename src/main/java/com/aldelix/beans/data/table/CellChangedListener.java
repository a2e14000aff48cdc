package com.aldelix.beans.data.table;

import java.util.EventListener;

/**
 * DataTable中选择项改变侦听器
 * 
 */
public interface CellChangedListener extends EventListener {

    /**
     * 表格中选择项发生变化
     * 
     * @param evt
     */
    public void selectionChanged(TableEvent evt);
}
