/*
 * Binds a date picker to a Date column of the data source's current row. The picker is its own
 * row-rolled listener, so setDataSource moves this one registration from the old source to the new
 * one and reloads the date. refreshData casts the column value to Date, so the column must hold a
 * Date or null. save writes getDate back unconditionally, including null; the required flag and
 * display name are only stored here and are never checked.
 */
package com.aldelix.beans.data;

import com.aldelix.beans.CDatePicker;

import java.util.Date;

public class JDataDatePicker extends CDatePicker implements IBinding, DataRowRolledListener {

    private static final long serialVersionUID = 1L;
    private String columnName;
    protected String displayName;
    protected boolean required;
    protected boolean isAutoUpdateFromDataSource = true;
    protected boolean isAutoUpdateToDataSource = false;

    /**
     * The source must be non-null, since setDataSource reads its current row and registers on it.
     */
    public JDataDatePicker(String columnName, IDataSource dataSource) {
        super();
        this.columnName = columnName;
        this.setDataSource(dataSource);

        if (dataSource.getRowCount() >= 0) {
            refreshData();
        }
    }

    @Override
    public void rowRolled(DataRowRolledEvent evt) {
        refreshData();
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public boolean isRequired() {
        return required;
    }

    @Override
    public void setRequired(boolean required) {
        this.required = required;
    }

    /**
     * The constructors without a source leave the picker unbound, so updateDataSource writes
     * nothing.
     */
    public JDataDatePicker() {
        super();
    }

    public JDataDatePicker(Date date) {
        super(date);
    }

    @Override
    public String getBindingName() {
        return columnName;
    }

    @Override
    public void setBindingName(String name) {
        columnName = name;
    }

    private IDataSource dataSource;

    @Override
    public IDataSource getDataSource() {
        return dataSource;
    }

    @Override
    public void setDataSource(IDataSource dataSource) {
        // Only this object is removed from the old source, which keeps a single registration when
        // the picker is rebound.
        if (this.dataSource != null) {
            this.dataSource.removeDataRowRolledListener(this);
        }
        this.dataSource = dataSource;
        this.refreshData();
        this.dataSource.addDataRowRolledListener(this);
    }

    /**
     * A missing row leaves the shown date unchanged, and a non-Date column value throws
     * ClassCastException. modified is cleared even when auto update from the source is off.
     */
    private void refreshData() {
        if (isAutoUpdateFromDataSource) {
            IDataRow dataRow = this.getDataSource().getCurrentDataRow();
            if (dataRow != null) {
                Date value = (Date) dataRow.getColumnValue(columnName);
                if (value != null) {
                    setDate(value);
                } else {
                    setDate(null);
                }
            }
        }
        this.setModified(false);
    }

    @Override
    public boolean isAutoUpdateFromDataSource() {
        return isAutoUpdateFromDataSource;
    }

    /**
     * Writes the date, null included, with no required check, to the current row when there is one.
     */
    public void updateDataSource() {
        if ((this.getDataSource() != null) && (columnName != null)
                && (this.getDataSource().getCurrentDataRow() != null)) {
            IDataRow dataRow = this.getDataSource().getCurrentDataRow();
            Object newValue = getDate();
            dataRow.setColumnValue(columnName, newValue);
        }
    }


    @Override
    public boolean isAutoUpdateToDataSource() {
        return isAutoUpdateToDataSource;
    }

    @Override
    public void setAutoUpdateFromDataSource(boolean auto) {
        isAutoUpdateFromDataSource = auto;
    }

    @Override
    public void setAutoUpdateToDataSource(boolean auto) {
        isAutoUpdateToDataSource = auto;
    }

    @Override
    public void save() {
        this.updateDataSource();
        // Runs after the write, so the picker reads as unmodified once its date is in the row.
        this.setModified(false);
    }

    @Override
    public void setRequired(String displayName, boolean required) {
        this.displayName = displayName;
        this.required = required;
    }
}
