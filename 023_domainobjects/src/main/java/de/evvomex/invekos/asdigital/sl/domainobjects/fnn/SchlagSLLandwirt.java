/*
 * Wraps a feature-based store record as a plot with extra fields: correction plot ID, JN ID, AUKM
 * codes, the code A of the year before last, and the previous year's intercrop or undersown value.
 * Every accessor asks the variant mapper for an attribute name, then reads or writes that key in
 * the shared domainObjectStore. As a result, the mapper's names decide which store columns are
 * touched. ID values are read through domainIDAsLong, strings by a plain cast, and the code A
 * number through a code list lookup.
 */
package de.evvomex.invekos.asdigital.sl.domainobjects.fnn;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.sl.domainobjects.attributemapper.SchlagDomainAttributeMapperSLLandwirt;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.domainobjects.CodelisteOevf;
import de.evvomex.invekos.gisap.domainobjects.EGSCode;
import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.domainobjects.fnn.Erosionsklasse;
import de.evvomex.invekos.gisap.domainobjects.fnn.ErzeugerregionProvider;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.KulissenAnteilCalculator;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

public class SchlagSLLandwirt extends SchlagSL {

	/**
	 * The store comes from the assisted factory call; Guice injects every other argument, and all
	 * of them are passed unchanged to the superclass.
	 */
	@Inject
	public SchlagSLLandwirt(@Assisted FeatureBasedDomainObjectStore domainObjectStore, SchlagDomainAttributeMapperSLLandwirt attributeMapper, AreaRounder areaRounder, CodelisteA codelisteA, Codeliste<Erosionsklasse> codelisteErosion,
			ErzeugerregionProvider erzeugerregionProvider, GeometryUtil precisionUtil, CodelisteOevf codelisteOevf,
			KulissenAnteilCalculator kulissenAnteilCalculator, FeatureUtil featureUtil, EGSCode egsCode, Codeliste<CodeB> codelisteB)
	{
		super(domainObjectStore, attributeMapper, areaRounder, codelisteA, codelisteErosion, erzeugerregionProvider, precisionUtil, codelisteOevf, kulissenAnteilCalculator, featureUtil, egsCode, codelisteB);
	}

	/**
	 * The constructor only accepts the variant mapper type, and this cast relies on that.
	 */
	private SchlagDomainAttributeMapperSLLandwirt getAttributeMapper() {
		return (SchlagDomainAttributeMapperSLLandwirt)attributeMapper;
	}

	/**
	 * The raw store value goes through domainIDAsLong instead of a direct cast, unlike the string
	 * getters below.
	 */
	public Long getKorrekturSchlagID() {
		return FeatureBasedDomainObject.domainIDAsLong(domainObjectStore.getValue(getAttributeMapper().getKorrekturSchlagIDAttribute()));
	}

	/**
	 * The Long is written as given, so a null argument is handed to the store unchanged.
	 */
	public void setKorrekturSchlagID(Long kschlagID) {
		domainObjectStore.setValue(getAttributeMapper().getKorrekturSchlagIDAttribute(), kschlagID);
	}

	public Long getJnID() {
		return FeatureBasedDomainObject.domainIDAsLong(domainObjectStore.getValue(getAttributeMapper().getJnIDAttribute()));
	}

	public void setJnID(Long jnId) {
		domainObjectStore.setValue(getAttributeMapper().getJnIDAttribute(), jnId);
	}

	public String getAUKM() {
		// The raw value is returned without splitting; a non-String value in the store makes this
		// cast throw ClassCastException.
		return (String)domainObjectStore.getValue(getAttributeMapper().getAUKMAttribute());
	}

	public void setAUKM(String commaSeparatedSubcodes) {
		domainObjectStore.setValue(getAttributeMapper().getAUKMAttribute(), commaSeparatedSubcodes);
	}

	/**
	 * Resolves the stored number into a code list entry instead of returning the bare number.
	 */
	public CodeA getCodeAVorVorjahr() {
		Number codeANummer = ((Number)domainObjectStore.getValue(getAttributeMapper().getCodeANrVorVorjahrAttribute()));
		// The lookup key is the Number's toString: an Integer 42 gives 42, a Double 42.0 gives
		// 42.0, and a missing value gives the text null.
		CodeA codeAVorVorjahr = this.codelisteA.getByCode(String.valueOf(codeANummer));
		// When getByCode returns null, callers get the list's invalid-code entry instead of null.
		return codeAVorVorjahr==null? codelisteA.getUngueltigerCode() : codeAVorVorjahr;
	}

	/**
	 * This previous-year value has no setter, and a non-String store value makes the cast throw.
	 */
	public String getZwischenfruchtUntersaatVorjahr() {
		return (String)domainObjectStore.getValue(getAttributeMapper().getZwischenfruchtUntersaatVorjahrAttribute());
	}
}
