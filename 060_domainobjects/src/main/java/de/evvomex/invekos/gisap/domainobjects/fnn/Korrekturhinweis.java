/*
 * Models a correction note stored in a feature-backed attribute store, where each property is read
 * and written under an attribute name supplied by the KorrekturhinweisDomainAttributeMapper.
 * Kulisse, code and action are kept in the store as code text and turned back into objects through
 * the injected code lists. Setters write only the entry's code, or null to clear it. The note
 * links to a Schlag by a stored SchlagID, which getSchlagnummer resolves through the SchlagFinder.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.attributemapper.KorrekturhinweisDomainAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

public class Korrekturhinweis extends FeatureBasedDomainObject {

	private final Codeliste<Kulisse> kulissen;
	private final Codeliste<Korrekturcode> codes;
	private final Codeliste<Korrekturaktion> aktionen;
	private final SchlagFinder schlagFinder;

	@Inject
	public Korrekturhinweis(@Assisted FeatureBasedDomainObjectStore domainObjectStore,
			KorrekturhinweisDomainAttributeMapper attributeMapper, AreaRounder areaRounder, Codeliste<Kulisse> kulissen,
			Codeliste<Korrekturcode> codes, Codeliste<Korrekturaktion> aktionen,
			GeometryUtil precisionUtil, SchlagFinder schlagFinder, FeatureUtil featureUtil) {
		super(domainObjectStore, attributeMapper, areaRounder, precisionUtil, featureUtil);
		this.kulissen = kulissen;
		this.codes = codes;
		this.aktionen = aktionen;
		this.schlagFinder = schlagFinder;
	}

	/**
	 * Narrows the inherited mapper back to the KorrekturhinweisDomainAttributeMapper that the
	 * constructor passed to super.
	 */
	private KorrekturhinweisDomainAttributeMapper getAttributeMapper() {
		return (KorrekturhinweisDomainAttributeMapper) attributeMapper;
	}

	public Kulisse getKulisse() {
		// The stored value must be a String or null, or the cast throws ClassCastException.
		String kulName = (String) domainObjectStore.getValue(getAttributeMapper().getKulNameAttribute());
		return kulissen.getByCode(kulName);
	}

	/**
	 * Stores only the entry's code text, which is the form getKulisse looks up again. A null
	 * argument clears the attribute. setCode and setAktion follow the same pattern.
	 */
	public void setKulisse(Kulisse kulisse) {
		String kulName;
		if (kulisse == null) {
			kulName = null;
		} else {
			kulName = kulisse.getCode();
		}
		domainObjectStore.setValue(getAttributeMapper().getKulNameAttribute(), kulName);
	}

	public Korrekturcode getCode() {
		// String.valueOf accepts any stored type, so a numeric 5 is looked up as "5". A missing
		// value is looked up as the text null.
		String code = String.valueOf(domainObjectStore.getValue(getAttributeMapper().getCodeAttribute()));
		return codes.getByCode(code);
	}

	public void setCode(Korrekturcode korrekturcode) {
		String codeValue;
		if (korrekturcode == null) {
			codeValue = null;
		} else {
			codeValue = korrekturcode.getCode();
		}
		domainObjectStore.setValue(getAttributeMapper().getCodeAttribute(), codeValue);
	}

	public Korrekturaktion getAktion() {
		String aktion = (String) domainObjectStore.getValue(getAttributeMapper().getAktionAttribute());
		return aktionen.getByCode(aktion);
	}

	public void setAktion(Korrekturaktion aktion) {
		String aktionValue;
		if (aktion == null) {
			aktionValue = null;
		} else {
			aktionValue = aktion.getCode();
		}
		domainObjectStore.setValue(getAttributeMapper().getAktionAttribute(), aktionValue);
	}

	public String getHinweis() {
		return (String) domainObjectStore.getValue(getAttributeMapper().getHinweisAttribute());
	}

	public void setHinweis(String hinweis) {
		domainObjectStore.setValue(getAttributeMapper().getHinweisAttribute(), hinweis);
	}

	public Long getSchlagID() {
		return domainIDAsLong(domainObjectStore.getValue(getAttributeMapper().getSchlagIDAttribute()));
	}

	public void setSchlagID(Long id) {
		// The id is unboxed and narrowed with intValue, so a null id throws NullPointerException.
		domainObjectStore.setValue(getAttributeMapper().getSchlagIDAttribute(), id.intValue());
	}

	/**
	 * Liefert die Schlagnummer des Schlags, dessen SchlagID hier hinterlegt ist.
	 * Der Schlag wird dazu per Finder ueber die SchlagID gesucht.
	 * @return Schlagnummer oder null, wenn keine SchlagID gesetzt oder kein Schlag gefunden wurde
	 */
	public Integer getSchlagnummer() {
		Long schlagDomainID = getSchlagID();
		Integer result;
		if (schlagDomainID == null) {
			result = null;
		} else {
			ISchlag schlag = schlagFinder.find(schlagDomainID);
			result = schlag == null ? null : schlag.getSchlagNummer();
		}
		return result;
	}

	/**
	 * @return ob es ein Generated-Korrekturhinweis ist
	 */
	public boolean isGenerated() {
		// Casting to Number accepts whichever numeric type the store holds, including the Long
		// that setGenerated writes.
		Number rawValue = (Number) domainObjectStore.getValue(getAttributeMapper().getGeneratedAttribute());
		Integer rawValueAsInt = rawValue == null ? null : rawValue.intValue();
		return FeatureBasedDomainObject.integer2Boolean(rawValueAsInt);
	}

	/**
	 * Setzt den generated-Status im Korrekturhinweis
	 * @param isGenerated	ob es ein generierter Korrekturhinweis ist
	 */
	public void setGenerated(boolean isGenerated) {
		// The flag is written as a Long, and isGenerated reads it back through its Number cast.
		domainObjectStore.setValue(getAttributeMapper().getGeneratedAttribute(),
				FeatureBasedDomainObject.boolean2Integer(isGenerated).longValue());
	}

	@Override
	protected String attributesToString() {
		// Appends, for example, " SCHLAG_ID=42", or " SCHLAG_ID=null" when no Schlag is linked.
		String schlagId = " SCHLAG_ID=" + getSchlagID();
		return super.attributesToString() + schlagId;
	}

	/**
	 * Writes to the given field name directly, without going through the attribute mapper.
	 */
	public void setGrayedOut(String fieldName, Object value) {
		domainObjectStore.setValue(fieldName,value);
	}

	public boolean passtAktionZuKulisse(Korrekturaktion korrekturaktion) {
		// Jede Aktion passt derzeit zu jeder Kulisse
		return true;
	}
}
