/*
 * Iterable bean objects with lookup by ID, plus an optional filter and iteration order applied
 * when iterating.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.util.BeanObject;

import java.util.Collection;
import java.util.Comparator;
import java.util.function.Predicate;

public interface BeanObjectContainer<T extends BeanObject> extends Iterable<T> {

	boolean isEmpty();

	Collection<T> getBeanObjects();

	T getByID(String domainId);

	void setFilter(Predicate<T> filter);

	void setIterationOrder(Comparator<T> sortOrder);
}
