/*
 * Base for checks that are not tied to one domain object. check() empties the shared result list
 * and runs the subclass's executeCheck. Any exception becomes a logged error plus one result that
 * names the failing class. setCheckResultFactory must be called before any result is added.
 */
package de.evvomex.invekos.gisap.consistency;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public abstract class AbstractCommonConsistencyChecker implements
		CommonConsistencyChecker {

	protected final Logger logger = Logger.getLogger(this.getClass());

	private CheckResultFactory checkResultFactory;
	
	private final List<ConsistencyCheckResult> checkResults = new ArrayList<>();
	
	protected abstract void executeCheck() throws Exception;

	@Override
	public void setCheckResultFactory(CheckResultFactory checkResultFactory) {
		this.checkResultFactory = checkResultFactory;
	}
	
	protected final void addCheckResult(String checkResultDescription) {
		checkResultFactory.addNewToList(checkResults, checkResultDescription);
	}
	
	@Override
	public List<ConsistencyCheckResult> check(){

		// Every call returns this same list instance, so a list returned by an earlier call is
		// emptied and refilled here.
		checkResults.clear();

		try {
			executeCheck();
		} catch (Exception e) {

			final String errorMessage = new StringBuilder(
					"Defekte Plausiprüfung ")
			.append(this.getClass().getSimpleName()).toString();

			logger.error(errorMessage, e);

			addCheckResult(errorMessage);
		}

		return checkResults;
	}
}
