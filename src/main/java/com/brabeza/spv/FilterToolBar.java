/*
 * Builds a Swing toolbar of five combo boxes (category, status, date, count, resource) whose
 * selections are turned into filter terms and stored as session-formatted strings, one per
 * FilterField ordinal, in selectedValues. A FilterState wraps that list and is reported to the
 * ViewHost. applyDateFilter is the main computation: it derives day, week, month, quarter and year
 * bounds from a reference time and picks a range builder for the chosen option. The updating flag
 * stops state rebuilding while setFilterState pushes saved values into the combos, and refreshing
 * is raised while data events refill the count and resource lists. The static helpers near the end
 * let other classes in the package reach private members through an instance argument.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.AllTimeRangeBuilder;
import com.brabeza.DateRangeBuilder;
import com.brabeza.DayRangeBuilder;
import com.brabeza.FilterOperator;
import com.brabeza.FilterTerm;
import com.brabeza.LogEntry;
import com.brabeza.MonthRangeBuilder;
import com.brabeza.PeriodRangeBuilder;
import com.brabeza.QuarterRangeBuilder;
import com.brabeza.RecentRangeBuilder;
import com.brabeza.RollingRangeBuilder;
import com.brabeza.Session;
import com.brabeza.TermFactory;
import com.brabeza.TermParser;
import com.brabeza.TimeRangeBuilder;
import com.brabeza.WeekRangeBuilder;
import com.brabeza.YearRangeBuilder;
import com.brabeza.Account;

/**
 * Toolbar with filter options
 */
public class FilterToolBar extends JToolBar implements FilterChangeListener, FilterResultListener
{
	/**
	 * One formatted string per filter field, addressed by FilterField ordinal; set(ordinal) needs
	 * an entry already at that index, which resetSelectedValues provides before any set.
	 */
	private ArrayList<String> selectedValues = null;
	private JComboBox categoryCombo;
	private JComboBox statusCombo;
	private JComboBox dateCombo;
	private JComboBox countCombo;
	private JComboBox resourceCombo;
	private ViewHost host = null;
	/**
	 * Cleared to null by resetSelections.
	 */
	SelectionHolder lastSelection = null;
	/**
	 * Date combo index of the last applied choice; a cancelled month dialog restores the combo to
	 * it.
	 */
	private int lastDateIndex = 0;
	/**
	 * When true, the ten extra date choices (today, quarter, year and their alternates, plus the
	 * week to year range options) are not added to the date combo.
	 */
	private boolean extendedDateHidden = false;
	ToolBarAdapter adapter;
	/**
	 * Default term list built in initialize, holding a single IS_ANY_VALUE term; setFilterTerms
	 * falls back to it when given null, and fillDefaultValues formats it into every field.
	 */
	LinkedList<FilterTerm> filterTerms = null;
	/**
	 * Rebuilt by setFilterTerms whenever a field changes outside setFilterState.
	 */
	FilterState filterState = null;
	/**
	 * While true, setFilterTerms still stores the formatted string but skips rebuilding
	 * filterState and the reporting check.
	 */
	private boolean updating = false;
	/**
	 * The installed listener is kept so reinstalling removes it first and exactly one count
	 * listener stays attached.
	 */
	private Action countAction = null;
	private Action resourceAction = null;
	/**
	 * Supplies the count limit in onDataChanged; only the second constructor sets it, so toolbars
	 * built with the first never refill counts there.
	 */
	private FilterSource source = null;
	/**
	 * Raised around list refills in onDataChanged and onEntriesChanged; exposed to the package
	 * through isRefreshing.
	 */
	private boolean refreshing = false;
	/**
	 * Each label is assigned once in the static block; applyDateFilter tells options apart by
	 * equals on this text, so if two labels matched, the first matching branch would win.
	 */
	public final static String typeAllOption;
	public final static String statusAllOption;
	public final static String dateNoneOption;
	public final static String countAllOption;
	public final static String resourceAllOption;
	public final static String dateThisWeekOption;
	public final static String dateWeekAltOption;
	public final static String dateThisMonthOption;
	public final static String dateMonthAltOption;
	public final static String dateTodayOption;
	public final static String dateTodayAltOption;
	public final static String dateThisQuarterOption;
	public final static String dateQuarterAltOption;
	public final static String dateThisYearOption;
	public final static String dateYearAltOption;
	public final static String dateRangeDayOption;
	public final static String dateRangeWeekOption;
	public final static String dateRangeMonthOption;
	public final static String dateRangeQuarterOption;
	public final static String dateRangeYearOption;
	public final static String allTimeOption;
	public final static String dateMonthOption;
	public final static String dateSpecificOption;
	public final static String dateMonthPickOption;
	public final static String datePresetRollingOption;
	public final static String datePresetRecentOption;
	public final static String datePresetYearOption;
	public final static String datePresetQuarterOption;
	public final static String datePresetWeekOption;
	public final static String severityAllOption;
	public final static String levelAllOption;
	public final static String typeOption;
	public final static String subtypeOption;
	public final static String categoryOption;
	public final static String groupOption;
	public final static String hostOption;
	public final static String statusOpenOption;
	public final static String statusClosedOption;
	public final static String statusPendingOption;
	public final static String statusOtherOption;
	public final static String ownerOption;
	public final static String ownerAltOption;
	public final static String tagOption;
	public final static String countNoneOption;
	public static boolean debugFlag = false;

