/*
 * Contract for validating a comma-separated code string, both by how many codes it holds and by
 * whether their combination is valid for a feature-based domain object.
 */
package de.evvomex.invekos.gisap.domainlogic.common;

import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;

public interface CodelisteCombinationsValidator {
    
    public boolean checkNumberOfCodes(String stringMitKomma);
    
    public boolean checkForValidCombinations(String stringMitKomma, FeatureBasedDomainObject domainObject);
}
