/*
 * Declares an empty class with no fields or methods.
 */
package com.aldelix.beans.data.table;

public class DateCellEditor {

}
