/*
 * Checks that the question dialog returns YES_OPTION. A Swing timer clicks the dialog's Yes button
 * while the test thread waits in the dialog call.
 */
package com.aldelix.util;

import static com.aldelix.TestSupport.button;
import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.junit.Test;

public class MessageBoxTest {

	@Test
	public void questionDialogAnswersYesWhenItsYesButtonIsPressed() {
		// Reads the look and feel's own Yes label so the button search matches the text actually
		// shown.
		final String yes = UIManager.getString("OptionPane.yesButtonText");
		Timer timer = new Timer(200, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (Window w : Window.getWindows()) {
					AbstractButton b = w.isShowing() ? button(w, yes) : null;
					if (b != null) {
						((Timer) e.getSource()).stop();
						b.doClick();
					}
				}
			}
		});
		timer.start();
		assertEquals(JOptionPane.YES_OPTION, MessageBox.showQuestionDialog((Frame) null, "Save?"));
	}
}
