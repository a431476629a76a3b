/*
 * Uses BnrChecker to decide whether the BNR of the injected Antragsteller is a Heimat BNR, and
 * stores the answer as a flag on that same Antragsteller.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.login.BnrChecker;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

/**
 * Prüft ob es sich bei der Antragsteller-BNR um eine Heimat-BNR handelt und setzt im
 * Antragsteller das entsprechende Flag.
 */
public class InitializerBnrHeimatChecker implements Initializer {

	private BnrChecker bnrChecker;
	private Antragsteller antragsteller;
	private Logger logger = Logger.getLogger(InitializerBnrHeimatChecker.class);

	@Inject
	public InitializerBnrHeimatChecker(BnrChecker bnrChecker, Antragsteller antragsteller) {

		this.bnrChecker = bnrChecker;
		this.antragsteller = antragsteller;
	}

	@Override
	public void initialize() throws Exception {

		logger.info("Starte Prüfung ob es sich um einen Heimat-Antragsteller handelt...");

		// The BNR is read at initialize time, so the Antragsteller must already hold it when this
		// initializer runs. It is logged as is before the check.
		String bnrToCheck = this.antragsteller.getBnr15();
		
		logger.info("Für die Prüfung verwendete BNR: " + bnrToCheck);

		// The flag is set on every run to whatever isHeimatBnr returns, overwriting any earlier
		// value.
		this.antragsteller.setHeimatAntragsteller(bnrChecker.isHeimatBnr(bnrToCheck));
	}
}
