/*
 * A dialog whose owner may be either a frame or another dialog, passed straight on to JDialog.
 */
package com.aldelix.beans;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * CDialog的基类.
 */
public class CXmlDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	public CXmlDialog(Frame parent) {
		super(parent);
	}

	public CXmlDialog(JDialog parent) {
		super(parent);
	}
}
