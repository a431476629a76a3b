/*
 * Initializer that gives DbStatusCalculator a source for the Schlag objects whose status it
 * calculates, taken from the SchlagEbene bound under the Antragsebene qualifier.
 */
package de.evvomex.invekos.gisap.sl.domainobjects.synchronisation.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.sl.domainobjects.udig.synchronisation.DbStatusCalculator;

public class InitializerDbStatusCalculator implements Initializer {

	private final DbStatusCalculator dbStatusCalculator;
	private final SchlagEbene<?> antragsebene;

	@Inject
	public InitializerDbStatusCalculator(DbStatusCalculator dbStatusCalculator,
		@Antragsebene SchlagEbene<?> antragsebene) {

		this.dbStatusCalculator = dbStatusCalculator;
		this.antragsebene = antragsebene;

	}

	@Override
	public void initialize() throws Exception {
		// The bound method reference calls alleSchlaege on each use, so the calculator queries the
		// Schlag set at calculation time rather than at startup.
		dbStatusCalculator.registerSupplierForStatusCalculation(antragsebene::alleSchlaege);
	}

}
