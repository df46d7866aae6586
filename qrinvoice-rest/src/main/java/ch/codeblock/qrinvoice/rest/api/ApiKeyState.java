/*
 * Possible outcomes of resolving a request's API key in RequestContext.
 */
package ch.codeblock.qrinvoice.rest.api;

public enum ApiKeyState {
    VALID, INVALID, MISSING, AMBIGUOUS
}
