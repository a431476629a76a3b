/* Stand-in for the uDig platform (not the real library): the state of an edit tool handler. */
package org.locationtech.udig.tools.edit;

public enum EditState {
	NONE, CREATING, MODIFYING, MOVING, COMMITTING, BUSY, ILLEGAL
}
