/*
 * Registers the Mutterschaf consistency checks on the Tierverzeichnis checker during
 * initialization. initialize adds a Mutterschaf category as a results section. It then puts three
 * error checkers from MutterschafConsistencyCheckFactory and one warning checker on the schaf
 * check group of TierverzeichnisConsistencyFactory. Compared with the Mutterkuh initializer it has
 * one extra error check, for Abgangsdatum, which is registered first.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.MutterschafConsistencyCheckFactory;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.MuttertiereBeantragtChecker;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisConsistencyFactory;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.Tierverzeichnis;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyChecker;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * Registriert die Konsistenzchecks für Schafe / Ziegen:
 * - Abgangsdatum (Fehler)
 * - Anzahl der beantragten Schafe bzw. Ziegen (Warnung)
 * - Art (Fehler)
 * - Änderungsgrund (Fehler)
 */
public class InitializerMutterschafConsistencyChecks implements Initializer 
{
	/**
	 * Receives only the category section; all four checks go into the group returned by
	 * getSchafChecks.
	 */
	private final DomainConsistencyChecker tierConsistencyChecker;
	private final TierverzeichnisConsistencyFactory tierConsistencyFactory;
	private final MutterschafConsistencyCheckFactory mutterschafConsistencyCheckFactory;
	private   MutterschafContainer mutterschafContainer;
	
	@Inject
	public InitializerMutterschafConsistencyChecks (
			@Tierverzeichnis DomainConsistencyChecker tierConsistencyChecker,
			TierverzeichnisConsistencyFactory tierConsistencyFactory,
			MutterschafConsistencyCheckFactory mutterschafConsistencyCheckFactory,
			MutterschafContainer mutterschafContainer)
	{
		this.tierConsistencyChecker = tierConsistencyChecker;
		this.tierConsistencyFactory = tierConsistencyFactory;
		this.mutterschafConsistencyCheckFactory = mutterschafConsistencyCheckFactory;
		this.mutterschafContainer = mutterschafContainer;
	}
	
	/* (non-Javadoc)
	 * @see de.evvomex.invekos.gisap.init.Initializer#initialize()
	 */
	@Override
	public void initialize () throws Exception
	{
		// The section comes from the same factory whose schaf check group is filled afterwards by
		// addSchafConsistencyChecks.
		tierConsistencyChecker.addCheckResultsSection (
				tierConsistencyFactory.createMutterschafConsistencyCheckCategory ());
		addSchafConsistencyChecks ();
	}

	private void addSchafConsistencyChecks ()
	{
		
		// Registration order is Abgangsdatum, count, Art, Aenderungsgrund; each call adds to the
		// same schaf group.
		checkAbgangsdatum ();
		checkNumberOfBeantragteTiere ();
		checkArt ();
		checkAenderungsgrund ();
	}

	private void checkAenderungsgrund ()
	{
		tierConsistencyFactory.getSchafChecks ().addErrorChecker (
				mutterschafConsistencyCheckFactory.checkAenderungsgrund ());
	}
	
	private void checkArt ()
	{
		tierConsistencyFactory.getSchafChecks ().addErrorChecker (
				mutterschafConsistencyCheckFactory.checkArt ());
	}

	/**
	 * Error check for the Abgangsdatum; it exists only in the schaf initializer, and the Mutterkuh
	 * initializer registers nothing comparable.
	 */
	private void checkAbgangsdatum ()
	{
		tierConsistencyFactory.getSchafChecks ().addErrorChecker (
				mutterschafConsistencyCheckFactory.checkAbgangsdatum ());
	}

	private void checkNumberOfBeantragteTiere ()
	{
		// Uses the same checker class as the Mutterkuh initializer, but built on the shared
		// MutterschafContainer and labelled "Mutterschafe-/ziegen".
		MuttertiereBeantragtChecker muttertiereBeantragtChecker =
			new MuttertiereBeantragtChecker (mutterschafContainer,
								"Mutterschafe-/ziegen");
		// The only check in this class added as a warning; the other three use addErrorChecker.
		tierConsistencyFactory.getSchafChecks ().addWarningChecker (
				muttertiereBeantragtChecker);
	}
}
