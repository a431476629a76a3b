/*
 * Exposes the collection returned by the subclass's getDomainObjects() through an iterator that
 * can apply an optional filter and an optional sort order. Callers set these with setFilter and
 * setIterationOrder before iterating. Both settings stay in effect for every later iterator() call
 * until they are replaced, and null switches each one off. Filtering copies the matching objects
 * into a new list. Sorting works on its own copy, so this class never reorders the collection that
 * getDomainObjects() returns.
 */
package de.evvomex.invekos.gisap.domainobjects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public abstract class AbstractDomainObjectContainer<T, I> implements DomainObjectContainer<T, I> {

	private Comparator<T> sortOrder;
	private Predicate<T> filter;

	@Override
	public Iterator<T> iterator() {
		// An empty container hands back the underlying iterator straight away; skipping the filter
		// and sort is harmless because there is nothing to yield.
		if (isEmpty()) {
			return getDomainObjects().iterator();
		}

		Collection<T> filteredDomainObjects;
		if (filter == null) { // kein filter

			filteredDomainObjects = getDomainObjects();

		} else { // filtern

			filteredDomainObjects = filterDomainObjects();
		}
		if (sortOrder == null) { // keine sortierung

			return filteredDomainObjects.iterator();

		} else { // sortiert zurückgeben

			// The copy is required because sorting in place would reorder the subclass's
			// collection, or fail if that collection is not a List.
			List<T> sortedSchlaege = new ArrayList<>(filteredDomainObjects);
			Collections.sort(sortedSchlaege, sortOrder);
			return sortedSchlaege.iterator();
		}

	}

	private List<T> filterDomainObjects() {
		List<T> filteredDomainObjects = new ArrayList<>();
		for (T domainObject : getDomainObjects()) {
			if (filter.test(domainObject)) {
				filteredDomainObjects.add(domainObject);
			}
		}

		return filteredDomainObjects;
	}

	@Override
	public boolean isEmpty() {
		return getDomainObjects().isEmpty();
	}

	@Override
	public void setIterationOrder(Comparator<T> sortOrder) {
		this.sortOrder = sortOrder;
	}

	@Override
	public void setFilter(Predicate<T> filter) {
		this.filter = filter;
	}

	@Override
	public String toString() {
		Collection<T> domainObjects = getDomainObjects();
		// The output is the simple class name, the element count, then each element followed by "
		// ; ". For two elements a and b it gives "[ Name = 2  a ; b ; ]".
		String result = "[ " + this.getClass().getSimpleName() + " = " + domainObjects.size() + "  ";
		
		for (T domainObject : domainObjects) {
			result += domainObject + " ; ";
		}
		
		result += "]";
		
		return result;
	}

}
