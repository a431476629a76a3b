/* Stand-in for the uDig platform (not the real library): a page of a print layout. */
package org.locationtech.udig.printing.model;

public class Page {
}
