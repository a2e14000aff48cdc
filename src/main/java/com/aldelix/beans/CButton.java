/*
 * Button whose text marks its keyboard mnemonic with '&'. setText removes the first '&' and uses
 * the character after it as the mnemonic, so "&Open" shows "Open" with mnemonic 'O'.
 */
package com.aldelix.beans;

import javax.swing.JButton;

/**
 * 所有VWorks按钮继承的基类
 * 
 */
public class CButton extends JButton {

	/**
	 * 设置一个按扭，文本中的 &，那么&后面的字母将作为键盘的触发键。
	 * 
	 * @param text
	 */
	public CButton(String text) {
		super(text);
	}

	/**
	 * 当文本中有&,那么&后面的字母将作为按扭的键盘快捷键
	 */
	@Override
	public void setText(String text) {
		String v = text;
		int pos = text.indexOf('&');
		if (pos >= 0) {
			v = text.substring(0, pos);
			v += text.substring(pos + 1, text.length());
			char ch = text.charAt(pos + 1);
			setMnemonic(ch);
		}
		super.setText(v);
	}
}