	/**
	 * Each label passes through decodeChars, then the XOR pass in decodeString, then
	 * StringDecoder.decode. Static initializers run in textual order and menuLabels is declared
	 * further down, so this block must not read menuLabels.
	 */
	static
	{
		typeAllOption = StringDecoder.decode(decodeString(decodeChars("")));
		statusAllOption = StringDecoder.decode(decodeString(decodeChars("")));
		dateNoneOption = StringDecoder.decode(decodeString(decodeChars("")));
		countAllOption = StringDecoder.decode(decodeString(decodeChars("")));
		resourceAllOption = StringDecoder.decode(decodeString(decodeChars("")));
		dateThisWeekOption = StringDecoder.decode(decodeString(decodeChars("")));
		dateWeekAltOption = StringDecoder.decode(decodeString(decodeChars("")));
		dateThisMonthOption = StringDecoder.decode(decodeString(decodeChars("")));
		dateMonthAltOption = StringDecoder.decode(decodeString(decodeChars("")));
		dateTodayOption = StringDecoder.decode(decodeString(decodeChars("")));
		dateTodayAltOption = StringDecoder.decode(decodeString(decodeChars("")));
		dateThisQuarterOption = StringDecoder.decode(decodeString(decodeChars("")));
		dateQuarterAltOption = StringDecoder.decode(decodeString(decodeChars("")));
		dateThisYearOption = StringDecoder.decode(decodeString(decodeChars("")));
		dateYearAltOption = StringDecoder.decode(decodeString(decodeChars("")));
		dateRangeDayOption = StringDecoder.decode(decodeString(decodeChars("")));
		dateRangeWeekOption = StringDecoder.decode(decodeString(decodeChars("")));
		dateRangeMonthOption = StringDecoder.decode(decodeString(decodeChars("")));
		dateRangeQuarterOption = StringDecoder.decode(decodeString(decodeChars("")));
		dateRangeYearOption = StringDecoder.decode(decodeString(decodeChars("")));
		allTimeOption = StringDecoder.decode(decodeString(decodeChars("")));
		dateMonthOption = StringDecoder.decode(decodeString(decodeChars("")));
		dateSpecificOption = StringDecoder.decode(decodeString(decodeChars("")));
		dateMonthPickOption = StringDecoder.decode(decodeString(decodeChars("")));
		datePresetRollingOption = StringDecoder.decode(decodeString(decodeChars("")));
		datePresetRecentOption = StringDecoder.decode(decodeString(decodeChars("")));
		datePresetYearOption = StringDecoder.decode(decodeString(decodeChars("")));
		datePresetQuarterOption = StringDecoder.decode(decodeString(decodeChars("")));
		datePresetWeekOption = StringDecoder.decode(decodeString(decodeChars("")));
		severityAllOption = StringDecoder.decode(decodeString(decodeChars("")));
		levelAllOption = StringDecoder.decode(decodeString(decodeChars("")));
		typeOption = StringDecoder.decode(decodeString(decodeChars("")));
		subtypeOption = StringDecoder.decode(decodeString(decodeChars("")));
		categoryOption = StringDecoder.decode(decodeString(decodeChars("")));
		groupOption = StringDecoder.decode(decodeString(decodeChars("")));
		hostOption = StringDecoder.decode(decodeString(decodeChars("")));
		statusOpenOption = StringDecoder.decode(decodeString(decodeChars("")));
		statusClosedOption = StringDecoder.decode(decodeString(decodeChars("")));
		statusPendingOption = StringDecoder.decode(decodeString(decodeChars("")));
		statusOtherOption = StringDecoder.decode(decodeString(decodeChars("")));
		ownerOption = StringDecoder.decode(decodeString(decodeChars("")));
		ownerAltOption = StringDecoder.decode(decodeString(decodeChars("")));
		tagOption = StringDecoder.decode(decodeString(decodeChars("")));
		countNoneOption = StringDecoder.decode(decodeString(decodeChars("")));
	}

	/**
	 * Hides the extended date options only when asked to and keeps no FilterSource.
	 */
	public FilterToolBar(String name, ViewHost host, boolean extendedDateHidden)
	{
		super(name);
		this.extendedDateHidden = extendedDateHidden;
		this.initialize(host);
	}

	/**
	 * Always hides the extended date options and keeps the source for count refills.
	 */
	public FilterToolBar(String name, ViewHost host, FilterSource source)
	{
		super(name);
		this.extendedDateHidden = true;
		this.source = source;
		this.initialize(host);
	}

