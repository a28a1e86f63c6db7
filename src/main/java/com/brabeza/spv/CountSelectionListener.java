/*
 * Filters the LEVEL field from the toolbar's count list; choosing countAllOption clears that
 * filter.
 */
package com.brabeza.spv;

public class CountSelectionListener extends TypeSelectionListener
{
	public CountSelectionListener(FilterToolBar toolBar)
	{
		super(toolBar, FilterToolBar.countAllOption, FilterField.LEVEL, FilterToolBar.getCountCombo(toolBar));
	}
}
