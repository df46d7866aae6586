/*
 * Shows a modal information dialog listing the processor count, the lookup status of four font
 * families in two styles, and every configuration key with its value. All text is built in one
 * StringBuilder. Font status comes from fontLoaded, which asks FontManager, and the key list comes
 * from Config.getConfiguration. If loading fails, the exception message takes the place of the key
 * list so the dialog still opens.
 */
package ch.codeblock.qrinvoice.desktop.ui;

import ch.codeblock.qrinvoice.FontFamily;
import ch.codeblock.qrinvoice.desktop.utils.Config;
import ch.codeblock.qrinvoice.fonts.FontManager;
import ch.codeblock.qrinvoice.fonts.FontStyle;

import java.util.Iterator;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.configuration2.ex.ConfigurationException;
import org.apache.commons.lang3.StringUtils;

public class ConfigurationDialog {
    /**
     * Shows a dialog with the font status and the current configuration values
     */
    public static void showConfigurationDialog() {
        Alert alert = new Alert(Alert.AlertType.INFORMATION);
        alert.setResizable(true);
        alert.setTitle("Aktuelle Konfiguration");
        // getImplementationVersion reads the jar manifest and returns null when no such entry is
        // available, in which case the header ends in "null".
        alert.setHeaderText("QR-Rechnungen - " + ConfigurationDialog.class.getPackage().getImplementationVersion());

        final StringBuilder sb = new StringBuilder();
        sb.append("Available Processors: ").append(Runtime.getRuntime().availableProcessors());
        sb.append("\n");
        sb.append("\nLiberation Sans").append("\n- Regular: ").append(fontLoaded(FontFamily.LIBERATION_SANS, FontStyle.REGULAR)).append("\n- Bold: ").append(fontLoaded(FontFamily.LIBERATION_SANS, FontStyle.BOLD))
                .append("\nHelvetica").append("\n- Regular: ").append(fontLoaded(FontFamily.HELVETICA, FontStyle.REGULAR)).append("\n- Bold: ").append(fontLoaded(FontFamily.HELVETICA, FontStyle.BOLD))
                .append("\nArial").append("\n- Regular: ").append(fontLoaded(FontFamily.ARIAL, FontStyle.REGULAR)).append("\n- Bold: ").append(fontLoaded(FontFamily.ARIAL, FontStyle.BOLD))
                .append("\nFrutiger").append("\n- Regular: ").append(fontLoaded(FontFamily.FRUTIGER, FontStyle.REGULAR)).append("\n- Bold: ").append(fontLoaded(FontFamily.FRUTIGER, FontStyle.BOLD));
        sb.append("\n");
        sb.append("\n");
        sb.append("Konfigurationswerte:");
        sb.append("\n---");
        sb.append("\n");
        final Configuration configuration;
        try {
            configuration = Config.getConfiguration();
            final Iterator<String> keys = configuration.getKeys();
            while (keys.hasNext()) {
                final String key = keys.next();
                sb.append(key).append(": ").append(configuration.getString(key)).append("\n");
            }
        } catch (ConfigurationException e) {
            sb.append(e.getMessage());
        }
        alert.setContentText(sb.toString());

        ButtonType buttonClose = new ButtonType("Ok", ButtonBar.ButtonData.OK_DONE);
        // setAll replaces the alert's default buttons, so only this single Ok button is shown.
        alert.getButtonTypes().setAll(buttonClose);
        alert.getDialogPane().setPrefWidth(700.0);

        // showAndWait blocks the caller until the dialog is closed, so this method must run on the
        // JavaFX application thread.
        alert.showAndWait();
    }

    /**
     * Returns a display string for one font. LIBERATION_SANS is reported as embedded without
     * asking FontManager. Other families count as found only if FontManager returns a font and a
     * non-blank path. Any exception gives the same not-found text as a null result.
     */
    private static String fontLoaded(final FontFamily fontFamily, final FontStyle fontStyle) {
        if (fontFamily == FontFamily.LIBERATION_SANS) {
            return "Schriftart gefunden (embedded)";
        }
        try {
            if (FontManager.getFont(fontFamily, fontStyle) != null && StringUtils.isNotBlank(FontManager.getFontPath(fontFamily, fontStyle))) {
                return "Schriftart gefunden (" + FontManager.getFontPath(fontFamily, fontStyle) + ")";
            }
        } catch (Exception e) {
            return "Schriftart nicht gefunden";
        }
        return "Schriftart nicht gefunden";
    }
}
