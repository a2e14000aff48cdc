/*
 * Shows a Double column of the data source's current row as a money value and never writes back.
 * It listens for row rolls and for completed saves, and both reload the value through refreshData,
 * so it follows navigation and any values that a save changed. setDataSource moves both
 * registrations from the old source to the new one.
 */
package com.aldelix.beans.data;

import com.aldelix.beans.CMoneyField;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class JDataDisplayMoneyField extends CMoneyField
        implements DataRowRolledListener, DataSourceSaveListener {
    private static final long serialVersionUID = 1L;

    /**
     * The source must be non-null, since setDataSource reads its current row and registers on it.
     */
    public JDataDisplayMoneyField(String columnName, IDataSource dataSource) {
        super();
        this.columnName = columnName;
        this.setDataSource(dataSource);
        if (dataSource.getRowCount() >= 0) {
            refreshData();
        }
    }

    public JDataDisplayMoneyField(int type, String columnName, IDataSource dataSource) {
        super(type);
        this.columnName = columnName;
        this.setDataSource(dataSource);
        if (dataSource.getRowCount() >= 0) {
            refreshData();
        }
    }

    @Override
    public void rowRolled(DataRowRolledEvent evt) {
        refreshData();
    }


    protected String columnName;
    protected IDataSource dataSource;
    protected Class<?> clazz;

    /**
     * The column must hold a Double or null, or the cast throws; null is shown as 0.0. A missing
     * row leaves the shown value and the modified flag unchanged.
     */
    private void refreshData() {
        IDataRow dataRow = dataSource.getCurrentDataRow();
        if (dataRow != null) {
            Double value = (Double) dataRow.getColumnValue(columnName);
            if (value != null) {
                // Rounds to at most two decimals by formatting and reparsing, so 12.345 becomes
                // 12.35 under the default half-even rounding; the format uses '.' whatever the
                // default locale, as the parse expects.
                DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
                setMoney(Double.valueOf(df.format(value)));
            } else {
                setMoney(0.0);
            }
            modified = false;
        }
    }

    /**
     * Both listeners are removed from the old source first, so rebinding leaves a single
     * registration of each.
     */
    public void setDataSource(IDataSource dataSource) {
        if (this.dataSource != null) {
            this.dataSource.removeDataRowRolledListener(this);
            this.dataSource.removeDataSourceSaveListener(this);
        }
        this.dataSource = dataSource;
        this.refreshData();
        this.dataSource.addDataRowRolledListener(this);
        this.dataSource.addDataSourceSaveListener(this);
    }

    @Override
    public void afterSave(SaveEvent evt) {
        refreshData();
    }

    @Override
    public void beforeSave(SaveEvent evt) {
    }

}
