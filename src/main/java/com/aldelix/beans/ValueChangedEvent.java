/*
 * Carries a source with the value it held before a change and the value after it. Both values are
 * set only in the constructor, and either may be null.
 */
package com.aldelix.beans;

import java.util.EventObject;

/**
 * 值改变事件,带有改变前的值和改变后的值
 */
public class ValueChangedEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	private Object oldValue;

	private Object value;

	public ValueChangedEvent(Object source, Object oldValue, Object value) {
		super(source);
		this.oldValue = oldValue;
		this.value = value;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getValue() {
		return value;
	}
}
