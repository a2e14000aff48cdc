/*
 * Builds a demo window holding a 13-row by 6-column form table, sets column widths and row
 * heights, merges value cells, fills label cells and marks value cells editable. Cell (0,3) gets a
 * combo-box editor and cell (0,5) a date-picker editor. The table sits in a white panel inside a
 * scroll pane, and both the pane and a button are placed by absolute bounds in a null-layout
 * frame. Clicking the button renders the table with toImage and shows the picture in a new dialog.
 */
package com.aldelix.beans.formtable;

import com.aldelix.beans.CComboBox;
import com.aldelix.beans.CDatePicker;
import com.aldelix.beans.CPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class TestFormTable {
	/**
	 * Static so the anonymous button listener in main can still reach the table after main
	 * returns.
	 */
	private static CFormTable table;

	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setSize(1024, 768);
		CPanel p = new CPanel();
		p.setBackground(Color.white);
		p.setPreferredSize(new Dimension(900, 1200));
		// The six column widths below add up to 600 (100+120+60+120+80+120), and the row heights
		// to 880 (6×40 + 6×100 + 40), which match the size later given to setBounds.
		table = new CFormTable(13, 6);
		p.addDisplayText("个人简历", 400, 50);
		table.setColumnWidth(0, 100);
		table.setColumnWidth(1, 120);
		table.setColumnWidth(2, 60);
		table.setColumnWidth(3, 120);
		table.setColumnWidth(4, 80);
		table.setColumnWidth(5, 120);
		table.setRowHeight(0, 40);
		table.setRowHeight(1, 40);
		table.setRowHeight(2, 40);
		table.setRowHeight(3, 40);
		table.setRowHeight(4, 40);
		table.setRowHeight(5, 40);
		table.setRowHeight(6, 100);
		table.setRowHeight(7, 100);
		table.setRowHeight(8, 100);
		table.setRowHeight(9, 100);
		table.setRowHeight(10, 100);
		table.setRowHeight(11, 100);
		table.setRowHeight(12, 40);
		// Judging by the later setCellValue calls, rows 3 and 4 join columns 1 to 3 and keep
		// columns 4 and 5 for a label and a value. Rows 5 to 12 join columns 1 to 5 into one wide
		// value cell.
		table.merge(3, 1, 3, 3);
		table.merge(4, 1, 4, 3);
		table.merge(5, 1, 5, 5);
		table.merge(6, 1, 6, 5);
		table.merge(7, 1, 7, 5);
		table.merge(8, 1, 8, 5);
		table.merge(9, 1, 9, 5);
		table.merge(10, 1, 10, 5);
		table.merge(11, 1, 11, 5);
		table.merge(12, 1, 12, 5);
		table.setCellValue(0, 0, "姓名");
		table.setCellValue(0, 1, "张三");
		table.setCellEditable(0, 1, true);
		table.setCellValue(0, 2, "性别");
		table.setCellValue(0, 3, "男");
		table.setCellEditable(0, 3, true);

		CComboBox box = new CComboBox();
		box.addItem("男");
		box.addItem("女");
		// This replaces the cell's editor, so the value is picked from the two items added above
		// rather than typed.
		FormTableCellEditor cEditor = new FormTableCellEditor(box);
		table.setCellEditor(0, 3, cEditor);

		table.setCellValue(0, 4, "出生年月");
		// The cell holds a Date object, and the date-picker editor set on the same cell edits it.
		table.setCellValue(0, 5, new Date());
		cEditor = new FormTableCellEditor(new CDatePicker());
		table.setCellEditor(0, 5, cEditor);

		table.setCellEditable(0, 5, true);
		table.setCellValue(1, 0, "政治面貌");
		table.setCellEditable(1, 1, true);
		table.setCellValue(1, 2, "民族");
		table.setCellEditable(1, 3, true);
		table.setCellValue(1, 4, "住址");
		table.setCellEditable(1, 5, true);
		table.setCellValue(2, 0, "健康状况");
		table.setCellEditable(2, 1, true);
		table.setCellValue(2, 2, "身高");
		table.setCellEditable(2, 3, true);
		table.setCellValue(2, 4, "专业");
		table.setCellEditable(2, 5, true);
		table.setCellValue(3, 0, "毕业院校");
		table.setCellEditable(3, 1, true);
		table.setCellValue(3, 4, "学历");
		table.setCellEditable(3, 5, true);
		table.setCellValue(4, 0, "获奖经历");
		table.setCellEditable(4, 1, true);
		table.setCellValue(4, 4, "英语水平");
		table.setCellEditable(4, 5, true);
		table.setCellValue(5, 0, "求职意向");
		table.setCellEditable(5, 1, true);
		// Marks the tall merged value cells as multi-line, matching the 100-pixel rows set above.
		table.setCellMutiLines(5, 1, true);
		table.setCellValue(6, 0, "专业水平");
		table.setCellEditable(6, 1, true);
		table.setCellMutiLines(6, 1, true);
		table.setCellValue(7, 0, "教育背景");
		table.setCellEditable(7, 1, true);
		table.setCellMutiLines(7, 1, true);
		table.setCellValue(8, 0, "工作经历");
		table.setCellEditable(8, 1, true);
		table.setCellMutiLines(8, 1, true);
		table.setCellValue(9, 0, "特长");
		table.setCellEditable(9, 1, true);
		table.setCellMutiLines(9, 1, true);
		table.setCellValue(10, 0, "自我评价");
		table.setCellEditable(10, 1, true);
		table.setCellMutiLines(10, 1, true);
		table.setCellValue(11, 0, "备注");
		table.setCellEditable(11, 1, true);
		table.setCellMutiLines(11, 1, true);
		table.setCellValue(12, 0, "联系方式");
		table.setCellEditable(12, 1, true);
		table.setCellMutiLines(12, 1, true);
		
		p.add(table);
		// At 600×880 the table fits inside the panel's 900×1200 preferred size, so the scroll pane
		// scrolls over the whole form.
		table.setBounds(150, 100, 600, 880);
		JScrollPane sp = new JScrollPane();
		sp.setViewportView(p);
		
		// With a null layout every component needs explicit bounds, which is why sp and the button
		// each get setBounds.
		frame.getContentPane().setLayout(null);
		frame.getContentPane().add(sp);
		sp.setBounds(10, 10, 800, 600);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
		JButton button = new JButton("生成图片");
		
		frame.getContentPane().add(button);
		// Placed at x=900, to the right of the scroll pane, which ends at x=810.
		button.setBounds(900, 10, 120, 30);
		
		button.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				JDialog dialog = new JDialog();
				// Renders the table as it is at click time; each click opens another dialog.
				dialog.getContentPane().add(new JLabel(new ImageIcon(table.toImage())));
				dialog.setSize(800, 600);
				dialog.setVisible(true);
			}
		});
	}
}
