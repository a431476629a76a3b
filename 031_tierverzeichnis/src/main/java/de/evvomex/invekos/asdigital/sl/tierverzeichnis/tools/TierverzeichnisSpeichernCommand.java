/*
 * Runnable wrapper, built by the command factory with an injected TierverzeichnisUtil, whose run
 * saves the Tierverzeichnis by delegating to saveTierverzeichnis.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.TierverzeichnisUtil;

public class TierverzeichnisSpeichernCommand implements Runnable {

	private TierverzeichnisUtil tierverzeichnisUtil;

	@Inject
	public TierverzeichnisSpeichernCommand(TierverzeichnisUtil tierverzeichnisUtil) {
		this.tierverzeichnisUtil = tierverzeichnisUtil;
	}

	@Override
	public void run() {
		tierverzeichnisUtil.saveTierverzeichnis();
	}
}
