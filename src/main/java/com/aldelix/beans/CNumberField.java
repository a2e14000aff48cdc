/*
 * Consumes every typed key that is not a digit, '.' or '-', so it never reaches the text. Text put
 * in through setText is not checked, and '.' or '-' may be typed anywhere and more than once.
 */
package com.aldelix.beans;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * 数字输入框: 只接受数字, '.' 和 '-', 其他键入的字符被忽略.
 */
public class CNumberField extends CField {
	private static final long serialVersionUID = 1L;

	public CNumberField() {
		addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				char ch = e.getKeyChar();
				if (!Character.isDigit(ch) && ch != '.' && ch != '-')
					e.consume();
			}
		});
	}
}
