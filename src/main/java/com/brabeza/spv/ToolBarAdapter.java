package com.brabeza.spv;

public class ToolBarAdapter
{
	private FilterToolBar toolBar;

	public ToolBarAdapter(FilterToolBar toolBar)
	{
		this.toolBar = toolBar;
	}
}
