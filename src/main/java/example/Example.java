/*
 * Builds a demo window: three goods rows go into a data source keyed by "id", a table shows them
 * in five typed columns with a total row, and five bound fields sit below with a Save button. Each
 * row gets its own PrintingDbSupport bound to that row, so saving the data source prints rows to
 * standard output. The price column uses Currency as its type, which marks it as money holding
 * Double values. The field list and the label array must stay in the same order, since one index
 * pairs them.
 */
package example;

import com.aldelix.beans.CFrame;
import com.aldelix.beans.Item;
import com.aldelix.beans.data.AbstractDataRowDbSupport;
import com.aldelix.beans.data.DataRow;
import com.aldelix.beans.data.DefaultDataSource;
import com.aldelix.beans.data.IBinding;
import com.aldelix.beans.data.IDataRow;
import com.aldelix.beans.data.IDataSource;
import com.aldelix.beans.data.JDataDatePicker;
import com.aldelix.beans.data.JDataField;
import com.aldelix.beans.data.JDataItemComboBox;
import com.aldelix.beans.data.JDataMoneyField;
import com.aldelix.beans.data.JDataNumberField;
import com.aldelix.beans.data.JDataTable;
import com.aldelix.beans.data.table.JDataTableColumn;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * A short example: a table of goods, and fields under it bound to the table's current row. Save
 * writes the fields into the row and saves the data source, which prints the saved row.
 */
public class Example {

	/** The library's caller supplies the persistence; this one prints the row it holds. */
	static class PrintingDbSupport extends AbstractDataRowDbSupport {
		PrintingDbSupport(IDataRow dataRow) {
			super(dataRow);
		}

		/**
		 * Prints the row this support was built for and ignores obj.
		 */
		public void save(Object obj) {
			System.out.println("saved " + dataRow);
		}

		public void delete(Object obj) {
			System.out.println("deleted " + dataRow);
		}

		public void saveAll(Collection<Object> objs) {
		}

		public void deleteAll(Collection<Object> objs) {
		}
	}

	static DataRow goods(int id, String name, int qty, Date day, double price, boolean paid) {
		// The row names "id" as its key column, matching the key the data source is built with.
		DataRow row = new DataRow("id");
		row.put("id", id);
		row.put("name", name);
		row.put("qty", qty);
		row.put("day", day);
		row.put("price", price);
		row.put("paid", paid);
		// Each row carries its own support, so saving prints that row and no other.
		row.setDbSupport(new PrintingDbSupport(row));
		return row;
	}

	static JDataTableColumn column(String name, String header, Class<?> type, int width) {
		JDataTableColumn column = new JDataTableColumn();
		column.setColumnName(name);
		column.setHeaderText(header);
		column.setValueType(type);
		column.setWidth(width);
		return column;
	}

	public static CFrame createFrame() {
		DefaultDataSource source = new DefaultDataSource("id");
		source.insertDataRow(goods(1, "Tea", 3, new Date(), 12.5, true));
		source.insertDataRow(goods(2, "Coffee", 10, new Date(), 1234.5, false));
		source.insertDataRow(goods(3, "Cocoa", 7, new Date(), 88, true));

		JDataTable table = new JDataTable();
		table.setDataSource(source);
		table.getTableColumnModel().addColumn(column("name", "Name", String.class, 100));
		table.getTableColumnModel().addColumn(column("qty", "Qty", Integer.class, 60));
		table.getTableColumnModel().addColumn(column("day", "Day", Date.class, 100));
		// Currency marks the money column, so text edited there parses as Double, and the row
		// values 12.5, 1234.5 and 88 are stored as doubles.
		JDataTableColumn price = column("price", "Price", Currency.class, 0);
		price.setTotalRowVisible(true);
		table.getTableColumnModel().addColumn(price);
		table.getTableColumnModel().addColumn(column("paid", "Paid", Boolean.class, 60));
		table.setShowTotalRow(true);
		// Read back from the table and made final so the Save listener can reach it.
		final IDataSource ds = table.getDataSource();

		CFrame frame = new CFrame();
		frame.setTitle("aldelix beans example");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// A null layout, so each addComponent call places its component at the coordinates given.
		frame.getContentPane().setLayout(null);
		frame.addComponent(new JScrollPane(table), 10, 10, 560, 150);
		final List<IBinding> fields = new ArrayList<IBinding>();
		fields.add(new JDataField("name", String.class, ds));
		fields.add(new JDataNumberField("qty", Integer.class, ds));
		fields.add(new JDataDatePicker("day", ds));
		fields.add(new JDataMoneyField("price", ds, null));
		// The item values are Booleans like the rows' "paid" values, shown as "paid" or "unpaid".
		fields.add(new JDataItemComboBox("paid", Boolean.class, ds,
				new ArrayList<Item>(Arrays.asList(new Item(true, "paid"), new Item(false, "unpaid")))));
		String[] labels = { "Name", "Qty", "Day", "Price", "Paid" };
		for (int i = 0; i < labels.length; i++) {
			// Each field is placed ROW_SPAN below the one before it, starting at y = 170, with its
			// label in a 60-pixel column. The cast needs every binding to also be a Component.
			frame.addComponent((Component) fields.get(i), 70, 170 + i * CFrame.ROW_SPAN, 140, 25,
					labels[i], 60);
		}
		JButton save = new JButton("Save");
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The fields write first and the data source saves after, so the saved rows hold
				// the edited values.
				for (IBinding field : fields) {
					field.save();
				}
				ds.save();
			}
		});
		frame.addComponent(save, 250, 170, 100, 25);
		// Being the default button, Save also runs when Enter is pressed in the window.
		frame.setDefaultButton(save);
		frame.setSize(600, 340);
		return frame;
	}

	public static void main(String[] args) {
		createFrame().setVisible(true);
	}
}
