/*
 * Reacts to the date list by passing empty text and null to the toolbar's applyDateFilter,
 * whatever item is chosen.
 */
package com.brabeza.spv;

public class DateSelectionListener extends TypeSelectionListener
{
	public DateSelectionListener(FilterToolBar toolBar, String noneOption)
	{
		super(toolBar, noneOption, FilterField.DATE, FilterToolBar.getDateCombo(toolBar));
	}

	@Override
	void apply(Object item)
	{
		toolBar.applyDateFilter("", null);
	}
}
