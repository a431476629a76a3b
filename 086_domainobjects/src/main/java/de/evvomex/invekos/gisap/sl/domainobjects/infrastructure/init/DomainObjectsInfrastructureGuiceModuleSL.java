/*
 * Guice module for the SL variant that binds FeatureSourceNames to FeatureSourceNamesSL. It also
 * provides the @Antragsebene SimpleFeatureSourceInfo for the deleted Schlag store, keyed by the
 * Schlag mapper's GIS_ID column.
 */
package de.evvomex.invekos.gisap.sl.domainobjects.infrastructure.init;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureSourceNames;
import de.evvomex.invekos.gisap.features.SimpleFeatureSourceInfo;
import de.evvomex.invekos.gisap.features.SimpleFeatureSourceInfoCreator;
import de.evvomex.invekos.gisap.sl.domainobjects.attributemapper.SchlagDomainAttributeMapperSL;
import de.evvomex.invekos.gisap.sl.domainobjects.geotools.FeatureSourceNamesSL;
import de.evvomex.invekos.gisap.sl.domainobjects.geotools.FeatureStoreProviderSL;

public class DomainObjectsInfrastructureGuiceModuleSL extends AbstractModule {

	@Override
	protected void configure() {
		bind(FeatureSourceNames.class).to(FeatureSourceNamesSL.class);
	}

	/**
	 * Passes getDeletedSchlagStore as a method reference, so the store is not opened when this
	 * provider runs and the creator decides when to call it. Guice reaches this private method
	 * only by reflection, which is why the unused warning is suppressed.
	 */
	@Provides @Antragsebene @SuppressWarnings("unused")
	private SimpleFeatureSourceInfo createDeletedAntragsschlagSimpleFeatureSourceInfo(SimpleFeatureSourceInfoCreator creator, FeatureStoreProviderSL featureStoreProvider, SchlagDomainAttributeMapperSL attributeMapper) {
		return creator.createSimpleFeatureInfo(featureStoreProvider::getDeletedSchlagStore, attributeMapper.getIdAttribute());
	}
}
