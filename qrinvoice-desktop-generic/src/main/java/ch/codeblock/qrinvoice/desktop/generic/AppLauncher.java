/*
 * Sets the JavaFX system properties first, then hands over to App.main, so they are in place
 * before the JavaFX runtime starts.
 */
package ch.codeblock.qrinvoice.desktop.generic;

import ch.codeblock.qrinvoice.desktop.ui.JavaFxProperties;

@SuppressWarnings("squid:S1118")
public class AppLauncher {
    public static void main(final String[] args) {
        JavaFxProperties.setProperties();
        App.main(args);
    }
}
