/* Stand-in for the uDig platform (not the real library): a key/value store of a map or layer. */
package org.locationtech.udig.project;

public interface IBlackboard {

	Object get(String key);

	void put(String key, Object value);
}