	/**
	 * Formats the terms with the session and stores the text at the field's ordinal. Outside
	 * setFilterState it then rebuilds filterState under the same name; when reporting is enabled
	 * and the license check fails, it shows a report dialog and asks the host to update.
	 */
	private void setFilterTerms(FilterField field, LinkedList<FilterTerm> filterTerms)
	{
		if (null == filterTerms)
		{
			// A null list, used for "no filter" or a dialog that produced nothing, stores the
			// formatted default IS_ANY_VALUE term instead.
			filterTerms = this.filterTerms;
		}
		String s = SPVFrame.getSession().formatTerms(filterTerms);
		this.selectedValues.set(field.ordinal(), s);

		if (!updating)
		{
			// Keeps the current state's name and wraps the live selectedValues list.
			this.filterState = new FilterState(filterState.getName(), this.selectedValues);

			if (SPVFrame.isReportingEnabled())
			{
				if (!LicenseChecker.isValid())
				{
					ReportDialog rd = new ReportDialog(AppContext.getInstance().getMainView().getFrame(), new FilterState(filterState.getName(), selectedValues));
					SPVFrame.showDialog(rd);
					// Only reached after the dialog has been shown.
					this.host.update(false, this);
				}
			}
		}
	}

	/**
	 * Registers with the event bus, builds the title label, fills selectedValues, then creates and
	 * populates every combo. Action listeners are attached only at the end, after all combos hold
	 * their items.
	 */
	public void initialize(ViewHost host)
	{
		boolean debug = debugFlag;

		EventBus.getInstance().register(this);
		this.host = host;
		this.setFloatable(false);
		this.add(new JLabel(StringDecoder.decode(FilterToolBar.menuLabels[2])));
		this.addSeparator();

		adapter = new ToolBarAdapter(this);

		// by default no filter
		this.selectedValues = new ArrayList<String>(FilterField.values().length);
		// Must run before any set on selectedValues and before the first FilterState, which wraps
		// this same list.
		this.resetSelectedValues();
		this.filterState = new FilterState("", selectedValues);

		// initialize category box
		Vector<String> categoryComboValues = new Vector<String>();
		categoryComboValues.addElement(typeAllOption);
		categoryComboValues.addElement(typeOption);
		categoryComboValues.addElement(subtypeOption);
		categoryComboValues.addElement(levelAllOption);
		categoryComboValues.addElement(severityAllOption);
		categoryComboValues.addElement(hostOption);
		categoryComboValues.addElement(groupOption);
		categoryComboValues.addElement(categoryOption);

		categoryCombo = new JComboBox(categoryComboValues);
		// Capping the maximum size at the preferred size keeps the toolbar layout from stretching
		// the combo.
		categoryCombo.setMaximumSize(categoryCombo.getPreferredSize());
		this.add(categoryCombo);
		this.addSeparator();

		// initialize status box
		Vector<String> statusComboValues = new Vector<String>();
		statusComboValues.addElement(statusAllOption);
		statusComboValues.addElement(statusClosedOption);
		statusComboValues.addElement(statusPendingOption);
		statusComboValues.addElement(statusOpenOption);
		statusComboValues.addElement(statusOtherOption);
		statusCombo = new JComboBox(statusComboValues);
		statusCombo.setMaximumSize(statusCombo.getPreferredSize());

		this.add(statusCombo);
		this.addSeparator();

		// initialize date box
		Vector<String> dateComboValues = new Vector<String>();
		dateComboValues.addElement(dateNoneOption);
		dateComboValues.addElement(dateRangeDayOption);
		dateComboValues.addElement(dateMonthOption);
		dateComboValues.addElement(dateThisWeekOption);
		dateComboValues.addElement(dateWeekAltOption);
		dateComboValues.addElement(dateThisMonthOption);
		dateComboValues.addElement(dateMonthAltOption);
		dateComboValues.addElement(dateSpecificOption);
		dateComboValues.addElement(datePresetRollingOption);
		dateComboValues.addElement(datePresetRecentOption);
		dateComboValues.addElement(datePresetYearOption);
		dateComboValues.addElement(datePresetQuarterOption);
		dateComboValues.addElement(datePresetWeekOption);

		// The ten options added here are the only ones whose branches in applyDateFilter use
		// PeriodRangeBuilder with today, quarter or year bounds, or the week to year range
		// builders.
		if (!extendedDateHidden)
		{
			dateComboValues.addElement(dateTodayOption);
			dateComboValues.addElement(dateTodayAltOption);
			dateComboValues.addElement(dateThisQuarterOption);
			dateComboValues.addElement(dateQuarterAltOption);
			dateComboValues.addElement(dateThisYearOption);
			dateComboValues.addElement(dateYearAltOption);
			dateComboValues.addElement(dateRangeWeekOption);
			dateComboValues.addElement(dateRangeMonthOption);
			dateComboValues.addElement(dateRangeQuarterOption);
			dateComboValues.addElement(dateRangeYearOption);
		}

		dateCombo = new JComboBox(dateComboValues);
		dateCombo.setMaximumSize(dateCombo.getPreferredSize());
		this.add(dateCombo);
		this.addSeparator();

		// count
		filterTerms = new LinkedList<FilterTerm>();
		// The same default term set() falls back to, so a cleared field stores "any value".
		filterTerms.add(new FilterTerm(0, FilterOperator.IS_ANY_VALUE, null, null, true));
		Vector<String> countComboValues = new Vector<String>();
		countComboValues.addElement(countAllOption);
		countComboValues.addElement(countNoneOption);

		countCombo = new JComboBox(countComboValues);
		// Same effect as the preferred-size cap above, built as an explicit Dimension.
		countCombo.setMaximumSize(new Dimension((int) countCombo.getPreferredSize().getWidth(), (int) countCombo.getPreferredSize().getHeight()));
		this.add(countCombo);
		this.addSeparator();

		Vector<String> resourceComboValues = new Vector<String>();
		resourceComboValues.addElement(resourceAllOption);
		resourceCombo = new JComboBox(resourceComboValues);
		// Width is fixed at 200 pixels while height follows the preferred size, so long host names
		// cannot widen the toolbar.
		resourceCombo.setMaximumSize(new Dimension(200, (int) resourceCombo.getPreferredSize().getHeight()));
		this.add(resourceCombo);
		this.addSeparator();

		// Each listener gets the toolbar and the label that means "no restriction" for its combo.
		categoryCombo.addActionListener(new TypeSelectionListener(this, typeAllOption));
		statusCombo.addActionListener(new StatusSelectionListener(this, statusAllOption));
		dateCombo.addActionListener(new DateSelectionListener(this, dateNoneOption));
		// Count and resource listeners go through helpers that drop any earlier listener first.
		installCountListener();
		installResourceListener();

		if (debug)
		{
			SPVFrame.stateFlag = !SPVFrame.stateFlag;
		}

	}

