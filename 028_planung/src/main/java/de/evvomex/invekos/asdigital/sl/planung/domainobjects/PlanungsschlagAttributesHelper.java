/*
 * Writes an application parcel's ID and geometry onto a planning parcel's feature; Planungsschlag
 * calls it from getWrappedFeature.
 */
package de.evvomex.invekos.asdigital.sl.planung.domainobjects;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.domainobjects.attributemapper.PlanungsschlagAttributeMapper;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;

import org.opengis.feature.simple.SimpleFeature;

public class PlanungsschlagAttributesHelper {



	private final PlanungsschlagAttributeMapper planungsschlagAttributeMapper;

	@Inject
	public PlanungsschlagAttributesHelper(PlanungsschlagAttributeMapper planungsschlagAttributeMapper) {
		this.planungsschlagAttributeMapper = planungsschlagAttributeMapper;
	}



	public void copyAntragsschlagAttributesToFeature(SchlagSL antragsschlag, Object korrekturschlagSimpleFeature) {
		// The caller must pass a SimpleFeature; any other object fails with ClassCastException.
		SimpleFeature simpleFeature = (SimpleFeature) korrekturschlagSimpleFeature;

		setIfNull(simpleFeature, planungsschlagAttributeMapper.getAntragsschlagIDAttribute(), antragsschlag.getID());
		// Unlike the ID, the geometry is overwritten on every call.
		simpleFeature.setDefaultGeometry(antragsschlag.getGeometry());
	}



	private void setIfNull(SimpleFeature simpleFeature, String attributeName, Object newValue) {
		// Der Wert wird nur gesetzt, wenn das Attribut noch nicht belegt ist.
		if (simpleFeature.getAttribute(attributeName) == null) {
			// An existing origin ID on the feature is kept, so only an empty attribute takes the
			// linked parcel's ID.
			simpleFeature.setAttribute(attributeName, newValue);
		}
	}


}
