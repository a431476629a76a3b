/*
 * Adds two cross-checks to the Streuobst tree check category that compare the tree data in the FNN
 * with what was applied for in the GA. initialize gets the category from StobConsistencyFactory.
 * It adds both checks as error checkers when antragsphasen reports the application phase, and as
 * warning checkers otherwise. Each check is an AuszahlungsObjekteGAQuerChecker built from three
 * boolean suppliers and three messages. The first check covers existing trees and the second
 * covers new entrants. The suppliers call the injected tree container, GA info and session info
 * only when the checker invokes them, not during initialize.
 */
package de.evvomex.invekos.asdigital.sl.querplausis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.querplausis.GAInfoSL;
import de.evvomex.invekos.asdigital.sl.stob.consistency.StobConsistencyFactory;
import de.evvomex.invekos.asdigital.sl.stob.domainobjects.StreuobstbaumLandwirt;
import de.evvomex.invekos.gisap.consistency.AuszahlungsObjekteGAQuerChecker;
import de.evvomex.invekos.gisap.consistency.CommonConsistencyChecker;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.MapBasedDomainObjectContainerWithAuszahlung;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaeume;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaum;

/**
 * Registriert je nach Antrags-/ GA - Phase einen Error- oder WarningChecker für die Konsitenz der Baumangaben im
 * FNN als Auszahlung und der Fördermaßnahmen im GA zu Streuobst
 */
public class InitializerStobQuerConsistencyChecks implements Initializer
{
	/**
	 * The three messages starting here go, in this order, to createStobGAQuerChecker. The three
	 * NEU messages go in the same order to createStobNeueinstiegGAQuerChecker.
	 */
	private static final String ERRORMSG_HAS_AUSZAHLUNGSSTOB_BUT_NOT_IN_GA_BEANTRAGT =
					"Ihre Angaben f\u00fcr Bestandsb\u00e4ume im GA und FNN stimmen nicht \u00fcberein. Sie beantragen die Auszahlung im Reiter Streuobstf\u00f6rderung (FNN) aber nicht im GA. Bitte korrigieren.";

	private static final String ERRORMSG_NO_AUSZAHLUNGSSTOB_BUT_IN_GA_BEANTRAGT =
					"Ihre Angaben f\u00fcr Bestandsb\u00e4ume im GA und FNN stimmen nicht \u00fcberein. Sie haben alle B\u00e4ume aus dem Auszahlungsantrag im Reiter Streuobstf\u00f6rderung(FNN) zur\u00fcckgezogen aber nicht im GA. Bitte korrigieren.";

	private static final String ERRORMSG_NO_VORGETRAGENE_OBJEKTE_BUT_IN_GA_BEANTRAGT =
					"Sie haben keine Obstb\u00e4ume unter der Ma\u00dfnahme 'extensive Bewirtschaftung von Obstbaumbest\u00e4nden'. Sie k\u00f6nnen keinen Auszahlungsantrag stellen. Bitte \u00e4ndern Sie Ihre Angaben.";

	private static final String ERRORMSG_NEU_HAS_AUSZAHLUNGSSTOB_BUT_NOT_IN_GA_BEANTRAGT =
					"Ihre Angaben f\u00fcr neue B\u00e4ume im GA und FNN stimmen nicht \u00fcberein. Sie beantragen die Auszahlung im Reiter Streuobstf\u00f6rderung (FNN) aber nicht im GA. Bitte korrigieren.";

	private static final String ERRORMSG_NEU_NO_AUSZAHLUNGSSTOB_BUT_IN_GA_BEANTRAGT =
					"Ihre Angaben f\u00fcr neue B\u00e4ume im GA und FNN stimmen nicht \u00fcberein. Sie haben alle neuen B\u00e4ume aus dem Auszahlungsantrag im Reiter Streuobstf\u00f6rderung(FNN) zur\u00fcckgezogen oder gel\u00f6scht, aber nicht im GA. Bitte korrigieren.";

	private static final String ERRORMSG_NEU_NO_VORGETRAGENE_OBJEKTE_BUT_IN_GA_BEANTRAGT =
					"Sie haben keine Obstb\u00e4ume unter der Ma\u00dfnahme 'Neueinstieg extensive Bewirtschaftung von Obstbaumbest\u00e4nden'. Sie k\u00f6nnen keinen Auszahlungsantrag stellen. Bitte \u00e4ndern Sie Ihre Angaben.";

	private final StobConsistencyFactory stobConsistencyFactory;

	/**
	 * One container serves both checks. The new-entrant check also casts it to
	 * MapBasedDomainObjectContainerWithAuszahlung, so the bound implementation must be of that
	 * type too.
	 */
	private final Streuobstbaeume<StreuobstbaumLandwirt> baeume;

