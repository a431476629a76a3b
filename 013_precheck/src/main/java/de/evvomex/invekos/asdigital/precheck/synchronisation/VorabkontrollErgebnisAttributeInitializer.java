/*
 * Fills missing attributes on a new VAK feature. It wraps the feature in a domain object store,
 * builds a precheck result on that store through the bound VorabkontrolleCreator, and then sets
 * the ID and size attributes only where they are still missing.
 */
package de.evvomex.invekos.asdigital.precheck.synchronisation;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnis;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrolleCreator;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainIDGenerator;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStoreFactory;
import de.evvomex.invekos.gisap.domainobjects.synchronisation.AbstractFNNFeatureAttributeInitializer;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import org.opengis.feature.simple.SimpleFeature;

public class VorabkontrollErgebnisAttributeInitializer extends AbstractFNNFeatureAttributeInitializer {

	protected final VorabkontrolleCreator domainObjectCreator;

	@Inject
	public VorabkontrollErgebnisAttributeInitializer(@Vorabkontrolle DomainIDGenerator domainIDGenerator, VorabkontrolleCreator vakCreator, FeatureBasedDomainObjectStoreFactory featureStoreFactory, GeometryUtil geometryUtil) {
		super(domainIDGenerator, null, featureStoreFactory, geometryUtil);
		this.domainObjectCreator = vakCreator;
	}

	@Override
	public void initAttributes(SimpleFeature feature) {
		// featureStoreFactory is inherited from the superclass.
		FeatureBasedDomainObjectStore domainObjectStore = featureStoreFactory.createFeatureWrappingDomainObjectStore(feature);
		VorabkontrollErgebnis vakErgebnis = domainObjectCreator.createVorabkontrollErgebnis(domainObjectStore);

		// An existing ID is kept, so running this again on a feature does not change its identity.
		setDomainObjectIDOnlyIfNotAlreadySet(vakErgebnis);
		// Size values are derived from the geometry only when they are null, so values that are
		// already set stay as they are.
		setGroessenAttributesFromGeometryIfNull(vakErgebnis);
	}
}
