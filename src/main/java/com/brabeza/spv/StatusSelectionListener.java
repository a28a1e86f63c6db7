/*
 * Filters the TYPE field from the toolbar's status list; allOption clears that filter.
 */
package com.brabeza.spv;

public class StatusSelectionListener extends TypeSelectionListener
{
	public StatusSelectionListener(FilterToolBar toolBar, String allOption)
	{
		super(toolBar, allOption, FilterField.TYPE, toolBar.getStatusCombo());
	}
}
