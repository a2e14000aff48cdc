/*
 * Checks that frames and dialogs send Enter and Escape to their default and cancel buttons, and
 * that addComponent places a label to the left of a component. The form helper records each
 * button's text when it is clicked. One list therefore shows which buttons fired and in what
 * order, across both the frame and the dialog.
 */
package com.aldelix.beans;

import static org.junit.Assert.assertEquals;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Test;

import com.aldelix.TestSupport;

public class WindowTest {

	/** Adds a field and Ok and Cancel buttons that record their clicks; returns the field. */
	private static CField form(Container pane, final List<String> clicks, JButton ok, JButton cancel) {
		CField field = new CField();
		pane.add(field);
		pane.add(ok);
		pane.add(cancel);
		// Each listener captures its own button, so the recorded text names the one that fired.
		for (final JButton b : new JButton[] { ok, cancel })
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					clicks.add(b.getText());
				}
			});
		return field;
	}

	@Test
	public void enterAndEscapeClickTheDefaultAndCancelButtons() {
		List<String> clicks = new ArrayList<String>();
		CFrame frame = new CFrame();
		JButton ok = new JButton("ok"), cancel = new JButton("cancel");
		CField field = form(frame.getContentPane(), clicks, ok, cancel);
		frame.setDefaultButton(ok);
		frame.setCancelButton(cancel);
		// The keys go to the field, so the window must react to them even though neither button is
		// their target.
		TestSupport.key(field, KeyEvent.VK_ENTER);
		TestSupport.key(field, KeyEvent.VK_ESCAPE);

		// A null owner lets the dialog be built without a frame.
		CDialog dialog = new CDialog((Frame) null);
		JButton dOk = new JButton("dialog ok"), dCancel = new JButton("dialog cancel");
		CField dField = form(dialog.getContentPane(), clicks, dOk, dCancel);
		dialog.setDefaultButton(dOk);
		dialog.setCancelButton(dCancel);
		// The dialog gets Escape before Enter, the reverse of the frame, so the recorded order
		// shows that each key reached the right button.
		TestSupport.key(dField, KeyEvent.VK_ESCAPE);
		TestSupport.key(dField, KeyEvent.VK_ENTER);
		assertEquals("[ok, cancel, dialog cancel, dialog ok]", clicks.toString());
		frame.dispose();
		dialog.dispose();
	}

	@Test
	public void addComponentPlacesTheLabelLeftOfTheComponent() {
		CFrame frame = new CFrame();
		frame.getContentPane().setLayout(null);
		CField field = new CField();
		frame.addComponent(field, 100, 20, 120, 25, "Name", 60);
		CDialog dialog = new CDialog((Frame) null);
		dialog.getContentPane().setLayout(null);
		CField dField = new CField();
		dialog.addComponent(dField, 80, 40, 100, -1, "Code", -1);
		JLabel label = TestSupport.find(frame.getContentPane(), JLabel.class);
		assertEquals("Name", label.getText());
		// The label ends where the component starts. Its x is 100 minus the label width of 60, and
		// it takes the component's y and height.
		assertEquals(new java.awt.Rectangle(40, 20, 60, 25), label.getBounds());
		JLabel dLabel = TestSupport.find(dialog.getContentPane(), JLabel.class);
		// With -1 for height and label width, the field gets height 25 and the label width 48, so
		// the label starts at 80 minus 48, which is 32.
		assertEquals(new java.awt.Rectangle(32, 40, 48, 25), dLabel.getBounds());
		assertEquals(new java.awt.Rectangle(80, 40, 100, 25), dField.getBounds());
		frame.dispose();
		dialog.dispose();
	}
}
