/*
 * Switches the active workbench window to the FNN perspective. run first enables the horizontal
 * toolbar, then asks the workbench to show the perspective, then turns the edit mode on if it is
 * off. If the switch throws a WorkbenchException, it is logged and the edit-mode step is skipped,
 * because both calls share one try block.
 */
package de.evvomex.invekos.asdigital.perspectives;

import de.evvomex.invekos.gisap.ui.tools.InvekosToolManager;
import de.evvomex.invekos.gisap.ui.tools.editmode.EditModeToggle;

import org.apache.log4j.Logger;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

public class FnnPerspectiveOpenAction implements Runnable {

	private final Logger logger = Logger.getLogger(FnnPerspectiveOpenAction.class);

	public FnnPerspectiveOpenAction() {
	}

	@Override
	public void run() {
		try {
			InvekosToolManager.getInstance().setEnabledHorizontalToolbar(true);
			logger.debug("Calling showPerspective");
			PlatformUI.getWorkbench().showPerspective("de.evvomex.invekos.gisap.perspectives.FNN",
					PlatformUI.getWorkbench().getActiveWorkbenchWindow());
			logger.debug("Activate Bearbeitungsmodus (if necessary)");
			EditModeToggle.getInstance().activateBearbeitungsmodusIfNotActive();

		} catch (WorkbenchException e1) {
			logger.error(e1.getMessage(), e1);
		}
	}
}
