package com.aldelix.beans.data.table;

import javax.swing.plaf.ComponentUI;

/**
 * 表格行头和列头UI的基类
 */
public class JDataTableHeaderUI extends ComponentUI {
}
