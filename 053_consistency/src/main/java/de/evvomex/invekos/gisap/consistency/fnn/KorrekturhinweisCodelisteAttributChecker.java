/*
 * Checks one code-list attribute of a Korrekturhinweis. The attribute is chosen by the given
 * function, and the label names it in the message.
 */
package de.evvomex.invekos.gisap.consistency.fnn;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;
import de.evvomex.invekos.gisap.domainobjects.DomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;

import java.util.function.Function;

public class KorrekturhinweisCodelisteAttributChecker extends AbstractKorrekturhinweisChecker {

	/**
	 * Reads the attribute to check from the Korrekturhinweis, for example its Kulisse or its
	 * Aktion.
	 */
	private final Function<Korrekturhinweis, CodelisteObject> codelisteObjectSupplier;
	/**
	 * Leads the message, e.g. "Kulisse für <Korrekturhinweis name> 5 wurde nicht gesetzt" for ID
	 * 5.
	 */
	private final String codelisteName;

	public KorrekturhinweisCodelisteAttributChecker(
			Function<Korrekturhinweis, CodelisteObject> codelisteObjectSupplier,
			String codelisteName) {
		super();
		this.codelisteObjectSupplier = codelisteObjectSupplier;
		this.codelisteName = codelisteName;
	}

	@Override
	protected void executeCheck(Korrekturhinweis korrektur) {
		CodelisteObject codelisteAttributeValue = codelisteObjectSupplier.apply(korrektur);
		// A null attribute and an attribute with an empty code both produce a result.
		// Short-circuit evaluation keeps getCode from being called on null.
		if (codelisteAttributeValue == null || codelisteAttributeValue.getCode().isEmpty()) {
			addCheckResult((DomainObject) korrektur, 
					codelisteName+" für "+ Messages.KorrekturhinweisName + " " + korrektur.getID() + " wurde nicht gesetzt");
		}
	}
}
