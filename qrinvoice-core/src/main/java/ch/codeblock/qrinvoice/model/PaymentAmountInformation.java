/*
 * Mutable bean holding an invoice's amount and currency, with value equality over both.
 */
package ch.codeblock.qrinvoice.model;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Objects;

/**
 * Amount (null when the bill leaves it open) and currency (CHF or EUR).
 */
public class PaymentAmountInformation {
	private BigDecimal amount;
	private Currency currency;

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(final BigDecimal amount) {
		this.amount = amount;
	}

	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(final Currency currency) {
		this.currency = currency;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		final PaymentAmountInformation that = (PaymentAmountInformation) o;
		// BigDecimal.equals counts the scale, so an amount of 10.0 does not equal 10.00; callers
		// comparing invoices must use one scale.
		return Objects.equals(amount, that.amount) && Objects.equals(currency, that.currency);
	}

	@Override
	public int hashCode() {
		// BigDecimal.hashCode also depends on the scale, which keeps the hash consistent with
		// equals.
		return Objects.hash(amount, currency);
	}

	@Override
	public String toString() {
		return "PaymentAmountInformation{amount=" + amount + ", currency=" + currency + "}";
	}
}
