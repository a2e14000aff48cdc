/*
 * Holds the value, colors, font, alignment, editability and editor of one CFormTable cell or of a
 * merged rectangular range. End row and end column stay -1 for a single cell. The five-argument
 * constructor sets a range and rejects an end before its start. Colors and font are copied from
 * the table when the attribute is created.
 */
package com.aldelix.beans.formtable;

import com.aldelix.beans.CTextField;
import com.aldelix.util.TypeUtilities;

import java.awt.Color;
import java.awt.Font;
import java.util.Date;

import javax.swing.CellEditor;
import javax.swing.JTextArea;

public class CellAttribute {
	private static final Font defaultFont = new Font("宋体" , Font.PLAIN,14);
	/**
	 * Throws a RuntimeException when the end row or column lies before the start; setEndRow and
	 * setEndColumn do not repeat this check.
	 */
	public CellAttribute(CFormTable table, int startRow, int startColumn,
			int endRow, int endColumn) {
		this.table = table;
		this.startColumn = startColumn;
		this.startRow = startRow;
		this.endRow = endRow;
		this.endColumn = endColumn;
		if (startRow > endRow || startColumn > endColumn) {
			throw new RuntimeException("结束行列比开始行列大!");
		}
		backColor = table.getBackground();
		foreColor = table.getForeground();
		font = table.getFont();
	}

	/**
	 * For a single cell only the start test can succeed, since its ends are -1; a range from (0,0)
	 * to (1,2) includes (1,1).
	 */
	public boolean isIncludeCell(int row, int column) {
		if (startRow == row && startColumn == column) {
			return true;
		} else if (startRow <= row && endRow >= row && startColumn <= column &&  endColumn >= column) {
			return true;
		}
		return false;
	}

	/**
	 * Single-cell form; end row and column keep their -1 defaults.
	 */
	public CellAttribute(CFormTable table, int startRow, int startColumn) {
		this.table = table;
		this.startColumn = startColumn;
		this.startRow = startRow;
		backColor = table.getBackground();
		foreColor = table.getForeground();
		font = table.getFont();
	}

	private int startRow;

	private int startColumn;

	private int endRow = -1;

	private int endColumn = -1;
	private Object value;

	private boolean editable = false;
	private Color backColor;
	private Color foreColor;
	private Font font;
	private CFormTable table;
	private CellEditor editor;
	/**
	 * Alignment codes passed unchanged to PaintTools.drawText; alignmentX also sets the text field
	 * editor's horizontal alignment.
	 */
	private int alignmentX = 0 ;
	private int alignmentY = 0 ;
	private boolean multiLines = false ;

	public Color getBackColor() {
		return backColor;
	}

	public void setBackColor(Color backColor) {
		this.backColor = backColor;
	}

	/**
	 * Created on first request and cached: a text area for multi-line cells, otherwise a text
	 * field aligned by alignmentX. Later changes to multiLines or alignmentX leave an editor
	 * already made unchanged.
	 */
	public CellEditor getEditor() {
		if (editor == null){
			if (multiLines){
				editor = new FormTableCellEditor(new JTextArea());
			}else{
				CTextField field = new CTextField() ;
				field.setHorizontalAlignment(alignmentX);
				editor = new FormTableCellEditor(field);
			}
						
		}
		return editor;
	}
	public void setEditor(CellEditor editor){
		this.editor = editor;
	}
	
	public int getEndColumn() {
		return endColumn;
	}

	public void setEndColumn(int endColumn) {
		this.endColumn = endColumn;
	}

	public int getEndRow() {
		return endRow;
	}

	public void setEndRow(int endRow) {
		this.endRow = endRow;
	}

	/**
	 * Falls back to the class default when the table had no font at construction or null was set.
	 */
	public Font getFont() {
		if (font == null){
			return defaultFont;
		}
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Color getForeColor() {
		return foreColor;
	}

	public void setForeColor(Color foreColor) {
		this.foreColor = foreColor;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public int getStartColumn() {
		return startColumn;
	}

	public void setStartColumn(int startColumn) {
		this.startColumn = startColumn;
	}

	public int getStartRow() {
		return startRow;
	}

	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	public CFormTable getTable() {
		return table;
	}

	public void setTable(CFormTable table) {
		this.table = table;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
	/**
	 * Text drawn in the cell: empty for null, dates formatted by TypeUtilities, anything else
	 * through String.valueOf.
	 */
	public String getValueString(){
		if (value == null){
			return "";
		}else if (value instanceof Date){
			return TypeUtilities.getDateString((Date)value);
		}else{
			return String.valueOf(value);
		}		
	}

	public int getAlignmentX() {
		return alignmentX;
	}

	public void setAlignmentX(int alignmentX) {
		this.alignmentX = alignmentX;
	}

	public int getAlignmentY() {
		return alignmentY;
	}

	public void setAlignmentY(int alignmentY) {
		this.alignmentY = alignmentY;
	}

	public boolean isMultiLines() {
		return multiLines;
	}

	public void setMultiLines(boolean multiLines) {
		this.multiLines = multiLines;
	}

}