	private final GAInfoSL gaInfo;

	private final Antragsphasen antragsphasen;

	/**
	 * Used only to supply the application year when the valid-tree supplier runs.
	 */
	private final SessionInfoContainer sessionInfo;

	@Inject
	public InitializerStobQuerConsistencyChecks(
	                                            StobConsistencyFactory stobConsistencyFactory,
	                                            Streuobstbaeume<StreuobstbaumLandwirt> baeume,
	                                            GAInfoSL gaInfo,
	                                            Antragsphasen antragsphasen,
	                                            SessionInfoContainer sessionInfo)
	{
		this.stobConsistencyFactory = stobConsistencyFactory;
		this.baeume = baeume;
		this.gaInfo = gaInfo;
		this.antragsphasen = antragsphasen;
		this.sessionInfo = sessionInfo;
	}

	/**
	 * The suppressions cover the raw cast to MapBasedDomainObjectContainerWithAuszahlung in
	 * createStobNeueinstiegGAQuerChecker.
	 */
	@Override
	@SuppressWarnings(
	{ "unchecked", "rawtypes" })
	public void initialize() throws Exception
	{
		// hole alle Consistency Checks für Streuobstbäume
		final DomainObjectCheckCategory<Streuobstbaum> baumCheckCategory = stobConsistencyFactory.getStobChecks();
		// prüfe unabhängig vom antragsphasen status auf Konsistenz der Streuobstdaten
		if (antragsphasen.isAntragsphase())
		{
			// In the application phase both checks are added as error checkers.
			baumCheckCategory.addErrorChecker(createStobGAQuerChecker());
			baumCheckCategory.addErrorChecker(createStobNeueinstiegGAQuerChecker());
		}
		else
		{
			// Outside the application phase the same two checks are added, but as warning
			// checkers.
			baumCheckCategory.addWarningChecker(createStobGAQuerChecker());
			baumCheckCategory.addWarningChecker(createStobNeueinstiegGAQuerChecker());
		}
	}

	/**
	 * Builds the check for existing trees. The suppliers are, in order: any tree present, valid
	 * trees for the current year, and Streuobst applied in the GA.
	 */
	private CommonConsistencyChecker createStobGAQuerChecker()
	{
		// The year is read from sessionInfo each time the supplier runs, not once during
		// initialize. gaInfo::istStreuobstBeantragt binds gaInfo now, so a null gaInfo would fail
		// here with a NullPointerException.
		return new AuszahlungsObjekteGAQuerChecker(() -> !baeume.isEmpty(),
																							 // ermittle ob es gültige Bäume gibt
																							 () -> baeume.hasGueltigeBaeume(sessionInfo.getAntragsJahr()),
																							 // ermittle ob im GA der
																							 // Streuobstbetrieb
																							 // beantragt wurde
																							 gaInfo::istStreuobstBeantragt,
																							 ERRORMSG_HAS_AUSZAHLUNGSSTOB_BUT_NOT_IN_GA_BEANTRAGT,
																							 ERRORMSG_NO_AUSZAHLUNGSSTOB_BUT_IN_GA_BEANTRAGT,
																							 ERRORMSG_NO_VORGETRAGENE_OBJEKTE_BUT_IN_GA_BEANTRAGT);
	}

	/**
	 * Builds the check for new entrants. Its suppliers are: any tree present, payout areas not
	 * carried over (including withdrawn new trees), and new entrant declared in the GA.
	 */
	private CommonConsistencyChecker createStobNeueinstiegGAQuerChecker()
	{
		// The cast inside the method reference is evaluated when the reference is created, so a
		// container of another type throws ClassCastException during initialize, not later during
		// checking.
		return new AuszahlungsObjekteGAQuerChecker(() -> !baeume.isEmpty(),
																							 // ermittle ob es nicht vorgetragene Neuflächen (inkl. aller zurückgezogenen Neubäume)
																							 // gibt
																							 ((MapBasedDomainObjectContainerWithAuszahlung) baeume)::hasNichtVorgetrageneAuszahlungsFlaechen,
																							 // ermittle ob im GA angemeldet wurde, dass es sich um einen
																							 // Neueinsteiger handelt!
																							 gaInfo::isStobNeueinsteiger,
																							 ERRORMSG_NEU_HAS_AUSZAHLUNGSSTOB_BUT_NOT_IN_GA_BEANTRAGT,
																							 ERRORMSG_NEU_NO_AUSZAHLUNGSSTOB_BUT_IN_GA_BEANTRAGT,
																							 ERRORMSG_NEU_NO_VORGETRAGENE_OBJEKTE_BUT_IN_GA_BEANTRAGT);
	}
}
