package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import de.evvomex.invekos.gisap.domainobjects.attributemapper.DomainAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPFeatureListenerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.opengis.feature.simple.SimpleFeature;

public class DomainObjectContainerSyncer<T extends IFeatureBasedDomainObject> extends GISAPFeatureListenerAdapter {
	private final Logger logger= Logger.getLogger(this.getClass());

	private final DomainObjectContainerProxy<T> domainObjectContainerProxy;

	/**
	 * Die neu zur Datenhaltung hinzugefügten Domainobjekte.
	 * Beim Löschen werden sie wieder aus dieser Liste entfernt,
	 * beim Rollback der Einfügungen aus der Datenhaltung.
	 */
	private final List<T> addedNewDomainObjects;

	// Eine Liste über alle hinzugefügten Objekte (neue und wieder hinzugefügte):
	private final List<T> addedDomainObjects;
	// allen gelöschten Objekte für die identische ID werden kurzzeitig in einer Zwischenliste gehalten
	// und beim Hinzufügen des DomainObjekts mit gleicher ID wieder zur FNN-Ebene hinzugefügt
	private final List<T> deletedDomainObjects;
	private final DomainAttributeMapper attributeMapper;

	public DomainObjectContainerSyncer(DomainObjectContainerProxy<T> domainObjectContainerProxy, DomainAttributeMapper attributeMapper) {
		this.domainObjectContainerProxy= domainObjectContainerProxy;
		this.attributeMapper= attributeMapper;

		this.addedNewDomainObjects= new ArrayList<>();
		this.addedDomainObjects= new ArrayList<>();
		this.deletedDomainObjects= new ArrayList<>();
	}

	// --- Listener ------------------------------------------------------------

	public void featureAdded(List<SimpleFeature> addedFeatures) {
		logger.debug("--- START  featureAdded --- ");
		for (SimpleFeature addedFeature : addedFeatures) {
			// A feature whose ID matches a pending deletion restores that deleted object; only a
			// feature without such a match gets a new domain object.
			Long domainIDOfAddedFeature= getDomainID(addedFeature);

			T domainObject= searchDeletedDomainObject(domainIDOfAddedFeature);
			if (domainObject == null) {
				addNewDomainObjectForFeature(addedFeature);
			} else {
				logger.debug("readding and removing from " + "deletedDomainObjects " + domainObject);
				// Das Löschen wird aufgehoben,
				domainObject.assignWrappedFeature(addedFeature);
				logger.debug("domainObject after setting given feature: " + domainObject);
				addedDomainObjects.add(domainObject);
				domainObjectContainerProxy.addInitializedDomainObject(domainObject);

				// Marking the feature ID stale and then calling getFeatureId forces the refresh at
				// once, after the object has left deletedDomainObjects.
				domainObject.refreshFeatureIdOnNextGetterCall();
				deletedDomainObjects.remove(domainObject);
				domainObject.getFeatureId();
			}
		}
		logger.debug("--- END  featureAdded - addedNewDomainObjects = " + addedNewDomainObjects);
	}

	private Long getDomainID(SimpleFeature feature) {
		Object rawDomainID= feature.getAttribute(attributeMapper.getIdAttribute());
		return FeatureBasedDomainObject.domainIDAsLong(rawDomainID);
	}

	private void addNewDomainObjectForFeature(SimpleFeature addedFeature) {
		T domainObject= domainObjectContainerProxy.addNewDomainObject(addedFeature);
		logger.debug("addingNewDomainObjectForFeature found domain object " + domainObject);
		if (domainObject != null) {
			domainObject.refreshFeatureIdOnNextGetterCall();
			addedNewDomainObjects.add(domainObject);
			addedDomainObjects.add(domainObject);
			domainObject.getFeatureId();
		}
	}

	/**
	 * If several deleted objects share the ID, the last one in the list wins; null means no match.
	 */
	private T searchDeletedDomainObject(Long domainID) {
		T domainObjectWithSearchDomainID= null;
		for (T deletedDomainObject : deletedDomainObjects) {
			if (deletedDomainObject.getID().equals(domainID)) {
				domainObjectWithSearchDomainID= deletedDomainObject;
			}
		}
		return domainObjectWithSearchDomainID;
	}

