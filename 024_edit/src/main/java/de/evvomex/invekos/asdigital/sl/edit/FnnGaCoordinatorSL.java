/*
 * Singleton FnnGaCoordinator whose fillFieldsWithValuesFromFNN leaves all fields untouched, so no
 * values are taken from FNN.
 */
package de.evvomex.invekos.asdigital.sl.edit;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.edit.FnnGaCoordinator;

@Singleton
public class FnnGaCoordinatorSL extends FnnGaCoordinator {

	@Inject
	public FnnGaCoordinatorSL() {}
	
	@Override
	public void fillFieldsWithValuesFromFNN() {
		// do nothing!
	}
}
