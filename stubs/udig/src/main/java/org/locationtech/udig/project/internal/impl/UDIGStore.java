/* Stand-in for the uDig platform (not the real library): a store wrapper that joins the edit transaction of its layer's map. */
package org.locationtech.udig.project.internal.impl;

public interface UDIGStore {

	void startTransaction();

	void editComplete();

	boolean sameSource(Object resource);

	Object wrapped();
}
