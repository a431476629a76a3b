/* Stand-in for the uDig platform (not the real library): decides whether an operation (e.g. a tool) applies to an object. */
package org.locationtech.udig.ui.operations;

public interface OpFilter {

	OpFilter TRUE = object -> true;

	boolean accept(Object object);
}
