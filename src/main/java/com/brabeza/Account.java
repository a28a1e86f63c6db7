/*
 * Keeps the transactions entered for one account in order of entry and, on each addition,
 * announces the change through the event bus with this account as its only member.
 */
package com.brabeza;

import java.util.Collections;
import java.util.LinkedList;

import com.brabeza.spv.EventBus;
import com.brabeza.spv.TransactionBuilder;

/**
 * The account that transactions are entered for
 */
public class Account
{
	private LinkedList<TransactionBuilder> transactions = new LinkedList<TransactionBuilder>();

	public void add(TransactionBuilder transaction)
	{
		transactions.add(transaction);
		EventBus.getInstance().dataChanged(this, Collections.singletonList(this));
	}

	public int size()
	{
		return transactions.size();
	}
}
