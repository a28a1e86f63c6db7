/*
 * A label whose text, preferred size and font are fixed at construction.
 */
package com.brabeza.spv;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

public class TitledLabel extends JLabel {

	public TitledLabel(String text, Dimension size, Font font) {
		super(text);
		setPreferredSize(size);
		setFont(font);
	}
}
