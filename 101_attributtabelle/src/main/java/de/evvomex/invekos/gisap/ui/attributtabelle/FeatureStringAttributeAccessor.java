/*
 * Reads and writes one attribute of a simple feature through the feature edit helper, logging any
 * failure before rethrowing it. Writes need a layer. The two-argument constructor leaves the layer
 * null, so such an accessor can read, but its write does nothing.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.features.FeatureEditHelper;

import java.util.function.BiConsumer;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.ILayer;
import org.opengis.feature.simple.SimpleFeature;

public class FeatureStringAttributeAccessor extends AbstractSimpleFeatureAttributeAccessor implements AttributeAccessor {

	private static final Logger logger = Logger.getLogger(Logger.class);
	/**
	 * An optional hook given the feature and the raw new value. It runs before the main attribute
	 * is written, and a null hook is skipped.
	 */
	private BiConsumer<SimpleFeature, Object> additionFeatureAttributesChanger;


	public FeatureStringAttributeAccessor(
			String attributeName,
			FeatureEditHelper featureEditHelper, 
			ILayer layer,
			BiConsumer<SimpleFeature, Object> additionFeatureAttributesChanger) {
		super(attributeName, featureEditHelper, layer);
		this.additionFeatureAttributesChanger = additionFeatureAttributesChanger;
	}

	public FeatureStringAttributeAccessor(
			String attributeName,
			FeatureEditHelper featureEditHelper) {
		super(attributeName, featureEditHelper, null);
	}

	@Override
	public String read(Object feature) {
		try {
			return featureEditHelper.getAttributeAsString((SimpleFeature) feature, attributeName);
		} 
		catch (Throwable t) {
			logger.error("Problem for attribute " + attributeName + " in " + getClass().getName(), t);
			// The original throwable is rethrown unchanged, so callers see the same error that was
			// logged.
			throw t;
		}
	}

	@Override
	public void write(Object feature, Object newValue) {
		try {
			if (layer != null) {
				if (additionFeatureAttributesChanger != null)
					additionFeatureAttributesChanger.accept((SimpleFeature) feature, newValue);
				featureEditHelper.setAttribute(attributeName, newValue, (SimpleFeature) feature, layer);
			}
		} 
		catch (Throwable t) {
			logger.error("Problem for attribute " + attributeName + " in " + getClass().getName(), t);
			throw t;
		}
	}

}
