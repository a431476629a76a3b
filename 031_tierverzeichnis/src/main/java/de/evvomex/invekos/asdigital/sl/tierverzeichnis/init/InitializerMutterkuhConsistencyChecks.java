/*
 * Registers the Mutterkuh consistency checks on the Tierverzeichnis checker when the initializer
 * framework calls initialize. It first adds a newly created Mutterkuh category as a results
 * section to the injected DomainConsistencyChecker. It then fills the kuh check group from
 * TierverzeichnisConsistencyFactory with one warning checker and two error checkers. Guice
 * supplies all collaborators, and the class keeps no state beyond these references.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.MutterkuhConsistencyCheckFactory;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.MuttertiereBeantragtChecker;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisConsistencyFactory;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.Tierverzeichnis;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyChecker;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * Registriert die Konsistenzchecks für Mutterkühe:
 * - Anzahl der beantragten Mutterkühe (Warnung)
 * - Art (Fehler)
 * - Änderungsgrund (Fehler)
 */
public class InitializerMutterkuhConsistencyChecks implements Initializer
{
	private final DomainConsistencyChecker tierConsistencyChecker;
	private final TierverzeichnisConsistencyFactory tierConsistencyFactory;
	private   MutterkuhConsistencyCheckFactory mutterkuhConsistencyCheckFactory;
	private   MutterkuhContainer mutterkuhContainer;
	
	@Inject
	public InitializerMutterkuhConsistencyChecks (
			@Tierverzeichnis DomainConsistencyChecker tierConsistencyChecker,
			TierverzeichnisConsistencyFactory tierConsistencyFactory,
			MutterkuhContainer mutterkuhContainer,
			MutterkuhConsistencyCheckFactory mutterkuhConsistencyCheckFactory)
	{
		this.tierConsistencyChecker = tierConsistencyChecker;
		this.tierConsistencyFactory = tierConsistencyFactory;
		this.mutterkuhContainer = mutterkuhContainer;
		this.mutterkuhConsistencyCheckFactory = mutterkuhConsistencyCheckFactory;
	}

	/* (non-Javadoc)
	 * @see de.evvomex.invekos.gisap.init.Initializer#initialize()
	 */
	@Override
	public void initialize () throws Exception
	{
		// The category is created by the same factory whose getKuhChecks group is filled
		// afterwards, so section and checks come from one source object.
		tierConsistencyChecker.addCheckResultsSection (
			tierConsistencyFactory.createMutterkuhConsistencyCheckCategory ());
		addKuhConsistencyChecks ();
	}
	
	private void addKuhConsistencyChecks ()
	{
		// Registration order is the count warning first, then the Art and Aenderungsgrund errors;
		// each call adds to the group returned by getKuhChecks.
		checkNumberOfBeantragteTiere ();
		checkArt ();
		checkAenderungsgrund ();
	}

	private void checkAenderungsgrund ()
	{
		tierConsistencyFactory.getKuhChecks ().addErrorChecker (
				mutterkuhConsistencyCheckFactory.checkAenderungsgrund ());
	}

	private void checkArt ()
	{
		tierConsistencyFactory.getKuhChecks ().addErrorChecker (
				mutterkuhConsistencyCheckFactory.checkArt ());
	}

	private void checkNumberOfBeantragteTiere ()
	{
		// Unlike the other two checks, this one is built here rather than taken from
		// MutterkuhConsistencyCheckFactory; it reads the shared container and gets the label
		// "Mutterkühe", written with a Unicode escape for ü.
		MuttertiereBeantragtChecker muttertiereBeantragtChecker =
				new MuttertiereBeantragtChecker (mutterkuhContainer,
								"Mutterk\u00fche");
			// This is the only Mutterkuh check registered as a warning; the other two use
			// addErrorChecker.
			tierConsistencyFactory.getKuhChecks ().addWarningChecker (
					muttertiereBeantragtChecker);
	}
}
