/*
 * Filters the RESOURCE field from the toolbar's resource list; resourceAllOption clears that
 * filter.
 */
package com.brabeza.spv;

public class ResourceSelectionListener extends TypeSelectionListener
{
	public ResourceSelectionListener(FilterToolBar toolBar)
	{
		super(toolBar, FilterToolBar.resourceAllOption, FilterField.RESOURCE, FilterToolBar.getResourceCombo(toolBar));
	}
}
