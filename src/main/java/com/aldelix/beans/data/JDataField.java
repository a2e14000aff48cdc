/*
 * Binds a text field to one column of the data source's current row. setDataSource registers the
 * field for row rolls and saves and adds a key listener whose release calls textChanged. Row rolls
 * and completed saves reload the text through refreshData. textChanged writes the text live while
 * auto update to the source is on, and save calls updateDataSource, which checks required and
 * parses the text into clazz through TypeUtilities. Clearing updateToDataSource stops both write
 * paths.
 */
package com.aldelix.beans.data;

import com.aldelix.beans.CField;
import com.aldelix.util.TypeUtilities;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Currency;

/**
 * JDataField support binding feature. You can use JDataField as normal
 * JTextField. With binding feature, JDataField can update data
 * source(Table) if you use a data source as constructor's parameter that uses
 * to construct this component. You can feel free to use this one as a normal
 * JTextField.
 *
 */
public class JDataField extends CField
        implements IBinding, DataRowRolledListener, DataSourceSaveListener {
    private static final long serialVersionUID = 1L;
    protected String columnName;

    /**
     * The constructors without a source leave the field unbound until setDataSource is called;
     * until then updateDataSource writes nothing.
     */
    public JDataField() {
    }

    public JDataField(String columnName) {
        this.columnName = columnName;
    }
    
    /**
     * clazz is set before binding, so the first refreshData can already pick the currency form for
     * numeric columns.
     */
    public JDataField(String columnName, Class<?> clz, IDataSource dataSource) {
        clazz = clz;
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
    public String getBindingName() {
        return columnName;
    }

    @Override
    public void setBindingName(String name) {
        columnName = name;
    }

    /**
     * Shared by both write paths; textChanged calls updateRow on it directly, so the field must be
     * bound while auto update to the source is on.
     */
    protected IDataSource dataSource;
    private KeyListener keyListener;

    @Override
    public IDataSource getDataSource() {
        return dataSource;
    }

    /**
     * Old source listeners and the key listener of an earlier call are removed, so rebinding
     * leaves one of each.
     */
    @Override
    public void setDataSource(IDataSource dataSource) {
        if (this.dataSource != null) {
            this.dataSource.removeDataRowRolledListener(this);
            this.dataSource.removeDataSourceSaveListener(this);
        }
        this.dataSource = dataSource;
        this.refreshData();
        this.dataSource.addDataRowRolledListener(this);
        this.dataSource.addDataSourceSaveListener(this);
        this.removeKeyListener(keyListener);
        this.addKeyListener(keyListener = new KeyListener() {
            @Override
            public void keyPressed(KeyEvent e) {
            }
            @Override
            public void keyReleased(KeyEvent e) {
                textChanged();
            }
            @Override
            public void keyTyped(KeyEvent e) {
            }
        });
    }

    /**
     * after dataSource save refresh data
     */
    @Override
    public void afterSave(SaveEvent evt) {
        refreshData();
    }

    @Override
    public void beforeSave(SaveEvent evt) {
    }

    protected boolean isAutoUpdateFromDataSource = true;
    protected boolean isAutoUpdateToDataSource = false;
    /**
     * Starts true; when false, neither key releases nor save write anything to the row.
     */
    protected boolean updateToDataSource = true;
    protected Class<?> clazz;

    @Override
    public boolean isAutoUpdateFromDataSource() {
        return isAutoUpdateFromDataSource;
    }

    @Override
    public boolean isAutoUpdateToDataSource() {
        return isAutoUpdateToDataSource;
    }

    public void setUpdateToDataSource(boolean update) {
        updateToDataSource = update;
    }

    @Override
    public void setAutoUpdateFromDataSource(boolean auto) {
        isAutoUpdateFromDataSource = auto;
    }

    @Override
    public void setAutoUpdateToDataSource(boolean auto) {
        isAutoUpdateToDataSource = auto;
    }

    /**
     * updateToDataSource turns off both live updates and updateDataSource; the live path writes
     * the text parsed into clazz.
     */
    protected void textChanged() {
        if (!updateToDataSource) {
            return;
        }
        if (isAutoUpdateToDataSource && this.getDataSource().getCurrentDataRow() != null) {
            IDataRow dataRow = this.getDataSource().getCurrentDataRow();
            dataRow.setColumnValue(columnName, TypeUtilities.parseNewObject(clazz, getText()));
            this.dataSource.updateRow(dataRow);
        }
    }

    /**
     * A missing row leaves the text unchanged. modified is cleared in every case, including when
     * auto update from the source is off.
     */
    private void refreshData() {
        if (isAutoUpdateFromDataSource) {
            IDataRow dataRow = this.getDataSource().getCurrentDataRow();
            if (dataRow != null) {
                Object value = dataRow.getColumnValue(columnName);
                if (value != null) {
                    // Any number in a Currency, Double or Float column is shown in the currency form.
                    if ((clazz == Currency.class || clazz == Double.class || clazz == Float.class)
                            && value instanceof Number) {
                        setText(TypeUtilities.getCurrencyString(((Number) value).doubleValue()));
                    } else {
                        setText(String.valueOf(value));
                    }
                } else {
                    setText("");
                }
            }
        }
        modified = false;
    }

    // 只有当数据源修改时才会更新数据源
    public void updateDataSource() throws FieldRequiredException {
        if (!updateToDataSource) {
            return;
        }
        if ((this.getDataSource() != null) && (columnName != null)
                && (this.getDataSource().getCurrentDataRow() != null)) {
            IDataRow dataRow = this.getDataSource().getCurrentDataRow();
            Object oldValue = dataRow.getColumnValue(columnName);
            String newText = getText();
            // With required set, null or whitespace-only text throws before anything is written.
            if (isRequired() && ((newText == null) || newText.trim().equals(""))) {
                throw new FieldRequiredException(columnName, displayName);
            } else if (newText != null && !newText.trim().equals("")) {
                // Text equal to the old value's string form is skipped: over an Integer 5, "5"
                // writes nothing while "05" is parsed and stored.
                if (!newText.equals(String.valueOf(oldValue))) {
                    Object newValue = TypeUtilities.parseNewObject(clazz, getText());
                    dataRow.setColumnValue(columnName, newValue);
                }
            } else
                dataRow.setColumnValue(columnName, TypeUtilities.parseNullObject(clazz));
        }
    }

    /**
     * modified is cleared only if updateDataSource returns without throwing.
     */
    @Override
    public void save() throws FieldRequiredException {
        updateDataSource();
        modified = false;
    }
}
