/*
 * Maps a feature attribute that stores a code string to and from code-list objects. read fetches
 * the attribute as a string and resolves it through the code list. write first lets an optional
 * callback change further attributes of the same feature from the new value. It then stores the
 * code, or an empty string when the value is null, through the feature edit helper on the given
 * layer.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;
import de.evvomex.invekos.gisap.features.FeatureEditHelper;

import java.util.function.BiConsumer;

import org.locationtech.udig.project.ILayer;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Objekte dieser Klasse lesen und schreiben Codelisteobjekte in Feature-Attribute
 * und ermöglichen es, zusätzliche Daten in das Feature zu schreiben.
 */
public class CodelisteObjectFromFeatureAttributeAccessor extends AbstractSimpleFeatureAttributeAccessor {

	private final Codeliste<?> codeliste;
	/**
	 * May be null, in which case write changes only the code attribute.
	 */
	private final BiConsumer<SimpleFeature, Object> additionFeatureAttributesChanger;

	public CodelisteObjectFromFeatureAttributeAccessor(String attributeName, FeatureEditHelper featureEditHelper, ILayer layer,
			Codeliste<?> codeliste, BiConsumer<SimpleFeature, Object> additionFeatureAttributesChanger)  {
		super(attributeName, featureEditHelper, layer);
		this.codeliste = codeliste;
		this.additionFeatureAttributesChanger = additionFeatureAttributesChanger;
	}

	@Override
	public CodelisteObject read(Object objectWithCodelisteAttribute) {
		String codeFromFeature = featureEditHelper.getAttributeAsString((SimpleFeature)objectWithCodelisteAttribute, attributeName);
		// What an unknown or empty code yields depends on the code list's getByCode.
		return codeliste.getByCode(codeFromFeature);
	}

	@Override
	public void write(Object feature, Object newValue) {
		if (additionFeatureAttributesChanger != null) {
			// Runs before the code attribute is set and receives the new value even when it is
			// null.
			additionFeatureAttributesChanger.accept((SimpleFeature)feature, newValue);
		}
		if (newValue != null) {
			featureEditHelper.setAttribute(attributeName, ((CodelisteObject)newValue).getCode(), (SimpleFeature)feature, layer);
		}
		else {
			featureEditHelper.setAttribute(attributeName, "", (SimpleFeature)feature, layer);
		}
	}

}
