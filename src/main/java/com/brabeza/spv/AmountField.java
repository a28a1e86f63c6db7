/*
 * A text field that, when built through its package constructor, turns down any edit whose
 * resulting text is not a number within the given bounds; each insertion and removal goes through
 * one replace check that builds the resulting text first.
 */
package com.brabeza.spv;

import java.math.BigDecimal;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class AmountField extends JTextField {

	public AmountField(String text, int columns) {
		super(text, columns);
	}

	/**
	 * A field that takes numbers from <code>min</code> to <code>max</code> only.
	 */
	AmountField(String text, int columns, final int min, final int max) {
		this(text, columns);
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass bypass, int offset, String string, AttributeSet attributes) throws BadLocationException {
				replace(bypass, offset, 0, string, attributes);
			}

			@Override
			public void remove(FilterBypass bypass, int offset, int length) throws BadLocationException {
				replace(bypass, offset, length, "", null);
			}

			@Override
			public void replace(FilterBypass bypass, int offset, int length, String string, AttributeSet attributes) throws BadLocationException {
				StringBuilder next = new StringBuilder(bypass.getDocument().getText(0, bypass.getDocument().getLength()));
				next.replace(offset, offset + length, string == null ? "" : string);
				// Empty text is let through without a number check, so the field can be cleared.
				if (next.length() > 0) {
					try {
						BigDecimal value = new BigDecimal(next.toString());
						// Example: with min 1 and max 12, typing "3" after "1" gives 13 and is
						// dropped; "1.5" is accepted because BigDecimal keeps fractions.
						if (value.compareTo(BigDecimal.valueOf(min)) < 0 || value.compareTo(BigDecimal.valueOf(max)) > 0) {
							return;
						}
					} catch (NumberFormatException e) {
						return;
					}
				}
				bypass.replace(offset, length, string, attributes);
			}
		});
	}
}
