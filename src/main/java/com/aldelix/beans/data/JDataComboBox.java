/*
 * Binds an editable combo box to one column of the data source's current row. setDataSource hooks
 * a row-rolled listener that reselects the column value through refreshData. It also hooks a key
 * listener whose release calls textChanged, which writes the parsed text back with updateRow only
 * while auto update to the source is on. save runs updateDataSource, which converts the selected
 * item to clazz and stores it, throwing FieldRequiredException for a required blank or an
 * unparsable number. The item, key-typed and mouse-press handlers set the modified flag, and
 * refreshData and a successful save clear it.
 */
package com.aldelix.beans.data;

import com.aldelix.beans.CComboBox;
import com.aldelix.beans.IUIDefaults;
import com.aldelix.util.TypeUtilities;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.MutableComboBoxModel;
import javax.swing.UIManager;

/**
 * JDataComboBox support binding feature. You can use JDataComboBox as
 * normal JComboBox simply.
 * With binding feature, JDataComboBox can update data source(Table)
 * if you use a data source as constructor's parameter that used
 * to construct this component.
 * You can feel free to use this one as a normal JComboBox.
 */
@SuppressWarnings("unchecked")
public class JDataComboBox extends CComboBox
        implements IBinding, KeyListener, ItemListener {
    private static final long serialVersionUID = 1L;
    /**
     * Column of the current row that this box reads in refreshData and writes in updateDataSource
     * and textChanged.
     */
    protected String columnName;

    /**
     * The data source must be non-null: setDataSource calls refreshData and then adds a listener
     * to it. clazz is still null during the first setDataSource call, which refreshData does not
     * need.
     */
    public JDataComboBox(String columnName, Class<?> clz, IDataSource dataSource) {
        super();
        this.columnName = columnName;
        // Each setDataSource call replaces the row-rolled and key listeners of the one before, so
        // the two calls here leave one of each attached.
        this.setDataSource(dataSource);
        addItemListener(this);
        // Sits on the editor component and only marks keystrokes as edits; the listener that calls
        // textChanged is added to the combo box itself by setDataSource.
        getEditor().getEditorComponent().addKeyListener(this);

        clazz = clz;
        this.columnName = columnName;
        this.setDataSource(dataSource);
        if (dataSource.getRowCount() >= 0) {
            refreshData();
        }
    }

    /**
     * Builds an unbound box: getDataSource stays null, so updateDataSource does nothing and no
     * textChanged listener is attached.
     */
    public JDataComboBox(Class<?> clz, List<?> items) {
        super();
        addItemListener(this);
        getEditor().getEditorComponent().addKeyListener(this);

        clazz = clz;
        addItems(items);
    }

    /**
     * Items are added after binding, so a row value that refreshData already inserted comes first,
     * and an equal item in the list is skipped.
     */
    public JDataComboBox(String columnName, Class<?> clz,
                         IDataSource dataSource, List<?> items) {
        super();
        this.columnName = columnName;
        this.setDataSource(dataSource);
        addItemListener(this);

        clazz = clz;
        this.columnName = columnName;
        this.setDataSource(dataSource);
        addItems(items);
        getEditor().getEditorComponent().addKeyListener(this);
    }

    public void addItems(List<?> items) {
        addItems(items, -1);
    }

    /**
     * Duplicates are skipped through contains. An out-of-range defaultIndex leaves the selection
     * unchanged: with 3 items, -1 or 3 is ignored while 2 selects the last item.
     */
    public void addItems(List<?> items, int defaultIndex) {
        for (Object v : items) {
            if (!contains(v)) {
                this.addItem(v);
            }
        }
        if ((defaultIndex >= 0) && (defaultIndex < getItemCount())) {
            setSelectedIndex(defaultIndex);
        }
    }

    /**
     * A String matches by trimmed text against String.valueOf of each item, so " a" matches both
     * "a" and a non-String item whose toString is "a", and "null" matches a null entry. Other
     * values match by identity or equals, and null matches only a null entry.
     */
    public boolean contains(Object item) {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            if (item instanceof String) {
                String d = String.valueOf(getItemAt(i)).trim();
                if (d.equals(((String) item).trim())) {
                    return true;
                }
            } else {
                if (getItemAt(i) == item) {
                    return true;
                }
                if ((getItemAt(i) != null) && getItemAt(i).equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Left on, row changes reselect the column value; isAutoUpdateToDataSource starts off, so key
     * releases write nothing until it is enabled.
     */
    protected boolean isAutoUpdateFromDataSource = true;
    protected boolean isAutoUpdateToDataSource = false;
    /**
     * Target type for converting text and selections; updateDataSource treats null as String, and
     * getSelectedItem changes its result when this is String.
     */
    protected Class<?> clazz;

    @Override
    public String getBindingName() {
        return columnName;
    }

    @Override
    public void setBindingName(String name) {
        columnName = name;
    }

    private IDataSource dataSource;
    /**
     * Both listeners are kept so the next setDataSource call can detach exactly these instances.
     */
    private DataRowRolledListener rowRolledListener;
    private KeyListener keyListener;

    @Override
    public IDataSource getDataSource() {
        return dataSource;
    }

    /**
     * Listeners from an earlier data source are removed here, so only the new source drives this
     * box.
     */
    @Override
    public void setDataSource(IDataSource dataSource) {
        // On the first call there is no earlier source, and removing the still-null key listener
        // is a no-op in AWT.
        if (this.dataSource != null) {
            this.dataSource.removeDataRowRolledListener(rowRolledListener);
        }
        this.removeKeyListener(keyListener);
        this.dataSource = dataSource;
        // Runs before the listener is attached, so the box shows the current row at once instead
        // of waiting for the next roll.
        refreshData();
        this.dataSource.addDataRowRolledListener(rowRolledListener = new DataRowRolledListener() {
            @Override
            public void rowRolled(DataRowRolledEvent evt) {
                refreshData();
            }
        });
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

    @Override
    public boolean isAutoUpdateFromDataSource() {
        return isAutoUpdateFromDataSource;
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

    /**
     * Writes the text parsed into clazz into the current row, when there is one, and pushes it
     * with updateRow.
     */
    protected void textChanged() {
        if (isAutoUpdateToDataSource && getDataSource().getCurrentDataRow() != null) {
            IDataRow dataRow = getDataSource().getCurrentDataRow();
            dataRow.setColumnValue(columnName, TypeUtilities.parseNewObject(clazz, getText()));
            this.dataSource.updateRow(dataRow);
        }
    }

    /**
     * When auto update from the source is off, the selection is left as it is but modified is
     * still cleared. A missing row or a null value selects null, which adds a null entry to the
     * list the first time.
     */
    private void refreshData() {
        if (isAutoUpdateFromDataSource) {
            IDataRow dataRow = getDataSource().getCurrentDataRow();
            if (dataRow != null) {
                Object value = dataRow.getColumnValue(columnName);
                if (value != null) {
                    setSelectedItem(value);
                } else {
                    setSelectedItem(null);
                }
            } else {
                setSelectedItem(null);
            }
        }
        // Must come after setSelectedItem, which sets modified to true, so loading a value from
        // the row does not count as a user edit.
        modified = false;
    }

    // 只有当数据源修改时才会更新数据源
    public void updateDataSource() throws FieldRequiredException {
        if (clazz == null) {
            clazz = String.class;
        }
        // Without a source, a column name or a current row, nothing is written and nothing is
        // checked, not even required.
        if ((getDataSource() != null) && (columnName != null)
                && (getDataSource().getCurrentDataRow() != null)) {
            IDataRow dataRow = getDataSource().getCurrentDataRow();
            Object oldValue = dataRow.getColumnValue(columnName);
            Object v = getSelectedItem();
            // Only the identical non-null object ends the update early; an equal but distinct
            // object still goes through conversion and is written again.
            if ((oldValue == v) && (v != null)) {
                return;
            }
            // A null or blank selection is refused when required and otherwise clears a column that
            // holds a value.
            if (v != null && !v.toString().trim().equals("")) {
                String clzName = "";
                if (clazz != null) {
                    clzName = clazz.getName();
                } else if (clazz == String.class) {
                    dataRow.setColumnValue(columnName, String.valueOf(v));
                    return;
                }
                // A value already of the target class is stored unchanged; numeric targets are
                // parsed from toString, and non-numeric text is refused like a missing value.
                try {
                    if (v.getClass().getName().equals(clzName)) {
                        dataRow.setColumnValue(columnName, v);
                    } else if (clzName.equals("java.lang.Long")) {
                        v = Long.parseLong(v.toString());
                        dataRow.setColumnValue(columnName, v);
                    } else if (clzName.equals("java.lang.Integer")) {
                        // A String item "42" becomes Integer 42, but " 42" throws
                        // NumberFormatException because parseInt does not trim, and it is reported
                        // as a required-field error.
                        v = Integer.parseInt(v.toString());
                        dataRow.setColumnValue(columnName, v);
                    } else if (clzName.equals("java.lang.Float")) {
                        v = Float.parseFloat(v.toString());
                        dataRow.setColumnValue(columnName, v);
                    } else if (clzName.equals("java.lang.Double")) {
                        v = Double.parseDouble(v.toString());
                        dataRow.setColumnValue(columnName, v);
                    } else {
                        // add validate
                        String newText = v.toString();
                        if (isRequired() && newText.trim().equals("")) {
                            throw new FieldRequiredException(columnName, displayName);
                        } else if (!newText.trim().equals("")) {
                            // Text is stored only when it differs from the old value's string
                            // form, so reselecting "abc" over a stored "abc" leaves the row
                            // untouched.
                            if (!newText.equals(String.valueOf(oldValue))) {                            
                                dataRow.setColumnValue(columnName, newText);
                            }
                        } else
                            dataRow.setColumnValue(columnName, TypeUtilities.parseNullObject(clazz));
                    }                
                } catch (NumberFormatException ex) {
                    throw new FieldRequiredException(columnName, displayName);
                }
            } else if (isRequired()) {
                throw new FieldRequiredException(columnName, displayName);
            } else if (oldValue != null && !oldValue.toString().trim().equals("")) {
                dataRow.setColumnValue(columnName, TypeUtilities.parseNullObject(clazz));
            }
        }
    }

    @Override
    public void save() throws FieldRequiredException {
        // If updateDataSource throws, the next line is skipped and modified keeps its value.
        updateDataSource();
        modified = false;
    }

    protected boolean modified;

    @Override
    public boolean isModified() {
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

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    /**
     * Registered on the editor component in every constructor, so any typed character marks the
     * box as edited.
     */
    @Override
    public void keyTyped(KeyEvent e) {
        modified = true;
    }

    /**
     * Also fires for selections made in code, including those from refreshData, which then clears
     * the flag again.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        modified = true;
    }


    protected boolean required;

    public boolean isRequired() {
        return required;
    }

    // support validation
    public void setRequired(String displayName, boolean required) {
        this.displayName = displayName;
        setRequired(required);
    }

    /**
     * The editor component must be a JTextField, or the cast throws ClassCastException. The
     * highlight colour comes from UIManager; when that key is absent, IUIDefaults.REQUIRED_COLOR
     * is used and stored under the key, so later calls read it from there.
     */
    public void setRequired(boolean required) {
        this.required = required;
        if (required) {
            Color color = UIManager.getColor(IUIDefaults.REQUIRED_COLOR_STRING);
            if (color == null) {
                color = IUIDefaults.REQUIRED_COLOR;
                UIManager.getDefaults().put(IUIDefaults.REQUIRED_COLOR_STRING, color);
            }
            ((JTextField) editor.getEditorComponent()).setBackground(color);
        } else
            ((JTextField) editor.getEditorComponent()).setBackground(Color.white);
    }

    protected String displayName;

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Swing ignores an unknown object given to a non-editable combo box, so the value is added
     * first to make any row value selectable. Every call marks the box as modified, including
     * calls made in code.
     */
    @Override
    public void setSelectedItem(Object obj) {
        if (!contains(obj)) {
            addItem(obj);
        }
        super.setSelectedItem(obj);
        modified = true;

    }

    /**
     * Removes from the last index down so the indexes still to be removed stay valid; the model
     * must be mutable or the cast throws.
     */
    public void clearItems() {
        MutableComboBoxModel model = (MutableComboBoxModel) this.getModel();
        for (int i = model.getSize() - 1; i >= 0; i--)
            model.removeElementAt(i);
    }

    /**
     * With a String clazz, callers always get text: the item's toString, or "" for no selection.
     * Other classes get the raw item.
     */
    @Override
    public Object getSelectedItem() {
        Object v = super.getSelectedItem();
        if (clazz == String.class) {
            if (v != null) {
                return v.toString();
            } else
                return "";
        }
        return v;
    }
}
