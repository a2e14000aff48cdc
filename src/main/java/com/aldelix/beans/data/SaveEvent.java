/*
 * Event object for a save, carrying only its source.
 */
package com.aldelix.beans.data;

import java.util.EventObject;

/**
 * 数据保存事件
 * 
 */
public class SaveEvent extends EventObject {

    /**
     * Fixed serialization id, as EventObject is Serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 构造函数
     * 
     * @param source
     */
    public SaveEvent(Object source) {
        super(source);
    }
}
