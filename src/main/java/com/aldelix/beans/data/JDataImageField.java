/*
 * Shows the image held in a Blob column of the data source's current row and can write the image
 * back as a Blob. The constructor registers for row rolls, and each roll reloads the image through
 * refreshData. No setter replaces the source once it is set. updateDataSource stores the image
 * bytes only when there is an image, and the required flag only changes the background colour.
 */
package com.aldelix.beans.data;

import com.aldelix.beans.CImageItem;
import com.aldelix.beans.IUIDefaults;

import java.awt.Color;
import java.sql.Blob;
import java.sql.SQLException;

import javax.sql.rowset.serial.SerialBlob;
import javax.swing.UIManager;

/**
 * Image component bound to a Blob column; it follows the data source's current row.
 */
public class JDataImageField extends CImageItem implements DataRowRolledListener {

    private static final long serialVersionUID = 1L;

    /**
     * The source must be non-null, since the constructor registers on it directly.
     */
    public JDataImageField(String columnName, IDataSource dataSource) {
        this.columnName = columnName;
        this.dataSource = dataSource;
        dataSource.addDataRowRolledListener(this);
        if (dataSource.getRowCount() >= 0) {
            refreshData();
        }
    }

    public void rowRolled(DataRowRolledEvent evt) {
        refreshData();
    }

    protected String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    protected boolean required;

    public boolean isRequired() {
        return required;
    }

    // 支持验证
    public void setRequired(String displayName, boolean required) {
        this.displayName = displayName;
        this.setRequired(required);
    }

    /**
     * Colours the component itself; the colour comes from UIManager, falling back to
     * IUIDefaults.REQUIRED_COLOR, which is then stored under the key.
     */
    public void setRequired(boolean required) {
        this.required = required;
        if (required) {
            Color color = UIManager.getColor(IUIDefaults.REQUIRED_COLOR_STRING);
            if (color == null) {
                color = IUIDefaults.REQUIRED_COLOR;
                UIManager.getDefaults().put(IUIDefaults.REQUIRED_COLOR_STRING, color);
            }
            this.setBackground(color);
        } else
            this.setBackground(Color.white);
    }

    protected String columnName;

    public String getBindingName() {
        return columnName;
    }

    public void setBindingName(String name) {
        columnName = name;
    }

    protected IDataSource dataSource;

    public IDataSource getDataSource() {
        return dataSource;
    }

    protected boolean isAutoUpdateFromDataSource = true;
    protected boolean isAutoUpdateToDataSource = false;
    /**
     * Starts true; when false, updateDataSource returns without writing.
     */
    protected boolean updateToDataSource = true;

    /**
     * Fixed to Blob; refreshData and updateDataSource handle Blob values only and do not read this
     * field.
     */
    protected Class<?> clazz = Blob.class;

    public boolean isAutoUpdateFromDataSource() {
        return isAutoUpdateFromDataSource;
    }

    public boolean isAutoUpdateToDataSource() {
        return isAutoUpdateToDataSource;
    }

    public void setUpdateToDataSource(boolean update) {
        updateToDataSource = update;
    }

    public void setAutoUpdateFromDataSource(boolean auto) {
        isAutoUpdateFromDataSource = auto;
    }

    public void setAutoUpdateToDataSource(boolean auto) {
        isAutoUpdateToDataSource = auto;
    }

    /**
     * Shows the Blob of the current row; a row without one shows no image.
     */
    private void refreshData() {
        if (isAutoUpdateFromDataSource) {
            IDataRow dataRow = this.getDataSource().getCurrentDataRow();
            if (dataRow != null) {
                Object value = dataRow.getColumnValue(columnName);
                // A value of any other type, such as a byte array, clears the image just like
                // null.
                if (value != null && value instanceof Blob) {
                    try {
                        Blob blob = (Blob) value;
                        // Blob positions start at 1, so this reads the whole blob; the length is
                        // narrowed to int, which limits it to 2^31-1 bytes. On SQLException the
                        // trace is printed and the previous image stays.
                        setImageBuffer(blob.getBytes(1, (int) blob.length()));
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    setImage(null);
                }
            }
        }
    }

    /**
     * Writes the image bytes to the current row as a Blob when there is an image.
     */
    public void updateDataSource() throws FieldRequiredException {
        if (!updateToDataSource) {
            return;
        }
        // With no image buffer nothing is written, so an empty image does not clear the column.
        if ((this.getDataSource() != null) && (columnName != null) && getImageBuffer() != null
                && (this.getDataSource().getCurrentDataRow() != null)) {
            try {
                getDataSource().getCurrentDataRow().setColumnValue(columnName, new SerialBlob(getImageBuffer()));
            } catch (SQLException ex) {
                // The SQLException is rethrown unchecked, so callers need not declare it.
                throw new IllegalStateException(ex);
            }
        }
    }
}
