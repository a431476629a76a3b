/*
 * Creates Korrekturhinweise either from an existing SimpleFeature or as a new object, where
 * creation may fail with IOException.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;

import java.io.IOException;

import org.opengis.feature.simple.SimpleFeature;

public interface KorrekturhinweisFromFeatureFactory {

	Korrekturhinweis createKorrekturhinweis(SimpleFeature feature);

	Korrekturhinweis createNewKorrekturhinweis() throws IOException;

}
