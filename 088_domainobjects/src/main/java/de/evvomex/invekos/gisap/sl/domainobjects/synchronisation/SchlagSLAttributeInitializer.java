/*
 * Extends the generic attribute setup for new Schlag features with SL-specific steps. After the
 * base class fills the standard attributes, the feature is wrapped as a SchlagSL domain object and
 * its size calculation is forced. EGSAntrag then assigns the attributes needed for automatic EGS
 * application. Because it is a singleton, one instance serves both direct injection and the
 * SchlagAttributeInitializer binding.
 */
package de.evvomex.invekos.gisap.sl.domainobjects.synchronisation;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.domainobjects.fnn.ErzeugerregionProvider;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNNFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainIDGenerator;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStoreFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureFactory;
import de.evvomex.invekos.gisap.domainobjects.synchronisation.SchlagAttributeInitializer;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.EGSAntrag;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import org.opengis.feature.simple.SimpleFeature;

@Singleton
public class SchlagSLAttributeInitializer extends SchlagAttributeInitializer {

	private final DomainObjectFromFeatureFactory domainObjectFactory;
	private final EGSAntrag egsAntrag;

	@Inject
	public SchlagSLAttributeInitializer(@Antragsebene DomainIDGenerator domainIDGenerator, FNNFactory fnnFactory,
		FeatureBasedDomainObjectStoreFactory featureStoreFactory, ErzeugerregionProvider erzeugerregionProvider,
		DomainObjectFromFeatureFactory domainObjectFactory, GeometryUtil geometryUtil, CodelisteA codelisteA,
		EGSAntrag egsAntrag) {

		super(domainIDGenerator, fnnFactory, featureStoreFactory, erzeugerregionProvider, geometryUtil, codelisteA);

		this.domainObjectFactory = domainObjectFactory;
		this.egsAntrag = egsAntrag;
	}

	@Override
	public void initAttributes(SimpleFeature schlagFeature) {
		// The base attributes are set first, so the domain object built below already sees them
		// when size calculation and the EGS application run.
		super.initAttributes(schlagFeature);

		// The cast assumes domainObjectFactory returns a SchlagSL for this feature; any other
		// Schlag type fails here with a ClassCastException.
		SchlagSL schlag = (SchlagSL) domainObjectFactory.createSchlag(schlagFeature);

		schlag.forceGroessenberechnungForNewSchlagWithGeometry();

		// Die notwendigen Attribute zur automatischen EGS-Beantragung werden auch vergeben:
		egsAntrag.beantrage(schlag);
	}
}
