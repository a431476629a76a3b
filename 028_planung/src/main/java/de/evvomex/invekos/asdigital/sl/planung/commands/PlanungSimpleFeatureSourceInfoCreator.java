/*
 * Builds SimpleFeatureSourceInfo objects for three Planungsebene feature stores: Antragsschlaege
 * deleted in the current planning, those deleted in the previous year's planning, and the previous
 * year's Planungsschlaege. Each method hands the generic SimpleFeatureSourceInfoCreator a supplier
 * that asks FeatureStoreProviderPlanung for the store. It also passes the ID attribute from the
 * Schlag attribute mapper, so all three infos look up features by the same ID attribute.
 */
package de.evvomex.invekos.asdigital.sl.planung.commands;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.domainobjects.attributemapper.SchlagDomainAttributeMapperSLLandwirt;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FeatureStoreProviderPlanung;
import de.evvomex.invekos.gisap.features.SimpleFeatureSourceInfo;
import de.evvomex.invekos.gisap.features.SimpleFeatureSourceInfoCreator;

/**
 * Verwaltet Infos fuer gibt Zugriff auf Geoobjekt-Quellen fuer diverse Verarbeitungen in der Planungsebene.
 *
 */
public class PlanungSimpleFeatureSourceInfoCreator {
	private final SimpleFeatureSourceInfoCreator featureSourceInfoCreator;
	private final SchlagDomainAttributeMapperSLLandwirt domainAttributeMapper;
	private final FeatureStoreProviderPlanung featureStoreProvider;

	
	@Inject
	public PlanungSimpleFeatureSourceInfoCreator(SimpleFeatureSourceInfoCreator featureSourceInfoCreator, SchlagDomainAttributeMapperSLLandwirt attributeMapper, FeatureStoreProviderPlanung featureStoreProvider) {
		this.featureSourceInfoCreator = featureSourceInfoCreator;
		this.domainAttributeMapper = attributeMapper;
		this.featureStoreProvider = featureStoreProvider;
	} 

	
	public SimpleFeatureSourceInfo createDeletedAntragsschlaegeInPlanungsebeneStoreInfo() {
		// Passing a lambda rather than the store itself leaves it to the generic creator to decide
		// when the provider is actually asked for the store.
		return featureSourceInfoCreator.createSimpleFeatureInfo(() -> featureStoreProvider.getAntragsschlaegeDeletedInPlanungFeatureStore(), domainAttributeMapper.getIdAttribute());
	}

	
	
	public SimpleFeatureSourceInfo createDeletedAntragsschlaegeInPlanungsebeneStoreInfoVorjahr() {
		return featureSourceInfoCreator.createSimpleFeatureInfo(() -> featureStoreProvider.getAntragsschlaegeDeletedInVorjahresplanungFeatureStore(), domainAttributeMapper.getIdAttribute());
	}

	
	
	public SimpleFeatureSourceInfo createPlanungsschlaegeInfoVorjahr() {
		return featureSourceInfoCreator.createSimpleFeatureInfo(() -> featureStoreProvider.getPlanungsschlagVorjahrFeatureSource(), domainAttributeMapper.getIdAttribute());
	}



}
