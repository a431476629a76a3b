/*
 * Contract that checks a string input, returns an int, and reports a fatal-error flag.
 */
package de.evvomex.invekos.gisap.services;

public interface CheckFnnDataService {

   int checkFnnData(String input) throws Exception;

   boolean wasFatalErrorDetected();

}
