/*
 * Static wrappers over JOptionPane that fix the title and icon for an information message, an
 * error message or a yes/no question. Each kind has an overload per parent type.
 */
package com.aldelix.util;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JOptionPane;

public class MessageBox {
	
	public static void showMessageDialog(Frame parent,String message){
		JOptionPane.showMessageDialog(parent, message, "消息框",JOptionPane.INFORMATION_MESSAGE);
	}
	
	public static void showMessageDialog(Dialog parent,String message){
		JOptionPane.showMessageDialog(parent, message, "消息框",JOptionPane.INFORMATION_MESSAGE);
	}
	
	public static void showErrorDialog(Frame parent,String error){
		JOptionPane.showMessageDialog(parent, error, "错误框",JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * Accepts any window. A call with a Frame or Dialog argument picks the more specific overload
	 * instead.
	 */
	public static void showErrorDialog(Window parent,String error){
		JOptionPane.showMessageDialog(parent, error, "错误框",JOptionPane.ERROR_MESSAGE);
	}
	
	public static void showErrorDialog(Dialog parent,String error){
		JOptionPane.showMessageDialog(parent, error, "错误框",JOptionPane.ERROR_MESSAGE);
	}
	
	public static int showQuestionDialog(Frame parent,String question){
		// Returns JOptionPane.YES_OPTION or NO_OPTION, or CLOSED_OPTION if the box is closed
		// without an answer.
		return JOptionPane.showConfirmDialog(parent, question, "消息框",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
	}
	
	public static int showQuestionDialog(Dialog parent,String question){
		return JOptionPane.showConfirmDialog(parent, question, "消息框",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
	}
}
