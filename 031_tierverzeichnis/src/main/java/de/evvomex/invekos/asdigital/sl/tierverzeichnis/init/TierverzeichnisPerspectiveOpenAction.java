/*
 * Runnable that opens the Tierverzeichnis perspective only when TierverzeichnisActivationUtil
 * allows it and otherwise has it show its Hinweis. Before opening, it disables the horizontal
 * toolbar of the InvekosToolManager singleton.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.PerspectiveTierverzeichnisUtil;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.TierverzeichnisActivationUtil;
import de.evvomex.invekos.gisap.ui.tools.InvekosToolManager;

public class TierverzeichnisPerspectiveOpenAction implements Runnable {

	private final TierverzeichnisActivationUtil tvzActivationUtil;
	private final PerspectiveTierverzeichnisUtil perspectiveTierverzeichnisUtil;

	@Inject
	public TierverzeichnisPerspectiveOpenAction(final TierverzeichnisActivationUtil tvzActivationUtil, final PerspectiveTierverzeichnisUtil perspectiveTierverzeichnisUtil) {
		this.tvzActivationUtil = tvzActivationUtil;
		this.perspectiveTierverzeichnisUtil = perspectiveTierverzeichnisUtil;
	}
	
	@Override
	public void run() {
		if (tvzActivationUtil.isTierverzeichnisActivationAllowed()) {
			// The toolbar is switched off before the perspective opens, and nothing in this class
			// switches it back on.
			InvekosToolManager.getInstance().setEnabledHorizontalToolbar(false);
			perspectiveTierverzeichnisUtil.openTierverzeichnis();
		} else {
			tvzActivationUtil.showHinweis();
		}
	}
}
