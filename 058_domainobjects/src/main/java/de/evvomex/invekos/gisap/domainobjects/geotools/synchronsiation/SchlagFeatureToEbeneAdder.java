package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import de.evvomex.invekos.gisap.domainobjects.attributemapper.DomainAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagFactory;

import java.io.IOException;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Schlag-Ebenen-Adder
 * <p>
 * Erzeugt zu Features Schläge und fügt diese in die {@link SchlagEbene} ein.
 */
public class SchlagFeatureToEbeneAdder<T extends ISchlag> {

	private final SchlagEbene<T> schlagEbene;

	/**
	 * Liefert das ID-Attribut der Features.
	 */
	private final DomainAttributeMapper attributeMapper;

	private final SchlagFactory<T> schlagFactory;

	public SchlagFeatureToEbeneAdder(final SchlagEbene<T> schlagEbene, final DomainAttributeMapper attributeMapper,
			final SchlagFactory<T> schlagFactory) {

		this.schlagEbene = schlagEbene;
		this.attributeMapper = attributeMapper;
		this.schlagFactory = schlagFactory;
	}

	public T addNewSchlagToEbeneForFeature(SimpleFeature feature) {
		// The mapper supplies the name of the ID attribute, and its value is converted to a Long
		// domain ID.
		Long domainObjectID = FeatureBasedDomainObject
				.domainIDAsLong(feature.getAttribute(this.attributeMapper.getIdAttribute()));
		T schlag = this.schlagFactory.createSchlag(domainObjectID, feature);
		// The Schlag joins the Ebene before any niederer Schlag is assigned to it.
		this.schlagEbene.add(schlag);
		return schlag;
	}

	/**
	 * @param featureSourceForDomainObjects
	 * @throws IOException
	 */
	public <S extends ISchlag> void fillSchlagEbene(SimpleFeatureSource featureSourceForDomainObjects) throws IOException {
		// With null, no niederer Schlag is assigned, but connectNiedereEbene is still called with
		// null.
		fillSchlagEbene(featureSourceForDomainObjects, null);
	}

	/**
	 * Fügt für jedes Feature der übergebenen {@link SimpleFeatureSource} einen
	 * neuen Schlag in die {@link SchlagEbene} ein. Ist eine niedere Ebene
	 * angegeben, wird jedem Schlag sein niederer Schlag zugewiesen.
	 * 
	 * @param featureSourceForDomainObjects
	 * @param niedereSchlagEbene
	 */
	public <S extends ISchlag> void fillSchlagEbene(SimpleFeatureSource featureSourceForDomainObjects, SchlagEbene<S> niedereSchlagEbene)
			throws IOException {

		// Reads all features of the source without a filter.
		SimpleFeatureCollection features = featureSourceForDomainObjects.getFeatures();
		try (SimpleFeatureIterator iterator = features.features()) {
			while (iterator.hasNext()) {

				SimpleFeature feature = iterator.next();
				T ebenenSchlag = addNewSchlagToEbeneForFeature(feature);

				if (niedereSchlagEbene != null) {
					// Uses the niederer Schlag ID read from the Schlag's store feature. Whatever
					// getByID returns for it is assigned.
					S niedererSchlag = niedereSchlagEbene.getByID(ebenenSchlag.getNiedererSchlagIDFromStore());
					ebenenSchlag.assignNiedererSchlag(niedererSchlag);
				}
				// The save point is set after the assignment, so the saved initial state already
				// holds the niederer Schlag link.
				ebenenSchlag.setAttributeSavePoint();
			}
		}

		/*
		 * Verbindet die niedere Ebene mit dieser Ebene.
		 */
		this.schlagEbene.connectNiedereEbene(niedereSchlagEbene);

	}
}
