/*
 * Drives the date picker and calendar through clicks, button presses and typing, and checks the
 * date and text they end up with, including a picker bound to a column of a data source. Dates are
 * built with the deprecated constructor, so year 124 is 2024 and month 2 is March; this is why
 * deprecation warnings are suppressed for the class. Tests that need the popup or keyboard focus
 * put the picker in a real frame through showing and dispose of the frame in a finally block.
 */
package com.aldelix.beans;

import static com.aldelix.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;

import org.junit.Test;

import com.aldelix.TestSupport;
import com.aldelix.beans.data.DefaultDataSource;
import com.aldelix.beans.data.IDataRow;
import com.aldelix.beans.data.JDataDatePicker;

@SuppressWarnings("deprecation")
public class DatePickerTest {

	/**
	 * Looks one level below the calendar's direct children for a button whose tooltip equals the
	 * given text. It returns null when none matches, so a missing button shows up as a
	 * NullPointerException at the caller's doClick.
	 */
	private static JButton tip(CCanlender canlender, String tip) {
		for (Component c : canlender.getComponents())
			if (c instanceof java.awt.Container)
				for (Component b : ((java.awt.Container) c).getComponents())
					if (b instanceof JButton && tip.equals(((JButton) b).getToolTipText()))
						return (JButton) b;
		return null;
	}

	private static JFrame showing(CDatePicker picker) {
		JFrame frame = new JFrame();
		// A null layout keeps the bounds set below. The frame is made visible because the popup
		// and focus tests need a component that is on screen.
		frame.getContentPane().setLayout(null);
		frame.getContentPane().add(picker);
		picker.setBounds(10, 10, 150, 25);
		frame.setSize(300, 300);
		frame.setVisible(true);
		return frame;
	}

	@Test
	public void pressingADaySetsThePickerDateAndClosesThePopup() {
		CDatePicker picker = new CDatePicker(new Date(124, 2, 7));
		JFrame frame = showing(picker);
		try {
			// Pressing the picker's button opens the calendar popup, which must be showing before
			// a day can be clicked.
			picker.button.doClick();
			JPopupMenu popup = picker.comboBoxPopup;
			assertTrue(popup.isVisible());
			// March 2024 starts on a Friday: the tenth is in the second week, last column
			TestSupport.click(picker.canlender, 6 * 28 + 5, 20 + 26 + 21 + 5, 1);
			assertEquals(new Date(124, 2, 10), picker.getDate());
			assertEquals("2024-03-10", picker.getText());
			// Picking a day stores the date, shows it in year-month-day form and hides the popup.
			assertFalse(popup.isVisible());
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void monthAndYearButtonsMoveTheCalendar() {
		CCanlender canlender = new CCanlender(new Date(124, 11, 7));
		// Traced from the assertions: the first button moves 2024-12-07 across the year end to
		// 2025-01-07. The second goes back a full year. The last two together take 2024-01-07 to
		// 2033-12-07. The day of the month is kept throughout.
		tip(canlender, "下一月").doClick();
		assertEquals(new Date(125, 0, 7), canlender.getDate());
		tip(canlender, "上一年").doClick();
		assertEquals(new Date(124, 0, 7), canlender.getDate());
		tip(canlender, "上一月").doClick();
		tip(canlender, "下十年").doClick();
		assertEquals(new Date(133, 11, 7), canlender.getDate());
	}

	@Test
	public void calendarMovesDayThirtyOneIntoAShorterMonthAndShowsASetMonth() {
		CCanlender canlender = new CCanlender(new Date(124, 2, 31));
		// April has no 31st, so the day is clamped to April 30 rather than rolling over into May.
		tip(canlender, "下一月").doClick();
		assertEquals(new Date(124, 3, 30), canlender.getDate());
		// Setting the date directly also refreshes the label that shows the year and month.
		canlender.setDate(new Date(125, 6, 1));
		assertEquals("2025-07", TestSupport.find(canlender, JLabel.class).getText());
	}

	@Test
	public void monthsThreeToNineCanBeTyped() throws Exception {
		final CDatePicker picker = new CDatePicker(new Date(124, 0, 7));
		JFrame frame = showing(picker);
		try {
			// the editor selects its text when the focus arrives, so the caret is set after that
			TestSupport.awaitFocus(picker.editor);
			TestSupport.onEdt(new Runnable() {
				public void run() {
					// Index 5 is the start of the month digits in 2024-01-07. Typing 03 there
					// gives 2024-03-07, so typed digits replace the old ones instead of being
					// inserted.
					picker.editor.setCaretPosition(5);
				}
			});
			TestSupport.type(picker.editor, "03");
			assertEquals("2024-03-07", picker.getText());
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void boundPickerFollowsTheRowAndSavesADate() {
		DefaultDataSource ds = new DefaultDataSource("id");
		ds.insertDataRow(row("id", 1, "day", new Date(124, 2, 7)));
		IDataRow second = row("id", 2, "day", new Date(124, 4, 1));
		ds.insertDataRow(second);
		ds.first();
		// The picker is made while the first row is current and shows its date at once. Moving the
		// source to the second row refreshes the text.
		JDataDatePicker picker = new JDataDatePicker("day", ds);
		assertEquals(new Date(124, 2, 7), picker.getDate());
		ds.next();
		assertEquals("2024-05-01", picker.getText());
		// save writes the picked date into the row that is current, here the second one.
		picker.setDate(new Date(124, 5, 2));
		picker.save();
		assertEquals(new Date(124, 5, 2), second.getColumnValue("day"));
	}
}
