package de.evvomex.invekos.gisap.commands.edit;

import org.opengis.feature.simple.SimpleFeature;

/**
 * <p>
 * Erlaubt die Prüfung, ob ein Feature gelöscht werden darf.
 * </p>
 */
public interface FeatureDeleteVeto {

	/**
	 * Returning true blocks deletion of the feature.
	 */
	public boolean mustNotBeDeleted(SimpleFeature domainObjectFeature);

}
