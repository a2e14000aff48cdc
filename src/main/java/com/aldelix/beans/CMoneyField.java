/*
 * A right-aligned number field whose type, fixed when it is built, decides which of the two money
 * formats setMoney writes. getMoney reads either format back by stripping the sign and the commas.
 */
package com.aldelix.beans;

import com.aldelix.util.TypeUtilities;

import javax.swing.JTextField;

/**
 * 金额输入框. type为EDIT_TYPE时以可编辑的两位小数显示(1234.50),
 * 为DISPLAY_TYPE时以带货币符号和千分位的格式显示(￥1,234.50).
 */
public class CMoneyField extends CNumberField {
	private static final long serialVersionUID = 1L;

	public static final int EDIT_TYPE = 0;

	public static final int DISPLAY_TYPE = 1;

	protected int type;

	public CMoneyField() {
		this(EDIT_TYPE);
	}

	public CMoneyField(int type) {
		this.type = type;
		setHorizontalAlignment(JTextField.RIGHT);
	}

	public void setMoney(double money) {
		if (type == DISPLAY_TYPE)
			setText(TypeUtilities.getMoneyString(money));
		else
			setText(TypeUtilities.getCurrencyString(money));
	}

	/**
	 * 空白时为0
	 */
	public double getMoney() {
		// Stripping first lets display text such as "￥2,000.00" parse as 2000.0.
		String text = getText().replace("￥", "").replace(",", "").trim();
		if (text.equals(""))
			return 0;
		// Any other non-numeric text makes parseDouble throw NumberFormatException.
		return Double.parseDouble(text);
	}
}
