/*
 * One shared bus keeps every registered object in a list; entriesChanged calls each
 * FilterResultListener among them and dataChanged calls each FilterChangeListener, in registration
 * order. Objects of neither type are kept but never called, and an object registered twice is
 * called twice.
 */
package com.brabeza.spv;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.Account;
import com.brabeza.LogEntry;

/**
 * Hands the announcements of the session and the account to the listeners registered for them
 */
public class EventBus
{
	private static final EventBus instance = new EventBus();
	private List<Object> listeners = new ArrayList<Object>();

	public static EventBus getInstance()
	{
		return instance;
	}

	public void register(Object listener)
	{
		listeners.add(listener);
	}

	public void entriesChanged(List<LogEntry> entries)
	{
		for (Object listener : listeners)
		{
			if (listener instanceof FilterResultListener)
			{
				((FilterResultListener) listener).onEntriesChanged(entries);
			}
		}
	}

	public void dataChanged(Account account, List<Account> accounts)
	{
		for (Object listener : listeners)
		{
			if (listener instanceof FilterChangeListener)
			{
				((FilterChangeListener) listener).onDataChanged(account, accounts);
			}
		}
	}
}
