package ch.codeblock.qrinvoice.model.builder;

import ch.codeblock.qrinvoice.model.CreditorInformation;
import ch.codeblock.qrinvoice.model.QrInvoice;
import ch.codeblock.qrinvoice.model.validation.QrInvoiceValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static ch.codeblock.qrinvoice.util.StringUtils.trimToNull;

/**
 * Builds a {@link QrInvoice}; {@link #build()} normalises the values (blank text becomes null, spaces leave IBAN and
 * reference) and validates the result.
 */
public class QrInvoiceBuilder {
	private String creditorIBAN;
	/**
	 * The sub-builders are final and reused. Calling creditor(...) twice applies both consumers to
	 * the same builder, so later values overwrite earlier ones field by field.
	 */
	private final AddressBuilder creditorBuilder = new AddressBuilder();
	private final AddressBuilder ultimateCreditorBuilder = new AddressBuilder();
	private final AddressBuilder ultimateDebtorBuilder = new AddressBuilder();
	private final PaymentAmountInformationBuilder paymentAmountInformationBuilder = new PaymentAmountInformationBuilder();
	private final PaymentReferenceBuilder paymentReferenceBuilder = new PaymentReferenceBuilder();
	private final AdditionalInformationBuilder additionalInformationBuilder = new AdditionalInformationBuilder();
	private final List<String> alternativeSchemeParameters = new ArrayList<>();

	public static QrInvoiceBuilder create() {
		return new QrInvoiceBuilder();
	}

	/**
	 * @param creditorIBAN IBAN or QR-IBAN of the creditor, spaces allowed
	 */
	public QrInvoiceBuilder creditorIBAN(final String creditorIBAN) {
		this.creditorIBAN = creditorIBAN;
		return this;
	}

	public QrInvoiceBuilder creditor(final Consumer<AddressBuilder> consumer) {
		consumer.accept(creditorBuilder);
		return this;
	}

	public QrInvoiceBuilder ultimateCreditor(final Consumer<AddressBuilder> consumer) {
		consumer.accept(ultimateCreditorBuilder);
		return this;
	}

	public QrInvoiceBuilder ultimateDebtor(final Consumer<AddressBuilder> consumer) {
		consumer.accept(ultimateDebtorBuilder);
		return this;
	}

	public QrInvoiceBuilder paymentAmountInformation(final Consumer<PaymentAmountInformationBuilder> consumer) {
		consumer.accept(paymentAmountInformationBuilder);
		return this;
	}

	/**
	 * @return the builder of the amount and currency; every call returns the same one
	 */
	public PaymentAmountInformationBuilder paymentAmountInformation() {
		return paymentAmountInformationBuilder;
	}

	public QrInvoiceBuilder paymentReference(final Consumer<PaymentReferenceBuilder> consumer) {
		consumer.accept(paymentReferenceBuilder);
		return this;
	}

	/**
	 * @return the builder of the reference; every call returns the same one
	 */
	public PaymentReferenceBuilder paymentReference() {
		return paymentReferenceBuilder;
	}

	public QrInvoiceBuilder additionalInformation(final Consumer<AdditionalInformationBuilder> consumer) {
		consumer.accept(additionalInformationBuilder);
		return this;
	}

	/**
	 * @return the builder of the additional information; every call returns the same one
	 */
	public AdditionalInformationBuilder additionalInformation() {
		return additionalInformationBuilder;
	}

	/**
	 * @param alternativeSchemeParameters up to two alternative schemes; blank entries are dropped
	 */
	public QrInvoiceBuilder alternativeSchemeParameters(final List<String> alternativeSchemeParameters) {
		// Replaces the earlier list rather than appending to it; null just clears it.
		this.alternativeSchemeParameters.clear();
		if (alternativeSchemeParameters != null) {
			for (final String parameter : alternativeSchemeParameters) {
				// Blank entries are skipped and the rest are trimmed, so [" ", " A "] keeps only
				// "A".
				final String trimmed = trimToNull(parameter);
				if (trimmed != null) {
					this.alternativeSchemeParameters.add(trimmed);
				}
			}
		}
		return this;
	}

	/**
	 * @return the validated invoice
	 * @throws ch.codeblock.qrinvoice.model.validation.ValidationException naming each invalid field and its fault
	 */
	public QrInvoice build() {
		final QrInvoice qrInvoice = new QrInvoice();

		final CreditorInformation creditorInformation = new CreditorInformation();
		// Null is checked before replaceAll. Spaces go and letters become upper case, for example
		// "ch93 0076 2011 6238 5295 7" becomes "CH9300762011623852957".
		creditorInformation.setIban(creditorIBAN == null ? null : trimToNull(creditorIBAN.replaceAll("\\s", "").toUpperCase()));
		creditorInformation.setCreditor(creditorBuilder.build());
		qrInvoice.setCreditorInformation(creditorInformation);

		qrInvoice.setUltimateCreditor(ultimateCreditorBuilder.build());
		qrInvoice.setPaymentAmountInformation(paymentAmountInformationBuilder.build());
		qrInvoice.setUltimateDebtor(ultimateDebtorBuilder.build());
		qrInvoice.setPaymentReference(paymentReferenceBuilder.build());
		qrInvoice.setAdditionalInformation(additionalInformationBuilder.build());
		// A copy, so a later alternativeSchemeParameters call on this builder does not change an
		// invoice already built.
		qrInvoice.setAlternativeSchemeParameters(new ArrayList<>(alternativeSchemeParameters));

		// Validates the normalised values, not the raw input, and runs before the invoice is
		// returned. Each build creates new objects, so calling build again yields an equal but
		// separate invoice.
		QrInvoiceValidator.create().validate(qrInvoice);
		return qrInvoice;
	}
}
