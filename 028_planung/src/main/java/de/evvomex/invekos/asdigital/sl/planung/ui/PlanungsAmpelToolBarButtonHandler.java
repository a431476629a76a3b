package de.evvomex.invekos.asdigital.sl.planung.ui;

import de.evvomex.invekos.asdigital.sl.planung.infrastructure.PlanungsebeneAktivierbar;
import de.evvomex.invekos.gisap.ui.contribution.ebenenampel.AmpelToolBarButtonHandler;

/**
 * Abstrakte Ampel Klasse, die nur aktiv ist, wenn die Planungsebene aktivierbar ist.
 */
public abstract class PlanungsAmpelToolBarButtonHandler extends AmpelToolBarButtonHandler
{

	@Override
	public boolean isEnabled()
	{
		// Checked first. Because && short-circuits, the superclass check only runs when the
		// Planungsebene is activatable.
		boolean isPlanungsebeneActivated = PlanungsebeneAktivierbar.getInstance().isPlanungsebeneAktivierbar();
		if (isPlanungsebeneActivated &&
			super.isEnabled())
		{
			return true;
		}
		return false;
	}

}
