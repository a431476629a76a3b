/*
 * Runs one check category over every object in a container, optionally narrowed by a filter
 * predicate. The category's common results are appended after the per-object ones. Errors and
 * warnings are collected in separate passes that share the same filter.
 */
package de.evvomex.invekos.gisap.consistency;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.DomainObjectContainer;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ConsistencyCheckExecutor<T> {
	
	private final DomainObjectCheckCategory<T> checkCategory;
	private final DomainObjectContainer<T, ?> domainObjectContainer;
	/**
	 * Set only through setFilter; a filter set later applies to the next check run.
	 */
	private Predicate<T> filter;
	
	@Inject
	public ConsistencyCheckExecutor(
			@Assisted final DomainObjectCheckCategory<T> checkCategory,
			@Assisted final DomainObjectContainer<T, ?> domainObjectContainer) {

		this.checkCategory = checkCategory;
		this.domainObjectContainer = domainObjectContainer;
	}
	
	public List<ConsistencyCheckResult> checkForErrors() {
		
		final List<ConsistencyCheckResult> results = new ArrayList<>();
		
		for (T domainObject : domainObjectContainer){
			
			if (passesFilter(domainObject)){

				results.addAll(checkCategory.checkForErrors(domainObject));
			}
		}
		// Common checks run once per call, after the loop and unaffected by the filter, even when
		// the container is empty.
		results.addAll(checkCategory.checkForCommonErrors());
		
		return results;
	}
	
	private boolean passesFilter(final T domainObject) {
		
		if (filter == null){
			// if no filter is set, pass always ...
			return true;
		} else if (filter.test(domainObject)) {
			return true;
		} else {
			return false;
		}
	}

	public List<ConsistencyCheckResult> checkForWarnings() {
	
		final List<ConsistencyCheckResult> results = new ArrayList<>();
		
		for (T domainObject : domainObjectContainer){
			
			if (passesFilter(domainObject)){
				results.addAll(checkCategory.checkForWarnings(domainObject));
			}
		}
		
		results.addAll(checkCategory.checkForCommonWarnings());
		
		return results;
	}

	public boolean hasNothingToCheck() {
		
		// Returns false only when there are objects and the category has checks. For example, a
		// filled container with a category that has no checks still counts as nothing to check.
		if (!domainObjectContainer.isEmpty() && !checkCategory.hasNoChecks()){
			return false;
		}
		return true;
	}

	public void setFilter(final Predicate<? extends IFeatureBasedDomainObject> filter) {
		// This cast is unchecked, so a predicate of the wrong element type fails with a
		// ClassCastException only when passesFilter calls test.
		this.filter = (Predicate<T>) filter;
	}
}
