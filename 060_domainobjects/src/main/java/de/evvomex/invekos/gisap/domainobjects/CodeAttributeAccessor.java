/*
 * Reads one string attribute from a CodelisteObject, usable as a lambda.
 */
package de.evvomex.invekos.gisap.domainobjects;

@FunctionalInterface
interface CodeAttributeAccessor {
	String get(CodelisteObject obj);
}
