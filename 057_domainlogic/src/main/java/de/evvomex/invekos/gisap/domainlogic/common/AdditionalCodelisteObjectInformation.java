/*
 * Contract for supplying extra descriptive text for a given CodelisteObject, returned as a String.
 */
package de.evvomex.invekos.gisap.domainlogic.common;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;

public interface AdditionalCodelisteObjectInformation {
    public String getAdditionalInformationForCodelisteObject(CodelisteObject codelisteObject);
}
