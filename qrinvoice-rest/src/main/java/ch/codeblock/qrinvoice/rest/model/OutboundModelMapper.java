/*
 * Copies a core QrInvoice into a new REST QrInvoice, one section at a time. Addresses go through
 * one generic helper that fills a fresh Creditor, UltimateCreditor or UltimateDebtor. Enums are
 * converted by constant name, so the core and REST constant names must stay in step. The mapper
 * holds no state, so one instance can map any number of invoices.
 */
package ch.codeblock.qrinvoice.rest.model;

import ch.codeblock.qrinvoice.model.Address;

import java.util.List;

/**
 * Maps a core QrInvoice to the REST model, the reverse of impl.ModelMapper.
 */
public class OutboundModelMapper {

    /**
     * Returns a new instance on each call; since the mapper keeps no fields, sharing one instance
     * would work as well.
     */
    public static OutboundModelMapper create() {
        return new OutboundModelMapper();
    }

    /**
     * Only the two ultimate parties are null-checked, through mapAddress. Creditor information,
     * payment amount information, additional information, payment reference and the alternative
     * scheme list are dereferenced directly, so each must be non-null in the core invoice.
     */
    public QrInvoice map(final ch.codeblock.qrinvoice.model.QrInvoice qrInvoice) {
        final QrInvoice result = new QrInvoice();

        final CreditorInformation creditorInformation = new CreditorInformation();
        creditorInformation.setIban(qrInvoice.getCreditorInformation().getIban());
        creditorInformation.setCreditor(mapAddress(qrInvoice.getCreditorInformation().getCreditor(), new Creditor()));
        result.setCreditorInformation(creditorInformation);
        result.setUltimateCreditor(mapAddress(qrInvoice.getUltimateCreditor(), new UltimateCreditor()));
        result.setUltimateDebtor(mapAddress(qrInvoice.getUltimateDebtor(), new UltimateDebtor()));

        final PaymentAmountInformation paymentAmountInformation = new PaymentAmountInformation();
        paymentAmountInformation.setAmount(qrInvoice.getPaymentAmountInformation().getAmount());
        // Converts through the ISO code, for example CHF gives CurrencyEnum.CHF. A currency whose
        // code is neither CHF nor EUR makes valueOf throw IllegalArgumentException.
        paymentAmountInformation.setCurrency(CurrencyEnum.valueOf(qrInvoice.getPaymentAmountInformation().getCurrency().getCurrencyCode()));
        result.setPaymentAmountInformation(paymentAmountInformation);

        final AdditionalInformation additionalInformation = new AdditionalInformation();
        additionalInformation.setUnstructuredMessage(qrInvoice.getAdditionalInformation().getUnstructuredMessage());
        additionalInformation.setBillInformation(qrInvoice.getAdditionalInformation().getBillInformation());
        final PaymentReference paymentReference = new PaymentReference();
        // Matches by constant name, so QR_REFERENCE maps to QR_REFERENCE. A core name with no REST
        // counterpart throws IllegalArgumentException.
        paymentReference.setReferenceType(PaymentReference.ReferenceTypeEnum.valueOf(qrInvoice.getPaymentReference().getReferenceType().name()));
        paymentReference.setReference(qrInvoice.getPaymentReference().getReference());
        // The core model keeps additional information at top level, while the REST model nests it
        // inside the payment reference.
        paymentReference.setAdditionalInformation(additionalInformation);
        result.setPaymentReference(paymentReference);

        final List<String> alternativeSchemeParameters = qrInvoice.getAlternativeSchemeParameters();
        // With no parameters, alternativeSchemes stays null, and NON_EMPTY then omits it from the
        // JSON.
        if (!alternativeSchemeParameters.isEmpty()) {
            final AlternativeSchemes alternativeSchemes = new AlternativeSchemes();
            alternativeSchemes.setAlternativeSchemeParameters(alternativeSchemeParameters.toArray(new String[0]));
            result.setAlternativeSchemes(alternativeSchemes);
        }
        return result;
    }

    /**
     * Returns null for a missing address, so an absent ultimate party stays absent. Otherwise it
     * fills the caller's target and returns it with the caller's own subtype, which the typed
     * setters accept without a cast.
     */
    private <T extends AbstractAddress> T mapAddress(final Address address, final T target) {
        if (address == null) {
            return null;
        }
        // Converted by constant name, like the reference type, so an unmatched name throws
        // IllegalArgumentException.
        target.setAddressType(AddressTypeEnum.valueOf(address.getAddressType().name()));
        target.setName(address.getName());
        target.setStreetName(address.getStreetName());
        target.setHouseNumber(address.getHouseNumber());
        target.setPostalCode(address.getPostalCode());
        target.setCity(address.getCity());
        target.setAddressLine1(address.getAddressLine1());
        target.setAddressLine2(address.getAddressLine2());
        target.setCountry(address.getCountry());
        return target;
    }

}
