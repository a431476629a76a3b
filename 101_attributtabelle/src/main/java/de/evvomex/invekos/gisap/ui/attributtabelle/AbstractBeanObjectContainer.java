/*
 * Keeps bean objects in a map keyed by their "ID" property string and tells registered listeners
 * when one is added or removed. Iteration applies the optional filter first and then the optional
 * sort order. Both are set from outside and evaluated on every iterator call, so a change takes
 * effect on the next iteration without rebuilding anything.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.util.BeanObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class AbstractBeanObjectContainer<T extends BeanObject> implements BeanObjectContainer<T> {

	private Map<String, T> container = new HashMap<>();
	protected final Collection<BeanObjectContainerListener> listeners = new ArrayList<>();
	private Predicate<T> filter;
	private Comparator<T> sortOrder;

	public void add(T t) {
		// A second object with the same ID replaces the first, and listeners only hear of the add.
		container.put(t.getPropertyValueAsString("ID"), t);
		notifyAddListeners(t);
	}

	public void remove(String beanId) {
		// For an unknown id the map returns null, and that null is what listeners receive.
		T removed = container.remove(beanId);
		notifyRemovedListeners(removed);
	}

	@Override
	public Collection<T> getBeanObjects() {
		// This is the map's live values view; with no sort order set, iteration follows the
		// HashMap's order, not insertion order.
		return container.values();
	}

	@Override
	public boolean isEmpty() {
		return container.isEmpty();
	}

	@Override
	public T getByID(String domainId) {
		return container.get(domainId);
	}

	public void addListener(BeanObjectContainerListener listener) {
		listeners.add(listener);
	}

	protected void notifyAddListeners(T beanObject) {
		listeners.forEach(l -> l.objectAdded(beanObject));
	}

	protected void notifyRemovedListeners(T beanObject) {
		listeners.forEach(l -> l.objectRemoved(beanObject));
	}

	@Override
	public Iterator<T> iterator() {
		if (isEmpty()) {
			return getBeanObjects().iterator();
		}
		Collection<T> filteredBeanObjects;
		if (filter == null) {
			filteredBeanObjects = getBeanObjects();
		} else {
			filteredBeanObjects = filterBeanObjects();
		}
		if (sortOrder == null) {
			return filteredBeanObjects.iterator();
		}
		// Sorting works on a copy, so the map itself is never reordered.
		List<T> sortedObjects = new ArrayList<>(filteredBeanObjects);
		Collections.sort(sortedObjects, sortOrder);
		return sortedObjects.iterator();
	}

	private List<T> filterBeanObjects() {
		List<T> filteredBeanObjects = new ArrayList<>();
		for (T beanObject : getBeanObjects()) {
			if (filter.test(beanObject)) {
				filteredBeanObjects.add(beanObject);
			}
		}
		return filteredBeanObjects;
	}

	@Override
	public void setFilter(Predicate<T> filter) {
		this.filter = filter;
	}

	@Override
	public void setIterationOrder(Comparator<T> sortOrder) {
		this.sortOrder = sortOrder;
	}

	@Override
	public String toString() {
		Collection<T> beanObjects = getBeanObjects();
		String result = "[" + getClass().getSimpleName() + " = " + beanObjects.size() + " ";
		for (T beanObject : beanObjects) {
			result += beanObject + " ; ";
		}
		result += "]";
		return result;
	}
}
