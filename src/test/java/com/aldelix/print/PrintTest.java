/*
 * Checks the print classes against a small JasperReports report compiled at runtime from
 * goods.jrxml, found next to this class. One test opens CPrintDialog with seven data rows and
 * finds the page-count label inside its JRViewer. The other fills the report directly from beans
 * through CPrintDataSource.createObjectDataSource and collects the printed text.
 */
package com.aldelix.print;

import static com.aldelix.TestSupport.find;
import static com.aldelix.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;

import org.junit.Test;

import com.aldelix.beans.data.IDataRow;

public class PrintTest {

	/**
	 * The compiled report is returned as bytes so each use can open a fresh stream, since a stream
	 * is consumed once read.
	 */
	private static byte[] report() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		JasperCompileManager.compileReportToStream(PrintTest.class.getResourceAsStream("goods.jrxml"), out);
		return out.toByteArray();
	}

	public static class Goods {
		private final String name;

		public Goods(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	@Test
	public void dialogFillsTheReportFromRowsAndShowsItInTheViewer() throws Exception {
		List<IDataRow> rows = new ArrayList<IDataRow>();
		for (int i = 1; i <= 7; i++)
			rows.add(row("id", i, "name", "item" + i));
		// The dialog receives the compiled report as a stream, together with the rows it fills the
		// report from.
		CPrintDialog dialog = new CPrintDialog((JFrame) null, new ByteArrayInputStream(report()), rows);
		try {
			// five rows of 20 fit a page 100 high, so seven rows make two pages
			JRViewer viewer = find(dialog.getContentPane(), JRViewer.class);
			List<String> labels = new ArrayList<String>();
			labels(viewer, labels);
			assertTrue(labels.toString(), labels.contains("Page 1 of 2"));
		} finally {
			dialog.dispose();
		}
	}

	/**
	 * Walks the component tree depth first and collects every JLabel's text, because the viewer's
	 * page label is nested inside its panels.
	 */
	private static void labels(Container container, List<String> out) {
		for (Component c : container.getComponents()) {
			if (c instanceof JLabel)
				out.add(((JLabel) c).getText());
			if (c instanceof Container)
				labels((Container) c, out);
		}
	}

	@Test
	public void objectDataSourceReadsBeanFields() throws Exception {
		// The report gets an empty parameter map and reads its fields from the bean data source.
		JasperPrint print = JasperFillManager.fillReport(new ByteArrayInputStream(report()),
				new HashMap<String, Object>(),
				CPrintDataSource.createObjectDataSource(Arrays.asList(new Goods("Tea"), new Goods("Milk"))));
		List<String> texts = new ArrayList<String>();
		for (JRPrintPage page : print.getPages())
			for (JRPrintElement e : page.getElements())
				texts.add(((JRPrintText) e).getFullText());
		assertEquals("[Tea, Milk]", texts.toString());
	}
}
