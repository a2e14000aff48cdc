/*
 * Provides a JFrame base that turns Enter into a click on the default button and Esc into a click
 * on the cancel button. It does this by registering itself as a key listener on every component in
 * the content pane when either button is set. Window opening and closing are forwarded to the
 * initDialog and closeDialog hooks for subclasses to override. The addComponent and addDisplayText
 * helpers place components at absolute bounds, filling in default sizes from IUIDefaults.
 */
package com.aldelix.beans;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class CFrame extends JFrame implements KeyListener {
	public static final int ROW_SPAN = 27;

	private static final long serialVersionUID = 1L;

	/**
	 * Any other key does nothing, and a button that has not been set is ignored.
	 */
	public void keyPressed(KeyEvent e) {
		AbstractButton button = null;
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			button = this.getDefaultButton();
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			button = this.getCancelButton();
		}

		if (button != null) {
			button.doClick();
		}

	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public CFrame() {
		
		installListeners();
	}

	private AbstractButton defaultButton;

	public AbstractButton getDefaultButton() {
		return defaultButton;
	}

	/**
	 * 设置默认按钮.
	 */
	public void setDefaultButton(AbstractButton defaultButton) {
		this.defaultButton = defaultButton;
		// Only components already in the content pane get the listener, so components added later
		// need another call to a setter.
		addKeyListeners(this.getContentPane());
	}

	/**
	 * 判断组件是否已注册本窗口为键盘监听.
	 * 
	 * @param c
	 *            组件
	 */
	private boolean containsKeyListener(Component c) {
		KeyListener[] listeners = c.getKeyListeners();
		for (KeyListener l : listeners) {
			if (l == this)
				return true;
		}
		return false;
	}

	/**
	 * 该方法添加键盘监听，为方便处理，将回车键事件在内部处理.
	 * 
	 * @param comp
	 *            容器或组件
	 */
	private void addKeyListeners(Component comp) {
		// Walks the tree depth first, and the duplicate check stops repeated setter calls from
		// registering the frame twice and clicking a button twice per key.
		if (comp instanceof Container) {
			Component[] comps = ((Container) comp).getComponents();
			for (int i = 0; i < comps.length; i++) {
				Component c = comps[i];
				if (!this.containsKeyListener(c)) {
					c.addKeyListener(this);
				}
				addKeyListeners(comps[i]);
			}
		}
	}

	public AbstractButton getCancelButton() {
		return cancelButton;
	}

	public void setCancelButton(AbstractButton cancelButton) {
		this.cancelButton = cancelButton;
		addKeyListeners(this.getContentPane());
	}

	private AbstractButton cancelButton;

	private void installListeners() {
		this.addWindowListener(new WindowListener() {
			public void windowActivated(WindowEvent e) {
			}

			public void windowClosed(WindowEvent e) {
			}

			public void windowClosing(WindowEvent e) {
				closeDialog(e);
			}

			public void windowDeactivated(WindowEvent e) {
			}

			public void windowDeiconified(WindowEvent e) {
			}

			public void windowIconified(WindowEvent e) {
			}

			public void windowOpened(WindowEvent e) {
				initDialog(e);
			}
		});
	}

	/**
	 * 添加已定位的组件到当前容器中
	 * 
	 * @param comp
	 *            组件对象
	 */
	public void addComponent(Component comp) {
		getContentPane().add(comp);
	}

	public void addComponent(Component comp, int x, int y, int width, int height) {
		this.getContentPane().add(comp);
		// Zero or negative sizes fall back to the defaults, which is why addDisplayText passes -1.
		int w = width > 0 ? width : IUIDefaults.COMP_WIDTH;
		int h = height > 0 ? height : IUIDefaults.COMP_HEIGHT;
		comp.setBounds(x, y, w, h);

	}

	public void addDisplayText(String displayText, int x, int y) {
		JLabel label = new JLabel(displayText);
		addComponent(label, x, y, -1, -1);

	}

	public void addDisplayText(String displayText, int x, int y, int width,
			int height) {
		JLabel label = new JLabel(displayText);
		addComponent(label, x, y, width, height);
	}

	public void initDialog(WindowEvent e) {
	}

	public void closeDialog(WindowEvent e) {
	}

	public void addComponent(Component comp, int x, int y, int width,
			int height, String labelString, int labelWidth) {
		this.addComponent(comp);
		// Here only negative values fall back to the defaults, so a zero width or height is kept.
		int w = width;
		if (w < 0)
			w = IUIDefaults.COMP_WIDTH;
		int h = height;
		if (h < 0)
			h = IUIDefaults.COMP_HEIGHT;
		comp.setBounds(x, y, w, h);
		JLabel label = new JLabel(labelString);
		this.addComponent(label);
		int lW = labelWidth;
		if (lW < 0)
			lW = IUIDefaults.LABEL_WIDTH;
		// The label ends at the component's left edge and shares its height; with x 150 and label
		// width 80, it spans from 70 to 150.
		label.setBounds(x - lW, y, lW, h);

	}
}
