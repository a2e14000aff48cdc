/*
 * Loads the jlocalservice native library when the class is initialized and turns the machine-code
 * integer into a decimal string. If the library or the native method cannot be linked, a dialog is
 * shown and the JVM exits.
 */
package com;

import javax.swing.JOptionPane;

public class LocalService {

	static {

		try {
			System.loadLibrary("jlocalservice");
		} catch (Exception | UnsatisfiedLinkError e) {
			JOptionPane.showMessageDialog(null, "软件没有正确安装，一些支持文件丢失，无法正常使用，请与示例公司(000-0000-0000)联系!");
			e.printStackTrace();
			System.exit(0);
		}
	}

	static public native int generateMatchineCode();

	/**
	 * 获得当前电脑的机器码
	 */
	static public String getMathineCodeString() {
		try {
			int code = Math.abs(generateMatchineCode());
			return String.valueOf(code);
		} catch (UnsatisfiedLinkError ex) {
			JOptionPane.showMessageDialog(null, "软件没有正确安装，一些支持文件丢失，无法正常使用，请与示例公司(000-0000-0000)联系!");
			ex.printStackTrace();
			System.exit(0);
			return null;
		}
	}
}
