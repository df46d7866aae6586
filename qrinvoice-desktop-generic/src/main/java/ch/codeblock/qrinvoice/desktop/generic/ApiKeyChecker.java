/*
 * Reads the license key from the configuration and, if one is set, checks it with an HTTP HEAD
 * request to a licensing service. Only the response status decides whether the shared LicenseState
 * is marked as a production license. A missing key, a non-200 response or any exception each opens
 * a modal dialog that blocks until the user closes it. LicenseState is written only when a
 * response code arrives, so on the missing-key and error paths it keeps its previous value.
 */
package ch.codeblock.qrinvoice.desktop.generic;

import ch.codeblock.qrinvoice.desktop.generic.models.LicenseState;
import ch.codeblock.qrinvoice.desktop.utils.Config;

import java.net.HttpURLConnection;
import java.net.URL;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.lang3.StringUtils;

public class ApiKeyChecker {

    public static void checkApiKey() {
        try {
            final Configuration config = Config.getConfiguration();
            // trimToEmpty maps null to "", so the blank check below covers an absent, empty or
            // whitespace-only key alike.
            final String apiKey = StringUtils.trimToEmpty(config.getString("licenseKey"));
            if (apiKey.isBlank()) {
                apiKeyMissing();
            } else {
                final URL url = new URL(String.format("https://rest.licensing.example/apikey?api_key=%s&application=desktop-generic", apiKey));
                final HttpURLConnection http = (HttpURLConnection) url.openConnection();
                // Both timeouts are two seconds, so an offline start waits only briefly; a timeout
                // throws and ends in apiKeyCheckError.
                http.setConnectTimeout(2000);
                http.setReadTimeout(2000);
                // HEAD is enough because only the status code is read, never a body.
                http.setRequestMethod("HEAD");
                final int responseCode = http.getResponseCode();
                // Only an exact 200 counts as valid; any other code, such as 401 or 204, stores
                // false and then shows the invalid-key warning.
                LicenseState.INSTANCE.setProductionLicense(responseCode == HttpURLConnection.HTTP_OK);
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    invalidApiKey();
                }
                http.disconnect();
            }
        } catch (Exception e) {
            // Covers every failure in the block, including configuration loading, a malformed URL,
            // no network and timeouts; LicenseState is not touched here.
            apiKeyCheckError(e);
        }
    }

    /**
     * Warning with a single OK button; showAndWait blocks the caller until the dialog is closed.
     */
    private static void apiKeyMissing() {
        final Alert alert = new Alert(Alert.AlertType.WARNING);
        alert.setResizable(true);
        alert.setTitle("Lizenzschlüssel fehlt");
        alert.setHeaderText("Lizenzschlüssel fehlt");
        alert.setContentText("In der Konfigurationsdatei ist kein Lizenzschlüssel hinterlegt. Die Anwendung wird im DEMO Modus gestartet.");

        final ButtonType buttonClose = new ButtonType("Ok", ButtonBar.ButtonData.OK_DONE);

        alert.getButtonTypes().setAll(buttonClose);
        alert.showAndWait();
    }

    private static void invalidApiKey() {
        final Alert alert = new Alert(Alert.AlertType.WARNING);
        alert.setResizable(true);
        alert.setTitle("Lizenzschlüssel ungültig");
        alert.setHeaderText("Lizenzschlüssel ungültig");
        alert.setContentText("Der in der Konfigurationsdatei hinterlegte Lizenzschlüssel ist ungültig. Die Anwendung wird im DEMO Modus gestartet.");

        final ButtonType buttonClose = new ButtonType("Ok", ButtonBar.ButtonData.OK_DONE);

        alert.getButtonTypes().setAll(buttonClose);
        alert.showAndWait();
    }

    /**
     * The exception message is appended to the dialog text so the user sees the underlying cause.
     */
    private static void apiKeyCheckError(final Exception e) {
        final Alert alert = new Alert(Alert.AlertType.ERROR);
        alert.setResizable(true);
        alert.setTitle("Lizenzschlüssel konnte nicht überprüft werden");
        alert.setHeaderText("Der Lizenzschlüssel konnte nicht überprüft werden");
        alert.setContentText("Überprüfen Sie, dass die Internetverbindung funktioniert.\nDie Anwendung wird im DEMO Modus gestartet.\nFehler: " + e.getMessage());

        final ButtonType buttonClose = new ButtonType("Ok", ButtonBar.ButtonData.OK_DONE);

        alert.getButtonTypes().setAll(buttonClose);
        alert.showAndWait();
    }
}
