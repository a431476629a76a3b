/*
 * Adds a FeatureEditHelper and an ILayer to the named-attribute accessor base, both final, for
 * subclasses whose read and write work on features of that layer.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.features.FeatureEditHelper;

import org.locationtech.udig.project.ILayer;

public abstract class AbstractSimpleFeatureAttributeAccessor extends AbstractAttributeAccessor {

	protected final FeatureEditHelper featureEditHelper;
	protected final ILayer layer;

	public AbstractSimpleFeatureAttributeAccessor(String attributeName, FeatureEditHelper featureEditHelper, ILayer layer){
		super(attributeName);
		this.featureEditHelper = featureEditHelper;
		this.layer = layer;
	}
}
