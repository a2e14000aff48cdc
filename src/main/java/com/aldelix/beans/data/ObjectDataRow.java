/*
 * Wraps a plain Java object as a data row whose columns are its properties, read and written
 * through reflection on its get, is and set methods. Reads go through getColumnValue, which caches
 * each result by column name, including dotted names one level deep. Every successful write clears
 * that cache, marks the row modified and notifies the registered ColumnValueChangedListener
 * objects. The key column names the property used by getKeyValue, equals, hashCode and
 * isTempDataRow. Persistence is handed to an IDbSupport: save stores the object and resets the
 * modified flag, and delete removes it and drops the wrapped object.
 */
package com.aldelix.beans.data;

import com.aldelix.beans.ValueChangedEvent;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.swing.event.EventListenerList;

/**
 * 默认的IDataRow，Object的属性见该类的成员变量，其中key={@link #getKeyValue()}
 * 
 */
public class ObjectDataRow implements IDataRow {
    /**
     * The wrapped object; null after delete or dispose, or when the no-argument constructor fails.
     */
    private Object value;
    /**
     * Class whose declared fields give the column names and whose public methods are searched for
     * getters and setters.
     */
    private Class<?> classType;

    // key column name
    private String keyColumn;

    // cache map
    private HashMap<String, Object> cache = new HashMap<String, Object>();


    /**
     * Set true by writes and setModified(true); cleared only by save or setModified(false).
     */
    private boolean modified;
    /**
     * Optional; without it delete does nothing and save throws.
     */
    private IDbSupport dbSupport;

    public ObjectDataRow(Class<?> classType, String keyColumn) {
        this.classType = classType;
        this.keyColumn = keyColumn;
        try {
            // Needs an accessible no-argument constructor; if creation fails the trace is printed
            // and value stays null.
            this.value = this.classType.newInstance();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        }
    }

    public ObjectDataRow(Object value, String keyColumn, IDbSupport support) {
        this.value = value;
        // The class is taken from the object itself, so a null value fails here with a
        // NullPointerException.
        this.classType = value.getClass();
        this.keyColumn = keyColumn;
        this.dbSupport = support;
    }
    
    /**
     * 返回一个{@link IDataRow}的实现。
     * 注意：如果obj的type隐式的改变了，则IDataRow以及所有的beans将无法正常运行。
     * 
     * @param obj
     *            要包装的对象
     * @param keyColumn
     *            key的属性名称
     * @param support
     * @return
     */
    public static IDataRow newDataRow(Object obj, String keyColumn, IDbSupport support) {
        // A null object gives no row at all rather than an empty one.
        if (obj == null) {
            return null;
        }

        IDataRow dataRow = new ObjectDataRow(obj, keyColumn, support);
        // Rows made here are flagged temporary, which lets isTempDataRow examine their key.
        dataRow.setTempDataRow(true);
        return dataRow;
    }

    public ObjectDataRow(Class<?> cls, Object value, String keyColumn) {
        this.classType = cls;
        this.value = value;
        // classType ends as the runtime class of value, replacing cls, so column names and setters
        // follow the object actually passed.
        this.classType = value.getClass();
        this.keyColumn = keyColumn;
    }

    /**
     * Only true after setTempDataRow(true); isTempDataRow returns false otherwise.
     */
    private boolean isTemp;

    public void setTempDataRow(boolean isTemp) {
        this.isTemp = isTemp;
    }

    
    /**
     * 缓存列名
     */
    private String[] properties;
    /**
     * @see IDataRow#getColumnNames()
     */
    public String[] getColumnNames() {
        // Names are computed once per row and the same array is returned on every later call, so
        // callers share it.
        if (properties != null) {
            return properties;
        }

        // getDeclaredFields covers fields of this class only, of any visibility and including
        // static ones, but none that are inherited.
        Field[] fields = classType.getDeclaredFields();
        properties = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            properties[i] = fields[i].getName();
        }

