/*
 * Works the filter tool bar of a running program through its combo boxes on the event thread, and
 * checks the filter values it yields, the status bar text and a report dialog. Program.start
 * launches the program once for the class, so all tests share one tool bar and the entries and
 * selections each test leaves behind.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.junit.BeforeClass;
import org.junit.Test;

public class FilterToolBarTest
{
	private static FilterToolBar toolBar;

	@BeforeClass
	public static void start() throws Exception
	{
		Program.start();
		toolBar = Program.first(FilterToolBar.class);
	}

	/**
	 * Copies the items in index order; callers run it inside Program.get so the model is read on
	 * the event thread.
	 */
	private static List<Object> items(JComboBox combo)
	{
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < combo.getItemCount(); i++)
		{
			items.add(combo.getItemAt(i));
		}
		return items;
	}

	/**
	 * Selects and reads back in one event-thread task, so the value at the field's ordinal already
	 * reflects this selection.
	 */
	private static String choose(JComboBox combo, Object item, FilterField field) throws Exception
	{
		return Program.get(() -> {
			combo.setSelectedItem(item);
			return toolBar.getSelectedValues().get(field.ordinal());
		});
	}

	@Test
	public void resourceListHoldsTheSortedNamesThenTheAddresses() throws Exception
	{
		// An empty item, then the names sorted, then the addresses, each with a leading space.
		assertEquals(Arrays.asList("", "alpha", "beta", "delta", "gamma", " 127.0.0.1", " 127.0.0.2"), Program.get(() -> items(toolBar.getResourceCombo())));
	}

	@Test
	public void choosingANameOrAnAddressFiltersAtResourceAndShowsOnTheStatusBar() throws Exception
	{
		JComboBox resources = toolBar.getResourceCombo();
		assertEquals("0 EQUALS gamma", choose(resources, "gamma", FilterField.RESOURCE));
		assertTrue(StatusBar.getStatus().contains("0 EQUALS gamma"));
		// An address item gives one EQUALS clause per name, joined by semicolons; this address
		// gives alpha and beta.
		assertEquals("0 EQUALS alpha; 0 EQUALS beta", choose(resources, " 127.0.0.1", FilterField.RESOURCE));
		assertTrue(StatusBar.getStatus().contains("0 EQUALS alpha; 0 EQUALS beta"));
		assertEquals("", choose(resources, "", FilterField.RESOURCE));
	}

	@Test
	public void countListOffersOneToTheNumberOfTransactionsAndFiltersAtLevel() throws Exception
	{
		// Read first because transactions added by other tests in this class stay in the list.
		int before = toolBar.getCountCombo().getItemCount();
		Program.enter(DateFormats.format(new java.util.Date()), "7");
		Program.enter(DateFormats.format(new java.util.Date()), "8");
		List<Object> items = Program.get(() -> items(toolBar.getCountCombo()));
		assertEquals(before + 2, items.size());
		// The first two items are empty, and the counts follow from 1.
		assertEquals(Arrays.asList("", "", "1", "2"), items.subList(0, 4));
		assertEquals("0 EQUALS 2", choose(toolBar.getCountCombo(), "2", FilterField.LEVEL));
		assertEquals("", choose(toolBar.getCountCombo(), "", FilterField.LEVEL));
	}

	@Test
	public void categoryStatusAndDateItemsSelectAnyValueWhileTheirLabelsAreHidden() throws Exception
	{
		for (JComboBox combo : new JComboBox[] { toolBar.getCategoryCombo(), toolBar.getStatusCombo(), toolBar.getDateCombo() })
		{
			// With the message reset first, a match below can only come from the selection
			// rewriting the status.
			StatusBar.setMessage("-");
			Program.run(() -> combo.setSelectedIndex(2));
			// Whichever of the three lists is set to index 2, the first three selected values stay
			// empty.
			assertEquals(Arrays.asList("", "", ""), toolBar.getSelectedValues().subList(0, 3));
			assertEquals(toolBar.getFilterState().getDescription(), StatusBar.getStatus());
		}
	}

	@Test
	public void setFilterStateResetsTheListsToTheirFirstItems() throws Exception
	{
		choose(toolBar.getResourceCombo(), "beta", FilterField.RESOURCE);
		ArrayList<String> values = new ArrayList<String>(Arrays.asList("a", "b", "c", "d", "beta"));
		// The state carries five values with beta last, yet the tool bar ends with every list at
		// its first item and an empty name.
		Program.run(() -> toolBar.setFilterState(new FilterState("saved", values)));
		assertEquals(0, toolBar.getResourceCombo().getSelectedIndex());
		assertEquals(Arrays.asList("", "", "", "", ""), toolBar.getSelectedValues());
		assertEquals("", toolBar.getFilterState().getName());
	}

	@Test
	public void aFilterChangeOpensTheReportWhenReportingIsOnSinceTheLicenceIsNotValid() throws Exception
	{
		System.setProperty("spv.reporting", "true");
		try
		{
			choose(toolBar.getResourceCombo(), "delta", FilterField.RESOURCE);
			ReportDialog report = Program.waitFor(ReportDialog.class);
			assertTrue(Program.all(report, javax.swing.JLabel.class).get(0).getText().contains("0 EQUALS delta"));
		}
		finally
		{
			// Cleared in finally so later tests in this JVM run with reporting off.
			System.clearProperty("spv.reporting");
		}
	}

	@Test
	public void aToolBarBuiltWithTheExtendedDatesShownStillTakesItsPlaceInALayout() throws Exception
	{
		assertTrue(Program.get(() -> {
			JPanel panel = new JPanel();
			int empty = panel.getPreferredSize().height;
			// Built on the event thread; a taller preferred height shows it took space in the
			// panel.
			panel.add(new FilterToolBar("", SPVFrame.mainFrame, false));
			return panel.getPreferredSize().height > empty;
		}));
	}
}
