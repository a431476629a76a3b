/*
 * A veto that blocks activating the planning layer while its flag is false. The flag starts true
 * and is changed through the setter on the single injected instance.
 */
package de.evvomex.invekos.asdigital.sl.planung.infrastructure;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.ui.contribution.ebenenampel.SchlagEbenenSwitchVeto;

import org.apache.log4j.Logger;

@Singleton
public class PlanungsebeneAktivierbar extends SchlagEbenenSwitchVeto {

	/**
	 * Filled by the static injection requested in PlanungInfrastructureGuiceModule; getInstance
	 * returns null until that injection has run.
	 */
	@Inject
	private static PlanungsebeneAktivierbar instance;
	boolean isPlanungsebeneAktivierbar = true;
	
	private static final Logger logger = Logger.getLogger(PlanungsebeneAktivierbar.class);

	public static PlanungsebeneAktivierbar getInstance() {
		return instance;
	}

	@Override
	public boolean hasVeto() {
		 if( !isPlanungsebeneAktivierbar() )  {
			 logger.info("Planungsebene durch Umgebungsvariable deaktiviert.");
		 }
		return !isPlanungsebeneAktivierbar;
	}

	public void setPlanungsebeneAktivierbar(boolean isAktivierbar) {
		this.isPlanungsebeneAktivierbar = isAktivierbar;
	}

	public boolean isPlanungsebeneAktivierbar() {
		return this.isPlanungsebeneAktivierbar;
	}
}
