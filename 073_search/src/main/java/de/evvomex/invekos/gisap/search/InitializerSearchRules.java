/*
 * Loads the injected SearchRules during application initialization and then publishes them as the
 * global SearchRules instance.
 */
package de.evvomex.invekos.gisap.search;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.init.Initializer;

/**
 * Loads the SearchRules
 */
@Singleton
public class InitializerSearchRules implements Initializer {
	private static SearchRules	searchRules;

	/**
	 * Constructor. SearchRules are injected by Guice.
	 * 
	 * @param searchRules
	 */
	@Inject
	public InitializerSearchRules(SearchRules searchRules) {
		// Stored statically, so a later construction replaces the rules.
		InitializerSearchRules.searchRules = searchRules;
	}

	public void initialize() throws Exception {
		// If load throws, the exception propagates and setInstance is never reached.
		searchRules.load();
		SearchRules.setInstance(searchRules);
	}
}
