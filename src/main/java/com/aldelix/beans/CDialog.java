package com.aldelix.beans;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * 表示一个自定义的对话框.
 * 
 */
public class CDialog extends CXmlDialog implements KeyListener {

	/**
	 * 代表一个对话框中的行，这个值为对话框行高.
	 */
	public static final int ROW_SPAN = 32;
	private static final long serialVersionUID = 1L;

	/**
	 * 实现KeyListener接口
	 * 处理回车快捷键功能.
	 * 处理ESC快捷键功能.
	 * @param e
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

	/**
	 * 实现KeyListener接口时占位用.
	 * @param e
	 */
	public void keyReleased(KeyEvent e) {
	}

	/**
	 * 实现KeyListener接口时占位用.
	 * @param e
	 */
	public void keyTyped(KeyEvent e) {
	}

	public CDialog(Frame parent) {
		super(parent);
		this.setResizable(false);
		// Modal, so setVisible(true) blocks the caller until the dialog is hidden.
		this.setModal(true);
		installListeners();
	}

	public CDialog(JDialog parent) {
		super(parent);
		this.setResizable(false);
		this.setModal(true);
		installListeners();
	}

	private AbstractButton defaultButton;

	/**
	 * 获取默认按钮.
	 * 默认按钮是按回车后会执行其doClick的按钮;
	 * 如果不设置默认按钮,按回车快捷键功能将不会启用.
	 * @return
	 * 返回默认按钮
	 */
	public AbstractButton getDefaultButton() {
		return defaultButton;
	}

	/**
	 * 设置默认按钮.
	 * 默认按钮是按回车后会执行其doClick的按钮;
	 * 如果不设置默认按钮,按回车快捷键功能将不会启用.
	 * @param defaultButton
	 * 默认按钮
	 */
	public void setDefaultButton(AbstractButton defaultButton) {
		// Attaches this dialog as key listener to every component already in the content pane.
		// Components added later get no listener until one of the two setters runs again.
		this.defaultButton = defaultButton;
		addKeyListeners(this.getContentPane());
	}

	/**
	 * 判断组件是否已注册本对话框为键盘监听.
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
	 * 如果调用了{@link #setDefaultButton(AbstractButton)}方法或调用{@link #setCancelButton(AbstractButton)}
	 * 方法则会自动为容器增加键盘监听.<br>
	 * 如果容器中新插入组件，需要调用此方法或自行添加KeyListener.
	 * @param comp
	 *            容器或组件
	 */
	private void addKeyListeners(Component comp) {
		if (comp instanceof Container) {
			Component[] comps = ((Container) comp).getComponents();
			for (int i = 0; i < comps.length; i++) {
				Component c = comps[i];
				// The check keeps a component from getting this listener twice when both setters
				// are called. Otherwise one key press would click the button twice.
				if (!this.containsKeyListener(c)) {
					c.addKeyListener(this);
				}
				// Recurses into nested containers, so fields inside panels also forward ENTER and
				// ESC.
				addKeyListeners(comps[i]);
			}
		}
	}

	/**
	 * 取消按钮,按ESC快捷键时触发该按钮.
	 * 
	 * @return
	 * 返回取消按钮.
	 */
	public AbstractButton getCancelButton() {
		return cancelButton;
	}

	/**
	 * 设置取消按钮,按ESC快捷键时触发按钮.
	 * 
	 * @param cancelButton
	 *            按钮
	 */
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
	 * @param comp
	 *            组件对象
	 */
	public void addComponent(Component comp) {
		getContentPane().add(comp);
	}

	
	/**
	 * 添加组件
	 * @param comp
	 * 要添加的组件
	 * @param x
	 * x坐标
	 * @param y
	 * y坐标
	 * @param width
	 * 宽度,如果小于等于0将采用缺省宽度120
	 * @param height
	 * 高度,如果小于等于0将采用缺省高度25
	 */
	public void addComponent(Component comp, int x, int y, int width,
			int height) {
		this.getContentPane().add(comp);
		// A width or height of zero or less falls back to 120 by 25.
		int w = width > 0 ? width : IUIDefaults.COMP_WIDTH;
		int h = height > 0 ? height : IUIDefaults.COMP_HEIGHT;
		comp.setBounds(x, y, w, h);
	}

	/**
	 * 添加显示文字
	 * @param displayText
	 * 显示内容
	 * @param x
	 * x坐标
	 * @param y
	 * y坐标
	 */
	public void addDisplayText(String displayText, int x, int y) {
		JLabel label = new JLabel(displayText);
		addComponent(label, x, y, -1, -1);
	}
	
	/**
	 * 添加显示文字
	 * @param displayText
	 * 显示内容
	 * @param x
	 * x坐标
	 * @param y
	 * y坐标
	 * @param width
	 * 宽度
	 * @param height
	 * 高度
	 */
	public void addDisplayText(String displayText, int x, int y, int width,
			int height) {
		JLabel label = new JLabel(displayText);
		addComponent(label, x, y, width, height);
	}

	/**
	 * 窗口打开时调用的初始化方法
	 * @param e
	 * 事件对象
	 */
	public void initDialog(WindowEvent e) {
		
	}

	/**
	 * 窗口close触发方法
	 * @param e
	 * 事件对象
	 */
	public void closeDialog(WindowEvent e) {
	}

	/**
	 * 添加带标签的组件
	 * @param comp
	 * 要添加的组件
	 * @param x
	 * x坐标
	 * @param y
	 * y坐标
	 * @param width
	 * 宽度
	 * @param height
	 * 高度
	 * @param labelString
	 * 标签内容
	 * @param labelWidth
	 * 标签宽度
	 */
	public void addComponent(Component comp, int x, int y, int width,
			int height, String labelString, int labelWidth) {
		this.addComponent(comp);
		// Unlike the five-argument overload, only negative sizes take the defaults here; zero is
		// kept as given.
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
		// The label sits to the left of the component, ending at x. Example: x 100 and label width
		// 48 place the label from 52 to 100.
		label.setBounds(x - lW, y, lW, h);
	}
	@Override
	public void  dispose(){
		// Only hides the dialog, so the same instance can be shown again later.
		this.setVisible(false);
	}
}
