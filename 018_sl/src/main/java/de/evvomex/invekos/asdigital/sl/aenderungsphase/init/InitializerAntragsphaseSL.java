/*
 * Derives the four phase flags from the Vorgang number predicates and from the current date
 * relative to the CSV time interval. It stores them in the shared Antragsphasen, logs the
 * resulting mode and appends it to the window title after " ~~ ". Later initializers read these
 * flags, so this one has to run first.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.csv.VorgangCsvFileUtil;
import de.evvomex.invekos.gisap.ApplicationWorkbenchWindowAdvisor;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

public class InitializerAntragsphaseSL implements Initializer {
	private static final Logger logger = Logger.getLogger(InitializerAntragsphaseSL.class);

	private final Antragsphasen antragsphasen;
	private final VorgangCsvFileUtil vorgangCsvFileUtil;

	@Inject
	public InitializerAntragsphaseSL(Antragsphasen antragsphasen, VorgangCsvFileUtil vorgangCsvFileUtil) {
		this.antragsphasen = antragsphasen;
		this.vorgangCsvFileUtil = vorgangCsvFileUtil;
	}

	@Override
	public void initialize() throws Exception {
		antragsphasen.setAntragsphase(isAntragsphase());
		antragsphasen.setPostAntragsphase(isPostAntragsphase());
		antragsphasen.setAenderungsphase(isAenderungsphase());
		antragsphasen.setPostAenderungsphase(isPostAenderungsphase());

		logger.info("Aktive Antragsphase ist: " + antragsphasen.getCurrentModusAsString());
		ApplicationWorkbenchWindowAdvisor
				.appendAdditionalTitleInformation(" ~~ " + antragsphasen.getCurrentModusAsString());
	}

	private boolean isAntragsphase() {
		if (vorgangCsvFileUtil.isVorgangNrEquals0() && vorgangCsvFileUtil.isCurrentDateInCsvTimeInterval())
			return true;
		return false;
	}

	private boolean isPostAntragsphase() {
		if (vorgangCsvFileUtil.isVorgangNrEquals0() && vorgangCsvFileUtil.isCurrentDateAfterCsvTimeInterval())
			return true;
		return false;
	}

	private boolean isAenderungsphase() {
		if (vorgangCsvFileUtil.isVorgangNrHigher0() && vorgangCsvFileUtil.isCurrentDateInCsvTimeInterval())
			return true;
		return false;
	}

	/**
	 * True whenever isVorgangNrBelow0 holds, whatever the date; otherwise it needs
	 * isVorgangNrHigher0 together with a date after the interval. For example, if only
	 * isVorgangNrHigher0 and isCurrentDateAfterCsvTimeInterval are true, only this flag is set; if
	 * only isVorgangNrEquals0 is true, none of the four is set.
	 */
	private boolean isPostAenderungsphase() {
		if (!vorgangCsvFileUtil.isVorgangNrBelow0()) {
			if (!vorgangCsvFileUtil.isVorgangNrHigher0() || !vorgangCsvFileUtil.isCurrentDateAfterCsvTimeInterval())
				return false;
		}
		return true;
	}

}
