/*
 * Binds a money field to one column of a data source's current row and adds a required-field
 * check. The binding getters and setters only store or return fields, while save pushes the value
 * through updateDataSource and then clears the modified flag. updateDataSource reads the current
 * row on each call, so it follows whatever row the source has moved to.
 */
package com.aldelix.beans.data;

/**
 * A money field that can be bound to a data set column and has logic to make it a required field.
 */
public class JDataMoneyField extends JDataDisplayMoneyField implements IBinding  {
    
    public JDataMoneyField(String columnName, IDataSource dataSource, IDbSupport dbSupport) {
        super(columnName, dataSource);
    }

    public JDataMoneyField(int type, String columnName, IDataSource dataSource) {
        super(type, columnName, dataSource);
    }

    public String getBindingName() {
        return columnName;
    }
    
    /**
     * @return Returns the dataSource.
     */
    public IDataSource getDataSource() {
        return dataSource;
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    public boolean isAutoUpdateFromDataSource() {
        return isAutoUpdateFromDataSource;
    }
    
    public boolean isAutoUpdateToDataSource() {
        return isAutoUpdateToDataSource;
    }
    
    public boolean isModified() {
        return modified;
    }
    
    public boolean isRequired() {
        return required;
    }
    
    /**
     * If updateDataSource throws FieldRequiredException, modified keeps its old value.
     */
    public void save() throws FieldRequiredException {
        updateDataSource();
        modified = false;
    }

    public void setAutoUpdateFromDataSource(boolean auto) {
        isAutoUpdateFromDataSource = auto;
    }
    
    public void setAutoUpdateToDataSource(boolean auto) {
        isAutoUpdateToDataSource = auto;
    }
    
    /**
     * Writes the money value to the current data row of the data source.
     * @throws FieldRequiredException if the field is required and empty
     */
    public void updateDataSource() throws FieldRequiredException {
        // This gate uses updateToDataSource, not isAutoUpdateToDataSource; it starts true and no
        // method here changes it.
        if (!updateToDataSource)
            return;
        
		// With no source, no column name or no current row, nothing is written and the required
		// check never runs.
		if (getDataSource() != null && columnName != null && getDataSource().getCurrentDataRow() != null) {
            IDataRow dataRow = getDataSource().getCurrentDataRow();
            String newText = getText();
            
            // Text of only spaces counts as empty, so "  " in a required field throws.
            if (isRequired() && (newText == null || newText.trim().equals("")))
                throw new FieldRequiredException(columnName, displayName);
            
            // The stored value comes from getMoney, not from the raw text checked above.
            dataRow.setColumnValue(columnName, getMoney());
		}
    }
    
    public void setBindingName(String name) {
        columnName = name;
    }
    
    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setRequired(boolean isRequired) {
        required = isRequired;
    }

    protected String displayName;    
    /**
     * These two flags are only stored and returned in this class.
     */
    protected boolean isAutoUpdateFromDataSource = true;
    protected boolean isAutoUpdateToDataSource = false;
    protected boolean updateToDataSource = true;
    protected boolean required;
}
