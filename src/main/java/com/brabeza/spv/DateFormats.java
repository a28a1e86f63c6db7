package com.brabeza.spv;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormats
{
	/**
	 * @return a new format in the default locale's short date pattern
	 */
	public static SimpleDateFormat getFormat()
	{
		return (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT);
	}

	public static String format(Date date)
	{
		return getFormat().format(date);
	}
}
