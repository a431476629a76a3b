/*
 * Domain object container backed by a HashMap from ID to object. An object is stored under its own
 * getID value, so a later object with the same ID replaces the earlier one.
 */
package de.evvomex.invekos.gisap.domainobjects;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MapBasedDomainObjectContainer<T extends DomainObject<I>, I> extends AbstractDomainObjectContainer<T, I> {

	// maps filled by method addDomainObject which works with domain object IDs per definition
	protected final Map<I, T> domainObjectsMap = new HashMap<I, T>();

	public void addDomainObject(T domainObject) {
		domainObjectsMap.put(domainObject.getID(), domainObject);
	}

	public T removeDomainObject(I domainObjectID) {
		// Returns the removed object, or null when no object has that ID.
		return domainObjectsMap.remove(domainObjectID);
	}

	@Override
	public Collection<T> getDomainObjects() {
		// Returns the map's live values view, so later adds and removes show up in it; HashMap
		// gives no fixed iteration order.
		return domainObjectsMap.values();
	}

	@Override
	public T getByID(I domainId) {
		return domainObjectsMap.get(domainId);
	}
}
