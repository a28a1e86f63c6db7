/*
 * Called by the event bus with the entries after a session load.
 */
package com.brabeza.spv;

import java.util.List;

import com.brabeza.LogEntry;

public interface FilterResultListener
{
	void onEntriesChanged(List<LogEntry> entries);
}
