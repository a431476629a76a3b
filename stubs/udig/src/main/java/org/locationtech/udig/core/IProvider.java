/* Stand-in for the uDig platform (not the real library): provides an object. */
package org.locationtech.udig.core;

public interface IProvider<T> {

	T get(Object... params);
}
