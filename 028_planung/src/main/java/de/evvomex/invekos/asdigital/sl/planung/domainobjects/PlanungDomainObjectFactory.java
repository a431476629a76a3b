/*
 * Builds Planungsschlag objects for a domain ID and a feature. It hands the FNNFactory a filter on
 * the ID attribute, a way to open a filtered domain object store, and the function that turns that
 * store into the domain object. The feature store supplier and the creator function are supplied
 * at construction, so one class serves different Planungsschlag layers depending on how it is
 * wired.
 */
package de.evvomex.invekos.asdigital.sl.planung.domainobjects;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNNFactory;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainObjectStoreCreator;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainObjectStoreFilter;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;
import de.evvomex.invekos.gisap.sl.domainobjects.attributemapper.SchlagDomainAttributeMapperSL;

import java.util.function.Function;
import java.util.function.Supplier;

public class PlanungDomainObjectFactory implements SchlagFactory<Planungsschlag> {

	private final FNNFactory fnnFactory;
	private final SchlagDomainAttributeMapperSL schlagSLAttributeMapper;
	private final Supplier<GISAPSimpleFeatureStore> featureStoreSupplier;
	private final DomainObjectStoreCreator domainObjectStoreCreator;
	private final Function<FeatureBasedDomainObjectStore, Planungsschlag> domainObjectCreator;

	@Inject
	public PlanungDomainObjectFactory(FNNFactory fnnFactory, SchlagDomainAttributeMapperSL schlagSLAttributeMapper,
			Supplier<GISAPSimpleFeatureStore> featureStoreSupplier, DomainObjectStoreCreator domainObjectStoreCreator,
			Function<FeatureBasedDomainObjectStore, Planungsschlag> domainObjectCreator) {
		this.fnnFactory = fnnFactory;
		this.schlagSLAttributeMapper = schlagSLAttributeMapper;
		this.featureStoreSupplier = featureStoreSupplier;
		this.domainObjectStoreCreator = domainObjectStoreCreator;
		this.domainObjectCreator = domainObjectCreator;
	}

	@Override
	public Planungsschlag createSchlag(Long domainID, Object feature) {
		// The filter pairs domainID with the ID attribute name taken from the SL attribute mapper.
		DomainObjectStoreFilter domainObjectStoreFilter = fnnFactory.createDomainObjectStoreFilter(domainID,
				schlagSLAttributeMapper.getIdAttribute());
		// The cast narrows the factory's general result; the object itself comes from
		// domainObjectCreator, which is typed to return Planungsschlag.
		return (Planungsschlag) fnnFactory.createNewFeatureBasedDomainObject(domainObjectStoreFilter, feature,
				this::createPlanungsschlagDomainObjectStore, domainObjectCreator);
	}

	private FeatureBasedDomainObjectStore createPlanungsschlagDomainObjectStore(
			DomainObjectStoreFilter domainObjectStoreFilter) {
		// The supplier is asked on every call, so the feature store is fetched when a store is
		// created, not when this factory is built.
		return domainObjectStoreCreator.createFeatureStoreWrappingDomainObjectStore(featureStoreSupplier.get(),
				domainObjectStoreFilter);
	}

}
