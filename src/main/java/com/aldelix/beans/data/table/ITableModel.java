package com.aldelix.beans.data.table;

import com.aldelix.beans.data.DataRowChangedListener;
import com.aldelix.beans.data.IDataRow;
import com.aldelix.beans.data.IDataSource;

/**
 * table模型
 * 
 */
public interface ITableModel {

    /**
     * 返回指定的dataRow
     * 
     * @param rowIndex
     * @return
     */
    public IDataRow getDataRow(int rowIndex);

    /**
     * 删除指定的DataRow，会删除DataSource对应的dataRow，同时如果处于打开事务状态，则需要使用rollback撤销删除动作。
     * 
     * @param rowIndex
     */
    public void removeDataRow(int rowIndex);

    /**
     * 按照列名称返回指定的cell的值
     * 
     * @param rowIndex
     * @param columnName
     * @return
     */
    public Object getCellValue(int rowIndex, String columnName);

    /**
     * 添加dataRow当改变时的侦听器
     * 
     * @param l
     */
    public void addDataRowChangedListener(DataRowChangedListener l);

    /**
     * 删除dataRow当改变时的侦听器
     * 
     * @param l
     */
    public void removeDataRowChangedListener(DataRowChangedListener l);

    /**
     * 返回有多少行被显示
     * 
     * @return
     */
    public int getRowCount();

    /**
     * 插入一条dataRow到DataTable中，可能是修改已知行(hasNewDataRow()返回true)，也可能新建，通过dataRow判断。
     * 如果是新的dataRow，那么将当插入数据源底部。而且DataSource.indexOf(dataRow)将返回-1，使用add()将添加到DataSource底部。
     * 
     * <p>该方法将把dataRow插入/添加到DataSource中，但在后续的保存事件中，返回false时，将在fireDataRowChangedEvent()事件中发送UndoException
     * 
     * @param dataRow
     */
    public void insertDataRow(IDataRow dataRow);

    /**
     * 当DataTable.editingRow发生改变时，将触发该方法，也可能随时调用该方法来更新指定的dataRow。
     * 例如当许多默认的cellEditor可能会改变而且修改的内容并没有立即更新到支持彼此的DataSource中，这样可以改善批量操作性能。
     * 
     * <p>该方法将把dataRow更新到DataSource中，但在后续的保存事件中，返回false时，将在fireDataRowChangedEvent()事件中发送UndoException
     * 
     * @param dataRow
     */
    public void updateRow(IDataRow dataRow);

    /**
     * 设置表格内容的数据源。
     * 
     * @param ds
     *            数据源
     */
    public void setDataSource(IDataSource ds);

}
