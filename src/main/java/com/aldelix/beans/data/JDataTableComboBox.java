package com.aldelix.beans.data;

import com.aldelix.beans.CTableComboBox;
import com.aldelix.util.TypeUtilities;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

public class JDataTableComboBox extends CTableComboBox implements IBinding {    
    private static final long serialVersionUID = 1L;
    protected String columnName;
    protected boolean isAutoUpdateFromDataSource = true;
    protected boolean isAutoUpdateToDataSource = false;
    protected Class<?> clazz;
    protected boolean modified;
    protected String editorShowColumn;
    private IDataSource dataSource;
    private DataRowRolledListener rowRolledListener;
    private KeyListener keyListener;
    
    /** 
     * Sets the <code>columnName</code>.  
     * <p>Converts the column's value to the <code>clz</code> value.
     * @param columnName (String) Name of column database field
     * @param clz (Class) Any of the basic classes, e.g., <code>java.lang.Integer</code>.
     * and primitive equivalents are supported
     * @param table (JDataTable) JDataTable being displayed
     * @param editorShowColumn (String) column shown in the editor
     */
    public JDataTableComboBox(String columnName, Class<?> clz, JDataTable table, String editorShowColumn) {
        super(table, editorShowColumn);
        // Only this constructor makes the editor read-only.
        editor.setEditable(false);
        clazz = clz;
        this.columnName = columnName;
    }
    
    /** 
     * Sets the <code>columnName</code> to the <code>dataSource</code>.  
     * <p>Converts the column's value to the <code>clz</code> value.
     * @param columnName (String) name of column database field
     * @param clz (Class) any of the basic classes, e.g., <code>java.lang.Integer</code>.
     * and primitive equivalents are supported
     * @param dataSource <code>IDataSource</code> implementation
     * @param table (JDataTable) JDataTable being displayed
     * @param editorShowColumn (String) column shown in the editor
     */
    public JDataTableComboBox(String columnName, Class<?> clz, IDataSource dataSource, JDataTable table, String editorShowColumn) {
        super(table, editorShowColumn);     
        // clazz and columnName are assigned before setDataSource, because the refresh inside it
        // reads both.
        clazz = clz;
        this.columnName = columnName;
        setDataSource(dataSource);
    }
    
    /** 
     * Sets the <code>columnName</code> to the <code>dataSource</code>.  
     * <p>Converts the column's value to the <code>clz</code> value.
     * @param columnName (String) name of column database field
     * @param clz (Class) any of the basic classes, e.g., <code>java.lang.Integer</code>.
     * and primitive equivalents are supported
     * @param dataSource <code>IDataSource</code> implementation
     * @param items java.util.List of items
     * @param table (JDataTable) JDataTable being displayed
     * @param editorShowColumn (String) column shown in the editor
     */
    public JDataTableComboBox(String columnName, Class<?> clz, IDataSource dataSource, List<?> items, JDataTable table, String editorShowColumn) {
        super(table, editorShowColumn);
        clazz = clz;
        this.columnName = columnName;
        // The items become rows of the table's data source, keyed by "id" as setSelectedItem does.
        table.getDataSource().fillObjectsDataSource(items, "id", null);
        setDataSource(dataSource);
    }
    
    public String getBindingName() {
        return columnName;
    }

    public void setBindingName(String name) {
        columnName = name;
    }
    
    /**
     * @return Returns the dataSource.
     */
    public IDataSource getDataSource() {
        return dataSource;
    }
    
