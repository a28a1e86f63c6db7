package com.brabeza.spv;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarUtil
{
	/**
	 * Moves <code>calendar</code> to the start of its day or, with <code>toMonth</code>, of its month
	 */
	public static void truncate(GregorianCalendar calendar, boolean toMonth)
	{
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		if (toMonth)
		{
			calendar.set(Calendar.DAY_OF_MONTH, 1);
		}
	}

	/**
	 * @return the quarter, 1 to 4, of the month numbered from 0
	 */
	public static int quarterOf(int month)
	{
		return month / 3 + 1;
	}
}
