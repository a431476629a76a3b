/*
 * Requires a type code on a Korrekturhinweis only when its Kulisse has the code "LE". For any
 * other or missing Kulisse, a null type code passes.
 */
package de.evvomex.invekos.gisap.consistency.fnn;

import de.evvomex.invekos.gisap.domainobjects.DomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;
import de.evvomex.invekos.gisap.domainobjects.fnn.Kulisse;

public class KorrekturhinweisCodeChecker extends AbstractKorrekturhinweisChecker {
	
	@Override
	protected void executeCheck(Korrekturhinweis korrekturhinweis) {
		final Kulisse kulisse = korrekturhinweis.getKulisse();
		// A null Kulisse yields false here. Because the literal is the receiver of equals, a
		// Kulisse with a null code also yields false instead of throwing.
		final boolean isCurrentKorrekturkulisseLE = kulisse!=null && "LE".equals(kulisse.getCode());
		if (isCurrentKorrekturkulisseLE && korrekturhinweis.getCode() == null) {
			addCheckResult((DomainObject) korrekturhinweis, 
					"Typ für "+ Messages.KorrekturhinweisName + " " + korrekturhinweis.getID() + " wurde nicht gesetzt");
		}
			
	}
}
