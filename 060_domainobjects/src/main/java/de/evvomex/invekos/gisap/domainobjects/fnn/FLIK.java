/*
 * Immutable wrapper around a FLIK string, plus a regex constant for the allowed suffix characters.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

public class FLIK {

    public static final String REGEX_ALLOWED_SUFFIX = "[a-zA-Z0-9]+";

    private final String flik;

    public FLIK(String flik) {
        this.flik = flik;
    }

    @Override
    public String toString() {
        return this.flik;
    }

}
