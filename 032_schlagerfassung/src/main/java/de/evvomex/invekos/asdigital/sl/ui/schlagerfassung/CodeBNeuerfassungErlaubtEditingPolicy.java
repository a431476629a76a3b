/*
 * Editing policy that allows editing only when the code, cast to CodeB, permits new applications;
 * any other CodelisteObject type fails the cast.
 */
package de.evvomex.invekos.asdigital.sl.ui.schlagerfassung;

import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteObjectEditingPolicy;

@Deprecated
public class CodeBNeuerfassungErlaubtEditingPolicy implements CodelisteObjectEditingPolicy {

	public boolean isEditable(CodelisteObject codeB) {
		return ((CodeB)codeB).isNeuantragErlaubt();
	}

}
