/*
 * Switches the workbench to the FNN perspective. openPerspective calls the static
 * openFnnPerspective. That method enables the horizontal toolbar, shows the perspective in the
 * active window and then activates the edit mode if it is not active. A WorkbenchException is only
 * logged. Because the method is static, other code can open the view without a command instance.
 */
package de.evvomex.invekos.asdigital.commands;

import de.evvomex.invekos.gisap.ui.tools.InvekosToolManager;
import de.evvomex.invekos.gisap.ui.tools.editmode.EditModeToggle;

import org.apache.log4j.Logger;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

/**
 * Command zum wechsel die Perspektive, um im FNN fortzufahren
 *
 */
public class FNNCommand extends SwitchPerspectiveCommand {

	private static final Logger logger = Logger.getLogger(FNNCommand.class);

	public FNNCommand() {
		super("FNN-Ansicht");
	}

	@Override
	protected void performPerspectiveSwitch() {
	}

	public static void openFnnPerspective() {
		try {
			// The toolbar is enabled before the switch, so it stays on even when showPerspective
			// throws.
			InvekosToolManager.getInstance().setEnabledHorizontalToolbar(true);
			logger.debug("Calling showPerspective");
			PlatformUI
					.getWorkbench()
					.showPerspective(
							"de.evvomex.invekos.gisap.perspectives.FNN",
							PlatformUI.getWorkbench()
									.getActiveWorkbenchWindow());

			logger.debug("Activate Bearbeitungsmodus (if necessary)");
			EditModeToggle.getInstance()
					.activateBearbeitungsmodusIfNotActive();
		} catch (WorkbenchException e1) {
			logger.error(e1.getMessage(), e1);
		}
	}

	@Override
	protected String getIdOfPerspectiveToSwitchTo() {
		return "de.evvomex.invekos.gisap.perspectives.FNN";
	}

	@Override
	protected void openPerspective() {
		openFnnPerspective();
		EditModeToggle.getInstance().activateBearbeitungsmodusIfNotActive();
	}

}
