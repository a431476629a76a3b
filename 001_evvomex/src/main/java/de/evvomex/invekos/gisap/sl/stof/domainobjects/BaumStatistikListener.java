/*
 * Callback that BaumStatistik calls after its counts change.
 */
package de.evvomex.invekos.gisap.sl.stof.domainobjects;

public interface BaumStatistikListener {
    void changed();
}
