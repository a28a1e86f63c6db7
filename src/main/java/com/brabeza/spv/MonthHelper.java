package com.brabeza.spv;

import java.awt.Component;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Asks for a day as text and gives the month that holds it
 */
public class MonthHelper
{
	public static void show(Component owner)
	{
		DayHelper.show(owner, TimeKind.DATE);
	}

	/**
	 * @return 1 when a month was given
	 */
	public static int getResult()
	{
		return DayHelper.getResult();
	}

	public static Date getStartDate()
	{
		return monthStart().getTime();
	}

	public static Date getEndDate()
	{
		GregorianCalendar end = monthStart();
		end.add(Calendar.MONTH, 1);
		end.add(Calendar.SECOND, -1);
		return end.getTime();
	}

	private static GregorianCalendar monthStart()
	{
		GregorianCalendar start = new GregorianCalendar();
		start.setTime(DayHelper.getDate());
		CalendarUtil.truncate(start, true);
		return start;
	}
}
