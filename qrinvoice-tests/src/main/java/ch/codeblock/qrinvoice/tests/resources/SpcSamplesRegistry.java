/*
 * Provides a fixed catalogue of Swiss payment QR-code text samples stored as classpath resources
 * under one folder, and helpers to read them for tests. data() is the single source: every call
 * builds a new fixed-size list of SpcSample objects in declaration order. defaultSpc() and
 * validDataFilePaths() derive from that list, while plainFilename() and filename() turn a sample
 * path into a name for derived output. getFileContent() loads a sample's text in UTF-8, so a path
 * from data() can be passed straight to it.
 */
package ch.codeblock.qrinvoice.tests.resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;

/**
 * Stateless holder of static methods; nothing is cached, so each call to data() or to its
 * dependants builds the sample list again.
 */
public class SpcSamplesRegistry {

    /**
     * Absolute classpath prefix, with both slashes. The leading slash makes getResourceAsStream
     * resolve from the classpath root rather than this class's package. plainFilename() strips
     * this exact string, so sample paths must be built with it for the name to come out clean.
     */
    private static final String TESTDATEN_FOLDER = "/samples/spc/";

    /**
     * Returns the first element of data(), so it depends on the list order. Moving or inserting an
     * entry before the first one changes the default for every caller.
     */
    public static SpcSample defaultSpc() {
        return data().iterator().next();
    }

    /**
     * Each call returns a new list from Arrays.asList. It can't grow or shrink, but elements can
     * be replaced. Order is significant because defaultSpc() takes the first element. The entries
     * without extra arguments use the path-only constructor. The others pass one or two booleans
     * whose meaning lives in SpcSample.
     */
    public static Collection<SpcSample> data() {
        // @formatter:off
        return Arrays.asList(
            // first entry is the default sample
            new SpcSample(TESTDATEN_FOLDER + "spc_IG2.0_default.txt"),
            new SpcSample(TESTDATEN_FOLDER + "esr+.txt"),
            new SpcSample(TESTDATEN_FOLDER + "Example.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_IG1.0_page32.txt", false, false),

            new SpcSample(TESTDATEN_FOLDER + "spc_IG2.0_page39_orig_qrr_qriban_avs_billinformation.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_IG2.0_page39_variation_qrr_avs_billinfo_plus_ultimatecreditor.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_IG2.0_page41_orig_non_nodebtor_unstructuredmessage.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_IG2.0_page41_variation_non_unstructuredmessage_plus_debtor.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_IG2.0_page41_variation_scor_unstructuredmessage_plus_reference.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_IG2.0_page43_orig_scor.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_IG2.1_page43_variation_scor_round_amount.txt"),

            // created for QRINVOICE project
            new SpcSample(TESTDATEN_FOLDER + "spc_QRIN_additional_linebreak.txt"),

            // long tail of additional data
            new SpcSample(TESTDATEN_FOLDER + "spc_QRIN_additional_longtail.txt",                false, false),
            // short tail of additional data
            new SpcSample(TESTDATEN_FOLDER + "spc_QRIN_additional_tail.txt",                    false, false),
            new SpcSample(TESTDATEN_FOLDER + "spc_QRIN_empty.txt",                              false, false),
            new SpcSample(TESTDATEN_FOLDER + "spc_QRIN_header_only.txt",                        false, false),
            new SpcSample(TESTDATEN_FOLDER + "spc_QRIN_header_trailer_only.txt",                false),
            // no currency
            new SpcSample(TESTDATEN_FOLDER + "spc_QRIN_missing_currency.txt",                   false),
            // no reference type
            new SpcSample(TESTDATEN_FOLDER + "spc_QRIN_missing_reference_type.txt",             false),

            // like spc_QRIN_syntheticdata_max_overall.txt but without debtor
            new SpcSample(TESTDATEN_FOLDER + "spc_QRIN_qrr_syntheticdata_max_nodebtor.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_QRIN_syntheticdata_max_overall.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_QRIN_syntheticdata_max_per_element_without_ultimate_creditor.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_QRIN_syntheticdata_max_per_element_combined_without_ultimate_creditor.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_QRIN_syntheticdata_max_per_element.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_QRIN_syntheticdata_max_per_element_combined.txt"),
            // without debtor, but with unstructured message & bill info
            new SpcSample(TESTDATEN_FOLDER + "spc_QRIN_nodebtor_msg_billinfo.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_QRIN_rappen_ohne_fuehrende_null.txt"),

            // taken from SIX guideline examples
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_1_Datenschema_englisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_1_Datenschema_franzoesisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_1_Datenschema_italienisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_21_Datenschema_englisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_21_Datenschema_franzoesisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_21_Datenschema_italienisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_22_Datenschema_englisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_22_Datenschema_franzoesisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_22_Datenschema_italienisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_29_Datenschema_englisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_29_Datenschema_franzoesisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_29_Datenschema_italienisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_2_Datenschema_englisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_2_Datenschema_franzoesisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_2_Datenschema_italienisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_30_Datenschema_englisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_30_Datenschema_franzoesisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_30_Datenschema_italienisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_33_Datenschema_englisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_33_Datenschema_franzoesisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_33_Datenschema_italienisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_34_Datenschema_englisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_34_Datenschema_franzoesisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_34_Datenschema_italienisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_37_Datenschema_englisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_37_Datenschema_franzoesisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_37_Datenschema_italienisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_38_Datenschema_englisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_38_Datenschema_franzoesisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_38_Datenschema_italienisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_45_Datenschema_englisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_45_Datenschema_franzoesisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_45_Datenschema_italienisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_46_Datenschema_englisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_46_Datenschema_franzoesisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_46_Datenschema_italienisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_5_Datenschema_englisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_5_Datenschema_franzoesisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_5_Datenschema_italienisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_6_Datenschema_englisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_6_Datenschema_franzoesisch.txt"),
            new SpcSample(TESTDATEN_FOLDER + "spc_SIX_example_6_Datenschema_italienisch.txt")
        );
        // @formatter:on
    }

