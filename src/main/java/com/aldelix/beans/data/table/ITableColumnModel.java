package com.aldelix.beans.data.table;

import java.util.Enumeration;

/**
 * 表格列模型
 * 
 */
public interface ITableColumnModel {

    /**
     * 添加列，列顺序将按照添加顺序排列。
     * 
     * @param column
     *            DataTable的列
     */
    public void addColumn(JDataTableColumn column);

    /**
     * 删除指定索引号的column，删除后将改变后面列的index。
     * 
     * @param modelIndex
     *            要删除列的index
     */
    public void removeColumn(int modelIndex);

    /**
     * 删除指定的table column
     * 
     * @param column
     *            要删除的column
     */
    public void removeColumn(JDataTableColumn column);

    /**
     * 删除指定列名称的column
     * 
     * @param columnName
     *            要删除的column
     */
    public void removeColumn(String columnName);

    /**
     * 返回指定name的column
     * 
     * @param columnName
     *            指定的名称
     * @return TableColumn
     */
    public JDataTableColumn getColumn(String columnName);

    /**
     * 返回Column的枚举体
     * 
     * @return DataTableColumn的枚举
     */
    public Enumeration<JDataTableColumn> getTableColumns();

    /**
     * 返回Column的个数
     * 
     * @return column个数
     */
    public int getColumnCount();

    /**
     * 返回指定的 column的index
     * 
     * @param column
     * @return
     */
    public int getColumnIndex(JDataTableColumn column);

    /**
     * 返回所有列宽之和
     * 
     * @return int
     */
    public int getTotalColumnWidth();

    /**
     * 返回可用宽度内的 值
     * 
     * @param beginIndex
     * @param usableWidth
     * @return
     */
    public int getBetweenWidth(int beginIndex, int usableWidth);

    /**
     * 添加当删除或增加列侦听器
     * 
     * @param l
     */
    public void addColumnChangedListener(ColumnChangedListener l);

    /**
     * 删除添加/删除列侦听器
     * 
     * @param l
     */
    public void removeColumnChangedListener(ColumnChangedListener l);

    /**
     * 返回指定列开始的起始位置
     * 
     * @param columnIndex
     * @return
     */
    public int getStartWidth(int columnIndex);

    /**
     * 返回指定index的TableColumn
     * 
     * @param viewIndex
     * @return
     */
    public JDataTableColumn getColumn(int viewIndex);

    /**
     * 清空TableColumnModel
     * 
     */
    public void clear();

}
