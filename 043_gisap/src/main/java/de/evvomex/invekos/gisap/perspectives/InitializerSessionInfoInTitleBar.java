/*
 * Adds the session's filesystem id and application year to the workbench window title through
 * ApplicationWorkbenchWindowAdvisor when the initializer runs.
 */
package de.evvomex.invekos.gisap.perspectives;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.ApplicationWorkbenchWindowAdvisor;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerSessionInfoInTitleBar implements Initializer {

	private final SessionInfoContainer sessionInfo;

	@Inject
	public InitializerSessionInfoInTitleBar(SessionInfoContainer sessionInfo) {
		this.sessionInfo = sessionInfo;
	}

	@Override
	public void initialize() throws Exception {
		// With filesystem id 12 and year 5 this yields " AS: 12 Jahr: 5"; the leading space sets
		// it apart from the preceding title text.
		String sessionInformation = " AS: " + sessionInfo.getFilesystemId() + " Jahr: " + sessionInfo.getAntragsJahr();
		ApplicationWorkbenchWindowAdvisor.appendAdditionalTitleInformation(sessionInformation);
	}
}