    /**
     * @param dataSource <code>IDataSource</code> The dataSource to set.
     */
    public void setDataSource(IDataSource dataSource) {
        // The listeners of an earlier call are removed, so only the new source drives this box.
        if (this.dataSource != null) {
            this.dataSource.removeDataRowRolledListener(rowRolledListener);
        }
        removeKeyListener(keyListener);
        this.dataSource = dataSource;
        refreshData();
        
        this.dataSource.addDataRowRolledListener(rowRolledListener = new DataRowRolledListener() {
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
     * @return boolean
     */
    public boolean isAutoUpdateFromDataSource() {
        return isAutoUpdateFromDataSource;
    }
    
    /**
     * @return boolean
     */
    public boolean isAutoUpdateToDataSource() {
        return isAutoUpdateToDataSource;
    }
    
    public void setAutoUpdateFromDataSource(boolean auto) {
        isAutoUpdateFromDataSource = auto;
    }
    
    public void setAutoUpdateToDataSource(boolean auto) {
        isAutoUpdateToDataSource = auto;
    }
    
    protected void textChanged() {
        if (isAutoUpdateToDataSource && getDataSource().getCurrentDataRow() != null) {
            IDataRow dataRow = getDataSource().getCurrentDataRow();
            dataRow.setColumnValue(columnName, getSelectedItem());            
            dataSource.updateRow(dataRow);
        }
    }
    
    /**
     * In cases where the text field can be directly edited, an entry in the table may not have
     * the same value as the entry in the text field.  Therefore, if it is a basic type, the
     * text field is used otherwise the selected row in the table is used.
     */
    @Override
    public Object getSelectedItem() {
        // Basic types are parsed from the editor text, so typed text wins over the table row.
        if (TypeUtilities.isBasicType(clazz))
            return TypeUtilities.parseNewObject(clazz, editor.getText());
        else
            return super.getSelectedItem();
    }
    
    private void refreshData() {
        if (isAutoUpdateFromDataSource) {
            // closeEvent stays true only while the refresh sets the selection, and is cleared
            // afterwards.
            closeEvent = true;
            IDataRow dataRow = getDataSource().getCurrentDataRow();
            if (dataRow != null) {
                Object value = dataRow.getColumnValue(columnName);
                if (value != null) {
                    // An empty-string column value keeps the current selection. Only null clears
                    // it.
                    if (!value.equals("")) {
                        setSelectedItem(value);
                    }
                } else {
                    setSelectedItem(null);
                }
            }
        }
        closeEvent = false;
        modified = false;
    }
    
    /**
     * If setting a custom object to the data table, the table must first be synchronized with the value.
     */
    @Override
    public void setSelectedItem(Object item) {
        super.setSelectedItem(item);
        
        // null clears both the editor and the table's row selection.
        if (item == null) {
            editor.setText("");
            dataTable.setSelectedRow(-1);
            return;
        }
        
        // Move the table to the selected item, inserting it if it is not there
        if (!TypeUtilities.isBasicType(clazz)) {
            // The item is wrapped with the key "id" for lookup. If it is not found, it is inserted
            // into the table's data source.
            IDataRow dataRow = ObjectDataRow.newDataRow(item, "id", null);
            IDataSource tableDataSource = dataTable.getDataSource();
            int index = tableDataSource.getDataRowIndex(dataRow);
            if (index >= 0)
                tableDataSource.moveTo(index);
            else
                tableDataSource.insertDataRow(dataRow);
            
            // The editor shows editShowColumn from the wrapper row only for non-basic types.
            if (editShowColumn != null) {
                editor.setText(String.valueOf(dataRow.getColumnValue(editShowColumn)));
            }
        }        
    }
    
    /**
     * Writes the selected value to the current data row of the data source.
     * @throws FieldRequiredException if the field is required and no matching value is selected
     */
    public void updateDataSource() throws FieldRequiredException {
        // In case the column type is not set up, default to a string
        
        if (clazz == null)
            clazz = String.class;
        
		if (getDataSource() != null && columnName != null && getDataSource().getCurrentDataRow() != null) {
            IDataRow dataRow = getDataSource().getCurrentDataRow();

            Object oldValue = dataRow.getColumnValue(columnName);        
            Object v = getSelectedItem();
            
            // The same object already in the row is skipped. This compares references.
            if (oldValue == v && v != null)
                return;
            
            // isInstance also accepts subclasses of clazz.
            if (v != null && clazz.isInstance(v)) {
                dataRow.setColumnValue(columnName, v);                
            } else {                     
                // A value that is null or of the wrong type leaves the column unchanged. It throws
                // only when required.
                if (required)
                    throw new FieldRequiredException(columnName, displayName);
            }
		}
    }
    
    /**
     * <p>Writes the selected value to the data source and clears the modified flag.
     */
    public void save() throws FieldRequiredException {
        updateDataSource();
        modified = false;
    }
    
    public boolean isModified() {
        return false;
    }
        
    @Override
    protected void setEditorTextValue() {
        super.setEditorTextValue();        
        // modified is set after super updates the editor text.
        modified = true;        
    }
}
