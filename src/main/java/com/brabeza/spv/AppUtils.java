package com.brabeza.spv;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.JButton;

public class AppUtils {

	public static JButton createButton(String command, ActionListener listener) {
		JButton button = new JButton(command);
		button.setActionCommand(command);
		button.addActionListener(listener);
		button.setPreferredSize(TransactionPanel.getButtonSize());
		button.setMaximumSize(TransactionPanel.getButtonSize());
		return button;
	}

	public static Component createHorizontalSpacer() {
		return Box.createHorizontalStrut(5);
	}

	/**
	 * @return <code>value</code> scaled by the screen's resolution against 96 dpi
	 */
	public static float scaled(float value) {
		return value * Toolkit.getDefaultToolkit().getScreenResolution() / 96F;
	}

	/**
	 * @return the folder of the help files for the default locale
	 */
	public static String getLocalizedPath() {
		return "help" + File.separator + Locale.getDefault().getLanguage() + File.separator;
	}

	/**
	 * Opens the help file <code>path</code>, or says that it is missing.
	 */
	public static void openHelp(String path) {
		File file = new File(path);
		try {
			if (!file.isFile()) {
				throw new FileNotFoundException(path);
			}
			Desktop.getDesktop().open(file);
		} catch (Exception e) {
			Logger.error(e.toString());
		}
	}
}
