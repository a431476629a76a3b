/*
 * Turns a Querpruefung row that names subcodes and a GA field, but no Anlage, into
 * GA-versus-subcode checkers on a Schlag check category. isAppropriate filters the rows.
 * createQuerpruefungen writes a generated message back to the row, then registers a
 * GAbutNoSubcodes checker with the Ja text and a NoGAbutSubcodes checker with the Nein text. An
 * optional dynamic GA field, looked up through GAInfo, changes which checkers are added and also
 * registers them as dynamic.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

/**
 * Creator for QuerpruefungChecks that check against subcodes and ga fields.
 * Produces instances of type {@link QuerpruefungenGAbutNoSubcodesChecker} and
 * {@link QuerpruefungenNoGAbutSubcodesChecker}.
 *
 * @see QuerpruefungCheckerFactory
 *
 */
public class SubcodeGaQuerpruefungenCreator implements QuerpruefungenFnnCreator {

	/** the standard plausi message */
	private String plausiMsg;

	/** factory to create checker objects */
	private QuerpruefungCheckerFactory factory;
	/**
	 * Answers whether the row's dynamic GA field is filled in the GA.
	 */
	private GAInfo gaInfo;

	@Inject
	public SubcodeGaQuerpruefungenCreator(QuerpruefungCheckerFactory factory, GAInfo gaInfo) {
		this.factory = factory;
		this.gaInfo = gaInfo;
	}

	@Override
	public boolean isAppropriate(Querpruefung querpruefung) {
		String subCodes = querpruefung.getSubCodes();
		String gaFeldname = querpruefung.getFeldname();
		String anlage = querpruefung.getAnlageID();
		String kulisse = querpruefung.getKulisse();
		String ktg = querpruefung.getKulturgruppe();
		// The row fits only if all of these hold: the Anlage ID is null or empty, the Kulisse is
		// non-empty (UNDEFINED passes like any other value, null fails), subcodes and field name
		// are non-empty, and the Kulturgruppe is UNDEFINED, null or empty. Example: a Kulturgruppe
		// of "A", with everything else fitting, returns false.
		if (isGivenStringEmpty(anlage) && ("UNDEFINED".equals(kulisse) || !isGivenStringEmpty(kulisse))
				&& !isGivenStringEmpty(subCodes) && !isGivenStringEmpty(gaFeldname) && ("UNDEFINED".equals(ktg) || isGivenStringEmpty(ktg)))
			return true;
		
		return false;
	}
	
	@Override
	public void createQuerpruefungen(Querpruefung querpruefung, DomainObjectCheckCategory<ISchlag> schlagChecks) {

		String gaFeldname = querpruefung.getFeldname();
		String subcodes = querpruefung.getSubCodes();
		boolean antragOkWennJa = querpruefung.isAntragOkayWennJa();
		boolean antragOkWennNein = querpruefung.isAntragOkayWennNein();
		String jaText = querpruefung.getJaText();
		String neinText = querpruefung.getNeinText();
		String dynamicGaFeld = querpruefung.getDynamicGaFeld();

		// This is evaluated up front for every row, including rows whose dynamic field is null.
		boolean isDynamicGaFeldGefuellt = gaInfo.istFeldGefuelltInGA(dynamicGaFeld);

		plausiMsg = "Für die Subcodes '" + subcodes
				+ "' haben Sie im GA und FNN abweichende Angaben gemacht. Bitte korrigieren!";

		querpruefung.setGaPlausiText(plausiMsg);

		// Without a dynamic field, both checkers are always added, each as a warning or an error
		// by its flag. Neither is registered as dynamic.
		if (dynamicGaFeld == null) {

			if (antragOkWennJa)
				schlagChecks.addWarningChecker(factory.createGAbutNoSubcodesChecker(gaFeldname, subcodes, jaText));
			else
				schlagChecks.addErrorChecker(factory.createGAbutNoSubcodesChecker(gaFeldname, subcodes, jaText));
			if (antragOkWennNein)
				schlagChecks.addWarningChecker(factory.createNoGAbutSubcodesChecker(gaFeldname, subcodes, neinText));
			else
				schlagChecks.addErrorChecker(factory.createNoGAbutSubcodesChecker(gaFeldname, subcodes, neinText));
		} else {
			// When the dynamic field is filled, a checker is added only if its flag is true, and
			// then as a warning plus dynamic; a false flag adds nothing for that side. Example: Ja
			// true and Nein false yields only the GAbutNoSubcodes checker.
			if (isDynamicGaFeldGefuellt) {

				if (antragOkWennJa) {
					QuerpruefungenGAbutNoSubcodesChecker checker = factory.createGAbutNoSubcodesChecker(gaFeldname,
							subcodes, jaText);
					schlagChecks.addWarningChecker(checker);
					schlagChecks.addDynamicChecker(checker);
				}

				if (antragOkWennNein) {
					QuerpruefungenNoGAbutSubcodesChecker checker = factory.createNoGAbutSubcodesChecker(gaFeldname,
							subcodes, neinText);
					schlagChecks.addWarningChecker(checker);
					schlagChecks.addDynamicChecker(checker);
				}
			} else {

				// When the dynamic field is present but not filled, both checkers are added as in
				// the static case. The same instance is also registered as dynamic.
				if (antragOkWennJa) {
					QuerpruefungenGAbutNoSubcodesChecker checker = factory.createGAbutNoSubcodesChecker(gaFeldname,
							subcodes, jaText);
					schlagChecks.addWarningChecker(checker);
					schlagChecks.addDynamicChecker(checker);
				} else {
					QuerpruefungenGAbutNoSubcodesChecker checker = factory.createGAbutNoSubcodesChecker(gaFeldname,
							subcodes, jaText);
					schlagChecks.addErrorChecker(checker);
					schlagChecks.addDynamicChecker(checker);
				}

				if (antragOkWennNein) {
					QuerpruefungenNoGAbutSubcodesChecker checker = factory.createNoGAbutSubcodesChecker(gaFeldname,
							subcodes, neinText);
					schlagChecks.addWarningChecker(checker);
					schlagChecks.addDynamicChecker(checker);
				} else {
					QuerpruefungenNoGAbutSubcodesChecker checker = factory.createNoGAbutSubcodesChecker(gaFeldname,
							subcodes, neinText);
					schlagChecks.addErrorChecker(checker);
					schlagChecks.addDynamicChecker(checker);
				}
			}
		}
	}

	/**
	 * Treats null and the empty string as empty; whitespace-only text counts as filled.
	 */
	public boolean isGivenStringEmpty(String param) {
		if (param == null || param.isEmpty() || "".equals(param))
			return true;
		return false;
	}
}
