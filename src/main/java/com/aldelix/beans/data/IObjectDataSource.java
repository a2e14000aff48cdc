package com.aldelix.beans.data;

/**
 * 对象数据源IDataRow为Object 和 IBeanBinding实现
 */
public interface IObjectDataSource  extends IDataNavigate{

}
