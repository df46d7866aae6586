/*
 * Sets the prism.lcdtext system property to false, which turns off LCD subpixel text rendering in
 * JavaFX.
 */
package ch.codeblock.qrinvoice.desktop.ui;

public class JavaFxProperties {
    public static void setProperties() {
        System.setProperty("prism.lcdtext", "false");
    }
}
