/*
 * Holds one mutable production-license flag, shared through the static INSTANCE. isDemo is its
 * negation, so a new state starts in demo mode.
 */
package ch.codeblock.qrinvoice.desktop.generic.models;

public class LicenseState {
    public static LicenseState INSTANCE = new LicenseState();
    private boolean productionLicense;

    public boolean isProductionLicense() {
        return productionLicense;
    }

    public boolean isDemo() {
        return !isProductionLicense();
    }

    public void setProductionLicense(boolean productionLicense) {
        this.productionLicense = productionLicense;
    }
}
