/*
 * Adapts a list of data rows to the JasperReports JRDataSource interface. next moves a cursor
 * forward, and getFieldValue reads the column named by the report field from the current row. The
 * cursor never resets, so one instance feeds one fill.
 */
package com.aldelix.print;

import com.aldelix.beans.data.IDataRow;
import com.aldelix.beans.data.ObjectDataRow;

import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class CPrintDataSource implements JRDataSource {
    private List<IDataRow> dataRows;
    /**
     * Starts at -1 so the first next() moves to row 0.
     */
    private int currentRow = -1;

    public CPrintDataSource(List<IDataRow> dataRows) {
        this.dataRows = dataRows;
    }

    public static CPrintDataSource createObjectDataSource(List objs) {
        List<IDataRow> dRs = new ArrayList<IDataRow>(objs.size());
        for (Object obj : objs) {
            // Each object is wrapped in an ObjectDataRow with "id" and null as its other
            // arguments.
            ObjectDataRow dataRow = new ObjectDataRow(obj, "id",null);
            dRs.add(dataRow);
        }
        return new CPrintDataSource(dRs);
    }

    @Override
    public Object getFieldValue(JRField jrField) throws JRException {
        String fieldName = jrField.getName();
        IDataRow dataRow = dataRows.get(currentRow);
        return dataRow.getColumnValue(fieldName);
    }

    @Override
    public boolean next() throws JRException {
        if (dataRows == null ||dataRows.size() ==0) {
            return false;
        }
        // With three rows, next returns true while moving to rows 0, 1 and 2, then false.
        if (currentRow < dataRows.size() - 1) {
            currentRow++;
            return true;
        }else {
            return false;
        }
    }

    public void dispose() {

    }
}
