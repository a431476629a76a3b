/*
 * Gives a feature's Schlag its default attributes without overwriting values it already has. The
 * feature is wrapped in a domain object store and viewed as a Schlag, and each step writes only
 * when its attribute is null. The exception is bestaetigt, which is set only for a new Schlag.
 * That step runs after the ID-and-status step, so its isNew check sees whatever status that step
 * leaves.
 */
package de.evvomex.invekos.gisap.domainobjects.synchronisation;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.domainobjects.fnn.ErzeugerregionProvider;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNNFactory;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainIDGenerator;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureAttributeInitializer;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStoreFactory;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import org.opengis.feature.simple.SimpleFeature;

/**
 * Initializes a new Antragschlag in a new feature or as existing domain
 * object. If the domain object is already initialized, it is kept as it is and
 * only attributes that are not initialized are set to default values.
 * 
 *
 */
@Singleton
public class SchlagAttributeInitializer extends AbstractFNNFeatureAttributeInitializer implements FeatureAttributeInitializer {

	private final ErzeugerregionProvider erzeugerregionProvider;
	private final CodelisteA codelisteA;
	/**
	 * Because the class is a Guice singleton, changing this through the setter affects every later
	 * initialization in the same injector.
	 */
	private boolean bestaetigtAttributeDefaultValue = true;
	
	@Inject
	public SchlagAttributeInitializer(
			@Antragsebene DomainIDGenerator domainIDGenerator,
			FNNFactory fnnFactory,
			FeatureBasedDomainObjectStoreFactory featureStoreFactory,
			ErzeugerregionProvider erzeugerregionProvider,
			GeometryUtil geometryUtil,
			CodelisteA codelisteA) {
		super(domainIDGenerator, fnnFactory, featureStoreFactory, geometryUtil);
		this.codelisteA = codelisteA;
		this.erzeugerregionProvider = erzeugerregionProvider;
	}

	@Override
	public void initAttributes(SimpleFeature feature) {
		// The Schlag reads and writes its values through the store built for this feature, so the
		// setters below act on the data held for this feature.
		FeatureBasedDomainObjectStore domainObjectStore = featureStoreFactory.createFeatureWrappingDomainObjectStore(feature);
		Schlag schlag = fnnFactory.createSchlag(domainObjectStore);

		setDomainObjectIDAndNewStatusOnlyIfNotAlreadySet(schlag);
		setErzeugerregionIfNull(schlag);
		setSchlagNummerIfNull(schlag);
		setKulturartIfNull(schlag);
		setBestaetigtForNewSchlag(schlag);
	}

	private void setErzeugerregionIfNull(Schlag schlag) {
		if (schlag.getErzeugerregion() == null) {
			schlag.assignErzeugerregionObject(erzeugerregionProvider
					.getHeimaterzeugerRegion());
		}
	}

	private void setSchlagNummerIfNull(Schlag schlag) {
		if (schlag.getSchlagNummer() == null) {
			// A missing Schlag number becomes 0; an existing number, including 0, is left
			// unchanged.
			schlag.setSchlagNummer(0);
		}
	}

	private void setKulturartIfNull(Schlag schlag) {
		if (schlag.getCodeA() == null) {
			// A missing Kulturart is filled with the CodelisteA entry that getByCode returns for
			// code "0".
			schlag.setCodeA(codelisteA.getByCode("0"));
		}
	}
	
	private void setBestaetigtForNewSchlag(Schlag schlag) {
		// An existing Schlag keeps its stored bestaetigt value; only a new one receives the
		// configured default.
		if (schlag.isNew()) {
			schlag.setBestaetigt(bestaetigtAttributeDefaultValue);
		}
	}

	public void setBestaetigtAttributeDefaultValue(
			boolean bestaetigtAttributeDefaultValue) {
		this.bestaetigtAttributeDefaultValue = bestaetigtAttributeDefaultValue;
	}
}
