package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * Turns the item chosen in the category list into the filter at STATUS; the
 * listeners of the other lists do the same for theirs
 */
public class TypeSelectionListener extends AbstractAction
{
	FilterToolBar toolBar;
	private String allOption;
	private FilterField field;
	private JComboBox combo;

	public TypeSelectionListener(FilterToolBar toolBar, String allOption)
	{
		this(toolBar, allOption, FilterField.STATUS, FilterToolBar.getCategoryCombo(toolBar));
	}

	TypeSelectionListener(FilterToolBar toolBar, String allOption, FilterField field, JComboBox combo)
	{
		this.toolBar = toolBar;
		this.allOption = allOption;
		this.field = field;
		this.combo = combo;
	}

	public void actionPerformed(ActionEvent event)
	{
		if (FilterToolBar.isRefreshing(toolBar) || FilterToolBar.checkPermission(toolBar))
		{
			return;
		}
		apply(combo.getSelectedItem());
		FilterToolBar.getHost(toolBar).update(true, toolBar);
	}

	void apply(Object item)
	{
		LinkedList terms = null;
		if (item != null && !item.equals(allOption))
		{
			terms = FilterToolBar.buildFilterTerms(toolBar, (String) item);
		}
		FilterToolBar.setFilterTerms(toolBar, field, terms);
	}
}
