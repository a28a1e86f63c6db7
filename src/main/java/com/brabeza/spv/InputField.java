/*
 * A ten-column text field whose listener fires when Enter is pressed in it.
 */
package com.brabeza.spv;

import java.awt.event.ActionListener;

import javax.swing.JTextField;

public class InputField extends JTextField {

	public InputField(ActionListener listener, String text) {
		super(text, 10);
		addActionListener(listener);
	}
}
