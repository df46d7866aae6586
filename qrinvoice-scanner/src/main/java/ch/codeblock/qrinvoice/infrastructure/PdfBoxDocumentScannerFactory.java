/*
 * Creates PDFBox-backed document scanners and tells callers whether an input type is PDF, whether
 * given as a MimeType or as a MIME type String. The static block registers a JPEG2000 image reader
 * with ImageIO's default registry once, when the class is initialized.
 */
package ch.codeblock.qrinvoice.infrastructure;

import ch.codeblock.qrinvoice.MimeType;
import ch.codeblock.qrinvoice.pdfbox.PdfBoxDocumentScanner;
import ch.codeblock.qrinvoice.qrcode.QrCodeReaderOptions;

import com.github.jaiimageio.jpeg2000.impl.J2KImageReaderSpi;

import javax.imageio.spi.IIORegistry;

public class PdfBoxDocumentScannerFactory implements IDocumentScannerFactory {

    /*
     * Register the JPEG2000 image reader with ImageIO.
     */
    static {
        IIORegistry.getDefaultInstance().registerServiceProvider(new J2KImageReaderSpi());
    }

    @Override
    public IDocumentScanner create(final QrCodeReaderOptions options) {
        return new PdfBoxDocumentScanner(options);
    }

    @Override
    public String getShortName() {
        // For this class, "PdfBoxDocumentScannerFactory" becomes "PdfBox". A subclass returns its
        // own simple name with the same suffix removed.
        return this.getClass().getSimpleName().replace("DocumentScannerFactory", "");
    }

    @Override
    public boolean supports(final Object mimeTypeObj) {
        if (mimeTypeObj instanceof MimeType) {
            return MimeType.PDF.equals(mimeTypeObj);
        } else if (mimeTypeObj instanceof String) {
            // the mime type may also be passed as a String
            return MimeType.PDF.getMimeType().equals(mimeTypeObj);
        }
        // Every other type, including null, is reported as unsupported, because instanceof is
        // false for null.
        return false;
    }

}
