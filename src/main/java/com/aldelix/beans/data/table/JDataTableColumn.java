/*
 * Holds the settings of one table column: header text, width, bound column name, visibility,
 * alignment, colour, editability, value type and a total-row flag. When no editor or renderer is
 * set, getCellEditor and getCellRenderer pick a built-in one from the value type; the renderer
 * choice is stored, while the editor choice is made again on each call. A Currency value type pins
 * the width at 112 pixels, whichever of setWidth and setValueType runs first.
 */
package com.aldelix.beans.data.table;

import java.awt.Color;
import java.awt.Component;
import java.sql.Timestamp;
import java.util.Currency;
import java.util.Date;

/**
 * 绑定式表格的列。
 * 
 */
public class JDataTableColumn {
    /**
     * Float alignment constants; top and left share 0, bottom and right share 1.
     */
    public final static float TOP_ALIGNMENT = 0.0f;
    public final static float CENTER_ALIGNMENT = 0.5f;
    public final static float BOTTOM_ALIGNMENT = 1.0f;

    public final static float LEFT_ALIGNMENT = 0.0f;
    public final static float RIGHT_ALIGNMENT = 1.0f;

    private String displayText;
    private int width;

    private String name;
    private Color foreColor;

    private DataTableCellEditor editor;

    private ITableCellRenderer renderer;

    private boolean isEditable = false;

    private int alignmentX = 0;
    private int alignmentY = 0;

    private Class<?> valueType;

    private boolean visible = true;

    protected transient Component editorComp;

    private boolean totalRowVisible = false;

    /**
     * 设置列的Text Value
     * 
     * @param headerText
     */
    public void setHeaderText(String headerText) {
        this.displayText = headerText;
    }

    /**
     * 获取列的Text Value
     * 
     * @return
     */
    public String getHeaderText() {
        return this.displayText;
    }

    /**
     * 获得列的宽度
     * 
     * @return
     */
    public int getWidth() {
        return this.width;
    }

    /**
     * 设置列的宽度。</br>注意：货币类型的列宽度固定为112像素。
     */
    public void setWidth(int width) {
        // While the value type is Currency, any requested width is replaced by 112.
        if (this.valueType == Currency.class) {
            this.width = 112;
        } else {
            this.width = width;
        }
    }

    /**
     * 设置DataSource列名称
     * 
     * @param bindingName
     */
    public void setColumnName(String bindingName) {
        this.name = bindingName;
    }

    /**
     * 返回DataSource列名称
     * 
     * @return
     */
    public String getColumnName() {
        return this.name;
    }


    /**
     * 返回此列是否显示
     * 
     * @return
     */
    public boolean isVisible() {
        return this.visible;
    }
    /**
     * 设置列是否显示
     * 
     * @param visible
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * 返回内置的或用户定义的cell editor
     * 
     * @return
     */
    public DataTableCellEditor getCellEditor() {
        // A column that is not editable has no editor, even when a custom one was set.
        if (!this.isEditable) {
            return null;
        }

        if (this.editor != null) {
            return this.editor;
        }

        // 按值类型选择内置编辑器
        if (valueType == null) {
            return DefaultDataTableCellEditor.getDefaultCellEditor();
        } else if (valueType == Boolean.class) {
            return DefaultDataTableCellEditor.getBooleanCellEditor();
        } else if (valueType == Timestamp.class) {
            return DefaultDataTableCellEditor.getTimeCellEditor();
        } else if (valueType == Date.class) {
            return DefaultDataTableCellEditor.getDateCellEditor();
        } else if (valueType == Currency.class ||valueType == Double.class) {
             // Double shares the currency editor, while getCellRenderer gives Double and Currency
             // different renderers.
             return DefaultDataTableCellEditor.getCurrencyCellEditor();
        } else if (valueType == Integer.class) {
            return DefaultDataTableCellEditor.getIntegerCellEditor();
        }

        // Types are compared exactly, so subclasses and unlisted types such as Long or String get
        // the default editor.
        return DefaultDataTableCellEditor.getDefaultCellEditor();
    }

