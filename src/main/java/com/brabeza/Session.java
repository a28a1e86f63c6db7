/*
 * Reads entries from a text file into a list, announces the list on the event bus, and answers
 * questions about it: the sorted distinct non-empty addresses, the locale's first day of the week,
 * and a text form of filter terms. Entries are appended, so a second load adds to the first one's
 * entries.
 */
package com.brabeza;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeSet;

import com.brabeza.spv.EventBus;

/**
 * The entries read from a text file, one <code>name;address</code> a line
 */
public class Session
{
	private LinkedList<LogEntry> entries = new LinkedList<LogEntry>();

	public void load(String path) throws IOException
	{
		for (String line : Files.readAllLines(Paths.get(path)))
		{
			if (line.trim().length() > 0)
			{
				// A limit of 2 splits at the first semicolon only, so "a;b;c" gives name "a" and
				// address "b;c"; a line with no semicolon gets an empty address.
				String[] parts = line.split(";", 2);
				entries.add(new LogEntry(parts[0].trim(), parts.length > 1 ? parts[1].trim() : ""));
			}
		}
		EventBus.getInstance().entriesChanged(entries);
	}

	public LinkedList<LogEntry> getEntries()
	{
		return entries;
	}

	public Set<String> getAddresses()
	{
		Set<String> addresses = new TreeSet<String>();
		for (LogEntry entry : entries)
		{
			if (entry.getAddress().length() > 0)
			{
				addresses.add(entry.getAddress());
			}
		}
		return addresses;
	}

	public int getFirstDayOfWeek()
	{
		return Calendar.getInstance().getFirstDayOfWeek();
	}

	public String formatTerms(LinkedList<FilterTerm> terms)
	{
		StringBuilder line = new StringBuilder();
		for (FilterTerm term : terms)
		{
			if (term.getOperator() != FilterOperator.IS_ANY_VALUE)
			{
				line.append(line.length() > 0 ? "; " : "").append(term);
			}
		}
		return line.toString();
	}
}
