/*
 * Takes a filter toolbar on construction and keeps nothing from it.
 */
package com.brabeza.spv;

public class ToolBarAdapter
{
	public ToolBarAdapter(FilterToolBar toolBar)
	{
	}
}
