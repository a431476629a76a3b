/*
 * Callback that accepts a possibly null Integer, for example a setter method reference.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

@FunctionalInterface
public interface CodelisteObjectWithIntSetter {
    void set(Integer value);
}
