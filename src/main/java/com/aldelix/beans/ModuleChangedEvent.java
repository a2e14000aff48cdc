/*
 * Carries the source and the title of the module that became current. Both are set only in the
 * constructor.
 */
package com.aldelix.beans;

import java.util.EventObject;

/**
 * 当前模块改变事件,带有被点击模块的标题
 */
public class ModuleChangedEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	private String title;

	public ModuleChangedEvent(Object source, String title) {
		super(source);
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
