/*
 * Lets the panel's form be submitted as an action, passing each event on to the panel's
 * actionPerformed.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Submits the panel's form.
 */
public class SubmitAction extends AbstractAction {
	private TransactionPanel panel;

	public SubmitAction(TransactionPanel panel, String name) {
		super(name);
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent event) {
		panel.actionPerformed(event);
	}
}
