/*
 * Holds amount and currency for QrInvoiceBuilder and copies them unchanged into a new
 * PaymentAmountInformation on build, without scaling or rounding. The two decimals are applied
 * only when ModelToSwissPaymentsCodeMapper writes the amount, so 12.5 stays 12.5 in the model and
 * becomes 12.50 in the code.
 */
package ch.codeblock.qrinvoice.model.builder;

import ch.codeblock.qrinvoice.model.PaymentAmountInformation;

import java.math.BigDecimal;
import java.util.Currency;

public class PaymentAmountInformationBuilder {
	private BigDecimal amount;
	private Currency currency;

	/**
	 * @param amount the amount, null for a bill without amount
	 */
	public PaymentAmountInformationBuilder amount(final BigDecimal amount) {
		this.amount = amount;
		return this;
	}

	public PaymentAmountInformationBuilder currency(final Currency currency) {
		this.currency = currency;
		return this;
	}

	PaymentAmountInformation build() {
		final PaymentAmountInformation paymentAmountInformation = new PaymentAmountInformation();
		paymentAmountInformation.setAmount(amount);
		paymentAmountInformation.setCurrency(currency);
		return paymentAmountInformation;
	}
}
