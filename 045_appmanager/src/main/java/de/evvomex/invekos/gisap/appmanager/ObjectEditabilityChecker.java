/*
 * Decides editability for each object it claims through canHandle. It is consulted only while edit
 * mode is on.
 */
package de.evvomex.invekos.gisap.appmanager;

public interface ObjectEditabilityChecker {
	boolean canHandle(Object objectToCheckIfEditable);
	boolean isEditable(Object objectToCheckIfEditable);
}
