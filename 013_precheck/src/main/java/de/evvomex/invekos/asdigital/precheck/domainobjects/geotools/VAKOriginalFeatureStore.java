/*
 * Looks up one record in the original VAK feature store by its ID and returns that record's action
 * attribute. The attribute mapper supplies the names of the ID and action attributes. The filter
 * creator builds a property filter on the ID. The feature util runs that filter against the
 * original store handed out by FeatureStoreProviderVAK.
 */
package de.evvomex.invekos.asdigital.precheck.domainobjects.geotools;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnisAttributeMapper;
import de.evvomex.invekos.asdigital.precheck.domainobjects.infrastructure.FeatureStoreProviderVAK;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.features.FeatureUtil;

import java.io.IOException;

import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;

public class VAKOriginalFeatureStore {

	private final VorabkontrollErgebnisAttributeMapper attributeMapper;
	private final FeatureFilterCreator filterCreator;
	private final FeatureStoreProviderVAK featureStoreProvider;
	private final FeatureUtil featureUtil;

	
	@Inject
	public VAKOriginalFeatureStore (VorabkontrollErgebnisAttributeMapper attributeMapper,
			FeatureFilterCreator filterCreator,
			FeatureStoreProviderVAK featureStoreProvider,
			FeatureUtil featureUtil) {
		
		this.attributeMapper = attributeMapper;
		this.filterCreator = filterCreator;
		this.featureStoreProvider = featureStoreProvider;
		this.featureUtil = featureUtil;
	}

	public String getAktion (Long vakErgebnisID) throws IOException {

		// vakErgebnisID must not be null, because its string form is the filter value; for
		// example, 42 becomes "42".
		Filter vakIDFilter = filterCreator.createPropertyFilter(attributeMapper.getIdAttribute(), vakErgebnisID.toString());
		SimpleFeature origVakFeature = featureUtil.getFeatureFromStoreForFilter(vakIDFilter, featureStoreProvider.getOriginalVAKFeatureStore());

		// Returns null when no feature matches. Otherwise the attribute value is cast to String,
		// so a value of another type throws ClassCastException.
		return origVakFeature == null ? null : (String)origVakFeature.getAttribute(attributeMapper.getAktionAttribute());
	}
}
