/*
 * Singleton that opens the Tierverzeichnis perspective with the Mutterkuh view in front and runs
 * the initializer group bound under the Tierverzeichnis qualifier. The perspective factory calls
 * executeInitializerGroups, which marks TierverzeichnisInitialization as done once the progress
 * dialog returns.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.Tierverzeichnis;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterkuhView;
import de.evvomex.invekos.gisap.init.InitializerExecutionGroup;
import de.evvomex.invekos.gisap.ui.util.InitializationProgressMonitorDialog;

import org.apache.log4j.Logger;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

@Singleton
public class PerspectiveTierverzeichnisUtil {

	@Tierverzeichnis
	private InitializerExecutionGroup executionGroup;

	@Inject
	private static PerspectiveTierverzeichnisUtil instance;

	private Logger logger = Logger.getLogger(PerspectiveTierverzeichnisUtil.class);

	@Inject
	public PerspectiveTierverzeichnisUtil(@Tierverzeichnis InitializerExecutionGroup executionGroup) {
		this.executionGroup = executionGroup;
	}

	public static PerspectiveTierverzeichnisUtil getInstance() {
		return instance;
	}

	public void openTierverzeichnis() {

		// Hinweis anzeigen, falls die Bearbeitung gesperrt ist
		PerspectiveTVZEditingPolicy.getInstance().editingAllowed(true);

		try {
			// When the perspective is first created, showPerspective makes the workbench call
			// PerspectiveTierverzeichnis.createInitialLayout, which in turn calls
			// executeInitializerGroups.
			PlatformUI.getWorkbench().showPerspective(PerspectiveTierverzeichnis.ID,
					PlatformUI.getWorkbench().getActiveWorkbenchWindow());
			// default-Ausgangsansicht: Mutterkühe
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(MutterkuhView.MUTTERKUH_VIEW_ID);
		} catch (WorkbenchException e1) {
			logger.error("error opening PerspectiveTVZ", e1);
		}

	}

	public void executeInitializerGroups() {
		final InitializationProgressMonitorDialog dialog = new InitializationProgressMonitorDialog();
		dialog.run(this.executionGroup);
		// Reached only when dialog.run returns without throwing.
		TierverzeichnisInitialization.initializationDone();
	}
}