    /**
     * Keeps only the samples whose isValid() is true and maps each to its resource path,
     * preserving data() order. This is a subset of data() and is decided per sample by SpcSample,
     * not by this class.
     */
    public static Collection<String> validDataFilePaths() {
        return data().stream().filter(SpcSample::isValid).map(SpcSample::getFilePath).collect(Collectors.toList());
    }

    /**
     * Removes every occurrence of the folder prefix and of ".txt", not just a leading prefix or
     * trailing suffix. For example, "/samples/spc/esr+.txt" gives "esr+", and a name containing
     * ".txt" in the middle would also lose that part. A path built with another folder keeps its
     * folder text.
     */
    public static String plainFilename(final String file) {
        return file.replace(TESTDATEN_FOLDER, "").replace(".txt", "");
    }

    /**
     * Builds on plainFilename() and appends the postfix unchanged. For example,
     * "/samples/spc/Example.txt" with postfix "_x.png" gives "Example_x.png".
     */
    public static String filename(final String file, final String postfix) {
        return plainFilename(file) + postfix;
    }

    /**
     * Convenience overload that reads the resource at the sample's stored path through the String
     * overload.
     */
    public static String getFileContent(final SpcSample sample) {
        return getFileContent(sample.getFilePath());
    }

    /**
     * Reads the whole classpath resource as UTF-8 text. The try-with-resources block closes the
     * stream even when reading fails.
     */
    public static String getFileContent(final String file) {
        // The path must be absolute on the classpath, as TESTDATEN_FOLDER-based paths are, because
        // a relative path would be looked up inside this class's package.
        try (InputStream inputStream = SpcSamplesRegistry.class.getResourceAsStream(file)) {
            // strip the byte order mark
            return IOUtils.toString(inputStream, StandardCharsets.UTF_8).replace("\uFEFF", "");
        } catch (IOException e) {
            // Wraps the checked IOException so callers, including stream lambdas over data(), need
            // no throws clause; the original exception stays as the cause.
            throw new RuntimeException(e);
        }
    }
}
