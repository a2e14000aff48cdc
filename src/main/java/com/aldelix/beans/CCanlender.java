/*
 * Shows one month as a fixed-size, clickable grid and keeps the selected date in java.util.Date's
 * deprecated form: the year is counted from 1900, the month runs 0 to 11 and the day is the day of
 * the month. The arrow buttons change the year or month and then call refreshDate, which clamps
 * the day and updates the month label. paintComponent draws a Monday-first header and the day
 * grid, and mousePressed maps a click back to a day through getOnDay. Painting and hit testing
 * share the cell sizes w and h, so both must use the same layout.
 */
package com.aldelix.beans;

import com.aldelix.util.PaintTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.EventListener;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

/**
 * 这个类实现一个简单采日历，这个类使用固定的尺寸。
 */
public class CCanlender extends JPanel implements MouseListener {

	/**
	 * Carries the selected date before and after a click, each built from the year, month and day
	 * fields.
	 */
	class DateSelectedEvent extends EventObject {
		private Date oldDate;
		private Date newDate;

		public DateSelectedEvent(Object source, Date oldDate, Date newDate) {
			super(source);
			this.oldDate = oldDate;
			this.newDate = newDate;
		}

		public Date getOldDate() {
			return oldDate;
		}

		public Date getNewDate() {
			return newDate;
		}

	}

	interface DateSelectedChangedListener extends EventListener {
		public void dateSelected(DateSelectedEvent evt);
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Only clicks on a real day of the shown month are taken. getOnDay gives zero or less for
	 * cells before the 1st and values above getDays for cells after the last day.
	 */
	public void mousePressed(MouseEvent e) {
		int day = getOnDay(e.getPoint());
		if (day > 0 && day <= getDays(year, month)) {
			// The old date must be built before day is overwritten. Listeners are notified after
			// the repaint request.
			Date oldDate = new Date(this.year, this.month, this.day);
			this.day = day;
			Date newDate = new Date(this.year, this.month, this.day);
			repaint();
			fireDateSelectedEvent(new DateSelectedEvent(this, oldDate, newDate));
		}
	}