	/**
	 * Safe to call repeatedly: the earlier CountSelectionListener is removed before the new one is
	 * added.
	 */
	private void installCountListener()
	{
		if (countAction != null)
		{
			countCombo.removeActionListener(countAction);
		}
		countAction = new CountSelectionListener(this);
		countCombo.addActionListener(countAction);
	}

	/**
	 * Same pattern as installCountListener for the resource combo.
	 */
	private void installResourceListener()
	{
		if (resourceAction != null)
		{
			resourceCombo.removeActionListener(resourceAction);
		}
		resourceAction = new ResourceSelectionListener(this);
		resourceCombo.addActionListener(resourceAction);
	}

	/**
	 * Returns the permission flag and, when it is set, first shows an alert using menuLabels[3].
	 */
	private boolean checkPermission()
	{
		if (PermissionChecker.isReverseFlag())
		{
			AlertDialogs.show(10, FilterToolBar.menuLabels[3]);
		}
		return PermissionChecker.isReverseFlag();
	}

	/**
	 * This method sets new date criteria using provided
	 * <code>dateOption</code> and <code>customRange</code>.
	 *
	 * @param name        name of new date option, or empty string to use
	 *                    the option currently selected
	 * @param lastUpdated custom date time
	 */
	public void applyDateFilter(String name, GregorianCalendar lastUpdated)
	{
		boolean debug = debugFlag;

		// An empty name means "use whatever the date combo currently shows".
		String dateOption = name;
		if (dateOption.equals(""))
		{
			dateOption = (String) dateCombo.getSelectedItem();
			if (debug)
			{
				dateOption = name;
			}
		}
		// True only when a reference time was passed in; the range options then use
		// DateRangeBuilder, otherwise TimeRangeBuilder.
		boolean customRangeFlag = false;
		GregorianCalendar customRange = new GregorianCalendar();
		if (lastUpdated == null)
		{
			// With no reference time, all bounds below are built around the current moment.
			customRange.setTimeInMillis(System.currentTimeMillis());
			if (debug)
			{
				customRange.setTimeInMillis(lastUpdated.getTimeInMillis());
				customRangeFlag = true;
			}
		}
		else
		{
			customRange.setTimeInMillis(lastUpdated.getTimeInMillis());
			customRangeFlag = true;
		}


		//<editor-fold desc="build date filter">
		GregorianCalendar startOfDay = (GregorianCalendar) customRange.clone();
		CalendarUtil.truncate(startOfDay, false);
		GregorianCalendar endOfDay = (GregorianCalendar) startOfDay.clone();
		CalendarUtil.truncate(endOfDay, false);
		endOfDay.add(Calendar.DAY_OF_YEAR, 1);
		endOfDay.add(Calendar.SECOND, -1);

		customRange.setFirstDayOfWeek(SPVFrame.getSession().getFirstDayOfWeek());
		int firstWeekDay = customRange.getFirstDayOfWeek();
		int todayWeekDay = customRange.get(Calendar.DAY_OF_WEEK);
		// Days back to the start of the week. With Monday first (Calendar value 2) and a Thursday
		// (5), (5 - 2 + 7) % 7 = 3; on a Sunday (1) it is (1 - 2 + 7) % 7 = 6, back to the
		// previous Monday. The +7 keeps the result non-negative.
		int offset = (todayWeekDay - firstWeekDay + 7) % 7;
		GregorianCalendar firstDayOfWeek = (GregorianCalendar) customRange.clone();
		firstDayOfWeek.add(Calendar.DAY_OF_MONTH, -offset);
		CalendarUtil.truncate(firstDayOfWeek, false);
		GregorianCalendar lastDayOfWeek = (GregorianCalendar) firstDayOfWeek.clone();
		lastDayOfWeek.add(Calendar.DAY_OF_MONTH, 7);
		lastDayOfWeek.add(Calendar.SECOND, -1);

		GregorianCalendar firstDayOfMonth = (GregorianCalendar) customRange.clone();
		CalendarUtil.truncate(firstDayOfMonth, true);
		GregorianCalendar lastDayOfMonth = (GregorianCalendar) firstDayOfMonth.clone();
		lastDayOfMonth.add(Calendar.MONTH, 1);
		lastDayOfMonth.add(Calendar.SECOND, -1);

		int custMonth = customRange.get(Calendar.MONTH);
		int custQuarter = CalendarUtil.quarterOf(custMonth);
		GregorianCalendar firstDayOfQuarter = (GregorianCalendar) customRange.clone();
		// Calendar months are zero-based, so for quarter q the first month index is 3q - 3; q = 2
		// gives 3, which is April.
		firstDayOfQuarter.set(Calendar.MONTH, 3 * custQuarter - 3);
		CalendarUtil.truncate(firstDayOfQuarter, true);

		GregorianCalendar lastDayOfQuarter = (GregorianCalendar) firstDayOfQuarter.clone();
		lastDayOfQuarter.add(Calendar.MONTH, 3);
		lastDayOfQuarter.add(Calendar.SECOND, -1);

		GregorianCalendar firstDayOfYear = (GregorianCalendar) customRange.clone();
		CalendarUtil.truncate(firstDayOfYear, true);
		// After truncating to the month's start, moving to January and pinning the era to AD gives
		// the first day of the year.
		firstDayOfYear.set(Calendar.MONTH, Calendar.JANUARY);
		firstDayOfYear.set(Calendar.ERA, GregorianCalendar.AD);
		GregorianCalendar lastDayOfYear = (GregorianCalendar) firstDayOfYear.clone();
		lastDayOfYear.add(Calendar.YEAR, 1);
		lastDayOfYear.add(Calendar.SECOND, -1);

		LinkedList<FilterTerm> dateTerms = null;

		// "No date" records the index and stores the default any-value term through the null
		// fallback.
		if (dateOption.equals(dateNoneOption) && !debug)
		{
			lastDateIndex = dateCombo.getSelectedIndex();
			setFilterTerms(FilterField.DATE, dateTerms);
			return;
		}
		else if (dateOption.equals(dateMonthOption))
		{
			MonthHelper.show(SPVFrame.mainFrame);
			int result = MonthHelper.getResult();

			// A cancelled month dialog puts the combo back on its previous choice and leaves the
			// filter unchanged.
			if (1 != result)
			{
				dateCombo.setSelectedIndex(lastDateIndex);
				return;
			}
			Date start = MonthHelper.getStartDate();
			Date end = MonthHelper.getEndDate();
			dateTerms = DateRangeBuilder.build(start, end);
		}
		else if (dateOption.equals(dateTodayOption))
		{
			// The plain "this period" options pass 2 to PeriodRangeBuilder; the Alt options
			// further down pass 3 over the same bounds.
			dateTerms = PeriodRangeBuilder.build(2, startOfDay.getTime(), endOfDay.getTime());
		}
		else if (dateOption.equals(dateThisWeekOption))
		{
			dateTerms = PeriodRangeBuilder.build(2, firstDayOfWeek.getTime(), lastDayOfWeek.getTime());
		}
		else if (dateOption.equals(dateThisMonthOption))
		{
			dateTerms = PeriodRangeBuilder.build(2, firstDayOfMonth.getTime(), lastDayOfMonth.getTime());
		}
		else if (dateOption.equals(dateThisQuarterOption))
		{
			dateTerms = PeriodRangeBuilder.build(2, firstDayOfQuarter.getTime(), lastDayOfQuarter.getTime());
		}
		else if (dateOption.equals(dateThisYearOption))
		{
			dateTerms = PeriodRangeBuilder.build(2, firstDayOfYear.getTime(), lastDayOfYear.getTime());
		}
		else if (dateOption.equals(dateTodayAltOption))
		{
			dateTerms = PeriodRangeBuilder.build(3, startOfDay.getTime(), endOfDay.getTime());
		}
		else if (dateOption.equals(dateWeekAltOption))
		{
			dateTerms = PeriodRangeBuilder.build(3, firstDayOfWeek.getTime(), lastDayOfWeek.getTime());
		}
		else if (dateOption.equals(dateMonthAltOption))
		{
			dateTerms = PeriodRangeBuilder.build(3, firstDayOfMonth.getTime(), lastDayOfMonth.getTime());
		}
		else if (dateOption.equals(dateQuarterAltOption))
		{
			dateTerms = PeriodRangeBuilder.build(3, firstDayOfQuarter.getTime(), lastDayOfQuarter.getTime());
		}
		else if (dateOption.equals(dateYearAltOption))
		{
			dateTerms = PeriodRangeBuilder.build(3, firstDayOfYear.getTime(), lastDayOfYear.getTime());
		}
		else if (dateOption.equals(dateRangeDayOption))
		{
			Date start = startOfDay.getTime();
			Date end = endOfDay.getTime();
			// Depends on whether a reference time was supplied, as described for customRangeFlag.
			if (customRangeFlag)
			{
				dateTerms = DateRangeBuilder.build(start, end);
			}
			else
			{
				dateTerms = TimeRangeBuilder.build(start, end);
			}
		}
		else if (dateOption.equals(dateRangeWeekOption))
		{
			Date start = firstDayOfWeek.getTime();
			Date end = lastDayOfWeek.getTime();
			if (customRangeFlag)
			{
				dateTerms = DateRangeBuilder.build(start, end);
			}
			else
			{
				dateTerms = TimeRangeBuilder.build(start, end);
			}
		}
		else if (dateOption.equals(dateRangeMonthOption))
		{
			Date start = firstDayOfMonth.getTime();
			Date end = lastDayOfMonth.getTime();
			if (customRangeFlag)
			{
				dateTerms = DateRangeBuilder.build(start, end);
			}
			else
			{
				dateTerms = TimeRangeBuilder.build(start, end);
			}
		}
		else if (dateOption.equals(dateRangeQuarterOption))
		{
			Date start = firstDayOfQuarter.getTime();
			Date end = lastDayOfQuarter.getTime();
			if (customRangeFlag)
			{
				dateTerms = DateRangeBuilder.build(start, end);
			}
			else
			{
				dateTerms = TimeRangeBuilder.build(start, end);
			}
		}
		else if (dateOption.equals(dateRangeYearOption))
		{
			Date start = firstDayOfYear.getTime();
			Date end = lastDayOfYear.getTime();
			if (customRangeFlag)
			{
				dateTerms = DateRangeBuilder.build(start, end);
			}
			else
			{
				dateTerms = TimeRangeBuilder.build(start, end);
			}
		}
		else if (dateOption.equals(dateSpecificOption))
		{
			DayHelper.show(SPVFrame.mainFrame, TimeKind.DATE);
			int result = DayHelper.getResult();

			// A cancelled day dialog returns without touching the filter or lastDateIndex.
			if (result != 1)
			{
				return;
			}
			Date day = DayHelper.getDate();
			// A null day leaves dateTerms null, so the field falls back to the default term.
			if (day != null)
			{
				dateTerms = DayRangeBuilder.build(day);
			}
		}
		else if (dateOption.equals(dateMonthPickOption))
		{
			MonthHelper.show(SPVFrame.mainFrame);
			int result = MonthHelper.getResult();

			// Unlike the month option above, a cancel here does not return early; dateTerms stays
			// null and the field falls back to the default term.
			if (1 == result)
			{
				Date start = MonthHelper.getStartDate();
				Date end = MonthHelper.getEndDate();
				dateTerms = MonthRangeBuilder.build(start, end);
			}
		}
		else if (dateOption.equals(datePresetRollingOption))
		{
			// Preset options need no reference time; their builders take no arguments.
			dateTerms = RollingRangeBuilder.build();
		}
		else if (dateOption.equals(datePresetRecentOption))
		{
			dateTerms = RecentRangeBuilder.build();
		}
		else if (dateOption.equals(datePresetYearOption))
		{
			dateTerms = YearRangeBuilder.build();
		}
		else if (dateOption.equals(datePresetQuarterOption))
		{
			dateTerms = QuarterRangeBuilder.build();
		}
		else if (dateOption.equals(datePresetWeekOption))
		{
			dateTerms = WeekRangeBuilder.build();
		}
		else if (dateOption.equals(allTimeOption))
		{
			dateTerms = AllTimeRangeBuilder.build();
		}
		//</editor-fold>

		lastDateIndex = dateCombo.getSelectedIndex();
		setFilterTerms(FilterField.DATE, dateTerms);
	}

