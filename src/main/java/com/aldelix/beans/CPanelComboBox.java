/*
 * Combines a text editor and a small arrow button into a combo box whose drop-down is a popup menu
 * holding a CComboBoxPane. The popup opens below the box when the button is clicked, when the
 * editor is double-clicked, or when a key other than Enter is released while the popup is hidden.
 * Released keys also pass the trimmed text to the pane as a filter, and Up, Down and Enter drive
 * the pane's selection. When the pane fires an action, the popup copies the pane's selection into
 * the editor and hides. Editor edits, setSelectedItem and popup picks all funnel into
 * fireValueChanged, which notifies ValueChangedListeners and sets modified unless closeEvent is
 * set.
 */
package com.aldelix.beans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.event.EventListenerList;

public class CPanelComboBox extends CComboBoxPane implements MouseListener {
	/**
	 * Set to true by the first event that fireValueChanged(Object,Object) delivers; only
	 * setModified clears it.
	 */
	private boolean modified = false;

	private static final long serialVersionUID = 1L;

	protected CField editor;

	protected JButton button;

	protected ComboBoxPopup comboBoxPopup;

	private boolean autoShow = false;

	protected CComboBoxPane pane;

	/**
	 * While true, fireValueChanged(Object,Object) drops events: no listener is called and modified
	 * is left alone.
	 */
	protected boolean closeEvent = false;

	protected String displayName;

	protected boolean required;

	protected String displayColumn;

	/**
	 * installComponents must run first, because installListeners wires up the editor and button
	 * that it creates.
	 */
	public CPanelComboBox(CComboBoxPane panel) {
		installComponents(panel);
		installListeners();
	}

	public CPanelComboBox() {
		installComponents(new DefaultComboBoxPane());
		installListeners();
	}

	public void setMaxLength(int len) {
		editor.setMaxLength(len);
	}

	public void requestFocus() {
		editor.requestFocus();
	}

	/**
	 * The popup's preferred size was copied from the pane when the popup was built, so it does not
	 * follow this call.
	 */
	public void setPanelSize(int width, int height) {
		setPreferredSize(new Dimension(width, height));
		pane.setSize(width, height);
	}

	public void setComboBoxPane(CComboBoxPane pane) {
		installComponents(pane);
		installListeners();
	}

	public void addValueChangedListener(ValueChangedListener l) {
		valueChangedListeners.add(ValueChangedListener.class, l);
	}

	public void removeValueChangedListener(ValueChangedListener l) {
		valueChangedListeners.remove(ValueChangedListener.class, l);
	}

	public boolean isAutoShow() {
		return autoShow;
	}

	public void setAutoShow(boolean autoShow) {
		this.autoShow = autoShow;
	}

