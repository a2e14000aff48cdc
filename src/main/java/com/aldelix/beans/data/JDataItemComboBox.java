package com.aldelix.beans.data;

import com.aldelix.beans.CItemPane;
import com.aldelix.beans.Item;
import com.aldelix.util.TypeUtilities;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.event.EventListenerList;

/**
 * <p>A combo-box whose items are set manually using setItems or addItem.  <code>JDataItemComboBox</code> can
 * be used with a data source or non-data source.</p>
 */
public class JDataItemComboBox extends JDataPanelComboBox implements ItemSelectable {
    
    /**
     * <p>Constructs a <code>JDataItemComboBox</code> with a database column name and class to convert the field.
     * @param columnName java.lang.String
     * @param clz java.lang.Class type
     * @param dataSource <code>IDataSource</code> implementation 
     * @param items java.util.List of <code>Item</code> objects
     */
    public JDataItemComboBox(String columnName, Class<?> clz, IDataSource dataSource, List<Item> items) {
        super(columnName, clz, dataSource, new CItemPane(items));   
        this.columnName = columnName;
        setDataSource(dataSource);
        clazz = clz;
        this.columnName = columnName;
        setDataSource(dataSource);
    }
    
    /**
     * <p>Constructs a <code>JDataItemComboBox</code> with a database column name and class to convert the field.
     * @param columnName java.lang.String
     * @param clz java.lang.Class type
     * @param dataSource <code>IDataSource</code> implementation 
     */
    public JDataItemComboBox(String columnName, Class<?> clz, IDataSource dataSource) {
        super(columnName, clz, dataSource, new CItemPane());        
        this.columnName = columnName;
        setDataSource(dataSource);
        clazz = clz;
        this.columnName = columnName;
        setDataSource(dataSource);
    }
    
    /**
     * <p>Adds an item to the list.
     * @param item Item
     */
    public void addItem(Item item) {
        // The cast holds because both constructors hand the superclass a CItemPane.
        CItemPane itemPane = (CItemPane) pane;
        // The item is appended to the pane's own list, so the repaint is what makes the new entry
        // visible.
        itemPane.getItems().add(item); 
        itemPane.repaint();
    }
    
    /**
     * <p>Sets all the items of the combo-box and selects the first one.
     * @param items
     */
    public void setItems(List<Item> items) {        
        CItemPane itemPane = (CItemPane) pane;
        itemPane.setItems(items);
        // An empty list selects nothing and leaves the current selection unchanged. Otherwise the
        // first item's value is selected.
        if (items.size() > 0)
            setSelectedItem(items.get(0).value);
        itemPane.repaint();
    }
    
    /**
     * <p>A method to remove all items.
     */
    public void clearItems() {
        CItemPane itemPane = (CItemPane) pane;
        itemPane.clearItems();
        itemPane.repaint();
    }
    
    /**
     * <p>This is the same as <code>clearItems</code>. 
     */
    public void removeAllItems() {
        clearItems();
    }
    
    /**
     * <p>Adds an <code>ItemListener</code> to the combo-box.
     * @param l (<code>ItemEvent</code>) fires event via <code>itemStateChanged</code>
     */
    public void addItemListener(ItemListener l) {
        itemListeners.add(ItemListener.class, l);
    }
    
    /**
     * <p>Removes the <code>ItemListener</code>.
     * @param l (<code>ItemEvent</code>) Removes the event via <code>itemStateChanged</code>
     */
    public void removeItemListener(ItemListener l) {
        itemListeners.remove(ItemListener.class, l);
    }
    
    /**
     * <p>Returns an array containing the Item selected.  This is the value of getSelectedItem().
     * @return Object[] <code>Object[] {getSelectedItem()}</code>
     */
    @Override
    public Object[] getSelectedObjects() {
        return (new Object[] {getSelectedItem()});
    }
    
    /**
     * <p>Gets the value of the selected item.
     */
    @Override
    public Object getSelectedItem() {
        // Blank or whitespace-only editor text gives null. Any other text is parsed into clazz.
        String valueString  = editor.getText();
        if (valueString != null && !valueString.trim().equals("")) {
            Object v = TypeUtilities.parseNewObject(clazz, valueString);
            // If parsing gives an empty string, the item selected in the pane is returned instead.
            if ("".equals(v)) {
                CItemPane itemPane = (CItemPane) pane;
                v = itemPane.getSelectedItem();
            }
            return v;
        }	
        return null;
    }
    
    public void fireItemChangeEvent(ItemEvent evt) {
        // EventListenerList stores class and listener in pairs, so the loop steps by two from the
        // end. The listener added last is notified first.
        Object[] listeners = itemListeners.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i-=2) {
            if (listeners[i]==ItemListener.class) {
                ((ItemListener)listeners[i+1]).itemStateChanged(evt);
            }
        }
    }    
    
    /**
     * <p>Sets the editor text and notifies the item listeners.
     */
    @Override
    protected void setEditorTextValue() {
        super.setEditorTextValue();
        // This runs after super sets the editor text, so listeners receive the newly parsed value.
        // The event id and state change are both 0.
        fireItemChangeEvent(new ItemEvent(this, 0, getSelectedItem(), 0));
    }
    
    /**
     * <p>The <code>JDataItemComboBox</code> will handle its own item listeners separate from a <code>JDataPanelComboBox</code>.
     */
    protected EventListenerList itemListeners = new EventListenerList();
}
