package com.brabeza;

import java.util.LinkedList;

public class TermParser
{
	/**
	 * @return the terms that select the entries whose address is <code>text</code>
	 */
	public static LinkedList<FilterTerm> parse(String text, Session session)
	{
		LinkedList<FilterTerm> terms = new LinkedList<FilterTerm>();
		for (LogEntry entry : session.getEntries())
		{
			if (entry.getAddress().equals(text))
			{
				terms.addAll(TermFactory.create(entry.getName()));
			}
		}
		return terms;
	}
}
