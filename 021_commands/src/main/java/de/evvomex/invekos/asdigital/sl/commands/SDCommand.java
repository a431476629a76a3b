/*
 * Perspective switch command labelled "Stammdaten-Ansicht" that targets the SD perspective id.
 * performPerspectiveSwitch logs when Stammdaten activation is allowed and otherwise shows the
 * hint. openPerspective disables the horizontal toolbar and then opens the Stammdaten view.
 */
package de.evvomex.invekos.asdigital.sl.commands;

import de.evvomex.invekos.asdigital.commands.SwitchPerspectiveCommand;
import de.evvomex.invekos.asdigital.perspectives.PerspectiveStammdatenUtil;
import de.evvomex.invekos.asdigital.stammdaten.StammdatenActivationUtil;
import de.evvomex.invekos.gisap.ui.tools.InvekosToolManager;

import org.apache.log4j.Logger;

public class SDCommand extends SwitchPerspectiveCommand {

	private final Logger logger = Logger.getLogger(SDCommand.class);

	public SDCommand() {
		super("Stammdaten-Ansicht");
	}

	@Override
	protected String getIdOfPerspectiveToSwitchTo() {
		return "de.evvomex.invekos.asdigital.perspectives.SD";
	}

	@Override
	protected void performPerspectiveSwitch() {
		// The allowed branch does nothing besides logging.
		if (StammdatenActivationUtil.getInstance().isStammdatenActivationAllowed()) {
			logger.info("Peron Perspective switch to Stammdaten!");
		} else {
			StammdatenActivationUtil.getInstance().showHinweis();
		}
	}

	@Override
	protected void openPerspective() {
		// The toolbar is disabled before opening, and nothing in this class enables it again.
		InvekosToolManager.getInstance().setEnabledHorizontalToolbar(false);
		PerspectiveStammdatenUtil.getInstance().openStammdaten();
	}

}
