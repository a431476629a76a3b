/* Stand-in for the uDig platform (not the real library): a reference from a layer to its catalog entries. */
package org.locationtech.udig.project.internal;

public class CatalogRef {
}
