/*
 * Checks an entered TAN against the TAN held by the injected Antragsteller, which the constructor
 * stores and checkTanNummer reads on every call.
 */
package de.evvomex.invekos.asdigital.tan;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.Antragsteller;

import org.apache.log4j.Logger;

/**
 * Hilfsklasse zum Prüfen der vom Benutzer eingegebenen TAN-Nummer.
 *
 */
public class TANNummerChecker {
	
    private Antragsteller antragsteller;
    private Logger logger = Logger.getLogger(TANNummerChecker.class);
    
    @Inject
    public TANNummerChecker(Antragsteller antragsteller) {
        this.antragsteller = antragsteller;
    }

    public boolean checkTanNummer(String tanNummer)
    {
        logger.info("Pr\u00fcfe die vom Benutzer eingegebene TAN-Nummer...");
       
        // TAN-Check ausführen
        String givenTan = antragsteller.getTan();
        // With no stored TAN, the check accepts any input, including null or empty.
        if(givenTan != null)
        {
            // The match is exact and case-sensitive with no trimming, and a null input against a
            // stored TAN yields false.
            boolean tanValid = givenTan.equals(tanNummer);
            logger.info("In der pi.properties ist eine TAN hinterlegt.");
            logger.info("Ist eingegebene TAN valide? " + tanValid);
            return tanValid;
        }
        else
        {
        	logger.info("In der pi.properties ist keine TAN hinterlegt. --> Eingegebene TAN wird als valide eingestuft!");
            return true; // TAN-Prüfung erfolgreich
        }
    }
}
