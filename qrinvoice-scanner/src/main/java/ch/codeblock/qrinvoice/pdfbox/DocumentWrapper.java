/*
 * Holds a loaded PDFBox document and a renderer over it, and turns single pages into grayscale
 * images at a fixed resolution. The byte-array and stream constructors load the document and chain
 * down to the two-argument constructor. That constructor stores the page count and sets up
 * subsampling. Implements AutoCloseable so callers can open it in try-with-resources, and close
 * releases the document. renderPage takes 1-based page numbers and brackets each render with a
 * thread-local context that is switched on and then off again.
 */
package ch.codeblock.qrinvoice.pdfbox;

import ch.codeblock.qrinvoice.pdfbox.fontmappers.PdfBoxRenderingThreadLocalContext;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DocumentWrapper implements AutoCloseable {
    private static final Logger LOGGER = LoggerFactory.getLogger(DocumentWrapper.class);

    /**
     * PDFBox scales by dpi/72, so 216 renders at three times the page's point size. An A4 page of
     * 595×842 points comes out at about 1785×2526 pixels.
     */
    private static final int RENDER_DPI = 216;

    private final PDDocument document;
    private final PDFRenderer renderer;
    private final int pageCount;



    DocumentWrapper(final InputStream inputStream) throws IOException {
        this(PDDocument.load(inputStream));
    }

    DocumentWrapper(final byte[] document) throws IOException {
        this(PDDocument.load(document));
    }

    DocumentWrapper(final PDDocument document) {
        this(document, new PDFRenderer(document));
    }

    DocumentWrapper(final PDDocument document, final PDFRenderer renderer) {
        this.document = document;
        // A null document yields a page count of zero instead of throwing here, and close then
        // does nothing.
        this.pageCount = (document != null) ? document.getNumberOfPages() : 0;
        this.renderer = renderer;
        // Subsampling stays allowed unless this system property is set to any value. The property
        // is read again each time a wrapper is built.
        final boolean enableSubsampling = System.getProperty("QrInvoice.DisablePdfPageRenderingSubsampling") == null;
        LOGGER.debug("Subsampling is enabled: {}", enableSubsampling);
        this.renderer.setSubsamplingAllowed(enableSubsampling);
    }

    public PDDocument getDocument() {
        return document;
    }

    public int getPageCount() {
        return pageCount;
    }

    public PDFRenderer getRenderer() {
        return renderer;
    }

    public BufferedImage renderPage(final int pageNr) throws IOException {
        // Callers count pages from 1, while PDFBox counts from 0, so pageNr 1 renders page index
        // 0.
        final int pageIndex = pageNr - 1;
        try {
            final long start = System.currentTimeMillis();
            // The context is activated inside the try, so the finally block switches it off even
            // when activation or rendering throws. This keeps the thread-local state from carrying
            // over to later work on the same thread.
            PdfBoxRenderingThreadLocalContext.activate();
            // ImageType.GRAY produces a single-channel image instead of RGB.
            final BufferedImage bufferedImage = renderer.renderImageWithDPI(pageIndex, RENDER_DPI, ImageType.GRAY);
            final long end = System.currentTimeMillis();
            LOGGER.debug("took {} ms to render pageNr={} with dpi={}", end - start, pageNr, RENDER_DPI);
            return bufferedImage;
        } finally {
            PdfBoxRenderingThreadLocalContext.deactivate();
        }
    }

    @Override
    public void close() throws IOException {
        if (document != null) {
            document.close();
        }
    }
}
