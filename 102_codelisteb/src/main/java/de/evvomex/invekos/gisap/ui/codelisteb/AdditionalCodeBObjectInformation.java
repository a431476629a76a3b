/*
 * Abstract base that leaves getAdditionalInformationForCodelisteObject to subclasses;
 * CodelisteBFactory injects one and hands it to every checkbox dialog it builds.
 */
package de.evvomex.invekos.gisap.ui.codelisteb;

import de.evvomex.invekos.gisap.domainlogic.common.AdditionalCodelisteObjectInformation;
import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;

public abstract class AdditionalCodeBObjectInformation implements AdditionalCodelisteObjectInformation {

	@Override
	public abstract String getAdditionalInformationForCodelisteObject(CodelisteObject codelisteObject);

}
