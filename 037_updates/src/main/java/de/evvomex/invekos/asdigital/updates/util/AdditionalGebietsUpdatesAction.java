/*
 * Single-method callback for one extra step: no arguments, no result.
 */
package de.evvomex.invekos.asdigital.updates.util;

public interface AdditionalGebietsUpdatesAction {
    public void executeAdditionalAction();

}