        return properties;
    }

    /**
     * @see IDataRow#containsColumn(String)
     */
    public boolean containsColumn(String columnName) {
        String[] names = this.getColumnNames();
        for (int i = 0; i < names.length; i++) {
            if (columnName.equals(names[i])) {
                return true;
            }
        }

        // A blank name cannot form an accessor name, so it is rejected before the substring calls
        // below.
        if (columnName == null || columnName.trim().equals("")) {
            return false;
        }

        // 检查方法
        try {
            String methodName = "get" + columnName.substring(0, 1).toUpperCase() + columnName.substring(1);
            // getMethod finds public methods, inherited ones included, and throws rather than
            // returning null when none match, so a missing getter lands in the catch and the is
            // form is tried next.
            Method method = value.getClass().getMethod(methodName);
            if (method != null) {
                return true;
            }
        } catch (Exception ex) {
        }

        try {
            String methodName = "is" + columnName.substring(0, 1).toUpperCase() + columnName.substring(1);
            Method method = value.getClass().getMethod(methodName);
            if (method != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
        }

        return false;
    }

    /**
     * @see IDataRow#getColumnValue(String)
     */
    public Object getColumnValue(String columnName) {
        // Null or blank names read as null and are never cached.
        if (columnName == null || columnName.trim().equals("")) {
            return null;
        }

        // A cached entry is returned even when its value is null, so a getter whose call failed is
        // not retried until the cache is cleared or the entry refreshed.
        if (cache.containsKey(columnName)) {
            return cache.get(columnName);
        }

        Object v = null;
        // Only a dot after the first character splits the name; for user.age the parent user is
        // read through this same method and cache, then getAge or isAge is called on it.
        // Everything after the first dot is taken as one property name.
        int sep = columnName.indexOf(".");
        if (sep > 0) {
            String p = columnName.substring(0, sep);
            Object tempV = getColumnValue(p);
            if (tempV != null) {
                String subP = columnName.substring(sep + 1);
                String mName = subP.substring(0, 1).toUpperCase() + subP.substring(1);
                Class<?> clz = tempV.getClass();
                Method m = null;
                try {
                    m = clz.getMethod("get" + mName);
                    v = m.invoke(tempV);

                    // The dotted name is cached whole, so refreshCacheProperty with user.age drops
                    // just this entry while the cached parent stays.
                    cache.put(columnName, v);
                    return v;
                } catch (Exception ex) {
                    // 因为可能有些类没有get属性值
                    try {
                        m = clz.getMethod("is" + mName);
                        v = m.invoke(tempV);

                        cache.put(columnName, v);
                        return v;
                    } catch (Exception e) {
                    }
                }
            } else {
                return null;
            }
            // Neither accessor worked on the parent value, so null is returned and nothing is
            // cached.
            return null;
        }

        try {
            // For name this forms Name, tried as getName and then isName on the row's class.
            String methodName = columnName.substring(0, 1).toUpperCase() + columnName.substring(1);
            Method method = null;
            try {
                method = classType.getMethod("get" + methodName);
            } catch (Exception ex) {
            }
            if (method == null) {

                // try is methodName
                try {
                    method = classType.getMethod("is" + methodName);
                } catch (Exception ex) {
                }
            }

            // No accessor at all: null is returned without being cached.
            if (method == null) {
                return null;
            }

            // A throwing getter is caught below; v stays null and that null is cached.
            v = method.invoke(value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // 缓存属性值
        cache.put(columnName, v);
        return v;
    }

    /**
     * @see IDataRow#getKeyColumnName()
     */
    public String getKeyColumnName() {
        return keyColumn;
    }

    /**
     * @see IDataRow#getKeyValue()
     */
    public Object getKeyValue() {
        // A row without a key column cannot report a key, and equals relies on this.
        if (keyColumn == null) {
            throw new IllegalArgumentException("没有设置key!");
        }
        return getColumnValue(keyColumn);
    }

    /**
     * @see IDataRow#isModified()
     */
    public boolean isModified() {
        return modified;
    }

    /**
     * @see IDataRow#delete()
     */
    public void delete() {
        if (dbSupport == null) {
            return;
        }

        // The object goes to the support first; after this the row no longer holds it.
        this.dbSupport.delete(value);
        this.value = null;
    }

    /**
     * @see IDataRow#setColumnValue(String, Object)
     */
    public void setColumnValue(String columnName, Object columnValue) {
        // 增加value change事件
        Object oldValue = getColumnValue(columnName);
        // Reading first both captures the old value for the event and fills the cache compared
        // just below. A null new value is ignored, so null can never be written through this
        // method.
        if (columnValue == null) {
            return;
        }
        // A value equal to the current cached one changes nothing, so no setter is called and no
        // event fires.
        if (columnValue != null && (columnValue.equals(cache.get(columnName)))) {
            return;
        }

        try {
            // For age the setter name is setAge; getSetter picks the overload that accepts the
            // value's runtime type.
            String methodName = "set" + columnName.substring(0, 1).toUpperCase() + columnName.substring(1);
            Method method = getSetter(methodName, columnValue);
            method.invoke(value, columnValue);
        } catch (Exception ex) {
            // Without a setter that took the value nothing changed, so the row stays as it was.
            ex.printStackTrace();
            return;
        }

        // Clearing every entry, not just this column, also drops dotted values that may depend on
        // it.
        this.modified = true;
        this.cache.clear();

        // The event carries the value read before the write and the new value.
        fireColumnValueChangedEvent(new ValueChangedEvent(this, oldValue, columnValue));

    }

    /**
     * The one-argument setter of that name whose parameter takes the value: its own class, a
     * supertype, or the primitive type it unboxes to.
     */
    private Method getSetter(String methodName, Object columnValue) throws NoSuchMethodException {
        // getMethods lists public methods including inherited ones; the first matching overload
        // wins, in whatever order the class reports them.
        for (Method method : classType.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // For a primitive parameter, a one-element array of that type yields its boxed
            // default, whose class is the wrapper: an int parameter gives Integer 0, so an Integer
            // value matches setAge(int) while a Long does not.
            if (method.getName().equals(methodName) && types.length == 1 && (types[0].isInstance(columnValue)
                    || types[0].isPrimitive() && Array.get(Array.newInstance(types[0], 1), 0).getClass() == columnValue.getClass())) {
                return method;
            }
        }
        // No match surfaces as NoSuchMethodException, which setColumnValue catches and treats as
        // no change.
        throw new NoSuchMethodException(methodName);
    }

    /**
     * 刷新缓存中的属性值
     * 
     * @param property
     *            指定属性名称，格式例如：user.age
     */
    public void refreshCacheProperty(String property) {
        // Removes only the exact key, so refreshing user leaves user.age cached, and the reverse.
        cache.remove(property);
    }

    /**
     * @see IDataRow#setObjectColumnValue(String, Class, Object)
     */
    public void setObjectColumnValue(String columnName, Class<?> cls, Object value) {
        // Null values are ignored, as in setColumnValue.
        if(value == null){
            return;
        }

        try {
            String methodName = "set" + columnName.substring(0, 1).toUpperCase() + columnName.substring(1);
            // The setter is looked up by the exact parameter type cls, with no unboxing or
            // supertype search; an int setter needs int.class.
            Method method = classType.getMethod(methodName, cls);
            method.invoke(this.value, value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Unlike setColumnValue, the row is marked modified and the cache cleared after any
        // attempt, and no change event is fired.
        this.modified = true;
        this.cache.clear();
    }

    /**
     * @see IDataRow#save()
     */
    public void save() {
        if (dbSupport == null) {
            // Saving needs a support, so this throws where delete silently returns.
            throw new IllegalArgumentException("没有设置DbSupport!");
        }

        this.dbSupport.save(value);
        // Reset only after the support returns; an exception from save leaves the row modified.
        this.modified = false;
    }

    /**
     * @see IDataRow#setDbSupport(IDbSupport)
     */
    public void setDbSupport(IDbSupport support) {
        this.dbSupport = support;
    }

    /**
     * @see IDataRow#setKeyColumnName(String)
     */
    public void setKeyColumnName(String keyColumnName) {
        this.keyColumn = keyColumnName;
    }

    /**
     * @see IDataRow#setModified(boolean)
     */
    public void setModified(boolean modified) {
        this.modified = modified;
        // Marking modified drops cached values so later reads come fresh from the object; clearing
        // the flag keeps them.
        if (modified) {
            this.cache.clear();
        }
    }

    /** 添加value change事件侦听器 */
    public void addColumnValueChangedListener(ColumnValueChangedListener l) {
        eventListeners.add(ColumnValueChangedListener.class, l);
    }

    public void removeColumnValueChangedListener(ColumnValueChangedListener l) {
        eventListeners.remove(ColumnValueChangedListener.class, l);
    }

    protected void fireColumnValueChangedEvent(ValueChangedEvent evt) {
        Object[] listeners = eventListeners.getListenerList();
        int numListeners = listeners.length;
        // EventListenerList stores class and listener in alternating slots, so stepping back two
        // from the last pair visits each listener, the most recently added first.
        for (int i = numListeners - 2; i >= 0; i -= 2) {
            if (listeners[i] == ColumnValueChangedListener.class) {
                ((ColumnValueChangedListener) listeners[i + 1]).valueChanged(evt);
            }
        }
    }

    /**
     * 清空缓存
     */
    public void clearCash() {
        this.cache.clear();
    }

    /**
     * 判断新建的DataRow是否尚未保存（key为空或不大于0），是返回true
     */
    public boolean isTempDataRow() {
        if(!isTemp){
            return false;
        }
        
        // A null key column reads as null here, which counts as unsaved.
        Object keyValue = getColumnValue(this.keyColumn);

        if (keyValue == null) {
            return true;
        }

        // Only an Integer key is range-checked: a key of 0 or -1 counts as unsaved, but a Long 0
        // returns false.
        if (keyValue instanceof Integer && ((Integer) keyValue).intValue() <= 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        // A row of any other class is never equal, even with the same key.
        if (!(obj instanceof ObjectDataRow)) {
            return false;
        } else if (this == obj) {
            return true;
        }

        ObjectDataRow dataRow = (ObjectDataRow) obj;
        // Both rows need a key column, since getKeyValue throws without one; a null key on the
        // other row makes them unequal.
        Object keyValue = dataRow.getKeyValue();
        return keyValue != null ? keyValue.equals(this.getKeyValue()) : false;
    }

    /**
     * Follows equals: rows with the same key value hash alike, a row without one hashes by identity.
     */
    @Override
    public int hashCode() {
        // A null key column makes getColumnValue return null, so such a row also hashes by
        // identity.
        Object keyValue = getColumnValue(keyColumn);
        return keyValue != null ? keyValue.hashCode() : System.identityHashCode(this);
    }

    @Override
    public String toString() {
        // Shows the wrapped object's own text.
        return this.value.toString();
    }

    /**
     * 返回被包装的原生对象
     * 
     * @return
     */
    public Object getUserObject() {
        // Changes made directly on the returned object bypass the cache and the modified flag.
        return value;
    }

    /**
     * 当对象用完之后，请调用dispose()释放内存
     */
    public void dispose() {
        // After this the object, class, support, cache and listener list are all gone, so the row
        // must not be used again.
        this.value = null;
        this.classType = null;
        this.dbSupport = null;
        this.cache.clear();
        this.properties = null;
        
        this.eventListeners = null;
    }

    /**
     * Initialised with the row like any field initialiser, so listeners can be added right after
     * construction.
     */
    protected EventListenerList eventListeners = new EventListenerList();

}
