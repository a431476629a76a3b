/*
 * Code list entry type that has no members of its own beyond CodelisteObject.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;

public class Erosionsklasse extends CodelisteObject {
}
