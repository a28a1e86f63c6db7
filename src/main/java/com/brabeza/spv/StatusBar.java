/*
 * Keeps one status label for the window; the timed setMessage records a deadline and clears its
 * text by timer, while the plain setMessage keeps to that deadline.
 */
package com.brabeza.spv;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * The window's status line. A message given for some seconds stands that long:
 * it is not cleared before, only replaced.
 */
public class StatusBar extends JLabel
{
	private static final StatusBar instance = new StatusBar();
	private static long standsUntil = 0;

	private StatusBar()
	{
		setBorder(BorderFactory.createLoweredBevelBorder());
		setPreferredSize(new Dimension(0, 22));
	}

	public static StatusBar getInstance()
	{
		return instance;
	}

	public static void setMessage(String message)
	{
		if (message.length() > 0 || System.currentTimeMillis() >= standsUntil)
		{
			instance.setText(message);
		}
	}

	static void setMessage(final String message, int seconds)
	{
		instance.setText(message);
		standsUntil = System.currentTimeMillis() + seconds * 1000L;
		Timer timer = new Timer(seconds * 1000, event -> {
			// The timer clears only if the same message is still shown, so a newer one survives;
			// example: message A for 5 s, then B after 2 s, and A's timer leaves B in place.
			if (instance.getText().equals(message))
			{
				instance.setText("");
			}
		});
		timer.setRepeats(false);
		timer.start();
	}

	public static String getStatus()
	{
		return instance.getText();
	}
}