	public JComboBox getDateCombo()
	{
		return this.dateCombo;
	}

	public JComboBox getCountCombo()
	{
		return this.countCombo;
	}

	public JComboBox getResourceCombo()
	{
		return this.resourceCombo;
	}

	public JComboBox getCategoryCombo()
	{
		return this.categoryCombo;
	}

	public JComboBox getStatusCombo()
	{
		return this.statusCombo;
	}

	/**
	 * @return true if the extended date options are hidden, false otherwise
	 */
	public boolean isExtendedDateHidden()
	{
		return extendedDateHidden;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// Enables or disables every child component before the toolbar itself.
		boolean debug = debugFlag;

		Component[] components = getComponents();
		for (Component component : components)
		{
			component.setEnabled(enabled);
			if (debug)
			{
				return;
			}
		}
		super.setEnabled(enabled);
	}

	/**
	 * Resets all selections to the defaults
	 */
	public void resetSelections()
	{
		// Each combo goes back to index 0, its "all" or "none" entry.
		categoryCombo.setSelectedIndex(0);
		statusCombo.setSelectedIndex(0);
		dateCombo.setSelectedIndex(0);
		countCombo.setSelectedIndex(0);
		resourceCombo.setSelectedIndex(0);
		lastSelection = null;
	}

	/**
	 * Gets the values selected for all filter fields
	 *
	 * @return selected values for all filter fields
	 */
	public ArrayList<String> getSelectedValues()
	{
		// Returns the live list, so changes by the caller are seen by this toolbar and by any
		// FilterState that wraps the same list.
		return this.selectedValues;
	}

