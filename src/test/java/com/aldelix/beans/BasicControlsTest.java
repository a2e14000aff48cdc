/*
 * Exercises the basic controls one at a time: maximum length on a field and an area, focusing
 * without selecting text, the required colour, an ampersand mnemonic, combo box selection events
 * and the password echo character. Typing goes through TestSupport.type, so keys pass through the
 * components' own listeners. The focus test shows a real window and needs a display.
 */
package com.aldelix.beans;

import static com.aldelix.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.junit.Test;

import com.aldelix.TestSupport;

public class BasicControlsTest {

	/**
	 * Records only the new value of each event, in order of arrival. The first test shares one
	 * list between the field and the area.
	 */
	private static ValueChangedListener recorder(final List<Object> values) {
		return new ValueChangedListener() {
			public void valueChanged(ValueChangedEvent evt) {
				values.add(evt.getValue());
			}
		};
	}

	@Test
	public void fieldAndAreaCutTextPastTheirMaxLengthAndTellTheirListeners() {
		CField field = new CField();
		CTextArea area = new CTextArea();
		List<Object> values = new ArrayList<Object>();
		field.addValueChangedListener(recorder(values));
		area.addValueChangedListener(recorder(values));
		field.setMaxLength(3);
		area.setMaxLength(2);
		// The field is typed before the area, so the field's events come first in the list.
		type(field, "abcd");
		type(area, "xyz");
		assertEquals("abc", field.getText());
		assertEquals("xy", area.getText());
		assertEquals("xy", values.get(values.size() - 1));
		// Index 3 is the field's fourth recorded value, after the events for "a", "ab" and "abc",
		// so the cut fourth key still reports "abc".
		assertEquals("abc", values.get(3));
		// With the caret inside text already at full length, a typed character is dropped as well,
		// so the text stays "abc".
		field.setCaretPosition(1);
		type(field, "Z");
		assertEquals("abc", field.getText());
		area.setCaretPosition(0);
		type(area, "Q");
		assertEquals("xy", area.getText());
	}

	@Test
	public void focusWithNoSelectionLeavesTheTextUnselected() throws Exception {
		JFrame frame = new JFrame();
		CField other = new CField();
		CField field = new CField();
		CTextArea area = new CTextArea();
		field.setText("abc");
		area.setText("xyz");
		frame.getContentPane().setLayout(new GridLayout(3, 1));
		frame.getContentPane().add(other);
		frame.getContentPane().add(field);
		frame.getContentPane().add(area);
		frame.setSize(200, 120);
		frame.setVisible(true);
		try {
			// Focus goes to another field first, so the later request is a real focus change.
			other.requestFocus();
			assertTrue(TestSupport.awaitFocus(other));
			field.requestFocusWithNoSelection();
			assertTrue(TestSupport.awaitFocus(field));
			// A null selected text means nothing is selected.
			assertNull(field.getSelectedText());
			area.requestFocusWithNoSelection();
			assertTrue(TestSupport.awaitFocus(area));
			assertNull(area.getSelectedText());
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void requiredFieldsTakeTheRequiredColour() {
		CField field = new CField();
		// The field's setRequired takes a label as well as the flag, while the area's takes only
		// the flag.
		field.setRequired("Name", true);
		CTextArea area = new CTextArea();
		area.setRequired(true);
		assertEquals(IUIDefaults.REQUIRED_COLOR, field.getBackground());
		assertEquals(IUIDefaults.REQUIRED_COLOR, area.getBackground());
	}

	@Test
	public void buttonTurnsAnAmpersandIntoAMnemonic() {
		// "&Save" gives the text "Save" and the mnemonic VK_S.
		CButton button = new CButton("&Save");
		assertEquals("Save", button.getText());
		assertEquals(KeyEvent.VK_S, button.getMnemonic());
	}

	@Test
	public void comboBoxTellsItsListenersOfANewSelection() {
		CComboBox box = new CComboBox();
		box.addItem("a");
		box.addItem("b");
		List<Object> values = new ArrayList<Object>();
		box.addValueChangedListener(recorder(values));
		// Selecting in code also notifies the listeners, so the last recorded value is "b".
		box.setSelectedItem("b");
		assertEquals("b", values.get(values.size() - 1));
	}

	@Test
	public void passwordFieldEchoesStars() {
		assertEquals('*', new CPasswordField().getEchoChar());
	}
}
