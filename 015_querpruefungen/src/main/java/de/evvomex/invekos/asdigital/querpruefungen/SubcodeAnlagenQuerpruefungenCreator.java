/*
 * Turns one Querpruefung row that names both subcodes and Anlagen IDs into two Schlag checkers.
 * createQuerpruefungen reads the row and writes a generated message back to it through
 * setGaPlausiText. It then registers a no-overlap checker with the Ja text and an overlap checker
 * with the Nein text on the given category. The antragOkay flags decide only whether each checker
 * is registered as a warning or as an error.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

/**
 * Creator for QuerpruefungChecks that check against subcodes in combination
 * with a list of Anlagen IDs. Produces checker of type {@link QuerpruefungenSubcodeAnlagenNoOverlapChecker}
 * and {@link QuerpruefungenSubcodeAnlagenOverlapChecker}.
 *
 * @see {@link QuerpruefungenSubcodeAnlagenNoOverlapChecker}
 * @see {@link QuerpruefungenSubcodeAnlagenOverlapChecker}
 *
 */
public class SubcodeAnlagenQuerpruefungenCreator implements QuerpruefungenFnnCreator {

	/** Factory to create checker */
	private QuerpruefungCheckerFactory factory;
	/** standard plausi message */
	private String plausiMsg;

	@Inject
	public SubcodeAnlagenQuerpruefungenCreator(QuerpruefungCheckerFactory factory) {
		this.factory = factory;
	}
	
	@Override
	public boolean isAppropriate(Querpruefung querpruefung) {
		String subCodes = querpruefung.getSubCodes();
		String anlagenIDs = querpruefung.getAnlageID();
		// Only null counts as absent here; an empty string for either value still makes this
		// creator apply.
		if (subCodes != null && anlagenIDs != null)
			return true;
		return false;
	}
	
	@Override
	public void createQuerpruefungen(Querpruefung querpruefung, DomainObjectCheckCategory<ISchlag> schlagChecks) {
		boolean antragOkWennJa = querpruefung.isAntragOkayWennJa();
		boolean antragOkWennNein = querpruefung.isAntragOkayWennNein();

		String anlagenIDs = querpruefung.getAnlageID();
		String subCodes = querpruefung.getSubCodes();

		String jaText = querpruefung.getJaText();
		String neinText = querpruefung.getNeinText();
		Double schwellwert = querpruefung.getSchwellwert();

		String gaFeldname = querpruefung.getFeldname();

		// This field is overwritten on every call, so it holds the message of the most recently
		// processed row.
		plausiMsg = "Für den SubCode '" + subCodes + "' und die Anlagen-ID(s) '" + anlagenIDs
				+ "' haben Sie im FNN und GA abweichende Angaben gemacht. Bitte korrigieren!";

		querpruefung.setGaPlausiText(plausiMsg);

		// Example: with antragOkWennJa true and antragOkWennNein false, the no-overlap checker
		// becomes a warning and the overlap checker an error. Each call adds exactly two checkers.
		if (antragOkWennJa)
			schlagChecks.addWarningChecker(factory.createQuerpruefungenSubcodeAnlagenNoOverlapChecker(gaFeldname, subCodes,
					anlagenIDs, jaText, schwellwert));
		else
			schlagChecks.addErrorChecker(factory.createQuerpruefungenSubcodeAnlagenNoOverlapChecker(gaFeldname, subCodes,
					anlagenIDs, jaText, schwellwert));
		if (antragOkWennNein)
			schlagChecks.addWarningChecker(
					factory.createQuerpruefungenSubcodeAnlagenOverlapChecker(gaFeldname, subCodes, anlagenIDs, neinText, schwellwert));
		else
			schlagChecks.addErrorChecker(
					factory.createQuerpruefungenSubcodeAnlagenOverlapChecker(gaFeldname, subCodes, anlagenIDs, neinText, schwellwert));
	}

	

}
