/*
 * Base for checks of a single domain object. check(T) empties the reused result list, delegates to
 * executeCheck, and turns any exception into a logged error plus a result tied to the checked
 * object. Results are built by the factory given through setCheckResultFactory, which must be set
 * first.
 */
package de.evvomex.invekos.gisap.consistency;

import de.evvomex.invekos.gisap.domainobjects.DomainObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public abstract class AbstractConsistencyChecker<T extends DomainObject<?>>
		implements ConsistencyChecker<T> {

	protected final Logger logger = Logger.getLogger(this.getClass());

	private CheckResultFactory checkResultFactory;
	
	private final List<ConsistencyCheckResult> checkResults = new ArrayList<>();
	
	@Override
	public final List<ConsistencyCheckResult> check(T objectToCheck){

		checkResults.clear();
		
		try {
			executeCheck(objectToCheck);
		} catch (Exception e) {

			final String errorMessage = new StringBuilder(
					"Defekte Plausiprüfung ")
			.append(this.getClass().getSimpleName()).append(" für ")
			.append(objectToCheck).toString();

			logger.error(errorMessage, e);

			// The message includes objectToCheck through its toString, and the result is handed to
			// the factory together with that object.
			addCheckResult(objectToCheck, errorMessage);
		}

		return checkResults;
	}
	
	protected abstract void executeCheck(T objectToCheck);

	@Override
	public void setCheckResultFactory(CheckResultFactory checkResultFactory) {
		this.checkResultFactory = checkResultFactory;
	}
	
	protected final void addCheckResult(DomainObject<?> objectToCheck, String checkResultDescription) {
		checkResultFactory.addNewToList(objectToCheck, checkResults, checkResultDescription);
	}
}
