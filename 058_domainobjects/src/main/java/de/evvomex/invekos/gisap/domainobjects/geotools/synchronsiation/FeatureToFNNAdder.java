/*
 * Turns a SimpleFeature into a Korrekturhinweis and stores it in the shared FNN. The same
 * singleton is used when the FNN is first filled and by KorrekturhinweisContainerProxy when
 * features are added later.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.attributemapper.KorrekturhinweisDomainAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNNFactory;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;

import org.opengis.feature.simple.SimpleFeature;

@Singleton
public class FeatureToFNNAdder {
	
	protected final FNN<Schlag> fnn;

	private final FNNFactory fnnFactory;

	private final KorrekturhinweisDomainAttributeMapper korrekturhinweisAttributeMapper;

	@Inject
	public FeatureToFNNAdder(
			FNN<Schlag> fnn, 
			FNNFactory fnnFactory,
			KorrekturhinweisDomainAttributeMapper korrekturhinweisAttributeMapper) {
		this.fnn = fnn;
		this.fnnFactory = fnnFactory;
		this.korrekturhinweisAttributeMapper = korrekturhinweisAttributeMapper;
	}	

	/**
	 * Reads the feature's ID attribute under the name the mapper gives and converts it to a Long.
	 * It then builds the Korrekturhinweis from that ID and the feature, adds it to the FNN and
	 * returns it so callers can set its save point.
	 */
	public Korrekturhinweis addNewKorrekturhinweisToFnnForFeature(SimpleFeature feature) {
		Long domainObjectID = FeatureBasedDomainObject.domainIDAsLong(feature.getAttribute(korrekturhinweisAttributeMapper.getIdAttribute()));
		Korrekturhinweis khw = fnnFactory.createKorrekturhinweis(domainObjectID, feature);
		fnn.addKorrekturhinweis(khw);
		return khw;
	}


}
