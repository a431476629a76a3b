/*
 * A veto that blocks switching to the planning layer when the plot schema from FeatureTypeProvider
 * lacks either the JN_ID attribute or the correction plot id attribute. Both attribute names come
 * from SchlagDomainAttributeMapperSLLandwirt. The constructor stores the explaining message in the
 * inherited vetoCause field.
 */
package de.evvomex.invekos.asdigital.sl.planung.infrastructure;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.domainobjects.attributemapper.SchlagDomainAttributeMapperSLLandwirt;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureTypeProvider;
import de.evvomex.invekos.gisap.ui.contribution.ebenenampel.SchlagEbenenSwitchVeto;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.opengis.feature.simple.SimpleFeatureType;

public class SchlagShapefileJnIdKschlagIdChecker extends  SchlagEbenenSwitchVeto {

	private static final Logger logger = Logger.getLogger(SchlagShapefileJnIdKschlagIdChecker.class);
	private final FeatureTypeProvider featureTypeProvider;
	private final SchlagDomainAttributeMapperSLLandwirt attributeMapper;

	@Inject
	public SchlagShapefileJnIdKschlagIdChecker(FeatureTypeProvider featureTypeProvider,
			SchlagDomainAttributeMapperSLLandwirt attributeMapper) {
		this.featureTypeProvider = featureTypeProvider;
		this.attributeMapper = attributeMapper;
		this.vetoCause = "Planungsebene kann nicht aktiviert werden: Die Schlagdaten haben nicht die zur Planung notwendige Struktur.\nBitte wenden Sie sich an den Support";
	}

	@Override
	public boolean hasVeto() {
		boolean hasSchlagSchemAllNeededFieldsForPlanung;
		try {
			SimpleFeatureType antragsschlagFeatureType = this.featureTypeProvider.getSchlagSchema();

			// getDescriptor returns null for an attribute name the schema does not define, so each
			// flag is true only when that attribute is present.
			boolean hasJnIdAttribute = antragsschlagFeatureType.getDescriptor(attributeMapper.getJnIDAttribute()) != null;
			boolean hasKschlagIdAttribute = antragsschlagFeatureType.getDescriptor(attributeMapper.getKorrekturSchlagIDAttribute()) != null;
			logger.debug("hasJnIdAttribute=" + hasJnIdAttribute + "  hasKschlagIdAttribute=" + hasKschlagIdAttribute);
			// Both attributes are required; a schema that has only one of them still raises the
			// veto.
			hasSchlagSchemAllNeededFieldsForPlanung = hasJnIdAttribute && hasKschlagIdAttribute;
		} catch (IOException e) {
			// If the schema cannot be read, the check treats the fields as present and raises no
			// veto.
			hasSchlagSchemAllNeededFieldsForPlanung = true;
		}

		return !hasSchlagSchemAllNeededFieldsForPlanung;
	}
}