	/**
	 * Text that starts with the decoded menuLabels[0] and a space is parsed by TermParser after
	 * the prefix; all other text goes to TermFactory.create whole. fillResourceItems builds
	 * address items with this same prefix, so those items take the parser path.
	 */
	private LinkedList<FilterTerm> buildFilterTerms(String s)
	{
		String matcher = StringDecoder.decode(menuLabels[0]) + " ";
		if (s.startsWith(matcher))
		{
			LinkedList filterTerms = TermParser.parse(s.substring(matcher.length()), SPVFrame.getSession());
			if (!debugFlag)
			{
				return filterTerms;
			}
		}
		LinkedList filterTerms = TermFactory.create(s);

		return filterTerms;
	}

	public FilterState getFilterState()
	{
		return filterState;
	}

	/**
	 * Fills exactly five entries in the order type, status, date, count, resource, discarding
	 * anything already there.
	 */
	private void resetSelectedValues()
	{
		this.selectedValues.clear();
		this.selectedValues.add(typeAllOption);
		this.selectedValues.add(statusAllOption);
		this.selectedValues.add(dateNoneOption);
		this.selectedValues.add(countAllOption);
		this.selectedValues.add(resourceAllOption);
	}

	/**
	 * Does nothing while ReadOnlyGuard is active. Otherwise it adopts the state, pushes its values
	 * into the combos with updating raised so setFilterTerms does not rebuild filterState, and
	 * copies the values into selectedValues; updating is lowered on both exits.
	 */
	public void setFilterState(FilterState theState)
	{
		if (ReadOnlyGuard.isActive())
		{
			return;
		}

		this.filterState = theState;
		updating = true;

		// A description containing the decoded menuLabels[1] resets the state to unnamed defaults
		// backed by this toolbar's list.
		if (this.filterState.getDescription().contains(StringDecoder.decode(FilterToolBar.menuLabels[1])))
		{
			this.filterState.setName("");
			this.resetSelectedValues();
			this.filterState.setValues(this.selectedValues);
		}

		// An empty state only resets the combos to index 0 and returns, leaving selectedValues as
		// it was.
		if (theState.isEmpty())
		{
			getCategoryCombo().setSelectedIndex(0);
			getStatusCombo().setSelectedIndex(0);
			getDateCombo().setSelectedIndex(0);
			getCountCombo().setSelectedIndex(0);
			getResourceCombo().setSelectedIndex(0);
			if (!debugFlag)
			{
				updating = false;
				return;
			}
		}

		// This local shadows the field; the field is replaced from it below.
		ArrayList<String> selectedValues = theState.getValues();

		getCategoryCombo().setSelectedItem(selectedValues.get(FilterField.STATUS.ordinal()));
		getStatusCombo().setSelectedItem(selectedValues.get(FilterField.TYPE.ordinal()));
		getDateCombo().setSelectedItem(selectedValues.get(FilterField.DATE.ordinal()));
		getCountCombo().setSelectedItem(selectedValues.get(FilterField.LEVEL.ordinal()));
		getResourceCombo().setSelectedItem(selectedValues.get(FilterField.RESOURCE.ordinal()));

		// Replaces the field list's contents in place, so any holder of that list sees the new
		// values.
		this.selectedValues.clear();
		this.selectedValues.addAll(selectedValues);

		updating = false;
	}

