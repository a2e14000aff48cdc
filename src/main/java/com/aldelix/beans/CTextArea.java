/*
 * A text area that keeps its own editable flag, caps its text at maxLength, tints itself when
 * required and selects all of its text on focus gain unless asked not to. Key releases notify
 * ValueChangedListeners with the current text, and typed keys either mark the content modified or
 * are consumed while the area is not editable.
 */
package com.aldelix.beans;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

public class CTextArea extends JTextArea implements FocusListener {
	private int maxLength = -1;

	private boolean editable;

	/** 原有内容是否被修改过 **/
	protected boolean modified;

	protected String displayName;

	protected boolean required;

	public CTextArea() {
		addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {

				// The old value passed is always the empty string, not the previous text.
				fireValueChanged(new ValueChangedEvent(CTextArea.this, "", getText()));

			}

			public void keyTyped(KeyEvent e) {

				if (!editable) {
					e.consume();
					return;
				}

				modified = true;
			}

		});
		addFocusListener(this);
	}

	/**
	 * Selects all unless requestFocusWithNoSelection cleared the flag, then re-arms the flag for
	 * the next focus gain.
	 */
	public void focusGained(FocusEvent e) {
		if (select) {
			selectAll();
		}
		select = true;
	}

	private boolean select = true;

	/**
	 * set focus, but not select all text
	 * 
	 * 
	 */
	public void requestFocusWithNoSelection() {
		// focusGained turns the flag back on; a focus owner gets no focus event, so keeps it on.
		select = isFocusOwner();
		super.requestFocus();
	}

	public void clearSelect() {
		// Setting the caret to its own position moves the mark as well, which collapses any
		// selection.
		setCaretPosition(getCaretPosition());
	}

	public void focusLost(FocusEvent e) {
	}

	public void setMaxLength(int length) {
		maxLength = length;
	}

	/**
	 * Only this class's flag and the background change; JTextArea's own editability is untouched,
	 * so input is blocked by keyTyped consuming keys.
	 */
	public void setEditable(boolean editable) {
		if (!editable) {
			setBackground(new Color(250, 250, 250));
		} else {
			setBackground(java.awt.Color.white);
		}
		this.editable = editable;
	}

	public boolean isEditable() {
		return editable;
	}

	public boolean isModified() {
		return modified;
	}

	public void addValueChangedListener(ValueChangedListener l) {
		valueChangedListeners.add(ValueChangedListener.class, l);
	}

	public void removeValueChangedListener(ValueChangedListener l) {
		valueChangedListeners.remove(ValueChangedListener.class, l);
	}

	protected void fireValueChanged(ValueChangedEvent evt) {
		Object[] listeners = valueChangedListeners.getListenerList();

		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ValueChangedListener.class)
				((ValueChangedListener) listeners[i + 1]).valueChanged(evt);
		}
	}

	public void replaceSelection(String content) {
		// Input past the maximum length is dropped, so the text already there is kept.
		if (content != null && maxLength > 0) {
			// The room includes the selected characters that will be replaced. With a limit of 10,
			// a text length of 8 and 2 characters selected, the room is 4, so "abcdef" becomes
			// "abcd"; a negative room gives an empty insert.
			int room = maxLength - getText().length() + Math.abs(getSelectionEnd() - getSelectionStart());
			content = content.substring(0, Math.max(0, Math.min(room, content.length())));
		}
		super.replaceSelection(content);
		String t = getText();
		// Text set longer than the limit by other means is still cut to maxLength characters.
		if (t.length() > maxLength && maxLength > 0) {
			setText(t.substring(0, maxLength));
		}
	}

	protected EventListenerList valueChangedListeners = new EventListenerList();

	public boolean isRequired() {
		return required;
	}

	public void setRequired(String displayName, boolean required) {
		this.displayName = displayName;
		setRequired(required);
	}

	public void setRequired(boolean required) {
		this.required = required;
		if (required) {
			// A colour missing from UIManager is replaced by the default and stored there, so
			// later lookups find it.
			Color color = UIManager.getColor(IUIDefaults.REQUIRED_COLOR_STRING);
			if (color == null) {
				color = IUIDefaults.REQUIRED_COLOR;
				UIManager.getDefaults().put(IUIDefaults.REQUIRED_COLOR_STRING,
						color);
			}
			setBackground(color);
		} else {
			setBackground(Color.white);
		}
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

}
