/*
 * Shows message boxes over the main frame, either a plain one or one with the error icon and no
 * title.
 */
package com.brabeza.spv;

import javax.swing.JOptionPane;

/**
 * Message dialogs on the main window
 */
public class AlertDialogs
{
	public static void show(int level, String message)
	{
		JOptionPane.showMessageDialog(SPVFrame.mainFrame, message);
	}

	public static void showError(String message)
	{
		JOptionPane.showMessageDialog(SPVFrame.mainFrame, message, null, JOptionPane.ERROR_MESSAGE);
	}
}
