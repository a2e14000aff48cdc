/*
 * Edits JDataTable cells with a single component inherited from FormTableCellEditor, then converts
 * the result to the value type of the column being edited. getTableCellEditorComponent must run
 * before getCellEditorValue, because it records the column type that the conversion reads. Each
 * static getter creates one shared editor of its kind on first use: a text field for the default
 * and time editors, a check box for booleans, a date picker for dates, and a number field for
 * currency and integers. Because an editor is shared, its stored type is the one from the last
 * cell opened with it.
 */
package com.aldelix.beans.data.table;

import com.aldelix.beans.CDatePicker;
import com.aldelix.beans.CNumberField;
import com.aldelix.beans.CTextField;
import com.aldelix.beans.data.JDataTable;
import com.aldelix.beans.formtable.FormTableCellEditor;
import com.aldelix.util.TypeUtilities;

import java.awt.Component;

import javax.swing.JCheckBox;

/**
 * JDataTable内置的编辑器. 输入的文本按所编辑列的值类型转换.
 */
public class DefaultDataTableCellEditor extends FormTableCellEditor implements DataTableCellEditor {
    private static final long serialVersionUID = 1L;

    private static DataTableCellEditor defaultCellEditor;
    private static DataTableCellEditor booleanCellEditor;
    private static DataTableCellEditor timeCellEditor;
    private static DataTableCellEditor dateCellEditor;
    private static DataTableCellEditor currencyCellEditor;
    private static DataTableCellEditor integerCellEditor;

    /** 正在编辑的列的值类型 */
    private Class<?> valueType;

    public DefaultDataTableCellEditor(Component component) {
        super(component);
    }

    public Component getTableCellEditorComponent(JDataTable table, Object value, boolean isSelected, int row,
            int column) {
        // Kept in a field because getCellEditorValue runs later, when editing stops, and has no
        // column argument of its own.
        valueType = table.getTableColumnModel().getColumn(column).getValueType();
        setValue(value);
        return component;
    }

    /**
     * 文本按列的值类型转换, 空白为该类型的空值
     */
    @Override
    public Object getCellEditorValue() {
        // Only String results are converted. A Boolean from the check box or a Date from the
        // picker is returned unchanged.
        Object v = super.getCellEditorValue();
        if (v instanceof String && valueType != null) {
            String text = (String) v;
            // For an Integer column, "42" becomes Integer 42 and "4x" becomes the empty string.
            // For a Currency column, "12.5" becomes Double 12.5.
            return text.trim().equals("") ? TypeUtilities.parseNullObject(valueType)
                    : TypeUtilities.parseNewObject(valueType, text);
        }
        return v;
    }

    public static DataTableCellEditor getDefaultCellEditor() {
        if (defaultCellEditor == null) {
            defaultCellEditor = new DefaultDataTableCellEditor(new CTextField());
        }
        return defaultCellEditor;
    }

    public static DataTableCellEditor getBooleanCellEditor() {
        if (booleanCellEditor == null) {
            booleanCellEditor = new DefaultDataTableCellEditor(new JCheckBox());
        }
        return booleanCellEditor;
    }

    /**
     * Built the same way as the default editor, but as a separate instance, so the column type it
     * records is kept apart from the default editor's.
     */
    public static DataTableCellEditor getTimeCellEditor() {
        if (timeCellEditor == null) {
            timeCellEditor = new DefaultDataTableCellEditor(new CTextField());
        }
        return timeCellEditor;
    }

    public static DataTableCellEditor getDateCellEditor() {
        if (dateCellEditor == null) {
            dateCellEditor = new DefaultDataTableCellEditor(new CDatePicker());
        }
        return dateCellEditor;
    }

    public static DataTableCellEditor getCurrencyCellEditor() {
        if (currencyCellEditor == null) {
            // The currency and integer editors each get their own CNumberField, so editing in one
            // never touches the other's text.
            currencyCellEditor = new DefaultDataTableCellEditor(new CNumberField());
        }
        return currencyCellEditor;
    }

    public static DataTableCellEditor getIntegerCellEditor() {
        if (integerCellEditor == null) {
            integerCellEditor = new DefaultDataTableCellEditor(new CNumberField());
        }
        return integerCellEditor;
    }
}
