/*
 * JavaFX entry point that prepares fonts and the configuration directory, runs the license check,
 * then loads mainUI.fxml into a fixed-size window. The order matters: the window title is built
 * from LicenseState, so it has to be computed after ApiKeyChecker has run. A font failure only
 * shows a warning and startup continues. Any other failure during start shows an error dialog and
 * ends the process with status 1.
 */
package ch.codeblock.qrinvoice.desktop.generic;

import ch.codeblock.qrinvoice.desktop.generic.models.LicenseState;
import ch.codeblock.qrinvoice.desktop.utils.Config;
import ch.codeblock.qrinvoice.desktop.utils.FontConfiguration;
import ch.codeblock.qrinvoice.util.OperatingSystemUtils;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.image.Image;
import javafx.stage.Stage;

import org.apache.commons.lang3.StringUtils;

public class App extends Application {

    /**
     * The implementation version comes from the jar manifest; it is null when no manifest provides
     * one, and removeEnd then returns null. Example: "2.1.0-SNAPSHOT" becomes "2.1.0".
     */
    public static String getApplicationVersion() {
        return StringUtils.removeEnd(App.class.getPackage().getImplementationVersion(), "-SNAPSHOT");
    }

    /**
     * Reads the shared LicenseState, so the result depends on whether the license check has
     * already run.
     */
    public static String getQrRechnungTitle() {
        if (LicenseState.INSTANCE.isProductionLicense()) {
            return String.format("QR-Rechnungen %s", getApplicationVersion());
        } else {
            return String.format("QR-Rechnungen %s (DEMO)", getApplicationVersion());
        }
    }

    /**
     * Each step may show a modal dialog; start runs on the JavaFX application thread, where
     * showAndWait is allowed.
     */
    @Override
    public void start(final Stage primaryStage) {
        initializeFonts();
        try {
            Config.initializeConfigurationDirectory();

            // Must come before the title is built further down, because that title reads the
            // license state this call sets.
            ApiKeyChecker.checkApiKey();

            final Parent mainUi = FXMLLoader.load(App.class.getResource("mainUI.fxml"));

            final Scene mainScene = new Scene(mainUi);

            primaryStage.setScene(mainScene);
            primaryStage.centerOnScreen();
            primaryStage.setResizable(false);
            primaryStage.setTitle(String.format("%s - Beispiel AG", getQrRechnungTitle()));

            // The window icon is set only on Windows.
            if (OperatingSystemUtils.detectOperatingSystem() == OperatingSystemUtils.OperatingSystem.WINDOWS) {
                primaryStage.getIcons().addAll(new Image("/ch/codeblock/qrinvoice/desktop/logos/qrinvoice-16x16.png"));
            }

            primaryStage.sizeToScene();
            primaryStage.show();
        } catch (final Throwable e) {
            // Catches any Throwable, including Errors, for example from loading the FXML; the
            // stack trace is printed before the dialog blocks, and exit(1) follows once it is
            // closed.
            final Alert alert = new Alert(Alert.AlertType.ERROR);
            alert.setTitle(String.format("Fehler - %s", getQrRechnungTitle()));
            alert.setHeaderText("Ein schwerer Fehler ist aufgetreten.");
            final String message = "Die Applikation muss beendet werden. Ursache:\n\n" + e.getMessage();
            alert.setContentText(message);
            e.printStackTrace();
            alert.showAndWait();
            System.exit(1);
        }
    }

    /**
     * Each font family has its own try, so a failure in one still lets the next be initialized,
     * and each failure shows its own warning.
     */
    private void initializeFonts() {
        try {
            FontConfiguration.initializeFrutigerFontPaths();
        } catch (final Throwable e) {
            handleFontError(e);
        }
        try {
            FontConfiguration.initializeArialFontPaths();
        } catch (final Throwable e) {
            handleFontError(e);
        }
        try {
            FontConfiguration.initializeHelveticaFontPaths();
        } catch (final Throwable e) {
            handleFontError(e);
        }
    }

    private void handleFontError(final Throwable e) {
        final Alert alert = new Alert(Alert.AlertType.WARNING);
        // This runs before the license check, so the title reflects LicenseState's initial value.
        alert.setTitle(String.format("Fehler - %s", getQrRechnungTitle()));
        alert.setHeaderText("Schriftarten");
        alert.setContentText(e.getMessage());
        alert.showAndWait();
    }

    public static void main(final String[] args) {
        // The name is set before launch(), which blocks until the application exits and calls
        // start() along the way.
        Config.setApplicationName("QR-Rechnungen - Beispiel AG");
        launch(args);
    }
}
