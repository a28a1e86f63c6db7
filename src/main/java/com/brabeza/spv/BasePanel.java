/*
 * A panel laid out by BoxLayout with a fixed size, plus helpers that each create a label, radio
 * button, bounded amount field or combo box, add it after the earlier ones and return it for
 * wiring.
 */
package com.brabeza.spv;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class BasePanel extends JPanel {

	/**
	 * A vertical panel: its rows stack from the top.
	 */
	public BasePanel(Dimension size, int alignX, int alignY) {
		this(size, BoxLayout.Y_AXIS);
		setAlignmentX(alignX);
		setAlignmentY(alignY);
	}

	/**
	 * A row along the BoxLayout axis <code>axis</code>.
	 */
	public BasePanel(Dimension size, int axis) {
		setLayout(new BoxLayout(this, axis));
		setPreferredSize(size);
		// Setting the maximum to the preferred size keeps an enclosing BoxLayout from stretching
		// the panel.
		setMaximumSize(size);
		setAlignmentX(LEFT_ALIGNMENT);
	}

	public JLabel addLabel(String text) {
		return addLabel(new JLabel(text));
	}

	public JLabel addLabel(JLabel label) {
		add(label);
		return label;
	}

	public void clear() {
		removeAll();
	}

	public JRadioButton addRadioButton(String text, boolean selected) {
		JRadioButton button = new JRadioButton(text, selected);
		// The text doubles as the action command, so a listener can tell the buttons apart by the
		// event's command.
		button.setActionCommand(text);
		add(button);
		return button;
	}

	public AmountField addAmountField(String text, int min, int max, int columns) {
		AmountField field = new AmountField(text, columns, min, max);
		add(field);
		return field;
	}

	public JComboBox addComboBox(Vector<String> items, String selected) {
		JComboBox comboBox = new JComboBox(items);
		comboBox.setSelectedItem(selected);
		add(comboBox);
		return comboBox;
	}
}
