/*
 * Shows a filled JasperReports report in a dialog almost the size of the screen. Each constructor
 * stores the compiled report stream, the parameter map and a CPrintDataSource over the rows, then
 * calls initComponents. That method fills the report at once and adds a JRViewer to the content
 * pane, so all three fields must be set before it runs. dispose releases the data source and drops
 * the map before disposing the window.
 */
package com.aldelix.print;

import com.aldelix.beans.data.IDataRow;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;

public class CPrintDialog extends JDialog {
	private CPrintDataSource dataSource;
	private InputStream jasperStream;
	/**
	 * Report parameters passed to fillReport; a raw Map, as the fill API takes.
	 */
	private Map variables;

	public CPrintDialog(JFrame parent, InputStream jasperStream, List<IDataRow> datas) {
		super(parent);
		// Constructors without a parameter map use an empty one.
		this.variables = new HashMap();
		this.dataSource = new CPrintDataSource(datas);
		this.jasperStream = jasperStream;
		// Must come after the three assignments, since filling reads them.
		initComponents();
		setTitle("打印");
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		// Full screen width and the height minus 30 pixels; on a 1920×1080 screen the dialog is
		// 1920×1050.
		setSize(size.width, size.height - 30);
	}

	public CPrintDialog(JDialog parent, InputStream jasperStream, List<IDataRow> datas) {
		super(parent);
		this.variables = new HashMap();
		this.dataSource = new CPrintDataSource(datas);
		this.jasperStream = jasperStream;
		initComponents();
		setTitle("打印");
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(size.width, size.height - 30);
	}

	public CPrintDialog(JFrame parent, InputStream jasperStream, Map variables, List<IDataRow> datas) {
		super(parent);
		this.variables = variables;
		this.dataSource = new CPrintDataSource(datas);
		this.jasperStream = jasperStream;
		initComponents();
		setTitle("打印");
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(size.width, size.height - 30);
	}

	public CPrintDialog(JDialog parent, InputStream jasperStream, Map variables, IDataRow datas) {
		super(parent);
		this.variables = variables;
		// A single row is wrapped in a one-element list, so the report gets exactly one record.
		List<IDataRow> dRs = new ArrayList<IDataRow>();
		dRs.add(datas);
		this.dataSource = new CPrintDataSource(dRs);
		this.jasperStream = jasperStream;
		initComponents();
		setTitle("打印");
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(size.width, size.height - 30);
	}

	public CPrintDialog(JDialog parent, InputStream jasperStream, Map variables, List<IDataRow> datas) {
		super(parent);
		this.variables = variables;
		this.dataSource = new CPrintDataSource(datas);
		this.jasperStream = jasperStream;
		initComponents();
		setTitle("打印");
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(size.width, size.height - 30);
	}

	/**
	 * Filling reads the stream and consumes the data source's cursor, so it runs once; a failure
	 * is thrown to the caller as an IllegalStateException.
	 */
	private void initComponents() {
		try {
			JasperPrint print = JasperFillManager.fillReport(jasperStream, variables, dataSource);
			JRViewer view = new JRViewer(print);
			getContentPane().add("Center", view);
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	@Override
	public void dispose() {
		dataSource.dispose();
		variables = null;
		super.dispose();
	}
}
