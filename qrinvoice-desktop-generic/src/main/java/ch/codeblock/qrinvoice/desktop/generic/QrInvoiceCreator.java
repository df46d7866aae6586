/*
 * Maps one Invoice onto a QrInvoice through QrInvoiceBuilder. It also checks field combinations
 * that the chosen address variant cannot hold. A creditor address type is required. A debtor
 * address type is optional, but without one every debtor field must be blank. Each violation
 * throws a RuntimeException whose German message names the field code; InvoiceGenerator turns it
 * into that invoice's error.
 */
package ch.codeblock.qrinvoice.desktop.generic;

import ch.codeblock.qrinvoice.desktop.generic.models.Invoice;
import ch.codeblock.qrinvoice.model.QrInvoice;
import ch.codeblock.qrinvoice.model.builder.QrInvoiceBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class QrInvoiceCreator {

    public static QrInvoice createQrInvoice(final Invoice invoice) {
        // IBAN, currency and amount are configured before any checks, but they are discarded
        // together with the builder if a check below throws.
        final QrInvoiceBuilder qrInvoiceBuilder = QrInvoiceBuilder.create()
                .creditorIBAN(invoice.getIban())
                .paymentAmountInformation(
                        p -> p.currency(invoice.getCurrency())
                                .amount(invoice.getAmount())
                );

        // A null creditor type goes straight to the exception at the end; all remaining
        // configuration happens only inside this branch.
        if (invoice.getCreditorAddressType() != null) {
            switch (invoice.getCreditorAddressType()) {
                case COMBINED:
                    // A combined address has only two free lines plus country, so postal code and
                    // city must be blank (null, empty or whitespace); when both are set, the
                    // postal code is reported.
                    if (StringUtils.isNotBlank(invoice.getCreditorPostalcode())) {
                        throw new RuntimeException("ZE_PLZ darf bei kombinierter Adresse nicht gesetzt sein");
                    } else if (StringUtils.isNotBlank(invoice.getCreditorCity())) {
                        throw new RuntimeException("ZE_ORT darf bei kombinierter Adresse nicht gesetzt sein");
                    }

                    qrInvoiceBuilder.creditor(
                            c -> c.combinedAddress()
                                    .name(invoice.getCreditorName())
                                    .addressLine1(invoice.getCreditorStreetnameAddressLine1())
                                    .addressLine2(invoice.getCreditorStreetnumberAddressLine2())
                                    .country(invoice.getCreditorCountry())
                    );
                    break;
                case STRUCTURED:
                    qrInvoiceBuilder.creditor(
                            c -> c.structuredAddress()
                                    .name(invoice.getCreditorName())
                                    .streetName(invoice.getCreditorStreetnameAddressLine1())
                                    .houseNumber(invoice.getCreditorStreetnumberAddressLine2())
                                    .postalCode(invoice.getCreditorPostalcode())
                                    .city(invoice.getCreditorCity())
                                    .country(invoice.getCreditorCountry())
                    );
                    break;
                // Any other address type value adds no creditor, and building continues without
                // one.
                default:
                    // nothing to do
            }

            // Reference type and number are passed on exactly as given, without checks here.
            qrInvoiceBuilder.paymentReference(r -> r
                    .referenceType(invoice.getReferenceType())
                    .reference(invoice.getReferenceNumber())
            );

            if (invoice.getDebtorAddressType() != null) {
                switch (invoice.getDebtorAddressType()) {
                    case COMBINED:
                        // Same rule as for the creditor: a combined debtor address must have a
                        // blank postal code and city.
                        if (StringUtils.isNotBlank(invoice.getDebtorPostalcode())) {
                            throw new RuntimeException("ZP_PLZ darf bei kombinierter Adresse nicht gesetzt sein");
                        } else if (StringUtils.isNotBlank(invoice.getDebtorCity())) {
                            throw new RuntimeException("ZP_ORT darf bei kombinierter Adresse nicht gesetzt sein");
                        }

                        qrInvoiceBuilder.ultimateDebtor(
                                d -> d.combinedAddress()
                                        .name(invoice.getDebtorName())
                                        .addressLine1(invoice.getDebtorStreetnameAddressLine1())
                                        .addressLine2(invoice.getDebtorStreetnumberAddressLine2())
                                        .country(invoice.getDebtorCountry())
                        );
                        break;
                    case STRUCTURED:
                        qrInvoiceBuilder.ultimateDebtor(
                                d -> d.structuredAddress()
                                        .name(invoice.getDebtorName())
                                        .streetName(invoice.getDebtorStreetnameAddressLine1())
                                        .houseNumber(invoice.getDebtorStreetnumberAddressLine2())
                                        .postalCode(invoice.getDebtorPostalcode())
                                        .city(invoice.getDebtorCity())
                                        .country(invoice.getDebtorCountry())
                        );
                        break;
                    default:
                        // nothing to do
                }
            } else if (StringUtils.isNotBlank(invoice.getDebtorName()) || StringUtils.isNotBlank(invoice.getDebtorStreetnameAddressLine1()) || StringUtils.isNotBlank(invoice.getDebtorStreetnumberAddressLine2()) || StringUtils.isNotBlank(invoice.getDebtorPostalcode()) || StringUtils.isNotBlank(invoice.getDebtorCity()) || StringUtils.isNotBlank(invoice.getDebtorCountry())) {
                // Reached only when the debtor type is null and at least one of the six debtor
                // fields is non-blank, for example only a city is filled in; if all are blank, no
                // ultimate debtor is set.
                throw new RuntimeException("ZP_ADRESSTYP ist leer, aber mindestens ein anderes Feld der ZP ist gesetzt.");
            }

            // Additional information is always set, even when both the message and the bill
            // information are empty.
            qrInvoiceBuilder.additionalInformation(a -> a
                    .unstructuredMessage(invoice.getUnstructuredMessage())
                    .billInformation(invoice.getBillInformation())
            );

            // Only non-blank values are added, in order: when only AltPmt2 is set, the list holds
            // that single entry; when both are blank, the builder is not called at all.
            if (StringUtils.isNotBlank(invoice.getAltPmt1()) || StringUtils.isNotBlank(invoice.getAltPmt2())) {
                final List<String> alternativeSchemeParameters = new ArrayList<>();
                if (StringUtils.isNotBlank(invoice.getAltPmt1())) {
                    alternativeSchemeParameters.add(invoice.getAltPmt1());
                }
                if (StringUtils.isNotBlank(invoice.getAltPmt2())) {
                    alternativeSchemeParameters.add(invoice.getAltPmt2());
                }
                qrInvoiceBuilder.alternativeSchemeParameters(alternativeSchemeParameters);
            }

            return qrInvoiceBuilder.build();
        } else {
            // Thrown when the creditor address type is null.
            throw new RuntimeException("ZE_ADRESSTYP fehlt.");
        }
    }
}
