package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import com.brabeza.spv.CalendarUtil;

public class DateRangeBuilder
{
	/**
	 * @return the terms that select the whole days from <code>start</code> to <code>end</code>
	 */
	public static LinkedList<FilterTerm> build(Date start, Date end)
	{
		return build(start, end, false);
	}

	/**
	 * @return the terms that select the whole days or, with <code>toMonth</code>, months from <code>start</code> to <code>end</code>
	 */
	static LinkedList<FilterTerm> build(Date start, Date end, boolean toMonth)
	{
		GregorianCalendar first = new GregorianCalendar();
		first.setTime(start);
		CalendarUtil.truncate(first, toMonth);
		GregorianCalendar last = new GregorianCalendar();
		last.setTime(end);
		CalendarUtil.truncate(last, toMonth);
		last.add(toMonth ? Calendar.MONTH : Calendar.DAY_OF_YEAR, 1);
		last.add(Calendar.SECOND, -1);
		return TimeRangeBuilder.build(first.getTime(), last.getTime());
	}

	/**
	 * @return the terms that select the days from <code>amount</code> units of <code>field</code> ago to now
	 */
	static LinkedList<FilterTerm> buildLast(int field, int amount)
	{
		GregorianCalendar start = new GregorianCalendar();
		start.add(field, -amount);
		return build(start.getTime(), new Date());
	}
}
