/*
 * A listener contract for being told that the current module has changed.
 */
package com.aldelix.beans;

import java.util.EventListener;

public interface ModuleChangedListener extends EventListener{
	
	/**
	 * 当前模块改变事件
	 * @param evt
	 */
	public void moduleChanged(ModuleChangedEvent evt);

}
