package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The registration page of the settings: it shows the licence key that is
 * stored, which is none, and takes no key.
 */
public class SettingsDialog extends JDialog {

	private SettingsDialog(Frame owner) {
		super(owner, "Registration", true);
		JTextField keyField = new JTextField(LicenseState.getInstance().getKey(), 24);
		keyField.setEditable(false);
		JPanel keyPanel = new JPanel();
		keyPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		keyPanel.add(new JLabel("Licence key:"));
		keyPanel.add(keyField);
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(event -> dispose());
		add(keyPanel, BorderLayout.CENTER);
		add(closeButton, BorderLayout.SOUTH);
		pack();
	}

	public static void show(Frame owner, int page) {
		SettingsDialog dialog = new SettingsDialog(owner);
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
	}
}
