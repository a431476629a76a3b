/* Stand-in for the uDig platform (not the real library): provides a fixed object. */
package org.locationtech.udig.core;

public class StaticProvider<T> implements IProvider<T> {

	private final T object;

	public StaticProvider(T object) {
		this.object = object;
	}

	@Override
	public T get(Object... params) {
		return object;
	}
}
