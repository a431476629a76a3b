/*
 * Abstract, injectable check that answers isHeimatBnr for a given user number.
 */
package de.evvomex.invekos.asdigital.login;

import com.google.inject.Inject;

public abstract class BnrChecker {

    @Inject
    public BnrChecker() {
    }

    public abstract boolean isHeimatBnr(String benutzernummer);
}
