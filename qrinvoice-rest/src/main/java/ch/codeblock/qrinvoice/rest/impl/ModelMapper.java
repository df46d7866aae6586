/*
 * Translates the REST request model into the core library's QrInvoice by feeding each section into
 * a single QrInvoiceBuilder and building it once at the end. createQrInvoice is the only public
 * entry; each private map method handles one section, skipping optional sections that are null and
 * choosing a structured or combined address form from the address type. Enum values cross the
 * boundary by constant name, so the REST enums must use the same names as the core ReferenceType
 * and as ISO currency codes.
 */
package ch.codeblock.qrinvoice.rest.impl;

import ch.codeblock.qrinvoice.model.QrInvoice;
import ch.codeblock.qrinvoice.model.ReferenceType;
import ch.codeblock.qrinvoice.model.builder.QrInvoiceBuilder;
import ch.codeblock.qrinvoice.rest.model.AdditionalInformation;
import ch.codeblock.qrinvoice.rest.model.AddressTypeEnum;
import ch.codeblock.qrinvoice.rest.model.AlternativeSchemes;
import ch.codeblock.qrinvoice.rest.model.Creditor;
import ch.codeblock.qrinvoice.rest.model.CreditorInformation;
import ch.codeblock.qrinvoice.rest.model.PaymentAmountInformation;
import ch.codeblock.qrinvoice.rest.model.PaymentReference;
import ch.codeblock.qrinvoice.rest.model.UltimateCreditor;
import ch.codeblock.qrinvoice.rest.model.UltimateDebtor;
import ch.codeblock.qrinvoice.util.StringUtils;

import java.util.Arrays;
import java.util.Currency;

import org.springframework.stereotype.Component;

@Component
public class ModelMapper {

    /**
     * Creditor information, payment reference and payment amount information are dereferenced
     * without a null check, so a body missing any of them fails with a NullPointerException before
     * the builder is built; ultimate creditor, ultimate debtor and alternative schemes may be
     * absent.
     */
    public QrInvoice createQrInvoice(ch.codeblock.qrinvoice.rest.model.QrInvoice qrInvoiceRest) {
        final QrInvoiceBuilder builder = QrInvoiceBuilder.create();

        mapCreditorInformation(builder, qrInvoiceRest.getCreditorInformation());
        mapUltimateCreditor(builder, qrInvoiceRest.getUltimateCreditor());
        mapUltimateDebtor(builder, qrInvoiceRest.getUltimateDebtor());
        mapPaymentReference(builder, qrInvoiceRest.getPaymentReference());
        mapPaymentAmountInformation(builder, qrInvoiceRest.getPaymentAmountInformation());
        mapAlternativeSchemes(builder, qrInvoiceRest.getAlternativeSchemes());

        return builder.build();
    }

    private void mapCreditorInformation(QrInvoiceBuilder builder, CreditorInformation creditorInformation) {
        builder.creditorIBAN(creditorInformation.getIban());
        final Creditor creditor = creditorInformation.getCreditor();

        // The address type picks the builder form: STRUCTURED copies street, house number, postal
        // code and city, COMBINED copies the two free address lines; fields belonging to the other
        // form are ignored even if sent.
        validateAddressTypeNotNull(creditor.getAddressType());
        switch (creditor.getAddressType()) {
            case STRUCTURED:
                builder.creditor(c -> c.structuredAddress()
                        .name(creditor.getName())
                        .streetName(creditor.getStreetName())
                        .houseNumber(creditor.getHouseNumber())
                        .postalCode(creditor.getPostalCode())
                        .city(creditor.getCity())
                        .country(creditor.getCountry()));
                break;
            case COMBINED:
                builder.creditor(c -> c.combinedAddress()
                        .name(creditor.getName())
                        .addressLine1(creditor.getAddressLine1())
                        .addressLine2(creditor.getAddressLine2())
                        .country(creditor.getCountry()));
                break;
        }
    }

