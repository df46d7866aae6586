/*
 * Shows the About dialog with logo, customer name, version and processor count. A second button
 * opens the vendor's contact page through Files.openUrlInBrowser.
 */
package ch.codeblock.qrinvoice.desktop.ui;

import ch.codeblock.qrinvoice.desktop.utils.Files;

import java.util.Optional;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.image.ImageView;

public class HelpDialog {
    public static void openHelpDialog(String customerName) {
        Alert alert = new Alert(Alert.AlertType.INFORMATION);
        // If the logo is missing from the classpath, getResource returns null and toString throws
        // a NullPointerException before the dialog appears.
        alert.setGraphic(new ImageView(HelpDialog.class.getResource("/ch/codeblock/qrinvoice/desktop/LogoQR-Invoice-146x54.png").toString()));

        alert.setTitle("Über QR-Rechnungen");
        alert.setHeaderText("QR-Rechnungen - " + customerName + "\nVersion: " + HelpDialog.class.getPackage().getImplementationVersion() + "\nAvailable Processors: " + Runtime.getRuntime().availableProcessors());
        alert.setContentText("Ein Produkt der Musterfirma AG.");

        ButtonType buttonContact = new ButtonType("Musterfirma kontaktieren");
        ButtonType buttonClose = new ButtonType("Ok", ButtonBar.ButtonData.OK_DONE);
        alert.getButtonTypes().setAll(buttonContact, buttonClose);

        Optional<ButtonType> result = alert.showAndWait();
        // orElse(null) covers closing the dialog without pressing a button. The reference
        // comparison works because this same ButtonType instance was passed to setAll. Errors
        // while opening the browser are swallowed, so the dialog simply closes.
        if (result.orElse(null) == buttonContact) {
            try {
                Files.openUrlInBrowser("https://www.musterfirma.example/kontakt/");
            } catch (Exception ignored) {
            }
        }
    }
}
