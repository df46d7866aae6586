package ch.codeblock.qrinvoice.rest.model;

/**
 * Each code repeats its constant's name. Keep both equal to the core OutputResolution name.
 */
public enum OutputResolutionEnum {
    LOW_150_DPI("LOW_150_DPI"),
    MEDIUM_300_DPI("MEDIUM_300_DPI"),
    HIGH_600_DPI("HIGH_600_DPI");

    private final String code;

    OutputResolutionEnum(final String code) {
        this.code = code;
    }

    /**
     * @return the name of the core OutputResolution constant
     */
    public String getCode() {
        return code;
    }
}
