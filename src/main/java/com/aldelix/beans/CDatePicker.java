/*
 * Provides a combo-box-style date field whose text editor shows the date as yyyy-MM-dd and whose
 * popup holds a CCanlender. Picking a day in the calendar goes through the inner pane, which
 * stores it in the shared date field, fires an action event and rewrites the editor text. Typing
 * is filtered position by position in keyTyped, and after each key release adjustDate clamps
 * out-of-range digits. setDate keeps the field, the calendar and the text in step, so the calendar
 * must exist before initComp calls it.
 */
package com.aldelix.beans;

import com.aldelix.util.TypeUtilities;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Date;

import javax.swing.JTextField;
import javax.swing.text.Caret;

/**
 * 一个日期选择器的组件<BR>
 * 日期以yyyy-MM-dd的格式显示在编辑框中<BR>
 * <BR>
 * 用无参构造方法构造新的对象时,会自动初始化为当前日期<BR>
 * 其父类的panel,被缺省地初始化为日期选择器之canlender<BR>
 * <BR>
 * 如果要设定初始日期,请调用setDate方法;
 */
public class CDatePicker extends CPanelComboBox implements KeyListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Shared with the inner pane, setDate and updateDate; getDate hands it out only while the
	 * editor text is not blank.
	 */
	private   Date date;
	protected CCanlender canlender;
	private CCanlenderPane panel;

	/**
	 * Unlike the pane's handler, this goes through setDate, which also sets the calendar, and it
	 * hides the popup.
	 */
	public void dateSelected(CCanlender.DateSelectedEvent evt) {
		setDate(evt.getNewDate());
		this.comboBoxPopup.setVisible(false);
	}

	public CDatePicker() {
		this.date = new Date();
		// Rebuilt from year, month and day alone, which drops the time of day so the value is
		// midnight of today.
		this.date = new Date(date.getYear(), date.getMonth(), date.getDate());
		editor.setEditable(false);
		canlender = new CCanlender();
		panel = new CCanlenderPane(canlender);
		super.setPanel(panel);
		initComp();
		// Ten characters is exactly the yyyy-MM-dd layout that adjustDate and keyTyped index into.
		editor.setMaxLength(10);
	}

	public CDatePicker(Date date) {
		this.date = date;
		canlender = new CCanlender(date);
		panel = new CCanlenderPane(canlender);
		super.setPanel(panel);
		initComp();
	}

	
	private class CCanlenderPane extends CComboBoxPane implements
			CCanlender.DateSelectedChangedListener {

		private CCanlender canlender;

		public CCanlenderPane(CCanlender canlender) {
			this.canlender = canlender;
			setSize(this.canlender.getSize());
			setLayout(new BorderLayout());
			add("Center", canlender);
			canlender.addDateSelectedListener(this);
		}

		public Object getSelectedItem() {
			return canlender.getDate();
		}

		public void dateSelected(CCanlender.DateSelectedEvent evt) {
			// Assigns the field directly instead of calling setDate, so the calendar that raised
			// the event is not set again.
			CDatePicker.this.date = evt.getNewDate();
			fireActionPerformed(new ActionEvent(this, 0,""));
			updateDate();
		}

	};

	private void initComp() {
		setDate(date);
		editor.addKeyListener(this);
	}

	public void setDate(Date date) {
		this.date = date;
		this.canlender.setDate(date);
		this.updateDate();
	}

	/**
	 * 高级功能：获取日期
	 */
	public Date getDate() {
		// Blank editor text means no date, even when the field still holds one.
		if (editor.getText() == null || editor.getText().trim().equals(""))
			return null;
		return this.date;
	}

	protected void updateDate() {
		// A null date is replaced by the current date, so the editor is never left blank by this
		// method.
		if (this.date == null)
			date = new Date();
	
		// getMonth is zero-based and getYear counts from 1900, so both are shifted back; single
		// digits get a leading zero, so month index 8 prints as "09" and day 7 as "07".
		int month = date.getMonth() + 1;
		String mString = String.valueOf(month);
		if (month < 10)
			mString = "0" + mString;
		String dString = String.valueOf(date.getDate());
		int day = date.getDate();
		if (day < 10)
			dString = "0" + dString;
		String dateString = ""+(date.getYear() + 1900) + "-" + mString + "-"+ dString;
		editor.setText(dateString);
	}

	public void keyPressed(KeyEvent e) {
		// Every press marks the field modified; Backspace, Delete and Clear are consumed so
		// characters keep their fixed positions.
		super.setModified(true);
		int code = e.getKeyCode();
		if (code == KeyEvent.VK_BACK_SPACE || code == KeyEvent.VK_DELETE
				|| code == KeyEvent.VK_CLEAR)
			e.consume();
	}

	public void keyReleased(KeyEvent e) {
		adjustDate();
	}

	/**
	 * Indexes 0 to 3 are the year, 5 to 6 the month and 8 to 9 the day. A year starting with 1 is
	 * forced to 18xx or 19xx, otherwise its second digit becomes 9, and one starting with 2
	 * becomes 20xx. A month "15" becomes "10" and "00" becomes "01", and a day "37" becomes "30".
	 */
	private void adjustDate() {
		StringBuffer text = new StringBuffer(editor.getText());
		char ch = text.charAt(0);
		if (ch == '1') {
			char ch2 = text.charAt(1);
			if (ch2 == '8' || ch2 == '9')
				;
			else
				text.setCharAt(1, '9');
		}
		else if (ch == '2')
			text.setCharAt(1, '0');

		ch = text.charAt(5);
		if (ch == '1') {
			char ch2 = text.charAt(6);
			if (ch2 == '0' || ch2 == '1' || ch2 == '2')
				;
			else
				text.setCharAt(6, '0');
		}
		else if (ch == '0') {
			char ch2 = text.charAt(6);
			if (ch2 == '0')
				text.setCharAt(6, '1');
		}
		ch = text.charAt(8);
		if (ch == '3') {
			char ch2 = text.charAt(9);
			if (ch2 == '0' || ch2 == '1')
				;
			else
				text.setCharAt(9, '0');
		}
		// The corrected text is written back, and the caret is put back where it was.
		Caret caret = editor.getCaret();
		int dot = caret.getDot();
		editor.setText(text.toString());
		caret.setDot(dot);
	}

	/**
	 * The year, month and day are read at the fixed yyyy-MM-dd positions and converted to the Date
	 * constructor's 1900-based year and 0-based month.
	 */
	protected void setStringDate(String date) {
		int year = Integer.parseInt(date.substring(0, 4));
		int month = Integer.parseInt(date.substring(5, 7));
		int d = Integer.parseInt(date.substring(8, 10));
		this.setDate(new Date(year - 1900, month - 1, d));

	}

	/**
	 * A typed character overwrites the one at the caret: selecting that single character makes the
	 * default insert replace it. At the two dash positions the caret jumps past the dash and the
	 * key is dropped, and anything at position 10 or beyond is dropped.
	 */
	public void keyTyped(KeyEvent e) {
		int code = e.getKeyCode();

		if (code == KeyEvent.VK_BACK_SPACE || code == KeyEvent.VK_DELETE
				|| code == KeyEvent.VK_CLEAR) {
			e.consume();
			return;
		}

		if (code == KeyEvent.VK_LEFT || code == KeyEvent.VK_RIGHT)
			return;

		char ch = e.getKeyChar();
		if (!TypeUtilities.isDateChar(ch)) {
			e.consume();
			return;
		}
		JTextField field = (JTextField) e.getSource();
		Caret caret = field.getCaret();

		int dot = caret.getDot();
		// For example, with the caret at 5, typing '1' selects index 5 so the tens digit of the
		// month is replaced, while typing '4' is rejected.
		switch (dot) {
		case 0:
			if ((ch == '1') || (ch == '2'))
				field.select(dot, dot + 1);
			else {
				e.consume();
				return;
			}
			break;
		case 1:
			if ((ch == '8') || (ch == '9') || (ch == '0'))
				field.select(dot, dot + 1);
			else {
				e.consume();
				return;
			}
			break;
		case 2:
		case 3:
			if (TypeUtilities.isNumberChar(ch))
				field.select(dot, dot + 1);
			else {
				e.consume();
				return;
			}
			break;
		case 4:
			caret.setDot(5);
			e.consume();
			break;
		case 5:
			if ((ch == '0') || (ch == '1'))
				field.select(dot, dot + 1);
			else {
				e.consume();
				return;
			}
			break;
		case 6:
			if (TypeUtilities.isNumberChar(ch))
				field.select(dot, dot + 1);
			else {
				e.consume();
				return;
			}
			break;
		case 7:
			caret.setDot(8);
			e.consume();
			break;
		case 8:
			if ((ch == '0') || (ch == '1') || (ch == '2') || (ch == '3'))
				field.select(dot, dot + 1);
			else {
				e.consume();
				return;
			}
			break;
		case 9:
			if (TypeUtilities.isNumberChar(ch))
				field.select(dot, dot + 1);
			else {
				e.consume();
				return;
			}
			break;
		default:
			e.consume();
			return;

		}
	}

}
