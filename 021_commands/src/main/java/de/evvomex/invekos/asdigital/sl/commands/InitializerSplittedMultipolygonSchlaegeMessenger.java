/*
 * At initialization, adds the split-multipolygon messenger to the warning checkers of the Schlag
 * check category qualified with @Antragsebene. From then on that category includes it among its
 * warning checks.
 */
package de.evvomex.invekos.asdigital.sl.commands;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.commands.edit.SplittedSchlagMultipolygonMessenger;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerSplittedMultipolygonSchlaegeMessenger implements Initializer {

	private final DomainObjectCheckCategory<ISchlag> schlagChecks;
	private final SplittedSchlagMultipolygonMessenger splittedMultipolygonMessenger;

	@Inject
	public InitializerSplittedMultipolygonSchlaegeMessenger(@Antragsebene DomainObjectCheckCategory<ISchlag> schlagChecks, SplittedSchlagMultipolygonMessenger splittedMultipolygonMessenger) {
		this.schlagChecks = schlagChecks;
		this.splittedMultipolygonMessenger = splittedMultipolygonMessenger;
	}

	@Override
	public void initialize() throws Exception {
		schlagChecks.addWarningChecker(splittedMultipolygonMessenger);

	}

}