	@Override
	public void featureRemoved(List<SimpleFeature> deletedFeatures) {
		logger.debug("--- START featureRemoved ---");
		for (SimpleFeature deletedFeature : deletedFeatures) {
			Long domainIDOfDeletedFeature= getDomainID(deletedFeature);


			// The object is removed from the container first; a null result is never listed as
			// deleted and ends in the warning below.
			T deletedDomainObject= domainObjectContainerProxy.removeDomainObject(domainIDOfDeletedFeature);

			if (!addedDomainObjects.remove(deletedDomainObject)) {
				logger.warn("Deleted domain object not found in list of added domain objects: " + deletedFeature);
			}

			logger.debug("domainIDOfDeletedFeature=" + String.valueOf(domainIDOfDeletedFeature)
					+ " domainObject " + deletedDomainObject);
			// Objects created in this session are not kept as deletions, so rolling back deletions
			// does not bring them back; the check also drops them from addedNewDomainObjects.
			if (deletedDomainObject == null || hasFoundAndDeletedAddedNewDomainObject(domainIDOfDeletedFeature)) {
				logger.debug("nothing added to deletedDomainObjects");
			} else {
				deletedDomainObjects.add(deletedDomainObject);
				logger.debug("added to deletedDomainObjects: " + deletedDomainObjects);
			}
		}

		logger.debug("--- END featureRemoved: deletedDomainObjects =  " + deletedDomainObjects);
	}

	/**
	 * Removes at most one entry, the first one with the given ID.
	 */
	private boolean hasFoundAndDeletedAddedNewDomainObject(Long domainIDOfDeletedFeature) {
		boolean result= false;
		Iterator<T> it= addedNewDomainObjects.iterator();
		while (it.hasNext()) {
			T domainObject= it.next();
			if (domainObject.getID().equals(domainIDOfDeletedFeature)) {
				it.remove();
				result= true;
				logger.debug("hasFoundAndDeletedAddedNewDomainObject " + domainObject);
				break;
			}
		}
		return result;
	}

	/**
	 * Hebt die Einfügungen rückgängig
	 * <p>
	 * Die wieder Hinzugefügten Schläge sind nicht aufgeführt!!
	 * Das Rückgängigmachen eines Löschens wird nicht erfasst!!
	 */
	public void rollbackDomainObjectContainerInserts() {
		logger.debug(" rollbackDomainObjectContainerInserts: removing addedNewDomainObjects " + addedNewDomainObjects);

		// The change lists are left as they are; clearLoggedChanges resets them after saving.
		for (T addedNewDomainObject : addedNewDomainObjects) {
			domainObjectContainerProxy.removeDomainObject(addedNewDomainObject.getID());
		}
	}

	/**
	 * Hebt alle änderungen bis zum letzten speichern auf
	 */
	public void rollbackDomainObjectContainerChanges() {
		domainObjectContainerProxy.rollbackDomainObjectContainerToSavePoint();
	}

	/**
	 * Hebt die Löschungen rückgängig
	 * <p>
	 * Das Rückgängigmachen eines Einfügens wird nicht erfasst!!
	 */
	public void rollbackDomainObjectContainerDeletions() {
		logger.debug(" rollbackDomainObjectContainerDeletions: readding deletedDomainObjects" + deletedDomainObjects);
		// Each restored object is reset to its save point and only then added back to the
		// container.
		for (T deletedDomainObject : deletedDomainObjects) {
			// Aktuell wird angenommen, dass ein Löschen dann nur aufgehoben wird, wenn
			// die Änmderungen auch aufgehoben werden
			deletedDomainObject.resetAttributesToSavePoint();
			domainObjectContainerProxy.addInitializedDomainObject(deletedDomainObject);
		}
	}

	/**
	 * Alle Objekte sind gespeichert, es kann keine Rückgängige Aktionen mehr geben
	 * Dies muss nach dem Speichern erfolgen
	 */
	public void clearLoggedChanges() {
		// Must follow a save; afterwards none of the rollback methods has anything to undo.
		addedNewDomainObjects.clear();
		addedDomainObjects.clear();
		deletedDomainObjects.clear();
	}

	public void commitChangesToDomainObjectContainer() {
		// Feature-IDs der hinzugefügten Objekte aktualisieren:
		for (T addedDomainObject : addedDomainObjects) {
			addedDomainObject.refreshFeatureIdOnNextGetterCall();
		}
		domainObjectContainerProxy.setSavePointInDomainObjectContainer();
	}
}
