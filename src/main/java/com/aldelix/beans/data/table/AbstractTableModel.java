/*
 * Abstract base joining AbstractDataSource behavior with the ITableModel contract, adding no
 * members.
 */
package com.aldelix.beans.data.table;

import com.aldelix.beans.data.AbstractDataSource;

public abstract class AbstractTableModel extends AbstractDataSource implements ITableModel {


}