	public void mouseClicked(MouseEvent e) {
		showPanel();
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void setEditable(boolean editable) {
		editor.setEditable(editable);
		button.setEnabled(editable);
		this.editable = editable;
	}

	public void setText(String text) {
		editor.setText(text);
	}

	public String getText() {
		return editor.getText();
	}

	/**
	 * EventListenerList keeps class/listener pairs in one array, so the loop steps by two from the
	 * end and the most recently added listener hears first.
	 */
	protected void fireValueChanged(ValueChangedEvent evt) {
		Object[] listeners = valueChangedListeners.getListenerList();

		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ValueChangedListener.class)
				((ValueChangedListener) listeners[i + 1]).valueChanged(evt);
		}
	}

	protected EventListenerList valueChangedListeners = new EventListenerList();

	public void setPanel(CComboBoxPane panel) {
		comboBoxPopup.setPanel(panel);
	}

	/**
	 * Blank or whitespace-only editor text means no selection, whatever the pane still has
	 * selected.
	 */
	public Object getSelectedItem() {
		if (editor.getText() == null || editor.getText().trim().equals(""))
			return null;
		return comboBoxPopup.getSelectedItem();
	}

	private void installComponents(CComboBoxPane panel) {
		this.pane = panel;
		editor = new CField();
		button = new CPanelButton();

		add(editor);
		add(button);

		comboBoxPopup = new ComboBoxPopup(panel);
		add(comboBoxPopup);
		setBackground(Color.cyan);

	}

	/**
	 * Does nothing while not editable; otherwise the popup appears 10 px in from the left edge, at
	 * a y equal to this box's height, just below it.
	 */
	protected void showPanel() {
		if (!editable)
			return;
		Rectangle rect = getBounds();
		comboBoxPopup.show(this, 10, rect.height);
	}

	private void installListeners() {
		button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonActionPerformed(evt);
			}
		});
		// One listener instance serves both the editor and the button, so the keys work whichever
		// of them has focus.
		MyKeyListner myKeyListener = new MyKeyListner();
		editor.addKeyListener(myKeyListener);
		button.addKeyListener(myKeyListener);
		editor.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent evt) {
				if (!isEnabled()) {
					return;
				}
				if (evt.getClickCount() >= 2) {
					showPanel();
				}

			}
		});
		// Edits in the editor are re-fired with this box as the source, so they honour closeEvent
		// and set modified.
		editor.addValueChangedListener(new ValueChangedListener() {
			public void valueChanged(ValueChangedEvent evt) {
				fireValueChanged(evt.getOldValue(), evt.getValue());
			}
		});

	}

	class MyKeyListner extends KeyAdapter {

		/**
		 * Enter fires the pane's action first, which the popup turns into a copy-and-hide, and
		 * then this box's own action listeners; Up and Down move the pane's selection. Handled
		 * keys are consumed.
		 */
		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				pane.fireActionPerformed(new ActionEvent(this, 0, "click"));
				fireActionPerformed(new ActionEvent(this, 0, "click"));
				e.consume();
			} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
				pane.moveDown();
				e.consume();
			} else if (e.getKeyCode() == KeyEvent.VK_UP) {
				pane.moveUp();
				e.consume();
			}
		}

		public void keyReleased(KeyEvent e) {
			// Every key release, Enter and the arrows included, pushes the trimmed editor text to
			// the pane as its filter.
			String value = editor.getText().trim();
			pane.setFilterText(value);
			int code = e.getKeyCode();
			// Any key but Enter reopens a hidden popup and then hands focus back to the editor
			// with requestFocusWithNoSelection.
			if (!comboBoxPopup.isVisible()
					&& (code != KeyEvent.VK_ENTER)) {
				showPanel();
				editor.requestFocusWithNoSelection();
				e.consume();

			}
		}

	}

	protected void buttonActionPerformed(java.awt.event.ActionEvent evt) {
		showPanel();

	}

	/**
	 * The layout is done by hand: the button takes the right 20 px and the editor the rest, both
	 * at full height. For example, a 150-px-wide box gives the editor x 0 to 130 and the button x
	 * 130 to 150.
	 */
	protected void updateLayout() {
		setLayout(null);
		Rectangle rect = getBounds();
		editor.setBounds(0, 0, rect.width - 20, rect.height);
		button.setBounds(rect.width - 20, 0, 20, rect.height);
	}

	/**
	 * Every bounds change re-runs updateLayout, and the Rectangle overload delegates here, so
	 * resizes through either path relayout the children.
	 */
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		updateLayout();
	}

	public void setBounds(Rectangle r) {
		setBounds(r.x, r.y, r.width, r.height);
	}

	/**
	 * Hosts one pane at a time and listens for its actions; each action copies the selection into
	 * the editor through setEditorTextValue and hides the popup.
	 */
	class ComboBoxPopup extends JPopupMenu implements ActionListener {
		private CComboBoxPane panel;

		public ComboBoxPopup(CComboBoxPane panel) {
			this.panel = panel;
			setPreferredSize(panel.getSize());
			add(panel);
			this.panel.addActionListener(this);
		}

		/**
		 * The old pane's listener and component are removed first, so the old pane no longer
		 * closes the popup.
		 */
		public void setPanel(CComboBoxPane panel) {
			if (this.panel != null) {
				this.panel.removeActionListener(this);
				remove(this.panel);
			}
			this.panel = panel;
			setPreferredSize(panel.getSize());
			add(panel);
			this.panel.addActionListener(this);

		}

		public Object getSelectedItem() {
			return panel.getSelectedItem();
		}

		public void actionPerformed(ActionEvent evt) {

			setEditorTextValue();
			setVisible(false);
		}

	}

	protected void fireValueChanged(Object oldValue, Object newValue) {
		if (!closeEvent) {
			fireValueChanged(new ValueChangedEvent(this, oldValue, newValue));
			modified = true;
		}
	}

	/**
	 * The old value is read before the editor text changes, because getSelectedItem treats blank
	 * text as null. An event fires even when the value is unchanged.
	 */
	public void setSelectedItem(Object value) {
		Object oldValue = getSelectedItem();
		if (value != null) {
			editor.setText(String.valueOf(value));
			pane.setSelectedItem(value);
		} else {
			editor.setText("");
			pane.setSelectedItem(null);
		}

		fireValueChanged(oldValue, value);
	}

	public String getEditorText() {
		return editor.getText();
	}

	public void setEditorText(String text) {
		editor.setText(text);
	}

	/**
	 * The old selection is captured while the editor still holds its previous text; the pane's
	 * selection is then written into the editor as a string and the change is fired.
	 */
	protected void setEditorTextValue() {
		Object oldValue = getSelectedItem();
		Object value = pane.getSelectedItem();
		editor.setText(String.valueOf(value));

		fireValueChanged(oldValue, value);
	}

	class CPanelButton extends JButton {
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			drawIcon(g);
		}

		private void drawIcon(Graphics g) {
			Rectangle rect = getBounds();
			Color oldColor = g.getColor();
			if (editor.isEnabled()) {
				g.setColor(Color.black);
			} else {
				g.setColor(Color.LIGHT_GRAY);
			}
			// The triangle is centred in the button: a 20x25 button gives the points (6,10),
			// (14,10) and (10,14).
			g.fillPolygon(new int[] { rect.width / 2 - 4,
					rect.width / 2 + 4, rect.width / 2 },
					new int[] { rect.height / 2 - 2, rect.height / 2 - 2,
							rect.height / 2 + 2 }, 3);
			g.setColor(oldColor);
		}
	}

	/**
	 * Disabling the box also makes the editor's double-click handler return early, because that
	 * handler checks isEnabled.
	 */
	public void setEnabled(boolean enabled) {
		editor.setEnabled(enabled);
		button.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	protected void setModified(boolean modified) {
		this.modified = modified;
	}

	public boolean isModified() {
		return modified;
	}

	protected boolean editable = true;

	public boolean isRequired() {
		return required;
	}

	public void setRequired(String displayName, boolean required) {
		this.displayName = displayName;
		setRequired(required);
		editor.setRequired(required);
	}

	public void setRequired(boolean required) {
		this.required = required;
		editor.setRequired(required);
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

}
