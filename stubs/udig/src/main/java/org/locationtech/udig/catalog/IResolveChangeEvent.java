/* Stand-in for the uDig platform (not the real library): tells that a catalog entry changed. */
package org.locationtech.udig.catalog;

/**
 * Empty in this stub, unlike uDig's, which reports the type of change and its delta.
 */
public interface IResolveChangeEvent {
}
