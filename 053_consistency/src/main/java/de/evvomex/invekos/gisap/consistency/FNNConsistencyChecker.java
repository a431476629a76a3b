/*
 * A Guice singleton domain consistency checker labelled "FNN", also reachable statically through
 * getInstance.
 */
package de.evvomex.invekos.gisap.consistency;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.concurrency.ThreadUtil;

@Singleton
public class FNNConsistencyChecker extends DomainConsistencyChecker {
	/**
	 * Guice fills a static field only when static injection is requested for this class; until
	 * then getInstance returns null.
	 */
	@Inject
	private static FNNConsistencyChecker instance;
	
	public static FNNConsistencyChecker getInstance() {
		return instance;
	}
	
	@Inject
	public FNNConsistencyChecker(ConsistencyFactory consistencyFactory, ThreadUtil threadUtil) {
		super(consistencyFactory, threadUtil, "FNN");
	}
}
