/* Stand-in for the uDig platform (not the real library): base of property values. */
package org.locationtech.udig.ui.operations;

public abstract class AbstractPropertyValue<T> implements PropertyValue<T> {

	@Override
	public boolean canCacheResult() {
		return true;
	}

	@Override
	public boolean isBlocking() {
		return false;
	}
}
