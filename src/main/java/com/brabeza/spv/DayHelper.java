package com.brabeza.spv;

import java.awt.Component;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * Asks for a day as text in the date pattern of <code>DateFormats</code>
 */
public class DayHelper
{
	private static int result = 0;
	private static Date date = null;

	public static void show(Component owner, TimeKind kind)
	{
		result = 0;
		date = null;
		SimpleDateFormat format = DateFormats.getFormat();
		format.setLenient(false);
		String text = JOptionPane.showInputDialog(owner, format.toPattern());
		if (text != null)
		{
			try
			{
				date = format.parse(text);
				result = 1;
			}
			catch (ParseException e)
			{
				AlertDialogs.showError(e.getMessage());
			}
		}
	}

	/**
	 * @return 1 when a day was given
	 */
	public static int getResult()
	{
		return result;
	}

	public static Date getDate()
	{
		return date;
	}
}
