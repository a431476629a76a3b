package de.evvomex.invekos.gisap.consistency;

import java.util.List;

/**
 * Checks a single object for consistency.
 *
 * @param <T> the type of the checked object
 */
public interface ConsistencyChecker<T> {

	/**
	 * The factory must be set before the first call.
	 */
	List<ConsistencyCheckResult> check(T consistencyObject);

	void setCheckResultFactory(CheckResultFactory checkResultFactory);
}
