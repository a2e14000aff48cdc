package com.aldelix.beans;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

/**
 * 可以注册ValueChangedListener,用以广播值修改事件<br>
 * 实现了FocusListener接口,如果CField.select为true,则在获得焦点时选中全部内容<br>
 * 可以设定是否为必录项,如果是必录项,背景将显示为required.background颜色<br>
 * 可以设定字段的显示名称<br>
 * 可以设定是否可编辑<br>
 * 可以获得是否被改动<br>
 * 可以设定最大输入字符数 <br>
 * 
 */
public class CField extends JTextField implements FocusListener {
	private int maxLength = -1;

	private boolean editable;

	protected boolean modified;

	protected String displayName;

	protected boolean required;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(String displayName, boolean required) {
		this.displayName = displayName;
		this.setRequired(required);
	}

	public void setRequired(boolean required) {
		this.required = required;

		if (required) {
			Color color = UIManager.getColor(IUIDefaults.REQUIRED_COLOR_STRING);
			if (color == null) {
				// The fallback colour is stored in the UI defaults, so later required fields find
				// it there.
				color = IUIDefaults.REQUIRED_COLOR;
				UIManager.getDefaults().put(IUIDefaults.REQUIRED_COLOR_STRING, color);
			}
			this.setBackground(color);
		} else {
			this.setBackground(Color.white);
		}

	}

	public CField() {
		addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
				// Sent on every key release, arrows included, so listeners may see the same text
				// again. The old value is always "".
				fireValueChanged(new ValueChangedEvent(CField.this, "",
						CField.this.getText()));
			}

			public void keyTyped(KeyEvent e) {
				// Keys are blocked through this flag rather than the text component's own editable
				// state. replaceSelection and setText still change the text.
				if (!editable)
					e.consume();
				else
					modified = true;
			}
		});
		this.addFocusListener(this);
	}

	/**
	 * 获取焦点时呈现选中效果
	 */
	public void focusGained(FocusEvent e) {
		if (select)
			selectAll();
		select = true;
	}

	private boolean select = true;

	/**
	 * 请求焦点,但是不呈现选中效果
	 */
	public void requestFocusWithNoSelection() {
		// Turns the select flag off until the focus arrives; focusGained turns it back on. A field
		// that already has the focus gets no focus event, so its flag stays on.
		select = isFocusOwner();
		super.requestFocus();
	}

	public void clearSelect() {
		setCaretPosition(getCaretPosition());
	}

	/**
	 * 失去焦点事件,默认实现为空. 子类可以重载,执行其他操作.
	 */
	public void focusLost(FocusEvent e) {

	}

	/**
	 * 你可以设定最大的输入字符长度
	 * 
	 * @param length
	 */
	public void setMaxLength(int length) {
		maxLength = length;
	}

	/*
	 * 设置是否可以修改
	 * 
	 * @see javax.swing.text.JTextComponent#setEditable(boolean)
	 */
	public void setEditable(boolean editable) {
		if (!editable)
			this.setBackground(new Color(250, 250, 250));
		else
			this.setBackground(Color.white);
		this.editable = editable;
	}

	/**
	 * 判断是否可被编辑.
	 * 
	 * @see javax.swing.text.JTextComponent#isEditable()
	 */
	public boolean isEditable() {

		return editable;
	}

	/**
	 * 得到值修改标志
	 * 
	 * @return
	 */
	public boolean isModified() {
		return this.modified;
	}

	/**
	 * Adds an <code>ValueChangedListener</code>.
	 * 
	 * 
	 * @param l
	 *            the <code>ValueChangedListener</code> to be added
	 */
	public void addValueChangedListener(ValueChangedListener l) {
		valueChangedListeners.add(ValueChangedListener.class, l);
	}

	/**
	 * Removes an <code>ValueChangedListener</code>.
	 * 
	 * 
	 * @param l
	 *            the <code>ValueChangedListener</code> to be removed
	 */
	public void removeValueChangedListener(ValueChangedListener l) {
		valueChangedListeners.remove(ValueChangedListener.class, l);
	}

	/**
	 * 此方法是内部方法
	 * 
	 * @param evt
	 */
	protected void fireValueChanged(ValueChangedEvent evt) {

		Object listeners[] = valueChangedListeners.getListenerList();
		// 逆序
		for (int i = (listeners.length - 2); i >= 0; i -= 2) {
			if (listeners[i] == ValueChangedListener.class) {
				((ValueChangedListener) listeners[i + 1]).valueChanged(evt);
			}
		}
	}
	
	/**
	 * 替换选中内容,超过最大输入字符长度的部分不予输入
	 */
	public void replaceSelection(String content) {
		// Input past the maximum length is dropped, so the text already there is kept.
		if (content != null && maxLength > 0) {
			int room = maxLength - getText().length() + Math.abs(getSelectionEnd() - getSelectionStart());
			content = content.substring(0, Math.max(0, Math.min(room, content.length())));
		}
		super.replaceSelection(content);
		String t = this.getText();
		// A maxLength of zero or less means no limit, which is the default of -1.
		if (t.length() > maxLength && maxLength > 0)
			this.setText(t.substring(0, maxLength));
	}

	protected EventListenerList valueChangedListeners = new EventListenerList();

}