	/**
	 * EventListenerList stores alternating class and listener entries, so the loop walks the pairs
	 * from the end and the most recently added listener is called first.
	 */
	protected void fireDateSelectedEvent(DateSelectedEvent e) {
		Object[] listeners = changedListeners.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == DateSelectedChangedListener.class) {
				((DateSelectedChangedListener) listeners[i + 1])
						.dateSelected(e);
			}
		}
	}

	public void addDateSelectedListener(DateSelectedChangedListener l) {
		changedListeners.add(DateSelectedChangedListener.class, l);
	}

	public void removeDateSelectedListener(DateSelectedChangedListener l) {
		changedListeners.remove(DateSelectedChangedListener.class, l);
	}

	protected EventListenerList changedListeners = new EventListenerList();

	private static final long serialVersionUID = 1L;

	private static final int WIDTH = 200;
	private static final int HEIGHT = 180;

	private JButton nextMonth;
	private JButton preMonth;
	private JButton nextYear;
	private JButton nextTenYear;
	private JButton preTenYear;
	private JButton preYear;
	private JLabel currentMonth; // 当前用来显示月份显示标签

	/**
	 * Fields in Date's deprecated form, for example year 124 for 2024 and month 2 for March;
	 * refreshDate keeps day within the month's length.
	 */
	private int year;
	private int month;
	private int day;

	@SuppressWarnings("deprecation")
	public CCanlender() {
		setDate(new Date());
		installComponents();
	}

	public CCanlender(Date date) {
		setDate(date);
		installComponents();
	}

	/**
	 * The values are stored without checks. An over-long day is clamped by refreshDate, either
	 * here or, during construction, in installComponents.
	 */
	public void setDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
		repaint();
		// Before the components are installed there is no month label to refresh yet.
		if (currentMonth != null) {
			refreshDate();
		}
	}

	/**
	 * A null date leaves the selection unchanged. The deprecated getters already give the
	 * 1900-based year and 0-based month that the fields expect.
	 */
	public void setDate(Date date) {
		if (date == null) {
			return;
		}
		setDate(date.getYear(), date.getMonth(), date.getDate());
	}

	@SuppressWarnings("deprecation")
	public Date getDate() {
		return new Date(year, month, day);
	}

	/**
	 * 安装组件
	 */
	private void installComponents() {
		setSize(WIDTH, HEIGHT);
		// With HEIGHT 180 each cell is w = 26 pixels wide and h = 21 high, and the columns step by
		// w + SPAN = 28.
		w = (HEIGHT - 24) / 6; // 每一个行态矩形的宽度和高度
		h = w - 5;
		// The navigation strip uses absolute positions: the back buttons at x 2, 25 and 48, the
		// label from 75, and the forward buttons at 132, 155 and 178.
		JPanel navigationPane = new JPanel();
		navigationPane.setPreferredSize(new Dimension(WIDTH, 24));
		nextMonth = new CPanelButton(CPanelButton.RIGHT_ARROW);
		preMonth = new CPanelButton(CPanelButton.LEFT_ARROW);
		nextYear = new CPanelButton(CPanelButton.RIGHT_LINE_ARROW);
		preYear = new CPanelButton(CPanelButton.LEFT_LINE_ARROW);
		nextTenYear = new CPanelButton(CPanelButton.RIGHT_TEN_LINE_ARROW);
		preTenYear = new CPanelButton(CPanelButton.LEFT_TEN_LINE_ARROW);
		preYear.setToolTipText("上一年");
		nextMonth.setToolTipText("下一月");
		preMonth.setToolTipText("上一月");
		nextYear.setToolTipText("下一年");
		preTenYear.setToolTipText("上十年");
		nextTenYear.setToolTipText("下十年");
		currentMonth = new JLabel();
		navigationPane.setLayout(null);
		navigationPane.add(nextMonth);
		navigationPane.add(preMonth);
		navigationPane.add(currentMonth);
		navigationPane.add(nextYear);
		navigationPane.add(preYear);
		navigationPane.add(nextTenYear);
		navigationPane.add(preTenYear);

		preTenYear.setBounds(2, 1, 20, 20);
		preYear.setBounds(25, 1, 20, 20);
		preMonth.setBounds(48, 1, 20, 20);
		nextTenYear.setBounds(178, 1, 20, 20);
		nextYear.setBounds(155, 1, 20, 20);
		nextMonth.setBounds(132, 1, 20, 20);
		currentMonth.setBounds(75, 0, 120, 20);
		add("North", navigationPane);

		preYear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doPreYear();
			}
		});

		nextYear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doNextYear();
			}
		});

		preTenYear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doPreTenYear();
			}
		});

		nextTenYear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doNextTenYear();
			}
		});

		preMonth.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doPreMonth();
			}
		});

		nextMonth.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doNextMonth();
			}
		});

		addMouseListener(this);
		// Clamps the day set by the constructor's setDate and fills in the month label, which did
		// not exist yet when setDate ran.
		refreshDate();

	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Color oldColor = g.getColor();

		drawWeekDays(g);
		g.setColor(oldColor);
	}

	/**
	 * 绘制一个灰色边线矩形
	 */
	private void drawBorder(Graphics g) {
		g.setColor(Color.GRAY);
		g.draw3DRect(0, 0, getWidth(), getHeight(), true);
	}

	private final int SPAN = 2; // 日期之间的间隔
	private int w; // 每个矩形的宽度
	private int h; // 每个矩形的高度

	/**
	 * 绘制星期和日期
	 */
	private void drawWeekDays(Graphics g) {
		int x = SPAN;
		// The header sits below the 20-pixel buttons, at y = 24. Columns 5 and 6 (Saturday and
		// Sunday) are drawn in red.
		int y = 4 + preMonth.getHeight();
		for (int i = 0; i < 7; i++) {
			Color color = Color.black;
			if (i == 5 || i == 6) {
				color = Color.red;
			}
			PaintTools
					.drawCenterText(g, color, getWeekString(i), x, y, w, w);
			x += w + SPAN;
		}
		int days = getDays(year, month); // 当月的天数
		x = SPAN;
		// Day 0 of a month is the last day of the previous month. Its Sunday-based getDay value
		// equals the Monday-based column of the 1st: if the 1st is a Monday, the day before is a
		// Sunday (0), so the 1st goes in column 0.
		int weekDay = new Date(year, month, 0).getDay(); // 日期

		// For example, weekDay 3 puts day 1 at x = 84, and the first row of days begins at y = 20
		// + 26 = 46.
		x = weekDay * (w + SPAN);
		y = preMonth.getHeight() + w;
		h = w - 5;
		Font font = new Font("宋体", Font.BOLD, 12);
		Font oldFont = g.getFont();
		g.setFont(font);
		int weekColumn = weekDay;
		for (int i = 1; i <= days; i++) {
			Color c = Color.black;
			if (weekColumn == 5 || weekColumn == 6) {
				c = Color.red;
			}
			// The selected day's cell is filled with the look-and-feel's table selection color
			// before its number is drawn over it.
			if (i == day) {
				g.setColor(UIManager.getColor("Table.selectionBackground"));
				g.fillRect(x, y, w, h);
			}
			PaintTools.drawCenterText(g, c, String
					.valueOf(i), x, y, w, h);
			x += w + SPAN;
			weekColumn++;
			// After column 6, the next day starts a new row h pixels lower at the left edge.
			if (weekColumn == 7) {
				x = SPAN;
				y += h; // y下移一行
				weekColumn = 0;
				if (y > HEIGHT) {
					setSize(WIDTH, HEIGHT + 20);
				}
			}
		}
		g.setFont(oldFont);
	}

	/**
	 * 根据鼠标当前位置确定点中的日期
	 *
	 * @param p
	 * @return
	 */
	private int getOnDay(Point p) {
		int column = getColumn(p);
		int row = getRow(p);
		if (column < 0 || row < 0) {
			return -1;
		}
		// Counted as column + 7 × row from the top-left cell.
		int d = 1 + column + row * 7;
		int startDay = new Date(year, month, 0).getDay(); // 日期
		return d - startDay;
	}

	/**
	 * Integer division by w + SPAN = 28, so x from 0 to 27 is column 0 and x from 28 to 55 is
	 * column 1.
	 */
	private int getColumn(Point point) {
		return point.x / (w + SPAN);
	}

	/**
	 * Rows begin at y = button height + w (46 here) and are h = 21 pixels tall, matching
	 * drawWeekDays.
	 */
	private int getRow(Point point) {
		return (point.y - preMonth.getHeight() - w) / h;
	}

	/**
	 * 得到在年份的月份中的天数
	 *
	 * @param year
	 * @param month
	 *            0 为1月
	 * @return
	 */
	private int getDays(int year, int month) {
		switch (month + 1) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			return 31;
		case 2:
			if ((year % 4) == 0) {
				return 29;
			} else {
				return 28;
			}
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		}
		return 30;
	}

	/**
	 * 得到星期数组
	 *
	 * @param i
	 * @return
	 */
	private String getWeekString(int i) {
		switch (i) {
		case 0:
			return "一";
		case 1:
			return "二";
		case 2:
			return "三";
		case 3:
			return "四";
		case 4:
			return "五";
		case 5:
			return "六";
		case 6:
			return "日";
		}
		return "";
	}

	/**
	 * 显示下一月
	 */
	private void doNextMonth() {
		// December (11) rolls over to January (0) of the next year.
		if (month >= 11) {
			year++;
			month = 0;
		} else {
			month++;
		}
		refreshDate();
	}

	/**
	 * 显示下一年日期
	 */
	private void doNextYear() {
		// The year offset stops at 150, shown as 2050.
		if (year < 150) {
			year++;
		}
		refreshDate();
	}

	/**
	 * 显示上一月
	 */
	private void doPreMonth() {
		if (month <= 0) {
			year--;
			month = 11;
		} else {
			month--;
		}
		refreshDate();
	}

	/**
	 * 显示下十年
	 */
	private void doNextTenYear() {
		// Moves only if the result stays below 150, so from 145 this button does nothing rather
		// than stopping at 149.
		if (year + 10 < 150) {
			year += 10;
		}
		refreshDate();
	}

	/**
	 * 显示上十年
	 */
	private void doPreTenYear() {
		// Moves only if the result stays above -50, which is shown as 1850.
		if (year - 10 > -50) {
			year -= 10;
		}
		refreshDate();
	}

	/**
	 * 显示上一年
	 */
	private void doPreYear() {
		if (year > -50) {
			year--;
		}
		refreshDate();
	}

	/**
	 * 刷新当前显示日期
	 */
	private void refreshDate() {
		// A day past the end of the shown month moves to its last day, e.g. 31 in April to 30.
		day = Math.min(day, getDays(year, month));
		String str = "";
		// Months 0 to 8 get a leading zero, so year 124 with month 2 gives the label "2024-03".
		if (month < 9) {
			str = "0" + (month + 1);
		} else {
			str += (month + 1);
		}
		currentMonth.setText("" + (year + 1900) + "-" + str);
		repaint();
	}

	/**
	 * 创建一个Panel上的按扭
	 *
	 */
	class CPanelButton extends JButton {
		public static final int LEFT_ARROW = 0;
		public static final int RIGHT_ARROW = 1;
		public static final int DOWN_ARROW = 2; // 下拉箭头
		public static final int LEFT_LINE_ARROW = 3; // 上一年
		public static final int RIGHT_LINE_ARROW = 4; // 下一年
		public static final int LEFT_TEN_LINE_ARROW = 5; // 上十年
		public static final int RIGHT_TEN_LINE_ARROW = 6; // 下十年
		private int type;

		public CPanelButton(int type) {
			this.type = type;
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			drawIcon(g);
		}

		/**
		 * Each shape is centered on the button's own width and height. With span = 6 the triangles
		 * are 12 pixels tall; the LINE kinds add a 2-pixel bar and the TEN kinds a small circle.
		 */
		private void drawIcon(Graphics g) {
			Rectangle rect = this.getBounds();
			Color oldColor = g.getColor();
			g.setColor(Color.black);
			int span = 6;
			if (type == LEFT_ARROW) {
				g.fillPolygon(new int[] { rect.width / 2 - span / 2,
						rect.width / 2 + span / 2, rect.width / 2 + span / 2 },
						new int[] { rect.height / 2, rect.height / 2 - span,
								rect.height / 2 + span }, 3);
			} else if (type == RIGHT_ARROW) {
				g.fillPolygon(new int[] { rect.width / 2 - span / 2,
						rect.width / 2 + span / 2, rect.width / 2 - span / 2 },
						new int[] { rect.height / 2 - span,
								rect.height / 2, rect.height / 2 + span }, 3);
			} else if (type == DOWN_ARROW) {
				g.fillPolygon(new int[] { rect.width / 2 - span,
						rect.width / 2 + span, rect.width / 2 },
						new int[] { rect.height / 2 - span / 2,
								rect.height / 2 - span / 2,
								rect.height / 2 + span / 2 }, 3);
			} else if (type == LEFT_LINE_ARROW) {
				g.fillPolygon(new int[] { rect.width / 2 - span / 2,
						rect.width / 2 + span / 2, rect.width / 2 + span / 2 },
						new int[] { rect.height / 2, rect.height / 2 - span,
								rect.height / 2 + span }, 3);
				g.fillRect(rect.width / 2 - span / 2 - 2, rect.height / 2
						- span, 2, span * 2);
			} else if (type == RIGHT_LINE_ARROW) {
				g.fillPolygon(new int[] { rect.width / 2 - span / 2,
						rect.width / 2 + span / 2, rect.width / 2 - span / 2 },
						new int[] { rect.height / 2 - span,
								rect.height / 2, rect.height / 2 + span }, 3);
				g.fillRect(rect.width / 2 + span / 2, rect.height / 2 - span,
						2, span * 2);
			} else if (type == LEFT_TEN_LINE_ARROW) {
				g.fillPolygon(new int[] { rect.width / 2, rect.width / 2 +  span,
						rect.width / 2 + span}, new int[] { rect.height / 2,
						rect.height / 2 - span, rect.height / 2 + span}, 3);
				g.fillRect(rect.width / 2 - 2, rect.height / 2 - span, 2, span * 2);
				g.drawOval(rect.width / 2 - span - 4, rect.height / 2 - span / 2,
						span, span);
			} else if (type == RIGHT_TEN_LINE_ARROW) {
				g.fillPolygon(new int[] { rect.width / 2 - span,
						rect.width / 2,  rect.width / 2 - span},
						new int[] { rect.height / 2 - span,
								rect.height / 2,  rect.height / 2 + span}, 3);
				g.fillRect(rect.width / 2, rect.height / 2 - span, 2 , span * 2);
				g.drawOval(rect.width / 2 + span / 2,
						rect.height / 2 - span / 2, span, span);
			}
			g.setColor(oldColor);
		}
	}

}
