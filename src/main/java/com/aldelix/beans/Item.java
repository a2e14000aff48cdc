/*
 * Pairs a stored value with its display text. toString returns the text, which is what CItemPane
 * draws for each row.
 */
package com.aldelix.beans;

/**
 * 列表项: 值和显示的文字
 */
public class Item {
	public Object value;

	public String text;

	public Item(Object value, String text) {
		this.value = value;
		this.text = text;
	}

	public String toString() {
		return text;
	}
}