    /**
     * 设置用户自定义的cellEditor
     * 
     * @param editor
     */
    public void setCellEditor(DataTableCellEditor editor) {
        this.editor = editor;
    }


    /**
     * 设置用户自定义Cell Renderer
     * 
     * @param renderer
     */
    public void setCellRenderer(ITableCellRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * 返回cell renderer
     * 
     * @return
     */
    public ITableCellRenderer getCellRenderer() {
        // The choice is stored on first call, so changing the value type later does not change the
        // renderer until setCellRenderer(null) is called.
        if (this.renderer == null) {
            if (valueType == null) {
                renderer = BetterCellRenderer.getDefaultTableCellRender();
            } else if (valueType == Boolean.class) {
                renderer = BooleanTableCellRenderer.getBooleanTableCellRender();
            } else if (valueType == Timestamp.class) {
                renderer = DateCellRenderer.getDateTimeCellRender();
            } else if (valueType == Date.class) {
                renderer = DateCellRenderer.getDateCellRender();
            } else if (valueType == Currency.class) {
                // Currency columns use MoneyCellRenderer, not the CurrencyCellRenderer of this
                // package.
                renderer = MoneyCellRenderer.getDefaultTableCellRender();
            }else if (valueType == Double.class) {
                renderer = DefaultTableCellRenderer.getDoubleTableCellRender();
            } else {
                // Any other type, Integer and String included, gets the default renderer.
                renderer = DefaultTableCellRenderer.getDefaultTableCellRender();
            }
        }

        return this.renderer;
    }

    /**
     * 如果为true，则DataTable中DataTableColumn的CellEditor才有用，否则此列为不可编辑。
     * 
     * @param editable
     */
    public void setEditable(boolean editable) {
        this.isEditable = editable;
    }

    /**
     * 返回是否可编辑，如果不可编辑则不触发CellEditor，缺省时false，即不可编辑。
     */
    public boolean isEditable() {
        return this.isEditable;
    }

    /**
     * 返回valueType，值类型.
     * 
     */
    public Class<?> getValueType() {
        return this.valueType;
    }

    /**
     * 设置值类型。请使用{@link Double}用来表示货币类型
     * 
     * @param valueType
     */
    public void setValueType(Class<?> valueType) {
        // The width is pinned before the type is stored, so a later setWidth keeps 112 as well.
        if (valueType == Currency.class) {
            this.width = 112;
        }

        // Changing the type resets neither a stored renderer nor a width pinned by an earlier
        // Currency type.
        this.valueType = valueType;
    }


    /**
     * 设置水平方向上的cell对齐方式
     * 
     * @param alignmentX
     * @see javax.swing.JLabel#setHorizontalAlignment(int)
     */
    public void setAlignmentX(int alignmentX) {
        this.alignmentX = alignmentX;
    }

    public int getAlignmentX() {
        return this.alignmentX;
    }

    /**
     * 设置垂直方向上的cell对齐方式
     * 
     * @param alignmentY
     * @see javax.swing.JLabel#setVerticalAlignment(int)
     */
    public void setAlignmentY(int alignmentY) {
        this.alignmentY = alignmentY;
    }

    public int getAlignmentY() {
        return this.alignmentY;
    }

    /**
     * 返回前景颜色
     * 
     * @return
     */
    public Color getForeColor() {
        return foreColor;
    }

    /**
     * 设置前景颜色
     * 
     * @param foreColor
     */
    public void setForeColor(Color foreColor) {
        this.foreColor = foreColor;
    }

    /**
     * 返回是否在尾部显示总和
     */
    public boolean isTotalRowVisible() {
        return totalRowVisible;
    }

    /**
     * 设置列的总计在表格下部显示出来
     * 
     * @param totalRowVisible
     */
    public void setTotalRowVisible(boolean totalRowVisible) {
        // Only stored here; whatever reads isTotalRowVisible decides how totals are shown.
        this.totalRowVisible = totalRowVisible;
    }

}
