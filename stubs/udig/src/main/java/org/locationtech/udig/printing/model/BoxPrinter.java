/* Stand-in for the uDig platform (not the real library): a box of a print page. */
package org.locationtech.udig.printing.model;

public abstract class BoxPrinter {
}
