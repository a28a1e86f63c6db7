/*
 * A dialog sized to one label that shows the filter state's name and values, padded 10 pixels on
 * each side.
 */
package com.brabeza.spv;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Shows a filter state
 */
public class ReportDialog extends JDialog
{
	public ReportDialog(Frame owner, FilterState state)
	{
		super(owner);
		JLabel description = new JLabel(state.getDescription());
		description.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(description);
		pack();
	}
}
