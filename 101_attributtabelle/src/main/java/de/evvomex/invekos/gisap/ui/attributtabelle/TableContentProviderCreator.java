/*
 * Declares the factory for table content providers and rows over GeoTools features, feature-based
 * domain objects and bean objects. AttributTabelleGuiceModule installs it through Guice's
 * FactoryModuleBuilder, which generates the implementation. Each method's parameters must
 * therefore match the assisted constructor parameters of the type it returns.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.domainobjects.FeatureBasedDomainObjectContainer;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelection;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelection;
import de.evvomex.invekos.gisap.util.BeanObject;

import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.simple.SimpleFeature;

public interface TableContentProviderCreator
{
	SimpleFeatureTableContentProvider createFeatureProvider(SimpleFeatureSource featureSource,
			FeaturesInLayerSelection selectedFeatures,
			TableContentRetrievePolicy tableContentRetrievePolicy);

	DomainObjectTableContentRow createDomainObjectTableContentRow(IFeatureBasedDomainObject domainObject,
			AttributeAccessors attributeAccessors);

	SimpleFeatureTableContentRow createSimpleFeatureTableContentRow(SimpleFeature feature,
			AttributeAccessors attributeAccessors);

	BeanObjectTableContentRow createBeanObjectTableContentRow(
			BeanObject beanObject, AttributeAccessors attributeAccessors);

	DomainObjectTableContentProvider createDomainObjectProvider(
			FeatureBasedDomainObjectContainer<?> container, DomainObjectsInLayerSelection<?> domainObjectsInLayerSelection,
			TableContentRetrievePolicy tableContentRetrievePolicy);

	/**
	 * Guice matches assisted parameters by type and annotation, not by position. Taking the policy
	 * first here, unlike the other provider methods, therefore does not change binding.
	 */
	BeanObjectTableContentProvider createBeanObjectTableContentProvider(
			TableContentRetrievePolicy retrieveAllowedChecker,
			BeanObjectContainer<?> fnnFeatureContainer,
			BeanObjectsInTableViewSelection objectsInTableViewSelection);
}
