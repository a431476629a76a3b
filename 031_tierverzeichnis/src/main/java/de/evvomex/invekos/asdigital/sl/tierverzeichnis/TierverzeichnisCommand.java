/*
 * Command labelled Tierverzeichnis-Ansicht that switches to the Tierverzeichnis perspective. It
 * supplies the perspective ID and overrides two SwitchPerspectiveCommand hooks.
 * performPerspectiveSwitch only shows the non-Heimat hint. openPerspective disables the horizontal
 * toolbar, opens the perspective and brings up the Mutterkuh view.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis;

import de.evvomex.invekos.asdigital.commands.SwitchPerspectiveCommand;
import de.evvomex.invekos.gisap.ui.tools.InvekosToolManager;

import org.apache.log4j.Logger;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

public class TierverzeichnisCommand extends SwitchPerspectiveCommand {

	private static final Logger logger = Logger.getLogger(TierverzeichnisCommand.class);

	public TierverzeichnisCommand() {
		super("Tierverzeichnis-Ansicht");
	}

	@Override
	protected String getIdOfPerspectiveToSwitchTo() {
		return PerspectiveTierverzeichnis.ID;
	}

	@Override
	protected void performPerspectiveSwitch() {
		// This does not stop the switch. It only shows the hint and forces the plausistatus to OK.
		if (!TierverzeichnisActivationUtil.getInstance().isTierverzeichnisActivationAllowed()) {
			TierverzeichnisActivationUtil.getInstance().showHinweis();
		}
	}

	@Override
	protected void openPerspective() {
		// Hinweis anzeigen, falls die Bearbeitung gesperrt ist
		PerspectiveTVZEditingPolicy.getInstance().editingAllowed(true);
		
		try {

			// horizontale Toolbar deaktivieren
			InvekosToolManager.getInstance().setEnabledHorizontalToolbar(false);

			// The toolbar is disabled before showPerspective, so it stays disabled even if this
			// call throws.
			PlatformUI.getWorkbench().showPerspective(PerspectiveTierverzeichnis.ID,
					PlatformUI.getWorkbench().getActiveWorkbenchWindow());

			// default-Ausgangsansicht: Mutterkühe
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
					.showView("de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.mutterkuhView");

		} catch (WorkbenchException ee) {
			logger.error("Fehler beim Laden der TVZ-Ansicht!", ee );
		}
	}

}
