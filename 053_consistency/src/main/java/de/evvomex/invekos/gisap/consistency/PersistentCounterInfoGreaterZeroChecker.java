/*
 * A common checker that loads a persisted counter and reports the configured message, with the
 * business number filled in, whenever the counter is above zero.
 */
package de.evvomex.invekos.gisap.consistency;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;

public class PersistentCounterInfoGreaterZeroChecker extends AbstractCommonConsistencyChecker {
	private final PersistentCounterInfo counterInfo;
	private final SessionInfoContainer sessionInfoContainer;
	private String checkMessage;

	public PersistentCounterInfoGreaterZeroChecker(PersistentCounterInfo counterInfo,
												   SessionInfoContainer sessionInfoContainer,
												   String checkMessage) {
		this.counterInfo = counterInfo;
		this.sessionInfoContainer = sessionInfoContainer;
		this.checkMessage = checkMessage;
	}

	@Override
	protected void executeCheck() throws Exception {
		// Loading happens only once per counter object, so later runs compare the in-memory
		// counter.
		counterInfo.loadFromFile();
		
		if (counterInfo.getCounter() > 0) {
			replacePlaceholdersInCheckMessage();
			addCheckResult(checkMessage);
		}
	}

	private void replacePlaceholdersInCheckMessage() {
		// The result is written back into the field, so after the first replacement the
		// placeholder is gone and later calls change nothing.
		checkMessage = checkMessage.replace("|BNR15|", sessionInfoContainer.getBnr15());
	}
}
