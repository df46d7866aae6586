/*
 * Turns a list of invoices into payment-part files in an output directory, one file per invoice,
 * produced in parallel on a small thread pool. Each task builds a QrInvoice with QrInvoiceCreator,
 * applies demo values when the license is in demo mode, renders it and writes the bytes. A task
 * returns its failure as a Throwable instead of throwing it, so one bad invoice does not stop the
 * others. After all tasks finish, the collected messages are thrown as one RuntimeException.
 */
package ch.codeblock.qrinvoice.desktop.generic;

import ch.codeblock.qrinvoice.QrInvoicePaymentPartReceiptCreator;
import ch.codeblock.qrinvoice.desktop.generic.models.Invoice;
import ch.codeblock.qrinvoice.desktop.generic.models.LicenseState;
import ch.codeblock.qrinvoice.desktop.utils.TriConsumer;
import ch.codeblock.qrinvoice.model.QrInvoice;
import ch.codeblock.qrinvoice.model.util.DemoValues;
import ch.codeblock.qrinvoice.output.PaymentPartReceipt;
import ch.codeblock.qrinvoice.paymentpartreceipt.BoundaryLines;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.StopWatch;

public class InvoiceGenerator {

    /**
     * updateProgress receives (done, total, message). Files from successful invoices stay written
     * even when the method throws. The final (1, 1, "") call happens only when there were no
     * errors.
     */
    @SuppressWarnings({"squid:S2589", "squid:S2583"})
    public static void generateQrBills(final String prefixOutputFile, final File outputDir, final List<Invoice> invoices, final TriConsumer<Double, Double, String> updateProgress) throws Exception {
        final StopWatch sw = new StopWatch();
        sw.start();

        final List<Callable<Throwable>> qrBillGenerationTasks = createQrBillGenerationTasks(prefixOutputFile, outputDir, invoices);

        // execute tasks simultaneously on at most 8 daemon threads
        final ExecutorService exec = Executors.newFixedThreadPool(
                Math.min(8, Math.max(1, Runtime.getRuntime().availableProcessors())),
                runnable -> {
                    // The pool size is the processor count clamped to 1..8: 4 processors give 4
                    // threads and 16 give 8.
                    final Thread t = new Thread(runnable);
                    t.setDaemon(true);
                    return t;
                }
        );

        // All tasks are submitted at once; the futures keep the invoice order.
        final List<Future<Throwable>> results = qrBillGenerationTasks.stream().map(exec::submit).collect(Collectors.toList());
        final List<String> errors = new ArrayList<>();

        // wait for each element
        int elementNr = 1;
        // get() blocks until that task ends, so isDone is then always true and progress advances
        // in invoice order, even when later tasks finished first.
        for (final Future<Throwable> f : results) {
            final Throwable error = f.get();
            if (f.isDone()) {
                if (error != null) {
                    errors.add(error.getMessage());
                }

                // Integer division over whole seconds, with at least 1 second as the divisor: 25
                // bills after 0.8 s shows 25/sec, and 25 after 10 s shows 2/sec.
                final long billsPerSecond = elementNr / Math.max(1, sw.getTime(TimeUnit.SECONDS));
                updateProgress.accept((double) elementNr, (double) results.size(), String.format("Erzeuge %s von %s (%s/sec)", elementNr, results.size(), billsPerSecond));

                elementNr++;
            }
        }

        if (!exec.isShutdown()) {
            // Ends the pool threads once their work is done; every future has already completed at
            // this point.
            exec.shutdown();
        }

        if (!errors.isEmpty()) {
            // Messages are separated by a blank line; more than 800 characters are cut to the
            // first 800 plus "...".
            final String collectedMessage = errors.stream().collect(Collectors.joining(System.lineSeparator() + System.lineSeparator()));
            if (StringUtils.length(collectedMessage) > 800) {
                throw new RuntimeException(StringUtils.substring(collectedMessage, 0, 800) + "...");
            } else {
                throw new RuntimeException(collectedMessage);
            }
        }

        updateProgress.accept(1d, 1d, "");
    }

    /**
     * Each task captures its invoice and returns null on success, or the wrapped failure from
     * invoice.toException.
     */
    private static List<Callable<Throwable>> createQrBillGenerationTasks(final String prefixOutputFile, final File outputDir, final List<Invoice> invoices) {
        final List<Callable<Throwable>> taskList = new ArrayList<>();
        for (final Invoice invoice : invoices) {
            taskList.add(
                    () -> {
                        try {
                            final byte[] paymentPart = generatePaymentPartFromInvoice(invoice);
                            // Example: prefix " rech_ ", id 42 and extension pdf give
                            // "rech_42.pdf". Invoices with the same id map to the same file, and
                            // the task that writes last determines its content.
                            final String filename = StringUtils.trim(prefixOutputFile) + invoice.getId() + "." + invoice.getOutputFormat().getFileExtension();
                            final File outputFile = new File(outputDir, filename);

                            // try-with-resources closes the stream even when the write fails; that
                            // failure then becomes the task's returned error.
                            try (final FileOutputStream stream = new FileOutputStream(outputFile)) {
                                stream.write(paymentPart);
                            }
                            return null;
                        } catch (final Throwable t) {
                            return invoice.toException(t);
                        }
                    }
            );
        }
        return taskList;
    }

    private static byte[] generatePaymentPartFromInvoice(final Invoice invoice) {
        final QrInvoice qrInvoice = QrInvoiceCreator.createQrInvoice(invoice);
        // In demo mode, DemoValues.apply changes the already built QrInvoice before it is
        // rendered.
        if (LicenseState.INSTANCE.isDemo()) {
            DemoValues.apply(qrInvoice);
        }

        // Every rendering setting comes from the invoice itself, so invoices in one batch may
        // differ in format, page size, font and language.
        final PaymentPartReceipt paymentPartReceipt = QrInvoicePaymentPartReceiptCreator.create()
                .qrInvoice(qrInvoice)
                .outputFormat(invoice.getOutputFormat())
                .outputResolution(invoice.getResolution())
                .pageSize(invoice.getPageSize())
                .fontFamily(invoice.getFontFamily())
                .locale(invoice.getLanguage())
                .boundaryLines(toBoundaryLines(invoice))
                .boundaryLineScissors(invoice.getBoundaryLineScissors())
                .boundaryLineSeparationText(invoice.getBoundaryLineSeparationText())
                .createPaymentPartReceipt();
        return paymentPartReceipt.getData();
    }

    /**
     * The margin flag matters only when lines are enabled: lines off with margin on still gives
     * NONE.
     */
    private static BoundaryLines toBoundaryLines(final Invoice invoice) {
        if (invoice.getBoundaryLines() && invoice.getBoundaryLineMargin()) {
            return BoundaryLines.ENABLED_WITH_MARGINS;
        } else if (invoice.getBoundaryLines()) {
            return BoundaryLines.ENABLED;
        } else {
            return BoundaryLines.NONE;
        }
    }
}
