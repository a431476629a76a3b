/*
 * Hooks into the start of application creation and has the injected utility write both animal CSV
 * files as soon as creation starts.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.util;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragErstellungListener;

public class TierverzeichnisAntragserstellungListener implements AntragErstellungListener {

	private TierverzeichnisUtil tvzUtil;

	@Inject
	public TierverzeichnisAntragserstellungListener(TierverzeichnisUtil tvzUtil) {
		this.tvzUtil = tvzUtil;
	}

	@Override public void antragCreationStarted() {
		tvzUtil.saveTierverzeichnis();
	}
}
