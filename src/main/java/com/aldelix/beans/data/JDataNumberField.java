package com.aldelix.beans.data;

import com.aldelix.beans.CNumberField;
import com.aldelix.beans.IUIDefaults;
import com.aldelix.util.TypeUtilities;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Currency;

import javax.swing.UIManager;

/**
 * A number field that can be bound to a data set column and has logic to make it a required field.
 */
public class JDataNumberField extends CNumberField implements IBinding, DataSourceSaveListener {
    private static final long serialVersionUID = 1L;
    protected String columnName;
    protected IDataSource dataSource;
    protected boolean isAutoUpdateFromDataSource = true;
    protected boolean isAutoUpdateToDataSource = false;
    protected Class<?> clazz;
    protected String displayName;
    protected boolean required;
    private DataRowRolledListener rowRolledListener;
    private KeyListener keyListener;
    
    public String getDisplayName() {
        return displayName;
    }
    
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    
    public boolean isRequired() {
        return required;
    }
    
    /**
     * <p>Sets the <code>displayName</code> and whether the field is required.
     * @param displayName java.lang.String
     * @param required <code>true</code> the background color will be the required color.
     */
    public void setRequired(String displayName, boolean required) {
        this.displayName = displayName;
        setRequired(required);
    }
    
    /**
     * <p>Sets whether the field is required.
     * @param required <code>true</code> the background color will be the required color.
     */
    public void setRequired(boolean required) {
        this.required = required;
        if (required) {
            // The required colour is read from UIManager. If it is absent, the default is stored
            // there so later fields reuse it.
            Color color = UIManager.getColor(IUIDefaults.REQUIRED_COLOR_STRING);
            if(color == null) {
                color = IUIDefaults.REQUIRED_COLOR;
                UIManager.getDefaults().put(IUIDefaults.REQUIRED_COLOR_STRING, color);
            }
            setBackground(color);
        } else {
            // A field that is not required gets plain white, not the look-and-feel default
            // background.
            setBackground(Color.white);
        }
    }
    
    public JDataNumberField() {
    }
    
    public JDataNumberField(String columnName) {
        this.columnName = columnName;
    }
    
    /** 
     * <p>Constructs a <code>JDataNumberField</code> with a database column name and class to convert the field.  The 
     * <code>columnName</code> and <code>clz</code> can be null as long as you set later.
     * @param columnName java.lang.String
     * @param clz java.lang.Class type
     * @param dataSource <code>IDataSource</code> implementation 
     */
    public JDataNumberField(String columnName, Class<?> clz, IDataSource dataSource) {
        super();
        this.clazz = clz;
        this.columnName = columnName;
        setDataSource(dataSource);
        // dataSource must be non-null here. The data is refreshed once more after setDataSource
        // has already refreshed it.
        if (dataSource.getRowCount() >= 0) {
            refreshData();
        }
    }
    
    public String getBindingName() {
        return columnName;
    }

    public void setBindingName(String name) {
        this.columnName = name;
    }
    
    public IDataSource getDataSource() {
        return dataSource;
    }
    
    /**
     * <p>Sets the <code>dataSource</code> and binds the text to a column in the data source.
     * @param dataSource <code>IDataSource</code> implementation
     */
    public void setDataSource(IDataSource dataSource) {
        // dataSource must be non-null. The refresh runs before the listeners are added, and the
        // listeners of an earlier call are removed first.
        if (this.dataSource != null) {
            this.dataSource.removeDataSourceSaveListener(this);
            this.dataSource.removeDataRowRolledListener(rowRolledListener);
        }
        removeKeyListener(keyListener);
        this.dataSource = dataSource;
        refreshData();
        this.dataSource.addDataSourceSaveListener(this);
        
        this.dataSource.addDataRowRolledListener(rowRolledListener = new DataRowRolledListener() {
            @Override
            public void rowRolled(DataRowRolledEvent evt) {
                refreshData();
            }
        });
        
        addKeyListener(keyListener = new KeyListener() {
            public void keyPressed(KeyEvent e) {}
            public void keyReleased(KeyEvent e) {
                textChanged();
            }
            public void keyTyped(KeyEvent e) {}
            
        });
    }
    
    /**
     * <p>When <code>true</code> the text field is updated from the data source.
     * @return
     */
    public boolean isAutoUpdateFromDataSource() {
        return isAutoUpdateFromDataSource;
    }
    
    /**
     * <p>When <code>true</code> the data source is updated from the text field.
     * @return
     */
    public boolean isAutoUpdateToDataSource() {
        return isAutoUpdateToDataSource;
    }
    
    /**
     * <p>Sets whether or not the text field should automatically update from the data source when
     * the current row changes.
     * @param auto True if the text field needs to be automatically updated when the data source has a value that has changed
     */
    public void setAutoUpdateFromDataSource(boolean auto) {
        isAutoUpdateFromDataSource = auto;
    }
    
    /**
     * <p>Sets whether or not the data source should automatically update when
     * anything is typed into the text field.  The default is false.
     * @param auto <code>true</code> to synchronize the data source with the text field as it's typed
     */
    public void setAutoUpdateToDataSource(boolean auto) {
        isAutoUpdateToDataSource = auto;
    }
    
    /**
     * The text is written parsed into clazz, and updateRow runs on every key release.
     */
    protected void textChanged() {
        if (isAutoUpdateToDataSource && getDataSource().getCurrentDataRow() != null) {
            IDataRow dataRow = getDataSource().getCurrentDataRow();
            dataRow.setColumnValue(columnName, TypeUtilities.parseNewObject(clazz, getText()));            
            dataSource.updateRow(dataRow);
        }
    }
    
    private void refreshData() {
        if (isAutoUpdateFromDataSource) {
            IDataRow dataRow = getDataSource().getCurrentDataRow();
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
        // modified is reset even when updating from the data source is off.
        modified = false;
    }
    
    /**
     * If the text area is not updated to the data source and
     * this method is called, the data source will be synchronized.
     * @throws FieldRequiredException
     */
    public void updateDataSource() {
		if (getDataSource() != null && columnName != null && getDataSource().getCurrentDataRow() != null) {
            IDataRow dataRow = getDataSource().getCurrentDataRow();
            String newText = getText();
            // A blank required field throws before the row is touched.
            if (isRequired() && (newText == null || newText.trim().equals("")))
                throw new FieldRequiredException(columnName, displayName);
            Object newValue = getText();            
            // Non-blank text is parsed into clazz. Blank text stores parseNullObject(clazz).
            if (newValue != null && !newValue.toString().trim().equals("")) {
                newValue = TypeUtilities.parseNewObject(clazz, getText());
            } else {
                newValue = TypeUtilities.parseNullObject(clazz);
            }
            dataRow.setColumnValue(columnName, newValue);
		}
    }

    /**
     * <p>The text value is set to the data source's data set.
     * @throws FieldRequiredException
     */
    public void save() throws FieldRequiredException {
        updateDataSource();
        modified = false;
    }

    /**
     * <p>Refreshes the text field from the data source after a save, so it shows
     * the values the data source now holds.
     */
    public void afterSave(SaveEvent evt) {
        // Re-reads the current row so the field shows what the save left in the data source.
        refreshData();
    }

    /**
     * Not implemented.
     */
    public void beforeSave(SaveEvent evt) {
    }
}
