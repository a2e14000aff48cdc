/*
 * Keeps an in-memory list of IDataRow objects with a cursor, an optional filtered view, and
 * Swing-style listener lists for row changes, cursor moves, filter changes and saves. Filters come
 * from two places. The string-match setters build filterDataRows at once. setFilter instead uses
 * the inner parser to turn an expression into a filter type, column and bounds. In both cases
 * refreshFilterRows later rebuilds the view from dataRows through isIncluded, using the stored
 * fields. The filtered flag picks which list and which cursor (currentRow or filterCurrentRow)
 * navigation, lookup and counting use. Rows are registered for column changes on insert, and each
 * change is re-fired as a row update.
 */
package com.aldelix.beans.data;

import com.aldelix.beans.ValueChangedEvent;
import com.aldelix.util.TypeUtilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.EventListener;
import java.util.EventObject;
import java.util.List;

import javax.swing.event.EventListenerList;

/**
 * 抽象数据源类
 *
 */
public abstract class AbstractDataSource implements IDataSource,
        ColumnValueChangedListener {
 

	/** 是否保证数据行的唯一性 */
	protected boolean isRowUnique;

	/** 数据记录列表 * */
	protected List<IDataRow> dataRows;

	/**
	 * Built by the filter setters and rebuilt by refreshFilterRows. It stays null until the first
	 * filter setter runs, so any code that reads it while filtered is true relies on such a setter
	 * having run.
	 */
	private List<IDataRow> filterDataRows; // 过滤后的数据记录列表

	/**
	 * 主键所属的列的名称
	 */
	protected String keyColumnName;

	

	// ---- 下面是关于数据源的过滤所需变量定义 ----
	private boolean filtered; // 是否过滤

	/**
	 * Used as the upper bound despite its name: the < and <= filters keep rows below it, and
	 * BETWEEN reads it as the upper limit.
	 */
	private Object minFilterObject;// 过滤的最小值

	private boolean minFilterEqualed; // 最小值是否包含此值

	/**
	 * Used as the lower bound: the > and >= filters keep rows above it, and BETWEEN reads it as
	 * the lower limit.
	 */
	private Object maxFilterObject;// 过滤的最大值

	private boolean maxFilterEqualed; // 最大值是否包含此值

	/**
	 * Value matched by the == filter. Date values are compared with TypeUtilities.isDateEqual
	 * instead of equals.
	 */
	private Object equalFilterObject; // 相等值

	/**
	 * Candidate values for the multiple-equal filter; a row passes when any element's equals
	 * accepts its column value.
	 */
	private Object[] equalFilterObjects;

	/**
	 * Column read by isIncluded for every type except the columns-include type.
	 */
	private String filterColumnName; // 过滤列名

	/**
	 * Text for the string filters. The include setters store it lower-cased, while the starts-with
	 * and parsed string filters keep its case.
	 */
	private String filterStringValue; // 字符串匹配的值

	/**
	 * Filter types stored in filterType and switched on in isIncluded. EQUAL through BETWEEN and
	 * the two string types come from the parser in setFilter; the other types come from their own
	 * setters.
	 */
	private static final int FILTER_TYPE_EQUAL = 0;

	private static final int FILTER_TYPE_LESS = 1;

	private static final int FILTER_TYPE_LESS_EQUAL = 2;

	private static final int FILTER_TYPE_GREATER = 3;

	private static final int FILTER_TYPE_GREATER_EQUAL = 4;

	private static final int FILTER_TYPE_BETWEEN = 5;

	private static final int FILTER_TYPE_STRING_INCLUDE = 6;

	private static final int FILTER_TYPE_STRING_EQUAL = 7;
	
	private static final int FILTER_TYPE_MUTIPLE_EQUAL = 8;

	private static final int FILTER_TYPE_COLUMNS_INCLUDE = 9;

	private static final int FILTER_TYPE_STRING_STARTS_WITH = 10;

	/**
	 * When null, each row is searched over the names returned by its own getColumnNames at filter
	 * time.
	 */
	private String[] filterColumnNames; // 字符串包含匹配的列名, null为全部列

	/**
	 * Means no type has been parsed yet. The parser only sets filterType while it still holds this
	 * value, and isIncluded passes every row with a non-null value under it.
	 */
	private static final int FILTER_TYPE_NULL = -1;

	private int filterType = FILTER_TYPE_NULL; // 过滤的类型

	/**
	 * Created lazily by setFilter and setMutipleEqualFilter, and reused afterwards.
	 */
	private FilterParser filterParser; // 过滤字符解析器

	/**
	 * Each EventListenerList stores class and listener pairs. The fire methods walk it backward
	 * two slots at a time, so listeners added later are notified first.
	 */
	protected EventListenerList rowChangedListeners = new EventListenerList();

	protected EventListenerList rowRolledListeners = new EventListenerList();

	protected EventListenerList filterListeners = new EventListenerList();
	
	protected EventListenerList saveListeners=new EventListenerList();

	// 数据源是否被修改的标志
	protected boolean isModified;

	/**
	 * Called by rows that this source registered itself on in insertDataRow and insertDataRows.
	 * The event source is cast to IDataRow, so only row-originated events fit here.
	 */
	public void valueChanged(ValueChangedEvent evt) {
		fireDataRowUpdated(new DataRowEvent(this, (IDataRow) evt.getSource()));
	}

	/**
	 * Cursor into dataRows, used while no filter is active. filterCurrentRow plays the same part
	 * for filterDataRows, so each view keeps its own position.
	 */
	protected int currentRow = 0; // 当前的数据行

	protected int filterCurrentRow = 0;

	public boolean isRowUnique() {
		return isRowUnique;
	}

	public void setRowUnique(boolean isRowUnique) {
		this.isRowUnique = isRowUnique;
	}

	/**
	 * Counts the current row as well.
	 */
	public boolean containsColumnValue(String columnName, Object value) {
		return containsColumnValue(columnName, value, true);
	}

	/**
	 * Scans every row of dataRows whatever the filter. The current row is taken from the active
	 * view and is skipped only when includeCurrentRow is false. Temp rows never count as a match,
	 * and null column values are skipped, so searching for null always returns false.
	 */
	public boolean containsColumnValue(String columnName, Object value,
			boolean includeCurrentRow) {
		for (IDataRow dataRow : dataRows) {
			if (getCurrentDataRow() == dataRow) {
				if (!includeCurrentRow) {
					continue;
				}
			}
			Object v = dataRow.getColumnValue(columnName);
			if (v != null) {
				// Checks identity first, then the stored value's equals, so the value's class
				// decides equality; for example, Integer 1 and Long 1 do not match.
				if ((v == value) || (v.equals(value))) {
					if (!dataRow.isTempDataRow()) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 多个列进行字符串包含匹配(忽略大小写).
	 * 
	 * @param columnNames
	 * @param value
	 */
	public void setMutipleColumnIncludeFilter(String[] columnNames,  String value) {
		// These filters build filterDataRows directly and also record their criteria, so a later
		// refreshFilterRows (from insert, sort, save or delete) applies the same match.
		initFilter();
		filterType = FILTER_TYPE_COLUMNS_INCLUDE;
		filterColumnNames = columnNames;
		// Lower-cased once for storage; a null value throws NullPointerException here, before the
		// list is touched.
		filterStringValue = value.toLowerCase();
		if (filterDataRows == null) {
			filterDataRows = new ArrayList<IDataRow>();
		}
		filterDataRows.clear();
		for (IDataRow dataRow : dataRows) {
			for(int i=0;i<columnNames.length;i++){
				// String.valueOf turns a null column value into the text "null", so a search for
				// "nu" matches empty cells.
				String dataString = String
						.valueOf(dataRow.getColumnValue(columnNames[i])).toLowerCase();
				if (dataString.indexOf(value.toLowerCase()) >= 0) {
					filterDataRows.add(dataRow);
					break;
				}
			}
			
		}
		// setFiltered fires a filter-changed event. The cursor moves to the first match only when
		// there is one; otherwise filterCurrentRow keeps its old value.
		setFiltered(true);
		if (filterDataRows.size() > 0) {
			moveTo(0);
		}
		
	}
	

	/**
	 * 全部的列进行字符串包含匹配(忽略大小写).
	 * 
	 * @param value
	 */
	public void setAllColumnIncludeFilter(String value) {
		initFilter();
		filterType = FILTER_TYPE_COLUMNS_INCLUDE;
		filterColumnNames = null;
		filterStringValue = value.toLowerCase();
		if (filterDataRows == null) {
			filterDataRows = new ArrayList<IDataRow>();
		}
		filterDataRows.clear();

		for (IDataRow dataRow : dataRows) {
			// Column names come from each row, so rows with different column sets are each
			// searched over their own columns.
			String[] columnNames=dataRow.getColumnNames();
			for (String columnName:columnNames){
				String dataString = String.valueOf(dataRow.getColumnValue(columnName))
				.toLowerCase();
				if (dataString.indexOf(value.toLowerCase()) >= 0) {
					filterDataRows.add(dataRow);
					break;
				}
			}
		}
		setFiltered(true);
		if (filterDataRows.size() > 0) {
			moveTo(0);
		}
	}

	/**
	 * Same match as the multiple-column form on a single column, stored as a one-element array so
	 * refreshFilterRows repeats it.
	 */
	public void setStringIncludeFilter(String columnName, String value) {
		initFilter();
		filterType = FILTER_TYPE_COLUMNS_INCLUDE;
		filterColumnNames = new String[] { columnName };
		filterStringValue = value.toLowerCase();
		if (filterDataRows == null) {
			filterDataRows = new ArrayList<IDataRow>();
		}
		filterDataRows.clear();
		for (IDataRow dataRow : dataRows) {
			String dataString = String
					.valueOf(dataRow.getColumnValue(columnName)).toLowerCase();
			if (dataString.indexOf(value.toLowerCase()) >= 0) {
				filterDataRows.add(dataRow);
			}
		}
		setFiltered(true);
		if (filterDataRows.size() > 0) {
			moveTo(0);
		}
	}

	/**
	 * Case-sensitive prefix match, unlike the include filters; a null value becomes the text
	 * "null" before the prefix test.
	 */
	public void setStringStartsWithFilter(String columnName, String value) {
		initFilter();
		filterType = FILTER_TYPE_STRING_STARTS_WITH;
		filterColumnName = columnName;
		filterStringValue = value;
		if (filterDataRows == null) {
			filterDataRows = new ArrayList<IDataRow>();
		}
		filterDataRows.clear();
		for (IDataRow dataRow : dataRows) {
			String dataString = String
					.valueOf(dataRow.getColumnValue(columnName));
			if (dataString.startsWith(value)) {
				filterDataRows.add(dataRow);
			}

		}
		setFiltered(true);
		if (filterDataRows.size() > 0) {
			moveTo(0);
		}

	}

	/**
	 * Case-insensitive prefix search over the active view. It returns the first match in list
	 * order, or null if none; null column values are skipped here, unlike in the filter setters.
	 */
	public IDataRow partlyFindStartWith(String columnName, String partlyValue) {
		List<IDataRow> list = dataRows;
		if (filtered) {
			list = filterDataRows;
		}
		for (IDataRow dataRow : list) {
			Object value = dataRow.getColumnValue(columnName);
			if (value != null) {
				if (value.toString().toLowerCase().startsWith(
						partlyValue.toLowerCase())) {
					return dataRow;
				}
			}
		}
		return null;
	}

	/**
	 * Adds a DataRowChangedListener to the IDataSource. *
	 * 
	 * @param l
	 *            the DataRowChangedListener to be added
	 */
	public void addDataRowChangedListener(DataRowChangedListener l) {
		rowChangedListeners.add(DataRowChangedListener.class, l);
	}

	/**
	 * Removes a DataRowChangedListener from the IDataSource. *
	 * 
	 * @param l
	 *            the DataRowChangedListener to be removed
	 */
	public void removeDataRowChangedListener(DataRowChangedListener l) {
		rowChangedListeners.remove(DataRowChangedListener.class, l);
	}

	/**
	 * 添加数据过滤改变事件.
	 * 
	 * @param l
	 */
	public void addFilterChangedListener(FilterChangedListener l) {
		filterListeners.add(FilterChangedListener.class, l);
	}

	/**
	 * 移除数据过滤改变事件.
	 * 
	 * @param l
	 */
	public void removeFilterChangedListener(FilterChangedListener l) {
		filterListeners.remove(FilterChangedListener.class, l);
	}
	
	public void addDataSourceSaveListener(DataSourceSaveListener l) {
		saveListeners.add(DataSourceSaveListener.class, l);
	}

	public void removeDataSourceSaveListener(DataSourceSaveListener l) {
		saveListeners.remove(DataSourceSaveListener.class, l);
	}
	
	/**
	 * save calls this before any row is written; listeners run in reverse order of adding.
	 */
	public void fireBeforeSaveEvent(SaveEvent evt){
		Object[] listeners=saveListeners.getListenerList();
		for(int i=listeners.length-2;i>=0;i-=2){
			if(listeners[i]==DataSourceSaveListener.class){
				((DataSourceSaveListener)listeners[i+1]).beforeSave(evt);
			}
		}
	}
	
	public void fireAfterSaveEvent(SaveEvent evt){
		Object[] listeners=saveListeners.getListenerList();
		for(int i=listeners.length-2;i>=0;i-=2){
			if(listeners[i]==DataSourceSaveListener.class){
				((DataSourceSaveListener)listeners[i+1]).afterSave(evt);
			}
		}
	}

	/**
	 * 触发FilterEvent事件
	 * 
	 * @param evt
	 *            FilterEvent
	 */
	protected void fireFilterChanged(FilterEvent evt) {
		Object[] listeners = filterListeners.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == FilterChangedListener.class) {
				((FilterChangedListener) listeners[i + 1])
						.filterChanged(evt);
			}
		}
	}

	/**
	 * Fires the DataRowEvent to the <code>DataRowChangedListener</code>
	 * objects listening to this data source.
	 * 
	 * @param e
	 *            the DataRowEvent to be fired
	 */
	protected void fireDataRowInserted(DataRowEvent e) {
		Object[] listeners = rowChangedListeners.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == DataRowChangedListener.class) {
				((DataRowChangedListener) listeners[i + 1]).rowInserted(e);
			}
		}
	}

	protected void fireDataRowUpdated(DataRowEvent e) {
		Object[] listeners = rowChangedListeners.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == DataRowChangedListener.class) {
				((DataRowChangedListener) listeners[i + 1]).rowUpdated(e);
			}
		}
	}

	/**
	 * 按列值排序, sortType 为 0 升序, 为 1 降序.
	 */
	public void sortByColumn(String columnName, int sortType) {
		// Bubble sort in place on dataRows: each outer pass carries the largest remaining value
		// (or the smallest, for descending) to the end, and the break at j + 1 == size stops
		// reading past the list. Equal neighbours are never swapped, so their order is kept. A
		// sortType other than ASC_SORT or DESC_SORT leaves the list unchanged.
		int size = dataRows.size();
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size - i; j++) {
				IDataRow dataRow1 = dataRows.get(j);
				if (j + 1 == size) {
					break;
				}
				IDataRow dataRow2 = dataRows.get(j + 1);
				Object key1 = dataRow1.getColumnValue(columnName);
				Object key2 = dataRow2.getColumnValue(columnName);
				if (sortType == ASC_SORT) {
					if (TypeUtilities.compareObject(key1, key2) > 0) {
						dataRows.set(j, dataRow2);
						dataRows.set(j + 1, dataRow1);
					}
				} else if (sortType == DESC_SORT) {
					if (TypeUtilities.compareObject(key1, key2) < 0) {
						dataRows.set(j, dataRow2);
						dataRows.set(j + 1, dataRow1);
					}
				}
			}
		}

		// A positive cursor is reset to 0, since after sorting its index may point at a different
		// row.
		if (currentRow > 0) {
			currentRow = 0;
		}
		// refreshFilterRows would keep the cursor on its row within the new order, but the cursor
		// is then forced to 0 here.
		if (filtered) {
			refreshFilterRows();
			filterCurrentRow = 0;
		}
		// A null event tells listeners that the whole list changed rather than one row.
		fireDataRowUpdated(null);
	}

	/**
	 * 按主键值排序, sortType 为 0 升序, 为 1 降序.
	 */
	public void sortById(int sortType) {
		// Same bubble sort as sortByColumn, but on key values unboxed as Integer. A key of another
		// type throws ClassCastException, and a null key throws NullPointerException.
		int size = dataRows.size();
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size - i; j++) {
				IDataRow dataRow1 = dataRows.get(j);
				if (j + 1 == size) {
					break;
				}
				IDataRow dataRow2 = dataRows.get(j + 1);
				int key1 = (Integer) dataRow1.getKeyValue();
				int key2 = (Integer) dataRow2.getKeyValue();
				if (sortType == ASC_SORT) {
					if (key1 > key2) {
						dataRows.set(j, dataRow2);
						dataRows.set(j + 1, dataRow1);
					}
				} else if (sortType == DESC_SORT) {
					if (key1 < key2) {
						dataRows.set(j, dataRow2);
						dataRows.set(j + 1, dataRow1);
					}
				}
			}
		}

		if (currentRow > 0) {
			currentRow = 0;
		}
		if (filtered) {
			refreshFilterRows();
			filterCurrentRow = 0;
		}
		fireDataRowUpdated(null);
	}

	protected void fireDataRowDeleted(DataRowEvent e) {
		Object[] listeners = rowChangedListeners.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == DataRowChangedListener.class) {
				((DataRowChangedListener) listeners[i + 1]).rowDeleted(e);
			}
		}
	}

	public void addDataRowRolledListener(DataRowRolledListener l) {
		rowRolledListeners.add(DataRowRolledListener.class, l);
	}

	public void removeDataRowRolledListener(DataRowRolledListener l) {
		rowRolledListeners.remove(DataRowRolledListener.class, l);
	}

	protected void fireDataRowRolledEvent(DataRowRolledEvent evt) {
		Object[] listeners = rowRolledListeners.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == DataRowRolledListener.class) {
				((DataRowRolledListener) listeners[i + 1])
						.rowRolled(evt);
			}
		}
	}

	/**
	 * Searches all rows, not just the filtered view, calling equals on each row's key, so every
	 * row in the list needs a non-null key.
	 */
	public IDataRow getDataRow(Object keyValue) {
		if (keyValue == null) {
			throw new IllegalArgumentException("参数不能为空!");
		}
		for (int i = 0; i < dataRows.size(); i++) {
			if (dataRows.get(i).getKeyValue().equals(keyValue)) {
				return dataRows.get(i);
			}
		}
		return null;
	}

	/**
	 * Index into the active view: an index past the end gives null, while a negative one throws
	 * IndexOutOfBoundsException from List.get.
	 */
	public IDataRow getDataRow(int rowIndex) {
		if (filtered) {
			if (filterDataRows.size() <= rowIndex) {
				return null;
			}
			return filterDataRows.get(rowIndex);
		} else {
			if (dataRows.size() <= rowIndex) {
				return null;
			}
			return dataRows.get(rowIndex);
		}

	}

	/**
	 * 根据行索引删除一行数据.
	 * 
	 * @param rowIndex
	 */
	public void removeDataRow(int rowIndex) {
		// The current row is taken before removing so that the cursor can be put back on the same
		// object afterwards. Both come from the list the navigation sees, filtered when a filter is
		// active.
		IDataRow cDataRow = getCurrentDataRow();
		IDataRow dataRow = getDataRow(rowIndex);
		// The row stops reporting column changes to this source before it leaves the list.
		dataRow.removeColumnValueChangedListener(this);
		// The row is found by identity, since rows with equal keys may both be present.
		for (int i = 0; i < dataRows.size(); i++) {
			if (dataRows.get(i) == dataRow) {
				dataRows.remove(i);
				break;
			}
		}
		// Rebuilding the filtered view drops the removed row from it as well.
		if (filtered) {
			refreshFilterRows();
		}
		// setCurrentDataRow looks the saved row up by identity; if the removed row was the current
		// one, it is not found and the cursor stays at 0.
		setCurrentDataRow(cDataRow);
		fireDataRowDeleted(new DataRowEvent(this, dataRow));
	}

	/**
	 * 删除一行并触发删除事件.
	 * 
	 * @param dataRow
	 */
	public void removeDataRow(IDataRow dataRow) {
		// Unlike the index form, this matches by equals and calls delete on the passed row. It
		// fires the event before rebuilding the filtered view and leaves the cursor index as it
		// was. A row not in the list throws IllegalArgumentException.
		for (int i = 0; i < dataRows.size(); i++) {
			if (dataRows.get(i).equals(dataRow)) {
				dataRow.delete();
				dataRows.remove(i);
				fireDataRowDeleted(new DataRowEvent(this, dataRow));
				if (filtered) {
					refreshFilterRows();
				}
				return;
			}
		}
		throw new IllegalArgumentException("数据行不存在!");
	}

	/**
	 * 得到绑定的数据值
	 * 
	 * @param columnName
	 *            列名
	 * @return null
	 */
	public Object getBindingValue(String columnName) {
		// Always null here; subclasses can override it.
		return null;
	}

	/**
	 * 获取数据索引位置.
	 */
	public int getNavigatePosition() {
		// Returns the raw cursor even when the view is empty, while getCurrentDataRowIndex gives
		// -1 in that case.
		if (filtered) {
			return filterCurrentRow;
		} else {
			return currentRow;
		}
	}

	/**
	 * 获取总的数据行数.
	 * 
	 * totalRowCount 总记录数.
	 */
	public int getRowCount() {
		if (filtered) {
			return filterDataRows.size();
		}
		return dataRows.size();
	}

	/**
	 * 插入多行数据并触发更新事件(没有进行唯一性的判断).
	 * 
	 * @param datas
	 */
	public void insertDataRows(List<IDataRow> datas) {
		// Adds rows without key-column checks, uniqueness checks or a filter rebuild, and leaves
		// the cursor alone; one update event with a null row covers the whole batch.
		for (IDataRow dataRow : datas) {
			dataRows.add(dataRow);
			dataRow.addColumnValueChangedListener(this);
		}
		fireDataRowUpdated(null);
	}

	/**
	 * 插入一行数据并触发插入事件.
	 * 
	 * @param dataRow
	 */
	public void insertDataRow(IDataRow dataRow) {
		// On the first insert without a key column set, the name defaults to "id" and is written
		// back to the field, so later rows must use the same name.
		if (keyColumnName == null) {
			keyColumnName = "id";
		}
		if (dataRow.getKeyColumnName() == null) {
			dataRow.setKeyColumnName(keyColumnName);
		} else {
			// A row that already names a different key column is refused, so every row in the list
			// shares the source's key column.
			if (!dataRow.getKeyColumnName().equals(keyColumnName)) {
				throw new IllegalArgumentException("数据行主键与数据源不一致!");
			}
		}
		// Uniqueness uses the row's equals, so what counts as a duplicate depends on the IDataRow
		// class.
		if (isRowUnique) {
			for (int i = 0; i < dataRows.size(); i++) {
				if (dataRows.get(i).equals(dataRow)) {
					throw new IllegalArgumentException("数据行已经存在,不符合唯一性判断!");
				}
			}
		}
		dataRows.add(dataRow);
		// The filter is rebuilt before the insert event fires, so listeners see counts that
		// include the new row if it passes the filter.
		if (filtered) {
			refreshFilterRows();
		}
		dataRow.addColumnValueChangedListener(this);
		fireDataRowInserted(new DataRowEvent(this, dataRow));
		// Moves the cursor onto the new row in the active view; if the filter excludes the row,
		// the cursor does not move.
		moveTo(dataRow);
	}

	/**
	 * 移动到某行.
	 * 
	 * @param dataRow
	 */
	public void moveTo(IDataRow dataRow) {
		List<IDataRow> drs = null;
		if (filtered) {
			drs = filterDataRows;
		} else {
			drs = dataRows;
		}
		// The loop does not stop at a match. When several rows match by identity or equals, the
		// cursor ends on the last of them, and one rolled event fires for each match.
		for (int i = 0; i < drs.size(); i++) {
			if ((dataRow == drs.get(i)) || drs.get(i).equals(dataRow)) {
				moveTo(i);
			}
		}
	}

	/**
	 * Returns the first matching index in the active view, or -1; a row hidden by the filter gives
	 * -1.
	 */
	public int getDataRowIndex(IDataRow dataRow) {
		List<IDataRow> drs = null;
		if (filtered) {
			drs = filterDataRows;
		} else {
			drs = dataRows;
		}
		for (int i = 0; i < drs.size(); i++) {
			if ((dataRow == drs.get(i)) || drs.get(i).equals(dataRow)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Only notifies listeners and marks the source modified; the row itself is not saved.
	 */
	public void updateRow(IDataRow dataRow) {
		fireDataRowUpdated(new DataRowEvent(this, dataRow));
		isModified = true;
	}

	/**
	 * 移动到第一行.
	 */
	public void first() {
		// Fires a rolled event only when the position actually changes.
		if (filtered) {
			int old = filterCurrentRow;
			filterCurrentRow = 0;
			if (old != filterCurrentRow) {
				fireDataRowRolledEvent(new DataRowRolledEvent(this, old,
						filterCurrentRow));
			}
		} else {
			int old = currentRow;
			currentRow = 0;
			if (old != currentRow) {
				fireDataRowRolledEvent(new DataRowRolledEvent(this, old,
						currentRow));
			}
		}
	}

	/**
	 * 移动到最后一行.
	 */
	public void last() {
		// On an empty view the cursor becomes -1: with no rows and a cursor at 0, it is set to -1
		// and an event from 0 to -1 fires. getCurrentDataRow then returns null.
		if (filtered) {
			int old = filterCurrentRow;
			filterCurrentRow = filterDataRows.size() - 1;
			if (old != filterCurrentRow) {
				fireDataRowRolledEvent(new DataRowRolledEvent(this, old,
						filterCurrentRow));
			}
		} else {
			int old = currentRow;
			currentRow = dataRows.size() - 1;
			if (old != currentRow) {
				fireDataRowRolledEvent(new DataRowRolledEvent(this, old,
						currentRow));
			}
		}
	}

	/**
	 * 清空数据.
	 */
	public void clear() {
		// Only currentRow is reset directly. When filtered, refreshFilterRows empties the view and
		// puts filterCurrentRow at 0.
		dataRows.clear();
		currentRow = 0;
		if (filtered) {
			refreshFilterRows();
		}
		fireDataRowUpdated(null);
	}

	/**
	 * 移动到下一行.
	 */
	public void next() {
		// Stays on the last row, or on an empty view (size - 1 is -1), without firing; otherwise
		// it advances one row and fires a rolled event.
		if (filtered) {
			int old = filterCurrentRow;
			if (filterCurrentRow >= filterDataRows.size() - 1) {
				return;
			}
			filterCurrentRow++;
			fireDataRowRolledEvent(new DataRowRolledEvent(this, old,
					filterCurrentRow));
		} else {
			int old = currentRow;
			if (currentRow >= dataRows.size() - 1) {
				return;
			}
			currentRow++;
			fireDataRowRolledEvent(new DataRowRolledEvent(this, old,
					currentRow));
		}
	}

	/**
	 * 移动到某行.
	 * 
	 * @param index
	 */
	public void moveTo(int index) {
		// An index outside 0..size-1 is ignored without an event. A valid one fires a rolled event
		// even when it equals the current position, unlike first and last.
		if (filtered) {
			int maxSize = filterDataRows.size();
			if (index < 0 || index > maxSize - 1) {
				return;
			}
			int old = filterCurrentRow;
			filterCurrentRow = index;
			fireDataRowRolledEvent(new DataRowRolledEvent(this, old,
					filterCurrentRow));
		} else {
			int maxSize = dataRows.size();
			if (index < 0 || index > maxSize - 1) {
				return;
			}
			int old = currentRow;
			currentRow = index;
			fireDataRowRolledEvent(new DataRowRolledEvent(this, old,
					currentRow));
		}
	}

	/**
	 * 移动到上一行.
	 */
	public void previous() {
		if (filtered) {
			int old = filterCurrentRow;
			if (filterCurrentRow <= 0) {
				return;
			}
			filterCurrentRow--;
			fireDataRowRolledEvent(new DataRowRolledEvent(this, old,
					filterCurrentRow));
		} else {
			int old = currentRow;
			if (currentRow <= 0) {
				return;
			}
			currentRow--;
			fireDataRowRolledEvent(new DataRowRolledEvent(this, old,
					currentRow));
		}

	}

	/**
	 * 保存数据源中的所有数据行.
	 */
	public void save() {
		// Runs in this order: before-save listeners; each modified row saved and reported; the
		// filter rebuilt, since a saved row may now pass or fail it; the flag cleared; then
		// after-save listeners. All rows are scanned, not only the filtered view, and one
		// SaveEvent object goes to both phases.
		SaveEvent evt=new SaveEvent(this);
		fireBeforeSaveEvent(evt);
		for (IDataRow dataRow : dataRows) {
			if (dataRow.isModified()) {
				dataRow.save();
				fireDataRowUpdated(new DataRowEvent(this, dataRow));
			}
		}
		if(isFiltered()){
			refreshFilterRows();
		}
		isModified = false;
		fireAfterSaveEvent(evt);
	}

	/**
	 * 获取当前行索引.
	 */
	public int getCurrentDataRowIndex() {
		// -1 signals an empty view; otherwise the raw cursor is returned without checking it
		// against the size.
		if (filtered) {
			if (filterDataRows.size() <= 0) {
				return -1;
			}
			return filterCurrentRow;
		} else {
			if (dataRows.size() <= 0) {
				return -1;
			}
			return currentRow;
		}
	}

	/**
	 * Returns the current data row.
	 * 
	 * @return the current data row of the data source.
	 */
	public IDataRow getCurrentDataRow() {
		// Returns null for an empty view or a negative cursor. The unfiltered branch also checks
		// the upper bound, so a currentRow past the end gives null there.
		if (filtered) {
			if (filterCurrentRow >= 0 && filterDataRows.size() > 0) {
				return filterDataRows.get(filterCurrentRow);
			} else {
				return null;
			}
		} else {
			if (currentRow >= 0 && dataRows.size() > 0 && currentRow < dataRows.size()) {
				return dataRows.get(currentRow);
			} else {
				return null;
			}
		}

	}

	/**
	 * 数据源是否被修改过.
	 * 
	 * @return <code>true</code> 数据源被修改. <code>false</code> 没有修改.
	 */
	public boolean isModified() {
		return isModified;
	}

	/**
	 * 新加一行数据.
	 */
	public void newDataRow() {
		// Filtering is switched off first, so the cursor indexes dataRows, where the new row is
		// appended. insertDataRow already moves to the row, so the explicit move to the last index
		// fires a second rolled event.
		setFiltered(false);
		IDataRow dataRow = new DataRow(keyColumnName);
		insertDataRow(dataRow);
		moveTo(dataRows.size() - 1);
	}

	/**
	 * 获取数据源的所有数据行.
	 */
	public List<IDataRow> getAllDataRows() {
		// Returns the list object itself. Rows the caller adds through it get no column listener
		// and fire no event.
		return dataRows;
	}

	/**
	 * Returns the data rows of the data source, filtered if a filter is
	 * enabled.
	 * 
	 * @return the list of data rows.
	 */
	public List<IDataRow> getDataRows() {
		if (filtered) {
			return filterDataRows;
		}
		return dataRows;
	}

	/**
	 * Matches by identity only. The cursor is first reset to 0 without an event, so a row missing
	 * from the active view leaves the cursor silently at 0.
	 */
	public void setCurrentDataRow(IDataRow dataRow) {
		if (filtered) {
			filterCurrentRow = 0;
			for (int i = 0; i < filterDataRows.size(); i++) {
				if (dataRow == filterDataRows.get(i)) {
					moveTo(i);
					return;
				}
			}
		} else {
			currentRow = 0;
			for (int i = 0; i < dataRows.size(); i++) {
				if (dataRow == dataRows.get(i)) {
					moveTo(i);
					return;
				}
			}
		}

	}

	/**
	 * 清除数据源中的临时数据行.
	 */
	public void clearTempDataRows() {
		// i is decremented after each removal so that the element shifted into slot i is checked
		// too; a delete event fires for each removed row.
		for (int i = 0; i < dataRows.size(); i++) {
			IDataRow dataRow = dataRows.get(i);
			if (dataRow.isTempDataRow()) {
				dataRows.remove(i);
				i--;
				fireDataRowDeleted(new DataRowEvent(this, dataRow));
			}
		}
		// If the cursor fell past the end, it moves to the last row; on an empty list, moveTo(-1)
		// is ignored and currentRow keeps its value.
		if (currentRow >= dataRows.size()) {
			moveTo(dataRows.size() - 1);
		}
		if (filtered) {
			refreshFilterRows();
		}
		isModified = false;

	}

	/**
	 * 保存数据源中的临时数据行.
	 */
	public void saveTempDataRows() {
		// Only clears each row's temp flag; nothing is written and no event fires.
		for (IDataRow dataRow : dataRows) {
			dataRow.setTempDataRow(false);
		}
	}

	public String getKeyColumnName() {
		return keyColumnName;
	}

	/**
	 * 设置主键所属的列的名称.
	 * 
	 * @param keyColumnName
	 */
	public void setKeyColumnName(String keyColumnName) {
		this.keyColumnName = keyColumnName;
	}
	
	/**
	 * 设置或条件的过滤
	 * @param columnName
	 * @param values
	 */
	public void setMutipleEqualFilter(String columnName,Object[] values) {
		// Unlike setFilter, this does not move the cursor to the first match. It also calls
		// refreshFilterRows before setFiltered, so two filter-changed events fire.
		initFilter();
		if (filterParser == null) {
			filterParser = new FilterParser();
		}
		filterType=FILTER_TYPE_MUTIPLE_EQUAL;
		filterColumnName=columnName;
		equalFilterObjects=values;
		if (filterDataRows == null) {
			filterDataRows = new ArrayList<IDataRow>();
		}
		refreshFilterRows();
		setFiltered(true);
	}

	/**
	 * filterType is reset so the parser can set the new type. An expression matching no operator
	 * leaves the type at FILTER_TYPE_NULL, under which every row with a non-null filter column
	 * value passes.
	 */
	public void setFilter(String filter, Object[] filterObjects) {
		initFilter();
		filterType = FILTER_TYPE_NULL;
		if (filterParser == null) {
			filterParser = new FilterParser();
		}
		filterParser.parseFilter(filter, filterObjects);
		if (filterDataRows == null) {
			filterDataRows = new ArrayList<IDataRow>();
		}
		refreshFilterRows();
		setFiltered(true);
		if (filterDataRows.size() > 0) {
			moveTo(0);
		}

	}

	/**
	 * Keeps the cursor on the same row object when that row survives. For example, if the view was
	 * [A, B, C] with the cursor on B (index 1) and A now fails, the new view is [B, C] and the
	 * cursor becomes 0. A vanished row puts the cursor at 0. Rows keep their order from dataRows,
	 * and filterDataRows must already exist.
	 */
	private void refreshFilterRows() {
		IDataRow currentDataRow = null;
		if (filterDataRows.size() > filterCurrentRow && filterCurrentRow >= 0) {
			currentDataRow = filterDataRows.get(filterCurrentRow);
		}
		filterDataRows.clear();
		int count = 0;
		filterCurrentRow = -1;
		for (IDataRow dataRow : dataRows) {
			if (isIncluded(dataRow)) {
				filterDataRows.add(dataRow);
				if (dataRow == currentDataRow) {
					filterCurrentRow = count;
				}
				count++;
			}
		}
		if (filterCurrentRow < 0) {
			filterCurrentRow = 0;
		}
		// Fires on every rebuild, so inserts, deletes, sorts and saves each notify filter
		// listeners while a filter is on.
		fireFilterChanged(new FilterEvent(this));
	}

	/**
	 * Rows whose filter column is null never pass the setFilter types, FILTER_TYPE_NULL included.
	 * Numeric types compare via Double.valueOf(toString()), so a non-numeric value throws
	 * NumberFormatException.
	 */
	private boolean isIncluded(IDataRow dataRow) {
		Object value = dataRow.getColumnValue(filterColumnName);
		// The string filters read a null column value as "null", as they do when first applied.
		if (filterType == FILTER_TYPE_COLUMNS_INCLUDE) {
			for (String columnName : filterColumnNames != null ? filterColumnNames : dataRow.getColumnNames()) {
				if (String.valueOf(dataRow.getColumnValue(columnName)).toLowerCase().indexOf(filterStringValue) >= 0) {
					return true;
				}
			}
			return false;
		}
		if (filterType == FILTER_TYPE_STRING_STARTS_WITH) {
			return String.valueOf(value).startsWith(filterStringValue);
		}
		if (value == null) {
			return false;
		}
		switch (filterType) {
		case FILTER_TYPE_NULL:
			return true;
		case FILTER_TYPE_EQUAL:
			// A null equality value matches nothing, including null cells, which were already
			// turned away above.
			if (equalFilterObject != null) {
				if (equalFilterObject instanceof Date
						&& value instanceof Date) {
					return TypeUtilities.isDateEqual((Date) equalFilterObject,
							(Date) value);
				}
				return equalFilterObject.equals(value);
			}
			return false;
		case FILTER_TYPE_LESS: {
			// Example: setFilter("price<100", {100}) stores 100 in minFilterObject, so a row with
			// price 99.5 passes because 99.5 < 100.0.
			double min = Double.valueOf(minFilterObject.toString());
			double v = Double.valueOf(value.toString());
			return v < min;
		}
		case FILTER_TYPE_LESS_EQUAL: {
			double min = Double.valueOf(minFilterObject.toString());
			double v = Double.valueOf(value.toString());
			double sub = min - v;
			// v <= min, with a small tolerance for rounding
			return sub > -1e-13;
		}
		case FILTER_TYPE_GREATER: {
			double v = Double.valueOf(value.toString());
			double max = Double.valueOf(maxFilterObject.toString());
			return v > max;
		}
		case FILTER_TYPE_GREATER_EQUAL: {
			double v = Double.valueOf(value.toString());
			double max = Double.valueOf(maxFilterObject.toString());
			double sub = v - max;
			// v >= max, with a small tolerance for rounding
			return sub > -1e-13;
		}
		case FILTER_TYPE_BETWEEN: {
			double v = Double.valueOf(value.toString());
			double max = Double.valueOf(maxFilterObject.toString());
			double min = Double.valueOf(minFilterObject.toString());
			// ">=" stores the lower bound in maxFilterObject and "<=" the upper bound in
			// minFilterObject, as the bound fields are named opposite to the operators.
			return v >= max && v <= min;
		}
		// The parser trims the stored text and this line trims the cell value; the match is
		// case-sensitive.
		case FILTER_TYPE_STRING_INCLUDE:
			String vStr = String.valueOf(value).trim();
			return vStr.indexOf(filterStringValue) >= 0;
		case FILTER_TYPE_STRING_EQUAL:
			vStr = String.valueOf(value).trim();
			return vStr.equals(filterStringValue);
		case FILTER_TYPE_MUTIPLE_EQUAL:
			// Elements are tried in array order, and the first whose equals accepts the value
			// passes the row.
			for(Object obj:equalFilterObjects){
				if (equalFilterObject instanceof Date
						&& value instanceof Date) {
					return TypeUtilities.isDateEqual((Date) equalFilterObject,
							(Date) value);
				}
				if(obj.equals(value)){
					return true;
				}
			}
			return false;
		default:
			return true;
		}
	}

	/**
	 * Clears the bounds and the equality value before each new filter, so values from an earlier
	 * filter cannot leak into a parsed one. The column name, text and arrays are overwritten by
	 * whichever setter uses them.
	 */
	private void initFilter() {
		maxFilterEqualed = false;
		minFilterEqualed = false;
		minFilterObject = null;
		maxFilterObject = null;
		equalFilterObject = null;
	}

	/**
	 * Only sets the flag and notifies listeners. It does not rebuild filterDataRows, so switching
	 * it on shows whatever the last filter built.
	 */
	public void setFiltered(boolean enabled) {
		this.filtered = enabled;
		fireFilterChanged(new FilterEvent(this));
	}
	
	/**
	 * 主体对象的数据集,转换成数据源的持续层数据源.
	 * 
	 * @param pos
	 *            值对象列表.
	 * @param keyColumn
	 *            主键列名.
	 * @param dbSupport
	 *            数据库访问支持对象.
	 */
	public void fillObjectsDataSource(List<?> pos,String keyColumn,IDbSupport dbSupport) {
		// This local list shadows the field. The rows built here are handed to insertDataRows,
		// which appends them to the existing rows and fires one update.
		List<IDataRow> dataRows = new ArrayList<IDataRow>();
		for (Object obj : pos) {
			IDataRow dataRow = ObjectDataRow
					.newDataRow(obj,keyColumn,dbSupport);
			// Marked as not temporary, so clearTempDataRows keeps these rows and
			// containsColumnValue counts them.
			dataRow.setTempDataRow(false);
			dataRows.add(dataRow);
		}
		insertDataRows(dataRows);
		// getDataRow(0) reads the active view. With a filter on, the cursor goes to the first
		// filtered row, which is not rebuilt to include the new rows.
		if (getRowCount() > 0) {
			setCurrentDataRow(getDataRow(0));
		}
	}

	public boolean isFiltered() {
		return filtered;
	}

	/**
	 * Writes straight into the outer source's filter fields and keeps no state of its own.
	 */
	private class FilterParser {

		public FilterParser() {

		}

		/**
		 * Operators are tried in a fixed order and the first one found wins: "==", " include ", "
		 * equals ", " equal ", "&&", "<=", "<", ">=", ">". Testing "<=" before "<" and ">=" before
		 * ">" keeps the two-character forms whole. The trimmed text before the operator becomes
		 * the column name; for example, "a <= 5" gives column "a". Only filterObjects[0] is used,
		 * except for "&&".
		 */
		public void parseFilter(String filter, Object[] filterObjects) {
			if ((filterObjects == null) || filterObjects.length < 1) {
				throw new IllegalArgumentException("参数类型错误,参数个数至少有一个");
			}
			int sep = filter.indexOf("==");
			if (sep >= 0) {
				// filterType is only set while still FILTER_TYPE_NULL, so for "a>=1 && a<=9" the
				// outer BETWEEN wins and the recursive calls only fill in the column and bounds.
				// setFilter resets filterType first, so each filter gets its own type.
				if (filterType == FILTER_TYPE_NULL) {
					filterType = FILTER_TYPE_EQUAL;
				}
				filterColumnName = filter.substring(0, sep).trim();
				equalFilterObject = filterObjects[0];
				return;
			}

			sep = filter.indexOf(" include ");
			if (sep >= 0) {
				if (filterType == FILTER_TYPE_NULL) {
					filterType = FILTER_TYPE_STRING_INCLUDE;
				}
				filterColumnName = filter.substring(0, sep).trim();
				filterStringValue = String.valueOf(filterObjects[0]).trim();
				return;
			}

			sep = filter.indexOf(" equals ");
			if (sep >= 0) {
				if (filterType == FILTER_TYPE_NULL) {
					filterType = FILTER_TYPE_STRING_EQUAL;
				}
				filterColumnName = filter.substring(0, sep).trim();
				filterStringValue = String.valueOf(filterObjects[0]).trim();
				return;
			}
			sep = filter.indexOf(" equal ");
			if (sep >= 0) {
				if (filterType == FILTER_TYPE_NULL) {
					filterType = FILTER_TYPE_STRING_EQUAL;
				}
				filterColumnName = filter.substring(0, sep).trim();
				filterStringValue = String.valueOf(filterObjects[0]).trim();
				return;
			}

			sep = filter.indexOf("&&");
			if (sep >= 0) {
				if (filterType == FILTER_TYPE_NULL) {
					filterType = FILTER_TYPE_BETWEEN;
				}
				// Example: setFilter("x>=1 && x<=9", {1, 9}) gives maxFilterObject 1 and
				// minFilterObject 9; BETWEEN then tests v >= 1 && v <= 9.
				if ((filterObjects == null) || filterObjects.length < 2) {
					throw new IllegalArgumentException("参数类型错误,参数个数应该有两个");
				}
				// Each side is parsed alone with its own value. Both sides write filterColumnName,
				// so the column named on the right side is the one kept.
				String firstStr = filter.substring(0, sep);
				String endStr = filter.substring(sep + 2);
				parseFilter(firstStr, new Object[] { filterObjects[0] });
				parseFilter(endStr, new Object[] { filterObjects[1] });
				return;
			}
			sep = filter.indexOf("<=");
			if (sep >= 0) {
				if (filterType == FILTER_TYPE_NULL) {
					filterType = FILTER_TYPE_LESS_EQUAL;
				}
				filterColumnName = filter.substring(0, sep).trim();
				minFilterObject = filterObjects[0];
				minFilterEqualed = true;
				return;
			}
			sep = filter.indexOf("<");
			if (sep >= 0) {
				if (filterType == FILTER_TYPE_NULL) {
					filterType = FILTER_TYPE_LESS;
				}
				filterColumnName = filter.substring(0, sep).trim();
				minFilterObject = filterObjects[0];
				minFilterEqualed = false;
				return;
			}

			sep = filter.indexOf(">=");
			if (sep >= 0) {
				if (filterType == FILTER_TYPE_NULL) {
					filterType = FILTER_TYPE_GREATER_EQUAL;
				}
				filterColumnName = filter.substring(0, sep).trim();
				maxFilterObject = filterObjects[0];
				maxFilterEqualed = true;
				return;
			}
			sep = filter.indexOf(">");
			if (sep >= 0) {
				if (filterType == FILTER_TYPE_NULL) {
					filterType = FILTER_TYPE_GREATER;
				}
				filterColumnName = filter.substring(0, sep).trim();
				maxFilterObject = filterObjects[0];
				maxFilterEqualed = false;
				return;
			}
		}
	}

	/**
	 * FilterChangedListener.描述用户一些操作产生的数据源的筛选事件.
	 * 
	 *
	 */
	public interface FilterChangedListener extends EventListener {
		/**
		 * 用户数据的筛选改变事件.
		 * 
		 * @param evt
		 *            数据筛选改变事件.
		 */
		public void filterChanged(FilterEvent evt);

	}

	/**
	 * An inner, non-static class, so each instance is tied to a source instance. Every use here
	 * passes the data source itself as the event source.
	 */
	public class FilterEvent extends EventObject {

		public FilterEvent(Object source) {
			super(source);
		}

	}
	
	/**
	 * Sends the same null-row update that the sorts and clear send for whole-list changes.
	 */
	public void refresh(){
		 fireDataRowUpdated(null);
	}
	
	/**
	 * Disposes and clears the rows, then sets the row-change and roll listener lists to null.
	 * Afterwards, any method that fires row or roll events throws NullPointerException, so this
	 * must be the last call.
	 */
	public void dispose(){
		for(IDataRow dataRow:dataRows){
			dataRow.dispose();
		}
		dataRows.clear();
		if(filterDataRows!=null){
			for(IDataRow dataRow:filterDataRows){
				dataRow.dispose();
			}
			filterDataRows.clear();
		}
		rowChangedListeners=null;
		rowRolledListeners=null;
	}

	/**
	 * Sums only Double and Integer values in the active view, skipping nulls and other types such
	 * as Long. The result is always a Double: 0.0 for an empty view, and 3.5 for the values 1.5, 2
	 * and "x".
	 */
	public Object getTotalValue(String column) {
		Double v=0.0;
		
		List<IDataRow> list=dataRows;
		if(filtered){
			list=filterDataRows;
		}
		for(IDataRow dataRow:list){
			Object value=dataRow.getColumnValue(column);
			if(value instanceof Double){
				v+=(Double)value;
			}else if(value instanceof Integer){
				v+=(Integer)value;
			}
			
		}
		return v;
	}

}
