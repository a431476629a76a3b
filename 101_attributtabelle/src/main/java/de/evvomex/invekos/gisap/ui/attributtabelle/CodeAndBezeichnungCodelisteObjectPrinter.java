/*
 * Renders a code list entry as its code and its description, separated by one space, and renders a
 * null entry as "0".
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;

public class CodeAndBezeichnungCodelisteObjectPrinter
implements CodelisteObjectPrinter
{
	@Override
	public String print( CodelisteObject codelisteObject ) {

		if ( codelisteObject == null )
			return "0"; // null value code
		return codelisteObject.getCode() + " " + codelisteObject.getBezeichnung();
	}

}
