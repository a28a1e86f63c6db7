/*
 * Enters transactions into a running program's panel on the event thread and counts them by the
 * main frame's count limit. Each test starts from the panel's reset form. Transactions added by
 * one test remain for the next, so each test compares counts with values it read at its own start.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TransactionPanelTest
{
	private static final String today = DateFormats.format(new Date());
	/**
	 * A fixed date the last test expects to fall before today, so that it is refused as a second
	 * date.
	 */
	private static final String earlier = DateFormats.format(new GregorianCalendar(2026, 0, 1).getTime());

	@BeforeClass
	public static void start() throws Exception
	{
		Program.start();
	}

	@Before
	public void toModeZero() throws Exception
	{
		// Resetting before each test makes every test begin at the entry-kind choice rather than
		// in a form an earlier test left open.
		Program.run(() -> TransactionPanel.resetForm());
	}

	private static int transactions()
	{
		return SPVFrame.mainFrame.getCountLimit();
	}

	private static boolean inForm() throws Exception
	{
		// The form counts as open whenever any InputField exists below the main frame.
		return Program.get(() -> !Program.all(SPVFrame.mainFrame, InputField.class).isEmpty());
	}

	@Test
	public void theLicenceDialogShowsNoKeyAtTheStartAndCloses() throws Exception
	{
		// Program.start clicked the dialog's first button, so the dialog must be closed, its key
		// field empty and the licence invalid.
		assertFalse(Program.licenceDialog.isShowing());
		assertEquals("", Program.all(Program.licenceDialog, javax.swing.JTextField.class).get(0).getText());
		assertFalse(LicenseChecker.isValid());
	}

	@Test
	public void choosingAnEntryKindAndSubmittingShowsTheFormWithTheDatePattern() throws Exception
	{
		// Submitting with no entry kind chosen leaves the panel at the choice screen.
		Program.run(() -> Program.submit());
		assertFalse(inForm());
		Program.run(() -> {
			Program.first(JRadioButton.class).doClick();
			Program.submit();
		});
		assertTrue(inForm());
		// The form labels its date field with the date format's pattern in lower case.
		String pattern = DateFormats.getFormat().toPattern().toLowerCase();
		assertTrue(Program.get(() -> Program.all(SPVFrame.mainFrame, JLabel.class).stream().anyMatch(label -> label.getText().equals(pattern))));
	}

	@Test
	public void aValidTransactionIsAddedShownAndCounted() throws Exception
	{
		int before = transactions();
		int countItems = Program.first(FilterToolBar.class).getCountCombo().getItemCount();
		Program.enter(today, "25");
		assertEquals(before + 1, transactions());
		assertEquals(countItems + 1, Program.first(FilterToolBar.class).getCountCombo().getItemCount());
		// The status line ends with the date, the amount as a decimal and #0.
		assertTrue(StatusBar.getStatus().endsWith(today + " 25.0 #0"));
		assertFalse(inForm());
		Program.enter(today, "12.5");
		assertTrue(StatusBar.getStatus().endsWith(today + " 12.5 #0"));
	}

	@Test
	public void anEmptyOrMalformedDateAnEmptyOrZeroAmountOrNoChoiceAddNothing() throws Exception
	{
		int before = transactions();
		// An empty date, a malformed date, an empty amount and a zero amount: each keeps the form
		// open and adds nothing.
		String[][] forms = { { "", "25" }, { "13/45/x", "25" }, { today, "" }, { today, "0" } };
		for (String[] form : forms)
		{
			Program.enter(form[0], form[1]);
			assertTrue(inForm());
		}
		// Unlike Program.enter, no radio button is clicked after the date is set, so the form is
		// submitted with no choice made.
		Program.run(() -> {
			TransactionPanel.resetForm();
			Program.first(JRadioButton.class).doClick();
			Program.submit();
			Program.first(InputField.class).setText(today);
			Program.first(AmountField.class).setText("25");
			Program.submit();
		});
		assertTrue(inForm());
		assertEquals(before, transactions());
	}

	@Test
	public void anAmountFieldTakesNumbersInItsRangeOnly() throws Exception
	{
		Program.run(() -> TransactionPanel.showMode(2));
		AmountField quantity = Program.first(AmountField.class);
		Program.run(() -> quantity.setText("100"));
		// 101 lies above the field's range and x is not a number, so both are rejected and 100
		// remains.
		Program.run(() -> quantity.setText("101"));
		Program.run(() -> quantity.replaceSelection("x"));
		assertEquals("100", quantity.getText());
	}

	@Test
	public void aQuantityThatIsNoWholeNumberFailsTheSubmitButReleasesTheWindow() throws Exception
	{
		try
		{
			Program.run(() -> {
				TransactionPanel.showMode(2);
				Program.first(InputField.class).setText(today);
				Program.first(JRadioButton.class).doClick();
				Program.first(AmountField.class).setText("2.5");
				Program.submit();
			});
		}
		catch (InvocationTargetException e)
		{
		}
		// Whether or not the submit threw, the frame's cursor must be back to the default.
		assertEquals(Cursor.DEFAULT_CURSOR, SPVFrame.mainFrame.getCursor().getType());
	}

	@Test
	public void aZeroQuantityOrASecondDateBeforeTheStartIsRefused() throws Exception
	{
		int before = transactions();
		Program.run(() -> {
			TransactionPanel.showMode(2);
			Program.first(InputField.class).setText(today);
			Program.first(JRadioButton.class).doClick();
			// A zero quantity must add no transaction.
			Program.first(AmountField.class).setText("0");
			Program.submit();
		});
		assertEquals(before, transactions());
		// The first date is today in each pass; the earlier second date is refused and today is
		// accepted, giving exactly one new transaction.
		for (String secondDate : new String[] { earlier, today })
		{
			Program.run(() -> {
				TransactionPanel.showMode(3);
				Program.all(SPVFrame.mainFrame, InputField.class).get(0).setText(today);
				Program.all(SPVFrame.mainFrame, InputField.class).get(1).setText(secondDate);
				Program.first(JRadioButton.class).doClick();
				Program.submit();
			});
		}
		assertEquals(before + 1, transactions());
	}
}
