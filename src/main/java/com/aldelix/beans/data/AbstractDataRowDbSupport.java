package com.aldelix.beans.data;

/**
 * 具有数据库操作支持的DataRow
 */
public abstract class AbstractDataRowDbSupport implements IDbSupport {
	/**
	 * 当前IDataRow
	 */
	protected IDataRow dataRow;
	/**
	 * 具有数据库操作支持的DataRow
	 * @param dataRow IDataRow
	 */
	public AbstractDataRowDbSupport(IDataRow dataRow) {
		// The row is kept by reference, not copied, so subclasses see later changes made to it.
		this.dataRow = dataRow;
	}
}
