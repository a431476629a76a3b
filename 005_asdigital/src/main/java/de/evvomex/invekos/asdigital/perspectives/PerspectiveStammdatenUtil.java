/*
 * Guice singleton that opens the Stammdaten perspective and runs the initializer group bound under
 * the Stammdaten qualifier, either inside a progress dialog or directly. The static instance is
 * set by static injection from PerspectivesGuiceModule, so getInstance returns null until the
 * injector has been created.
 */
package de.evvomex.invekos.asdigital.perspectives;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.stammdaten.Stammdaten;
import de.evvomex.invekos.gisap.init.InitializerExecutionGroup;
import de.evvomex.invekos.gisap.ui.util.InitializationProgressMonitorDialog;

import org.apache.log4j.Logger;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

@Singleton
public class PerspectiveStammdatenUtil {

	@Inject
	private static PerspectiveStammdatenUtil instance;

	/**
	 * PerspectivesGuiceModule provides this group as a singleton, so every holder of this utility
	 * shares the same group.
	 */
	private InitializerExecutionGroup executionGroup;

	private Logger logger = Logger
			.getLogger(PerspectiveStammdatenUtil.class);

	@Inject
	public PerspectiveStammdatenUtil(
			@Stammdaten InitializerExecutionGroup executionGroup) {
		this.executionGroup = executionGroup;
	}

	public static PerspectiveStammdatenUtil getInstance() {
		return instance;
	}

	public void openStammdaten() {
		// A WorkbenchException is logged and not rethrown, so callers get no signal that the
		// perspective failed to open.
		try {
			PlatformUI.getWorkbench().showPerspective(PerspectiveStammdaten.ID,
					PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		} catch (WorkbenchException e1) {
			logger.error("error opening PerspectiveSD", e1);
		}
	}

	private void executeInitializers() {
		this.executionGroup.executeGroups();
	}

	public void executeInitializersForPerspectiveSD(
			boolean progressMonitorNeeded) {
		// With true, the dialog runs the group and shows progress; with false, the groups run on
		// the calling thread with no feedback.
		if (progressMonitorNeeded) {
			InitializationProgressMonitorDialog dialog = new InitializationProgressMonitorDialog();
			dialog.run(this.executionGroup);
		} else {
			this.executeInitializers();
		}
	}

}
