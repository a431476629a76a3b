/* Stand-in for the uDig platform (not the real library): the kinds of interaction a layer can allow. */
package org.locationtech.udig.project;

public enum Interaction {
	VISIBLE, INFO, SELECT, EDIT, BOUNDARY, AOI
}
