/*
 * Collects a transaction's optional fields through setters, each null until set; validate then
 * checks them and adds the builder itself to an account only when no rule fails, and describe
 * renders the fields that are set in one line.
 */
package com.brabeza.spv;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Account;
import com.brabeza.Money;

/**
 * A transaction as the panel's form gives it.
 */
public class TransactionBuilder {
	private Account account = null;
	private String status = null;
	private Date date = null;
	private Date startDate = null;
	private Date endDate = null;
	private Date secondDate = null;
	private Integer quantity = null;
	private Money amount = null;
	private Money secondAmount = null;
	private Money thirdAmount = null;

	public void setAccount(Account account) {
		this.account = account;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setSecondDate(Date secondDate) {
		this.secondDate = secondDate;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setAmount(Money amount) {
		this.amount = amount;
	}

	public void setSecondAmount(Money secondAmount) {
		this.secondAmount = secondAmount;
	}

	public void setThirdAmount(Money thirdAmount) {
		this.thirdAmount = thirdAmount;
	}

	/**
	 * Checks the transaction and, when it is right, adds it to <code>target</code>.
	 *
	 * @return the error messages, empty when the transaction was added
	 */
	public ArrayList<String> validate(Account target) {
		ArrayList<String> errors = new ArrayList<String>();
		// The plain date serves as the start when no start date is set, so the end and second
		// dates are compared with it.
		Date start = null == startDate ? date : startDate;
		// A missing account is reported but the other checks still run, so all errors come back
		// together.
		if (null == target) {
			errors.add("No account");
		}
		// Each amount that is set must be positive; example: an amount of 0.0 adds one message,
		// while a null amount is skipped.
		for (Money money : new Money[] { amount, secondAmount, thirdAmount }) {
			if (null != money && money.getAmount() <= 0) {
				errors.add("The amount must be more than 0: " + money);
			}
		}
		if (null != quantity && quantity <= 0) {
			errors.add("The quantity must be more than 0: " + quantity);
		}
		// End and second dates may equal the start; only a strictly earlier one fails, for example
		// an end date one day before the start.
		for (Date later : new Date[] { endDate, secondDate }) {
			if (null != later && later.before(start)) {
				errors.add("A date is before the start date: " + DateFormats.format(later));
			}
		}
		// The transaction is added only when there are no errors, and Account.add then fires
		// dataChanged on the event bus.
		if (errors.isEmpty()) {
			target.add(this);
		}
		return errors;
	}

	/**
	 * @return the transaction in one line: its dates, quantity and amounts
	 */
	public String describe() {
		StringBuilder line = new StringBuilder();
		for (Date day : new Date[] { date, startDate, endDate, secondDate }) {
			if (null != day) {
				line.append(DateFormats.format(day)).append(' ');
			}
		}
		for (Object value : new Object[] { quantity, amount, secondAmount, thirdAmount }) {
			if (null != value) {
				line.append(value).append(' ');
			}
		}
		return line.toString().trim();
	}
}
