/*
 * Decides for an object whether its display colour should change.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

@FunctionalInterface
public interface ColorChangeChecker {
	boolean checkColorChangeNeeded(Object o);
}
