/*
 * Called by the event bus after an account gains a transaction.
 */
package com.brabeza.spv;

import java.util.List;

import com.brabeza.Account;

public interface FilterChangeListener
{
	void onDataChanged(Account account, List<Account> filters);
}