    /**
     * Optional party: a null ultimate creditor leaves the builder's ultimate creditor untouched,
     * otherwise it is mapped exactly like the creditor.
     */
    private void mapUltimateCreditor(QrInvoiceBuilder builder, UltimateCreditor ultimateCreditor) {
        if (ultimateCreditor != null) {
            validateAddressTypeNotNull(ultimateCreditor.getAddressType());
            switch (ultimateCreditor.getAddressType()) {
                case STRUCTURED:
                    builder.ultimateCreditor(u -> u.structuredAddress()
                            .name(ultimateCreditor.getName())
                            .streetName(ultimateCreditor.getStreetName())
                            .houseNumber(ultimateCreditor.getHouseNumber())
                            .postalCode(ultimateCreditor.getPostalCode())
                            .city(ultimateCreditor.getCity())
                            .country(ultimateCreditor.getCountry()));
                    break;
                case COMBINED:
                    builder.ultimateCreditor(u -> u.combinedAddress()
                            .name(ultimateCreditor.getName())
                            .addressLine1(ultimateCreditor.getAddressLine1())
                            .addressLine2(ultimateCreditor.getAddressLine2())
                            .country(ultimateCreditor.getCountry()));
                    break;
            }
        }
    }

    /**
     * Same pattern for the ultimate debtor; a present debtor without an address type is rejected
     * by the check below.
     */
    private void mapUltimateDebtor(QrInvoiceBuilder builder, UltimateDebtor ultimateDebtor) {
        if (ultimateDebtor != null) {
            validateAddressTypeNotNull(ultimateDebtor.getAddressType());
            switch (ultimateDebtor.getAddressType()) {
                case STRUCTURED:
                    builder.ultimateDebtor(u -> u.structuredAddress()
                            .name(ultimateDebtor.getName())
                            .streetName(ultimateDebtor.getStreetName())
                            .houseNumber(ultimateDebtor.getHouseNumber())
                            .postalCode(ultimateDebtor.getPostalCode())
                            .city(ultimateDebtor.getCity())
                            .country(ultimateDebtor.getCountry()));
                    break;
                case COMBINED:
                    builder.ultimateDebtor(u -> u.combinedAddress()
                            .name(ultimateDebtor.getName())
                            .addressLine1(ultimateDebtor.getAddressLine1())
                            .addressLine2(ultimateDebtor.getAddressLine2())
                            .country(ultimateDebtor.getCountry()));
                    break;
            }
        }
    }

    /**
     * Throws a plain RuntimeException, which is not a BaseException, so it propagates past the
     * catch blocks in QrInvoiceApiImpl rather than becoming their plain-text 400 response.
     */
    private void validateAddressTypeNotNull(AddressTypeEnum addressType) {
        if (addressType == null) {
            throw new RuntimeException("Address type must be set");
        }
    }

    private void mapPaymentReference(QrInvoiceBuilder builder, PaymentReference paymentReference) {
        // The REST reference type is converted by constant name; a constant with no same-named
        // core ReferenceType makes valueOf throw IllegalArgumentException.
        builder.paymentReference().referenceType(ReferenceType.valueOf(paymentReference.getReferenceType().name()));
        builder.paymentReference().reference(StringUtils.emptyStringAsNull(paymentReference.getReference()));
        mapAdditionalInformation(builder, paymentReference.getAdditionalInformation());
    }

    /**
     * Optional section: null means neither the unstructured message nor the bill information is
     * set.
     */
    private void mapAdditionalInformation(QrInvoiceBuilder builder, AdditionalInformation additionalInformation) {
        if (additionalInformation == null) {
            return;
        }
        builder.additionalInformation().unstructuredMessage(StringUtils.emptyStringAsNull(additionalInformation.getUnstructuredMessage()));
        builder.additionalInformation().billInformation(StringUtils.emptyStringAsNull(additionalInformation.getBillInformation()));
    }

    /**
     * Amount and currency are each optional and set independently; a null amount simply leaves the
     * builder's amount unset.
     */
    private void mapPaymentAmountInformation(QrInvoiceBuilder builder, PaymentAmountInformation paymentAmountInformation) {
        if (paymentAmountInformation.getAmount() != null) {
            builder.paymentAmountInformation().amount(paymentAmountInformation.getAmount());
        }

        if (paymentAmountInformation.getCurrency() != null) {
            // Currency.getInstance needs an ISO 4217 code, so the REST currency constant name must
            // be one, e.g. a constant named CHF becomes the Currency CHF; any other name throws
            // IllegalArgumentException.
            builder.paymentAmountInformation().currency(Currency.getInstance(paymentAmountInformation.getCurrency().name()));
        }
    }

    private void mapAlternativeSchemes(QrInvoiceBuilder builder, AlternativeSchemes alternativeSchemes) {
        if (alternativeSchemes != null) {
            // Arrays.asList wraps the parameter array as a fixed-size list view backed by that
            // array rather than copying it.
            builder.alternativeSchemeParameters(Arrays.asList(alternativeSchemes.getAlternativeSchemeParameters()));
        }
    }

}