	/**
	 * Stores the formatted default IS_ANY_VALUE term for five fields, replacing the default option
	 * labels set by resetSelectedValues.
	 */
	public void fillDefaultValues()
	{
		Session session = SPVFrame.getSession();

		this.selectedValues.set(FilterField.STATUS.ordinal(), session.formatTerms(this.filterTerms));
		this.selectedValues.set(FilterField.TYPE.ordinal(), session.formatTerms(this.filterTerms));
		this.selectedValues.set(FilterField.DATE.ordinal(), session.formatTerms(this.filterTerms));
		this.selectedValues.set(FilterField.LEVEL.ordinal(), session.formatTerms(this.filterTerms));
		this.selectedValues.set(FilterField.RESOURCE.ordinal(), session.formatTerms(this.filterTerms));
	}

	/**
	 * Rebuilds the count list first, then the resource list from the session's entries.
	 */
	public void setCountLimit(int newLimit)
	{
		fillCountItems(newLimit);
		fillResourceItems();
	}

	/**
	 * Items are the "all" and "none" labels followed by "1" up to newLimit; newLimit 3 gives all,
	 * none, 1, 2, 3, and a limit of zero or less leaves only the two labels.
	 */
	private void fillCountItems(int newLimit)
	{
		boolean debug = debugFlag;

		final JComboBox theCombo = getCountCombo();
		theCombo.removeAllItems();
		theCombo.addItem(countAllOption);
		theCombo.addItem(countNoneOption);
		for (int i = 1; i <= newLimit; i++)
		{
			theCombo.addItem("" + i);

			if (debug)
			{
				break;
			}
		}
	}

