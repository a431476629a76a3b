/*
 * Integer-code code-list subclass with no members of its own, scoped by Guice as a singleton so
 * that an injector hands out one shared instance.
 */
package de.evvomex.invekos.gisap.domainobjects;

import com.google.inject.Singleton;

@Singleton
public class Oevf extends CodelisteObjectWithIntCode {
}
