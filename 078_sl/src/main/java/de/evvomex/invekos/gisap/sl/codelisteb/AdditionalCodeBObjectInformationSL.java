/*
 * Returns an empty string for every codelist object, so the SL variant adds no extra text.
 * GisapGuiceModule binds it in place of the base type.
 */
package de.evvomex.invekos.gisap.sl.codelisteb;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;
import de.evvomex.invekos.gisap.ui.codelisteb.AdditionalCodeBObjectInformation;

public class AdditionalCodeBObjectInformationSL extends AdditionalCodeBObjectInformation {

	@Override
	public String getAdditionalInformationForCodelisteObject(CodelisteObject cls) {
		return "";
	}

}
