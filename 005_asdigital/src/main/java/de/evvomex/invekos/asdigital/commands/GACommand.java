/*
 * Switches to the GA perspective. openPerspective disables the horizontal toolbar and opens GA
 * through its perspective utility, while performPerspectiveSwitch refreshes the form of a GA that
 * is already loaded.
 */
package de.evvomex.invekos.asdigital.commands;

import de.evvomex.invekos.asdigital.ga.perspective.PerspectiveGAUtil;
import de.evvomex.invekos.gisap.ui.tools.InvekosToolManager;
import de.evvomex.invekos.ifkplugin.IFKProxy;

import org.apache.log4j.Logger;

/**
 * Command zum wechsel die Perspektive, um im GA weiter zu machen
 *
 */
public class GACommand extends SwitchPerspectiveCommand {

	private final Logger logger = Logger.getLogger(GACommand.class);
	
	public GACommand() {
		super("GA-Ansicht");
	}

	@Override
	protected String getIdOfPerspectiveToSwitchTo() {
		return "de.evvomex.invekos.asdigital.perspectives.GA";
	}

	 @Override
	protected void performPerspectiveSwitch(){
		// A null IFKProxy instance means GA has not been loaded yet, so there is no form to
		// refresh and only a log line is written.
		IFKProxy ifk = IFKProxy.getInstance();
		if (ifk!=null){
			logger.info("GA wurde zuvor bereits geladen... aktualisiere das Formular...");
			ifk.aktualisiereFormular();
		}else{
			logger.info("GA wurde noch nicht geladen...");
		}
	}

	@Override
	protected void openPerspective()
	{
		InvekosToolManager.getInstance().setEnabledHorizontalToolbar(false);
		PerspectiveGAUtil.getInstance().openGA();
	}
}
