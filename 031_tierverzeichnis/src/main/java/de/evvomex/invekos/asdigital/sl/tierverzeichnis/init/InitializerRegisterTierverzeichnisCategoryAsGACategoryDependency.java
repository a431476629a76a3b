/*
 * Holds the injected PerspectiveGAUtil and, on initialize, makes a single call with the fixed
 * category string.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.perspective.PerspectiveGAUtil;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * Trägt die Kategorie "TVZ" als abhängige Initializer-Kategorie
 * der GA-Perspektive ein.
 */
public class InitializerRegisterTierverzeichnisCategoryAsGACategoryDependency implements Initializer
{
	private final PerspectiveGAUtil perspectiveGAUtil;

	@Inject
	public InitializerRegisterTierverzeichnisCategoryAsGACategoryDependency (
			PerspectiveGAUtil perspectiveGAUtil)
	{
		this.perspectiveGAUtil = perspectiveGAUtil;
	}

	/* (non-Javadoc)
	 * @see de.evvomex.invekos.gisap.init.Initializer#initialize()
	 */
	@Override
	public void initialize () throws Exception
	{
		// The literal "TVZ" is passed exactly as written and is the only value this class
		// contributes.
		perspectiveGAUtil.addDependendInitializerCategory ("TVZ");
	}
}
