package ch.codeblock.qrinvoice.desktop.utils;

import ch.codeblock.qrinvoice.util.OperatingSystemUtils;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javafx.scene.control.Alert;
import javafx.stage.FileChooser;
import javafx.stage.Window;

/**
 * Utility class to handle files and open them in the default desktop applications
 */
public class Files {
    /**
     * Opens a file on the desktop
     *
     * @param pathToFile path to the file
     * @throws Exception if the file could not be opened
     */
    public static void openFileOnDesktop(final String pathToFile) throws Exception {
        if (!openOnLinux(pathToFile)) {
            Desktop.getDesktop().open(new File(pathToFile));
        }
    }

    /**
     * Open a directory on the desktop
     *
     * @param pathToDirectory the path to the directory to open
     * @throws IOException if the directory could not be opened
     */
    public static void openDirectoryOnDesktop(final String pathToDirectory) throws IOException {
        if (!openOnLinux(pathToDirectory)) {
            Desktop.getDesktop().open(new File(pathToDirectory));
        }
    }

    /**
     * Opens a file in the default editor (java.awt.Desktop)
     *
     * @param pathToFile path to the file
     * @throws Exception if the file could not be opened in an editor
     */
    public static void openFileInEditor(final String pathToFile) throws Exception {
        openFileInEditor(new File(pathToFile));
    }

    /**
     * @param file the file to open
     * @throws Exception if the file could not be opened in an editor
     */
    public static void openFileInEditor(final File file) throws Exception {
        if (openOnLinux(file.getAbsolutePath())) {
            return;
        }
        try {
            // Desktop.edit can fail when no editor is registered for the file type.
            Desktop.getDesktop().edit(file);
        } catch (final Exception e) {
            final String os = System.getProperty("os.name");

            if (os.contains("Windows")) {
                // On Windows, Notepad is started without waiting, so later errors are not
                // reported.
                final ProcessBuilder pb = new ProcessBuilder("notepad.exe", file.getAbsolutePath());
                pb.start();
            } else {
                // no fallback on other systems, keep the original exception
                throw e;
            }
        }

    }

    /**
     * Open an URL in a browser
     *
     * @param url the URL to open
     * @throws IOException if the content of the URL could not be opened
     * @throws URISyntaxException if the URL is malformed
     */
    public static void openUrlInBrowser(final String url) throws IOException, URISyntaxException {
        final URI uri = new URI(url);
        if (!openOnLinux(uri.toString())) {
            Desktop.getDesktop().browse(uri);
        }
    }

    /**
     * On Linux, java.awt.Desktop blocks forever when called on the JavaFX thread (both use GTK), so
     * the desktop's default application is started through xdg-open there.
     *
     * @return false on other systems, where java.awt.Desktop is used
     */
    private static boolean openOnLinux(final String target) throws IOException {
        if (OperatingSystemUtils.detectOperatingSystem() != OperatingSystemUtils.OperatingSystem.LINUX) {
            return false;
        }
        new ProcessBuilder("xdg-open", target).inheritIO().start();
        return true;
    }

    /**
     * Saves a file and opens it afterwards
     *
     * @param stage    the JavaFX stage to display the file save dialog
     * @param filename the filename to be saved
     * @param fileType the file type, e.g. CSV
     * @param extension    the extension for the given file type, e.g. "csv"
     * @param content    the content to save into the target file
     */
    public static void saveFile(final Window stage, final String filename, final String fileType, final String extension, final byte[] content) {
        try {
            final FileChooser fileChooser = new FileChooser();

            //Set file type filter
            final FileChooser.ExtensionFilter excelFilter = new FileChooser.ExtensionFilter(fileType, extension);
            fileChooser.getExtensionFilters().add(excelFilter);
            fileChooser.setSelectedExtensionFilter(excelFilter);
            fileChooser.setInitialFileName(filename);
            fileChooser.setTitle(String.format("Datei (%s) speichern ...", extension));

            //Show save file dialog
            final File file = fileChooser.showSaveDialog(stage);
            // A null file means the user cancelled the dialog, so nothing is written.
            if (file != null) {
                // An existing file is replaced.
                java.nio.file.Files.write(file.toPath(), content);
                // Any failure while writing or opening the file shows only a generic error,
                // without the cause.
                openFileOnDesktop(file.getAbsolutePath());
            }
        } catch (final Exception e) {
            final Alert alert = new Alert(Alert.AlertType.ERROR);
            alert.setTitle("Fehler");
            alert.setHeaderText("Fehler beim Speichern");
            alert.showAndWait();
        }
    }

    /**
     * Builds the name as label_timestamp.extension in the given directory, for example "inv",
     * "pdf" gives inv_2024-01-31_142530.pdf.
     */
    public static String generateOutputFilePath(final String outputDirectory, String fileLabel, String extension) {
        // With seconds precision, two calls in the same second give the same path.
        final String dateString = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HHmmss"));
        final String fileName = String.format("%s_%s.%s", fileLabel, dateString, extension);
        return new File(outputDirectory, fileName).getPath();
    }
}
