/*
 * Pairs a double amount with a currency; toString gives the amount and then the currency's text,
 * such as "12.5 #1".
 */
package com.brabeza;

import java.awt.Frame;

public class Money
{
	private double amount;
	private Currency currency;

	public Money(double amount, Currency currency, Frame owner)
	{
		this.amount = amount;
		this.currency = currency;
	}

	public double getAmount()
	{
		return amount;
	}

	@Override
	public String toString()
	{
		return amount + " " + currency;
	}
}
