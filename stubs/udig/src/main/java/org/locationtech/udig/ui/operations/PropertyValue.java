/* Stand-in for the uDig platform (not the real library): a named property of an object that an enablement test asks. */
package org.locationtech.udig.ui.operations;

public interface PropertyValue<T> {

	boolean isTrue(T object, String value);

	boolean canCacheResult();

	boolean isBlocking();
}
