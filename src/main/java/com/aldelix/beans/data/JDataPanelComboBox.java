package com.aldelix.beans.data;

import com.aldelix.beans.CComboBoxPane;
import com.aldelix.beans.CPanelComboBox;
import com.aldelix.util.TypeUtilities;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

/**
 * <p>This is a combobox that when nothing is selected, the text field becomes blank.
 */
public class JDataPanelComboBox extends CPanelComboBox implements IBinding, KeyListener,  MouseListener {
    private static final long serialVersionUID = 1L;
    protected String columnName;
    protected boolean isAutoUpdateFromDataSource = true;
    protected boolean isAutoUpdateToDataSource = false;
    protected Class<?> clazz;
    protected boolean modified;
    private IDataSource dataSource;
    private DataRowRolledListener rowRolledListener;
    private KeyListener keyListener;
    
    /** 
     * Sets the <code>columnName</code>.  
     * <p>Converts the column's value to the <code>clz</code> value.
     * @param columnName (String) name of column database field
     * @param clz (Class) any of the basic classes, e.g., <code>java.lang.Integer</code>.
     * and primitive equivalents are supported
     * @param panel <code>CComboBoxPane</code> being displayed
     */
    public JDataPanelComboBox(String columnName, Class<?> clz, CComboBoxPane panel) {
        super(panel);
        this.columnName = columnName;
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
     * @param panel <code>CComboBoxPane</code> being displayed
     */
    public JDataPanelComboBox(String columnName, Class<?> clz, IDataSource dataSource, CComboBoxPane panel) {
        super(panel);
        this.columnName = columnName;
        setDataSource(dataSource);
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
     * @param panel <code>CComboBoxPane</code> being displayed
     * @param displayColumn (String) column name to display in value instead of generating a value
     */
    public JDataPanelComboBox(String columnName, Class<?> clz, IDataSource dataSource, CComboBoxPane panel, String displayColumn) {
        super(panel);   
        this.columnName = columnName;
        setDataSource(dataSource);
        clazz = clz;
        this.columnName = columnName;
        this.displayColumn = displayColumn;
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
     * @param panel <code>CComboBoxPane</code> being displayed
     */
    public JDataPanelComboBox(String columnName, Class<?> clz, IDataSource dataSource, List<?> items, CComboBoxPane panel) {
        super(panel);
        this.columnName = columnName;
        setDataSource(dataSource);
        clazz = clz;
        this.columnName = columnName;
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
        // dataSource must be non-null. The refresh runs before the listeners are added, and each
        // call replaces the listeners of the one before.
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
            // The selected item is stored as returned by getSelectedItem, with no conversion.
            dataRow.setColumnValue(columnName, getSelectedItem());            
            dataSource.updateRow(dataRow);
        }
    }
    
    private void refreshData() {
        if (isAutoUpdateFromDataSource) {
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
        modified = false;
    }
    
    /**
     * Writes the selected value to the current data row of the data source.
     * @throws FieldRequiredException if the field is required and empty
     */
    public void updateDataSource() throws FieldRequiredException {
        // In case the column type is not set up, default to a string
        
        if (clazz == null)
            clazz = String.class;
        
		if (getDataSource() != null && columnName != null && getDataSource().getCurrentDataRow() != null) {
            IDataRow dataRow = getDataSource().getCurrentDataRow();

            Object oldValue = dataRow.getColumnValue(columnName);        
            Object v = getSelectedItem();
            
            // For String columns, non-blank editor text takes priority over the selected item, so
            // typed text is saved.
            if (clazz == String.class) {
                if (!editor.getText().trim().equals(""))
                    v = editor.getText();
            }
            
            // The same object already in the row is skipped. This compares references, not equals.
            if (oldValue == v && v != null)
                return;
            
            if (v != null) {
                // The class names must match exactly. A subclass of clazz falls through to the
                // branches below.
                if (v.getClass().getName().equals(clazz.getName())) {
                    dataRow.setColumnValue(columnName, v);                
                } else if (v instanceof IDataRow) {
                    IDataRow d = (IDataRow) v;
                    dataRow.setColumnValue(columnName, d.getColumnValue(columnName));
                } else {
                    String newText = v.toString();
                    
                    // The required check applies only on this text path. A null selection writes
                    // nothing and never throws.
                    if (isRequired() && newText.trim().equals(""))
                        throw new FieldRequiredException(columnName, displayName);
                    
                    if (!newText.trim().equals("")) {
                        // Text equal to the old value's string form is not rewritten. For example,
                        // old value 5 and text "5" are left as they are.
                        if (!newText.equals(String.valueOf(oldValue)))
                            dataRow.setColumnValue(columnName, newText);
                    } else {
                        // Blank text stores parseNullObject(clazz).
                        dataRow.setColumnValue(columnName, TypeUtilities.parseNullObject(clazz));
                    }
                }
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
        // This always returns false, whatever the modified flag holds.
        return false;
    }

    public void mouseClicked(MouseEvent e) {        
    }

    public void mouseEntered(MouseEvent e) {        
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        modified = true;
    }

    public void mouseReleased(MouseEvent e) {        
    }

    public void keyPressed(KeyEvent e) {        
    }

    public void keyReleased(KeyEvent e) {        
    }

    public void keyTyped(KeyEvent e) {
        modified = true;
    }
    
    /**
     * When the class is not a basic type and the selection is an {@link IDataRow}, the user object
     * of the {@link ObjectDataRow} is returned.
     */
    @Override
    public Object getSelectedItem() {
        Object o = super.getSelectedItem();        

        // For a non-basic clazz, a selected IDataRow must be an ObjectDataRow, since its user
        // object is returned.
        if (TypeUtilities.isBasicType(clazz)) {
            return o;
        } else {
            if (o instanceof IDataRow) {
                return ((ObjectDataRow) o).getUserObject();
            } else {
                return o;
            }
        }
    }
    
    /**
     * <p>Sets the editor text from the item selected in the pane and fires a value change.
     */
    protected void setEditorTextValue() {        
        Object value = pane.getSelectedItem();    
        // A null pane selection leaves the editor untouched and fires no value change.
        if (value != null) {         
            if (value instanceof IDataRow) {
                // displayColumn, when set, is shown instead of columnName for row items.
                if (displayColumn != null)
                    editor.setText(String.valueOf(((IDataRow) value).getColumnValue(displayColumn)));
                else
                    editor.setText(String.valueOf(((IDataRow) value).getColumnValue(columnName)));
            } else {
                editor.setText(String.valueOf(value));
            }
            
            modified = true;
            // The old value is passed as null.
            fireValueChanged(null, value);
        }
    }
}
