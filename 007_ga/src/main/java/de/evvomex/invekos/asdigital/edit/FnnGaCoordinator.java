package de.evvomex.invekos.asdigital.edit;

/**
 * Abgleich zwischen FNN und GA: das Bundesland-Modul legt fest, ob und welche GA-Felder mit
 * Werten aus dem FNN vorbelegt werden.
 */
public abstract class FnnGaCoordinator {

	/**
	 * Fuellt die GA-Felder mit den Werten aus dem FNN.
	 */
	public abstract void fillFieldsWithValuesFromFNN();
}
