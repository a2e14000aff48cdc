/*
 * A password field that echoes each typed character as an asterisk.
 */
package com.aldelix.beans;

import javax.swing.JPasswordField;

public class CPasswordField extends JPasswordField {

	public CPasswordField() {
		super();
		setEchoChar('*');
	}

}
