/*
 * Contract for one record of tabular data. Callers give it a numeric row id and a string id and
 * store typed field values by field name through the setFieldValue overloads. They can also ask
 * which header names the row requires.
 */
package ch.codeblock.qrinvoice.desktop.model;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Set;

public interface Row {
    void setRowId(final Integer rowId);

    void setId(final String id);

    void setFieldValue(final String fieldName, final String value);

    void setFieldValue(final String fieldName, final Boolean value);
    void setFieldValue(final String fieldName, final LocalDate value);
    void setFieldValue(final String fieldName, final LocalDateTime value);

    String getId();

    Set<String> getRequiredHeaders();
}
