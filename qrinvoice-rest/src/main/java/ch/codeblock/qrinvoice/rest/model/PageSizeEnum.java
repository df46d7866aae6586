package ch.codeblock.qrinvoice.rest.model;

/**
 * Each code repeats its constant name, which must stay a core PageSize name.
 */
public enum PageSizeEnum {
    A4("A4"),
    A5("A5"),
    DIN_LANG("DIN_LANG"),
    DIN_LANG_CROPPED("DIN_LANG_CROPPED");

    private final String code;

    PageSizeEnum(final String code) {
        this.code = code;
    }

    /**
     * @return the name of the core PageSize constant
     */
    public String getCode() {
        return code;
    }
}
