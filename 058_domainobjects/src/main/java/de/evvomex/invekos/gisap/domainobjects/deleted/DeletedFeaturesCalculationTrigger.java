/*
 * Keeps a store of deleted ("zombie") features in step with feature edits. Before features are
 * removed, each one is turned into a domain object, and only those that already existed in the
 * database are written to the deleted-features store. When a single feature is added again with a
 * positive ID, its entry is removed from that store by an ID filter. I/O failures are logged, not
 * passed on.
 */
package de.evvomex.invekos.gisap.domainobjects.deleted;

import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPFeatureListenerAdapter;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureCreator;
import de.evvomex.invekos.gisap.util.misc.ObjectWithDbStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.geotools.data.DataUtilities;
import org.geotools.data.simple.SimpleFeatureStore;
import org.opengis.feature.simple.SimpleFeature;

/**
 * In diesem Listener auf Aktionen wird die Zombie-Featureliste aktualisiert
 * Es wird angenommen das immer nur ein eintrag gleichzeitig hinzugefügt wird
 */
public class DeletedFeaturesCalculationTrigger extends GISAPFeatureListenerAdapter {
	private static final Logger logger = Logger.getLogger(DeletedFeaturesCalculationTrigger.class);
	/**
	 * Gets entries on removal and loses them again when a feature with the same ID is added.
	 */
	private final SimpleFeatureStore deletedFeaturesStore;
	private final IdFilterCreator idFilterCreator;
	private final DomainObjectFromFeatureCreator<FeatureBasedDomainObject> domainObjectFactory;

	public DeletedFeaturesCalculationTrigger(
			SimpleFeatureStore deletedFeaturesStore,
			IdFilterCreator idFilterCreator,
			DomainObjectFromFeatureCreator<FeatureBasedDomainObject> domainObjectFactory) {
		this.deletedFeaturesStore= deletedFeaturesStore;
		this.idFilterCreator= idFilterCreator;
		this.domainObjectFactory= domainObjectFactory;
	}

	/**
	 * Übernimmt die gelöschten Features, die nicht neu angelegt wurden, in den Zombie-Layer
	 *
	 * @param deletedFeatures die zu löschenden Features
	 */
	@Override
	public void featureRemoving(List<SimpleFeature> deletedFeatures) {
		try {
			// Works on a filtered copy, so the listener's list stays unchanged.
			List<SimpleFeature> featureToAddToDeletedFeatureStore= removeNewlyAddedFeatures(deletedFeatures);

			// An empty result means every removed feature was new, so nothing is written to the
			// store.
			if (featureToAddToDeletedFeatureStore.size() > 0) {
				logger.debug("Neuer Eintrag in Zombie-Layer: " + featureToAddToDeletedFeatureStore);
				deletedFeaturesStore.addFeatures(DataUtilities.collection(featureToAddToDeletedFeatureStore));
			} else {
				logger.debug("Keine relevanten Einträge für Zombie-Layer in " + deletedFeatures);
			}
		} catch (IOException e) {
			logger.error("Fehler beim Eintragen ", e);
		}
	}

	/**
	 * Copies the list and removes entries through the iterator, which avoids a
	 * ConcurrentModificationException. For features with IDs 5 and -1 (no status interface), only
	 * 5 is kept.
	 */
	private List<SimpleFeature> removeNewlyAddedFeatures(List<SimpleFeature> deletedFeatures) {
		List<SimpleFeature> noNewFeaturesList= new ArrayList<>(deletedFeatures);
		Iterator<SimpleFeature> noNewFeaturesListIterator= noNewFeaturesList.iterator();
		while (noNewFeaturesListIterator.hasNext()) {
			FeatureBasedDomainObject domainObject= domainObjectFactory.createDomainObject(noNewFeaturesListIterator.next());
			if (isNewDomainObject(domainObject)) {
				noNewFeaturesListIterator.remove();
			}
		}
		return noNewFeaturesList;
	}

	/**
	 * Objects that carry a database status decide through isNew(); for all others only a negative
	 * ID counts as new, so ID 0 is treated as already stored.
	 */
	private boolean isNewDomainObject(FeatureBasedDomainObject domainObject) {
		if (domainObject instanceof ObjectWithDbStatus) {
			return ((ObjectWithDbStatus) domainObject).isNew();
		} else {
			if (domainObject.getID() < 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public void featureAdded(List<SimpleFeature> addedFeatures) {
		try {
			// Only a list of exactly one feature is handled; 0 or 2+ features throw an
			// AssertionError, which the IOException catch does not intercept.
			if (addedFeatures.size() == 1) {
				FeatureBasedDomainObject addedDomainObject= domainObjectFactory.createDomainObject(addedFeatures.get(0));
				// For ID 42, a filter for 42 removes the zombie entry; a null, zero or negative ID
				// leaves the store untouched.
				if (addedDomainObject.getID() != null && addedDomainObject.getID() > 0) {
					logger.debug("Removing from Zombie-Layer : " + addedDomainObject);
					deletedFeaturesStore.removeFeatures(idFilterCreator.create(addedDomainObject.getID()));
				}
			} else {
				throw new AssertionError("Not supported addedFeatures.size == " + addedFeatures.size());
			}
		} catch (IOException e) {
			logger.error("Fehler beim Entfernen aus " + deletedFeaturesStore.getName(), e);
		}
	}
}
