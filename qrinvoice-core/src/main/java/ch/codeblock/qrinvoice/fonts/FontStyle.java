/*
 * The two font weights by which FontManager keys its paths and caches.
 */
package ch.codeblock.qrinvoice.fonts;

public enum FontStyle {
	REGULAR,
	BOLD
}
