/*
 * Decides by prefix whether a BNR belongs to the home region. A missing or empty value counts as
 * home; otherwise only numbers starting with 27610 do.
 */
package de.evvomex.invekos.asdigital.sl.pidaten;

import de.evvomex.invekos.asdigital.login.BnrChecker;

import org.apache.log4j.Logger;

public class BnrCheckerSL extends BnrChecker {

	private Logger logger = Logger.getLogger(BnrCheckerSL.class);
	
	@Override
	public boolean isHeimatBnr(String bnr) {
		logger.info("Prüfe eingegebne BNR '" + bnr + "': ist Heimat-BNR?");
		// String.valueOf maps a null bnr to the text "null", so the literal comparison below is
		// what catches a null argument.
		String bnrStr = String.valueOf(bnr);
		if (bnrStr == null || bnrStr.isEmpty() || "null".equals(bnrStr) ) {
			logger.info("ACHTUNG!!!! FÜR DIE HEIMATPRÜFUNG WURDE NULL ÜBERGEBEN!!!! MACHE ALS HEIMAT-ANTRAGSTELLER WEITER!");
			return true;
		} 
		// Example: 2761012345 returns true; 2762012345 passes this check but fails the inner one,
		// and 123 fails this one, so both return false.
		if ( bnrStr.startsWith("276") ) {
			if ( bnrStr.startsWith("27610") ) {
				logger.info("BNR '" + bnrStr + "' beginnt mit '27610' --> Heimat-Antragsteller");
				return true;
			} else {
				logger.info("BNR '" + bnrStr + "' beginnt nicht mit '27610' --> kein Heimat-Antragsteller!");
				return false;
			}
		} else {
			logger.info("BNR '" + bnrStr + "' beginnt nicht mit '276' --> kein Heimat-Antragsteller");
			return false;
		}


	}

}
