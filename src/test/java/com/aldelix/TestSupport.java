package com.aldelix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import com.aldelix.beans.data.DataRow;

/** Input and lookup helpers shared by the tests. */
public final class TestSupport {
	private TestSupport() {
	}

	/** Types the text key by key, as a user would, through the component's listeners and key bindings. */
	public static void type(final Component c, final String text) {
		onEdt(new Runnable() {
			public void run() {
				for (char ch : text.toCharArray()) {
					send(c, new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
					send(c, new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(ch), ch));
				}
			}
		});
	}

	/** Runs the work on the event thread and waits for it, so carets follow the typed text. */
	public static void onEdt(Runnable work) {
		try {
			SwingUtilities.invokeAndWait(work);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits up to two seconds for the component to own the focus, and tells whether it does. */
	public static boolean awaitFocus(Component c) throws InterruptedException {
		for (int i = 0; i < 100 && !c.isFocusOwner(); i++) {
			Thread.sleep(20);
			onEdt(new Runnable() {
				public void run() {
				}
			});
		}
		return c.isFocusOwner();
	}

	/** Presses and releases one key. */
	public static void key(Component c, int keyCode) {
		send(c, new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
		send(c, new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	private static void send(Component c, KeyEvent e) {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(c, e);
	}

	/**
	 * A mouse press, release and click at (x, y), on the event thread: a handler that sets the text
	 * of a shown field from another thread can deadlock with the field's repaint.
	 */
	public static void click(final Component c, final int x, final int y, final int clickCount) {
		onEdt(new Runnable() {
			public void run() {
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, clickCount, false, MouseEvent.BUTTON1));
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, clickCount, false, MouseEvent.BUTTON1));
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, clickCount, false, MouseEvent.BUTTON1));
			}
		});
	}

	/** Paints the component at its size into an image. */
	public static BufferedImage paint(Component c) {
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setClip(0, 0, c.getWidth(), c.getHeight());
		c.paint(g);
		g.dispose();
		return image;
	}

	/** The first component of that class under the container, depth first. */
	public static <T> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				return type.cast(c);
			if (c instanceof Container) {
				T t = find((Container) c, type);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** The first button with that text under the container. */
	public static AbstractButton button(Container container, String text) {
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
				return (AbstractButton) c;
			if (c instanceof Container) {
				AbstractButton b = button((Container) c, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/** A row keyed by "id" with the given column name and value pairs. */
	public static DataRow row(Object... pairs) {
		DataRow row = new DataRow("id");
		for (int i = 0; i < pairs.length; i += 2)
			row.put((String) pairs[i], pairs[i + 1]);
		return row;
	}
}
