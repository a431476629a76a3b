/* Stand-in for the uDig platform (not the real library): the colour scheme a layer holds. */
package org.locationtech.udig.ui.palette;

public class ColourScheme {
}
