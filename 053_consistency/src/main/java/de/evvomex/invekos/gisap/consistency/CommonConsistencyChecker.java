package de.evvomex.invekos.gisap.consistency;

import java.util.List;

/**
 * Executes a check that is not bound to a single domain object.
 */
public interface CommonConsistencyChecker {

	/**
	 * The factory must be set before this is called.
	 */
	List<ConsistencyCheckResult> check();

	void setCheckResultFactory(CheckResultFactory checkResultFactory);
}
