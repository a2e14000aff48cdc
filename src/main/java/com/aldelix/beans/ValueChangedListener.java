/*
 * A callback that receives a ValueChangedEvent when a bean's value changes.
 */
package com.aldelix.beans;

import java.util.EventListener;

public interface ValueChangedListener extends EventListener{
	public void valueChanged(ValueChangedEvent evt);
}
