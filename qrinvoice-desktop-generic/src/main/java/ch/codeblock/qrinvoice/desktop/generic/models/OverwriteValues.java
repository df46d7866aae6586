/*
 * Keeps user-configured overrides for the IBAN, reference type, reference number and unstructured
 * message as JavaFX properties that a view can bind to. Unlike DefaultValues, apply writes a set
 * override over whatever the row contained. A property that is null or blank is skipped, so the
 * file value survives.
 */
package ch.codeblock.qrinvoice.desktop.generic.models;

import ch.codeblock.qrinvoice.model.ReferenceType;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

import org.apache.commons.lang3.StringUtils;

/**
 * Model holding the configured overwrites.
 * <p>
 * Those settings shall always be applied to the data file.
 */
public class OverwriteValues {
    /**
     * The String properties start as null and the reference type is explicitly null, so apply
     * changes nothing until the user sets values.
     */
    private final SimpleStringProperty iban = new SimpleStringProperty();
    private final SimpleObjectProperty<ReferenceType> referenceType = new SimpleObjectProperty<>(null);
    private final SimpleStringProperty referenceNumber = new SimpleStringProperty();
    private final SimpleStringProperty unstructuredMessage = new SimpleStringProperty();

    public String getIban() {
        return iban.get();
    }

    public SimpleStringProperty ibanProperty() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban.set(iban);
    }

    public ReferenceType getReferenceType() {
        return referenceType.get();
    }

    public SimpleObjectProperty<ReferenceType> referenceTypeProperty() {
        return referenceType;
    }

    public void setReferenceType(ReferenceType referenceType) {
        this.referenceType.set(referenceType);
    }

    public String getUnstructuredMessage() {
        return unstructuredMessage.get();
    }

    public SimpleStringProperty unstructuredMessageProperty() {
        return unstructuredMessage;
    }

    public void setUnstructuredMessage(String unstructuredMessage) {
        this.unstructuredMessage.set(unstructuredMessage);
    }

    public String getReferenceNumber() {
        return referenceNumber.get();
    }

    public SimpleStringProperty referenceNumberProperty() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber.set(referenceNumber);
    }

    /**
     * Whitespace-only text counts as not set, and applied text is trimmed; for example, an IBAN
     * entered as " CH12 " is stored as "CH12". The reference type is handled last, so
     * WITHOUT_REFERENCE clears a reference number even if the override above just set it.
     */
    public void apply(Invoice invoice) {
        if (invoice == null) {
            return;
        }

        if (StringUtils.isNotBlank(getIban())) {
            invoice.setIban(StringUtils.trim(getIban()));
        }

        if (StringUtils.isNotBlank(getUnstructuredMessage())) {
            invoice.setUnstructuredMessage(StringUtils.trim(getUnstructuredMessage()));
        }

        if (StringUtils.isNotBlank(getReferenceNumber())) {
            invoice.setReferenceNumber(StringUtils.trim(getReferenceNumber()));
        }

        if (getReferenceType() != null) {
            invoice.setReferenceType(getReferenceType());

            if (getReferenceType() == ReferenceType.WITHOUT_REFERENCE) {
                // Sets an empty string rather than null, so the invoice ends up with a present but
                // empty reference number.
                invoice.setReferenceNumber("");
            }
        }
    }
}
