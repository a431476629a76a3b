/*
 * Derives the feature type for planning plots by taking the schema of the plot feature store from
 * FeatureStoreProvider and appending two Long attributes whose names come from
 * PlanungsschlagAttributeMapper. The result is named planschlag.
 */
package de.evvomex.invekos.asdigital.sl.planung.infrastructure;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.domainobjects.attributemapper.PlanungsschlagAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.features.FeatureTypeFactory;

import java.io.IOException;

import org.geotools.feature.SchemaException;
import org.opengis.feature.simple.SimpleFeatureType;

public class FeatureTypeProviderPlanung {

	private final FeatureTypeFactory featureTypeFactory;
	private final PlanungsschlagAttributeMapper attributeMapper;
	private final FeatureStoreProvider featureStoreProvider;

	@Inject
	public FeatureTypeProviderPlanung(FeatureTypeFactory featureTypeFactory,
			PlanungsschlagAttributeMapper attributeMapper, FeatureStoreProvider featureStoreProvider) {
		this.featureTypeFactory = featureTypeFactory;
		this.attributeMapper = attributeMapper;
		this.featureStoreProvider = featureStoreProvider;
	}

	public SimpleFeatureType getPlanungsschlagFeatureType() throws IOException {

		// Each spec has the form name:type, and joined by a comma they give, for attribute names A
		// and B, the string A:java.lang.Long,B:java.lang.Long.
		String niedererSchlagIDAttributeSpec = attributeMapper.getAntragsschlagIDAttribute() + ":java.lang.Long";
		String uebernommenAttributeSpec = attributeMapper.getUebernommenAlsAntragsschlagIDAttribute() + ":java.lang.Long";

		try {
			return featureTypeFactory.createEnhancedSchema(
					featureStoreProvider.getSchlagFeatureStore().getSchema(),
					niedererSchlagIDAttributeSpec + "," + uebernommenAttributeSpec, "planschlag");
		} catch (SchemaException e) {
			// SchemaException is wrapped so that IOException is the only checked exception callers
			// of this method must handle.
			throw new IOException(e);
		}
	}
}