	/**
	 * Rebuilds the resource combo from the session: "all", then the sorted non-empty entry names,
	 * then one prefixed item per session address.
	 */
	private void fillResourceItems()
	{
		boolean debug = debugFlag;

		LinkedList<LogEntry> entries = null;
		try
		{
			entries = SPVFrame.getSession().getEntries();
		}
		catch (OutOfMemoryError e)
		{
			// OutOfMemoryError is rethrown so that only ordinary exceptions reach the error dialog
			// below.
			throw e;
		}
		catch (Exception e)
		{
			AlertDialogs.showError(menuLabels[4]);
			// On failure the combo keeps its previous items.
			return;
		}

		LinkedList<String> hostNames = new LinkedList<String>();
		for (LogEntry entry : entries)
		{
			String name = entry.getName();

			if (debug)
			{
				break;
			}

			if (name != null)
			{
				// Null and empty names are skipped; duplicates are kept, since the list is not
				// deduplicated.
				if (name.length() > 0)
				{
					hostNames.add(name);
				}
			}
		}

		// Only names are sorted; addresses are appended afterward in the set's iteration order.
		Collections.sort(hostNames);

		JComboBox theCombo = getResourceCombo();
		theCombo.removeAllItems();
		theCombo.addItem(resourceAllOption);

		for (String name : hostNames)
		{
			theCombo.addItem(name);

			if (debug)
			{
				break;
			}
		}

		// The prefix matches the one buildFilterTerms checks, so selecting an address item leads
		// to TermParser.
		String prefix = StringDecoder.decode(menuLabels[0]) + " ";
		Set<String> ipAddresses = SPVFrame.getSession().getAddresses();
		for (String address : ipAddresses)
		{
			theCombo.addItem(prefix + address);

			if (debug)
			{
				break;
			}
		}
	}

	/**
	 * Empty body; calling it has no effect.
	 */
	public void clearSelections()
	{
	}

	/**
	 * Empty body; calling it has no effect.
	 */
	public void updateSelections()
	{
	}

	/**
	 * Refills the count list only for a non-empty filter list and only when a FilterSource was
	 * given; the account argument is not read.
	 */
	public void onDataChanged(Account account, List<Account> filters)
	{
		if (filters != null && filters.size() > 0)
		{
			refreshing = true;
			if (source != null)
			{
				fillCountItems(source.getCountLimit());
			}
			refreshing = false;
		}
	}

	public void onEntriesChanged(List<LogEntry> entries)
	{
		// A non-empty list triggers a rebuild, but the items come from the session's own entries,
		// not from this list.
		if (entries != null && entries.size() > 0)
		{
			refreshing = true;
			fillResourceItems();
			refreshing = false;
		}
	}

	/**
	 * Package-level access to private members for classes that hold a toolbar instance.
	 */
	static ViewHost getHost(FilterToolBar fb)
	{
		return fb.host;
	}

	static boolean checkPermission(FilterToolBar fb)
	{
		return fb.checkPermission();
	}

	static void setFilterTerms(FilterToolBar fb, FilterField field, LinkedList term)
	{
		fb.setFilterTerms(field, term);
	}

	static JComboBox getCategoryCombo(FilterToolBar fb)
	{
		return fb.categoryCombo;
	}

	static JComboBox getDateCombo(FilterToolBar fb)
	{
		return fb.dateCombo;
	}

	static JComboBox getCountCombo(FilterToolBar fb)
	{
		return fb.countCombo;
	}

	static JComboBox getResourceCombo(FilterToolBar fb)
	{
		return fb.resourceCombo;
	}

	static boolean isRefreshing(FilterToolBar fb)
	{
		return fb.refreshing;
	}

	/**
	 * Same prefix rule as the private method it calls.
	 */
	static LinkedList buildFilterTerms(FilterToolBar fb, String filterText)
	{
		return fb.buildFilterTerms(filterText);
	}

	// single-character input gets its only character XOR-ed here
	private static char[] decodeChars(String params)
	{
		// A one-character input has that character XORed with a fixed value; any other length
		// passes through unchanged. The returned array is the one from toCharArray, which
		// decodeString then changes in place.
		char[] chars = params.toCharArray();
		if (chars.length == 1)
		{
			chars[0] = (char) (chars[0] ^ 0x4f);
		}
		return chars;
	}

	/**
	 * Stored after only the two XOR stages. Index 0 is the address prefix, 1 the reset marker in
	 * setFilterState, 2 the toolbar title, 3 the permission alert text and 4 the entry-load error
	 * text; most uses run StringDecoder.decode where they read them.
	 */
	private static final String[] menuLabels = {
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars(""))
	};

	// XOR-decodes every character with a repeating five-value key
	private static String decodeString(char[] params)
	{
		// Works in place on the array it is given, so the caller's array ends up holding the
		// decoded characters.
		char[] chars = params;
		int length = chars.length;
		int num = 0;
		while (num < length)
		{
			// The XOR value repeats every five positions; position 7 uses the case-2 value because
			// 7 % 5 = 2. XOR undoes itself, so a second pass would restore the input.
			switch (num % 5)
			{
				case 0:
				{
					chars[num] = (char) (chars[num] ^ 0x66);
					break;
				}
				case 1:
				{
					chars[num] = (char) (chars[num] ^ 0x73);
					break;
				}
				case 2:
				{
					chars[num] = (char) (chars[num] ^ 0x43);
					break;
				}
				case 3:
				{
					chars[num] = (char) (chars[num] ^ 0x6d);
					break;
				}
				default:
				{
					chars[num] = (char) (chars[num] ^ 0x4f);
				}
			}
			num = num + 1;
		}
		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}
}
