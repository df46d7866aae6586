/*
 * Keeps the globally configured invoice settings as JavaFX properties. A settings view can bind to
 * these properties through the ...Property() accessors, and other code can read them through plain
 * getters. The field initialisers are the starting values before the user changes anything. apply
 * copies the current values into an Invoice loaded from a data file, but only into settings that
 * row left empty, so a value given in the file always beats the default. apply reads the
 * properties at the moment it runs, so a later change to a property does not reach invoices that
 * were already processed.
 */
package ch.codeblock.qrinvoice.desktop.generic.models;

import ch.codeblock.qrinvoice.FontFamily;
import ch.codeblock.qrinvoice.OutputFormat;
import ch.codeblock.qrinvoice.OutputResolution;
import ch.codeblock.qrinvoice.PageSize;

import java.util.Locale;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * Model holding the configured global defaults.
 * <p>
 * Those defaults shall be used if no explicit value is provided from the user in the data file.
 */
public class DefaultValues {
    /**
     * Starting defaults: German language, Liberation Sans font, PDF at medium 300 DPI, DIN_LANG
     * page size, all four boundary-line flags off, and the file prefix string below.
     */
    private final SimpleObjectProperty<Locale> language = new SimpleObjectProperty<>(Locale.GERMAN);
    private final SimpleObjectProperty<FontFamily> fontFamily = new SimpleObjectProperty<>(FontFamily.LIBERATION_SANS);

    private final SimpleObjectProperty<OutputFormat> outputFormat = new SimpleObjectProperty<>(OutputFormat.PDF);
    private final SimpleObjectProperty<OutputResolution> outputResolution = new SimpleObjectProperty<>(OutputResolution.MEDIUM_300_DPI);
    private final SimpleObjectProperty<PageSize> pageSize = new SimpleObjectProperty<>(PageSize.DIN_LANG);
    /**
     * These are primitive booleans here, while Invoice holds the same four flags as nullable
     * Boolean, so apply can tell "not given in the file" (null) apart from an explicit false.
     */
    private final SimpleBooleanProperty boundaryLines = new SimpleBooleanProperty(false);
    private final SimpleBooleanProperty boundaryLineScissors = new SimpleBooleanProperty(false);
    private final SimpleBooleanProperty boundaryLineSeparationText = new SimpleBooleanProperty(false);
    private final SimpleBooleanProperty boundaryLineMargin = new SimpleBooleanProperty(false);
    /**
     * apply does not copy this prefix into an invoice; code that needs it reads it through
     * getPrefixOutputFile or its property.
     */
    private final SimpleStringProperty prefixOutputFile = new SimpleStringProperty("QR_Rechnung_");

    public Locale getLanguage() {
        return language.get();
    }

    /**
     * Returns the live property object itself, so bindings and listeners attached to it see every
     * later set call, including those made through setLanguage.
     */
    public SimpleObjectProperty<Locale> languageProperty() {
        return language;
    }

    public void setLanguage(Locale language) {
        this.language.set(language);
    }

    public FontFamily getFontFamily() {
        return fontFamily.get();
    }

    public SimpleObjectProperty<FontFamily> fontFamilyProperty() {
        return fontFamily;
    }

    public void setFontFamily(FontFamily fontFamily) {
        this.fontFamily.set(fontFamily);
    }

    public OutputFormat getOutputFormat() {
        return outputFormat.get();
    }

    public SimpleObjectProperty<OutputFormat> outputFormatProperty() {
        return outputFormat;
    }

    public void setOutputFormat(OutputFormat outputFormat) {
        this.outputFormat.set(outputFormat);
    }

    public OutputResolution getOutputResolution() {
        return outputResolution.get();
    }

    public SimpleObjectProperty<OutputResolution> outputResolutionProperty() {
        return outputResolution;
    }

    public void setOutputResolution(OutputResolution outputResolution) {
        this.outputResolution.set(outputResolution);
    }

    public PageSize getPageSize() {
        return pageSize.get();
    }

    public SimpleObjectProperty<PageSize> pageSizeProperty() {
        return pageSize;
    }

    public void setPageSize(PageSize pageSize) {
        this.pageSize.set(pageSize);
    }

    public boolean isBoundaryLines() {
        return boundaryLines.get();
    }

    public SimpleBooleanProperty boundaryLinesProperty() {
        return boundaryLines;
    }

    public void setBoundaryLines(boolean boundaryLines) {
        this.boundaryLines.set(boundaryLines);
    }

    public boolean isBoundaryLineScissors() {
        return boundaryLineScissors.get();
    }

    public SimpleBooleanProperty boundaryLineScissorsProperty() {
        return boundaryLineScissors;
    }

    public void setBoundaryLineScissors(boolean boundaryLineScissors) {
        this.boundaryLineScissors.set(boundaryLineScissors);
    }

    public boolean isBoundaryLineSeparationText() {
        return boundaryLineSeparationText.get();
    }

    public SimpleBooleanProperty boundaryLineSeparationTextProperty() {
        return boundaryLineSeparationText;
    }

    public void setBoundaryLineSeparationText(boolean boundaryLineSeparationText) {
        this.boundaryLineSeparationText.set(boundaryLineSeparationText);
    }

    public boolean isBoundaryLineMargin() {
        return boundaryLineMargin.get();
    }

    public SimpleBooleanProperty boundaryLineMarginProperty() {
        return boundaryLineMargin;
    }

    public void setBoundaryLineMargin(boolean boundaryLineMargin) {
        this.boundaryLineMargin.set(boundaryLineMargin);
    }

    public String getPrefixOutputFile() {
        return prefixOutputFile.get();
    }

    public SimpleStringProperty prefixOutputFileProperty() {
        return prefixOutputFile;
    }

    public void setPrefixOutputFile(String prefixOutputFile) {
        this.prefixOutputFile.set(prefixOutputFile);
    }

    /**
     * Fills in missing settings in place, one field at a time, with a null check on each field.
     * For example, an invoice whose language is null gets GERMAN under the initial defaults, while
     * an invoice that already holds FRENCH keeps FRENCH. A null invoice is ignored rather than
     * rejected. The IBAN, address, amount and reference fields are never touched here.
     */
    public void apply(Invoice invoice) {
        if (invoice == null) {
            return;
        }

        if (invoice.getLanguage() == null) {
            invoice.setLanguage(getLanguage());
        }

        if (invoice.getFontFamily() == null) {
            invoice.setFontFamily(getFontFamily());
        }

        if (invoice.getOutputFormat() == null) {
            invoice.setOutputFormat(getOutputFormat());
        }

        // Invoice names this setting resolution, not outputResolution, so the getter and setter
        // names differ between the two classes.
        if (invoice.getResolution() == null) {
            invoice.setResolution(getOutputResolution());
        }

        if (invoice.getPageSize() == null) {
            invoice.setPageSize(getPageSize());
        }

        // Only null counts as missing. An invoice flag that is explicitly FALSE stays FALSE even
        // if the default here has been switched to true.
        if (invoice.getBoundaryLines() == null) {
            invoice.setBoundaryLines(isBoundaryLines());
        }

        if (invoice.getBoundaryLineScissors() == null) {
            invoice.setBoundaryLineScissors(isBoundaryLineScissors());
        }

        if (invoice.getBoundaryLineSeparationText() == null) {
            invoice.setBoundaryLineSeparationText(isBoundaryLineSeparationText());
        }

        if (invoice.getBoundaryLineMargin() == null) {
            invoice.setBoundaryLineMargin(isBoundaryLineMargin());
        }
    }
}
