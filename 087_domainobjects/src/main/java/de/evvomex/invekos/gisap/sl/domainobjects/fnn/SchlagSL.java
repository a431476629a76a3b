/*
 * SL-specific field parcel that keeps its attributes in a FeatureBasedDomainObjectStore and reads
 * them through the SL attribute mapper. Geometry writes are forced valid, and size recalculation
 * also fills the LE share. DZ codes come from the code-B string, which the EGS and 95 checks scan.
 * An explicitly assigned EbeneID overrides the computed one, and Oevf is ignored. Only the Lage
 * and Geometry setters run inside performCachedUpdate; the other setters write to the store
 * directly.
 */
package de.evvomex.invekos.gisap.sl.domainobjects.fnn;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.domainobjects.CodelisteOevf;
import de.evvomex.invekos.gisap.domainobjects.EGSCode;
import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.domainobjects.fnn.Erosionsklasse;
import de.evvomex.invekos.gisap.domainobjects.fnn.ErzeugerregionProvider;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.sl.domainobjects.attributemapper.SchlagDomainAttributeMapperSL;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import java.util.List;

import org.apache.log4j.Logger;
import org.locationtech.jts.geom.Geometry;

public class SchlagSL extends Schlag implements ISchlagSL {
	private final static Logger logger=Logger.getLogger(SchlagSL.class);


	/**
	 * Supplies the LE share during size recalculation; exceptions it throws are logged, not
	 * propagated.
	 */
	private final KulissenAnteilCalculator kulissenAnteilCalculator;
	private final EGSCode egsCode;
	/**
	 * Only assignEbeneID sets this field; while it is null, calculateEbeneID falls back to the
	 * inherited calculation.
	 */
	private String ebeneID;


	@Inject
	public SchlagSL(@Assisted FeatureBasedDomainObjectStore domainObjectStore, SchlagDomainAttributeMapperSL attributeMapper,
			 AreaRounder areaRounder, CodelisteA codelisteA, Codeliste<Erosionsklasse> codelisteErosion,
			ErzeugerregionProvider erzeugerregionProvider,
			GeometryUtil precisionUtil, CodelisteOevf codelisteOevf,
			KulissenAnteilCalculator kulissenAnteilCalculator,
			FeatureUtil featureUtil, EGSCode egsCode,
			Codeliste<CodeB> codelisteB
			) {
		super(domainObjectStore, attributeMapper, areaRounder, codelisteA, codelisteErosion, erzeugerregionProvider, precisionUtil,
				codelisteOevf, featureUtil, codelisteB);

		this.kulissenAnteilCalculator = kulissenAnteilCalculator;
		this.egsCode=egsCode;
		this.shouldSanitizeGeometryBeforeStorage=true;
	}

	@Override
	public void setGeometry(Geometry g) {
		// The inherited setter stores g first. The stored geometry is then read back, forced valid
		// by GeometryUtil and written again, all within one cached update.
		performCachedUpdate( x->{
			super.setGeometry(g);
			// gesetzte Geometrie erzwungen valide machen
			Geometry newGeometry=domainObjectStore.getGeometry();
			newGeometry=precisionUtil.makeValidForced(newGeometry, "makeValidForced in SchlagSL.setGeometry "+this);
			domainObjectStore.setGeometry(newGeometry);

		});

	}

	private SchlagDomainAttributeMapperSL getAttributeMapper() {
		// This cast holds because the constructor accepts only a SchlagDomainAttributeMapperSL.
		return (SchlagDomainAttributeMapperSL)attributeMapper;
	}

	@Override
	public String getLage() {
		return (String) domainObjectStore.getValue(getAttributeMapper().getLageAttribute());
	}

	public void setLage(String lage) {
		performCachedUpdate( d->{
			domainObjectStore.setValue(getAttributeMapper().getLageAttribute(),lage);
			// Changing Lage also calls bestaetigen inside the same cached update.
			bestaetigen();
		});
	}

	@Override
	public Integer getNichtaktvierungZARaw() {
		return (Integer) domainObjectStore.getValue(getAttributeMapper().getNichtaktivierungZAAttribute());
	}

	@Override
	public boolean isNichtaktivierungZA() {
		return integer2Boolean(getNichtaktvierungZARaw());
	}


	@Override
	public boolean isEGS() {
		String currentDZCodes=getDZ();

		// This is a plain substring test on the comma-separated string, and a null DZ yields
		// false.
		if(currentDZCodes!=null && currentDZCodes.contains("EGS")) {
			return true;
		}

		return false;
	}


	public boolean isEGSBeantragbar() {
		// Both the EGSCode setting and this parcel's code A must allow the application.
		if(egsCode.isBeantragungErlaubt() && getCodeANotNull().isEGSBeantragbar()) {
			return true;
		} else {
			return false;
		}
	}


	@Override
	public String getErlaeuterung() {
		return (String) domainObjectStore.getValue(getAttributeMapper().getErlaeuterungAttribute());
	}

	public void setErlaeuterung(String erlaeuterung) {
		domainObjectStore.setValue(getAttributeMapper().getErlaeuterungAttribute(), erlaeuterung);
	}

	@Override
	public Double getGroesseVorjahr() {
		return (Double) domainObjectStore.getValue(getAttributeMapper().getGroesseVorjahrAttribute());
	}

	public void setGroesseVorjahr(Double groesse) {
		domainObjectStore.setValue(getAttributeMapper().getGroesseVorjahrAttribute(), groesse);
	}

	@Override
	public String getDglStatus() {
		return (String) domainObjectStore.getValue(getAttributeMapper().getDglStatus());
	}

	public void setDglStatus(String  status) {
		domainObjectStore.setValue(getAttributeMapper().getDglStatus(), status);
	}

	@Override
	public String getDglEntstehung() {
		// String.valueOf turns a missing value into the text "null" instead of returning a null
		// reference.
		return String.valueOf(domainObjectStore.getValue(getAttributeMapper().getDglEntstehung()));
	}

	public void setDglEntstehung(String entstehung) {
		domainObjectStore.setValue(getAttributeMapper().getDglEntstehung(), entstehung);
	}

	@Override
	public Double getDglGroesse() {
		return (Double) domainObjectStore.getValue(getAttributeMapper().getDglGroesse());
	}

	public void setDglGroesse(Double groesse) {
		domainObjectStore.setValue(getAttributeMapper().getDglGroesse(), groesse);
	}

	public void setFremdschlagFLIK(String fremdschlagFlik) {
		domainObjectStore.setValue(getAttributeMapper().getFremdschlagFLIKAttribute(), fremdschlagFlik);
	}

	public String getFremdschlagFLIK() {
		return (String) domainObjectStore.getValue(getAttributeMapper().getFremdschlagFLIKAttribute());
	}

	@Override
	protected void calculateGroessenAttributesForCurrentGeometryInternal() {
		// The base sizes are computed first, then the LE share is derived from the current
		// geometry and converted to the domain area unit.
		super.calculateGroessenAttributesForCurrentGeometryInternal();

		// Besonderheiten für SL
		try {
			double leAnteilInM2 = kulissenAnteilCalculator.calculateLEAnteil(getGeometry());
			setGroesseLE(getAreaRounder().toDomainAreaUnit(leAnteilInM2));
		} catch (Exception e) {
			logger.error("Fehler beim Berechnen des LE-Anteils in "+this,e);
		}
	}



	@Override
	public Integer getOevf() {

		// Oevf is not used for SL parcels: reads return null and the setter discards its argument.
		return null;

	}

	@Override
	public void setOevf(Integer oevf) {
		// tue nix
	}

	@Override
	protected String attributesToString() {
		// Appends the status attribute's name and value to the inherited attribute text.
		String status= " "+getAttributeMapper().getStatusAttribute()+"="+getStatus();
		return super.attributesToString()+status;
	}

	/*
	 * Eine zuvor zugewiesene EbeneID hat Vorrang vor der automatisch
	 * berechneten.
	 */
	public void assignEbeneID(String ebeneID) {
		// Passing null clears the assignment and restores the computed ID.
		this.ebeneID = ebeneID;
	}

	@Override
 	public String calculateEbeneID() {
		return this.ebeneID==null ? super.calculateEbeneID(): this.ebeneID;
	}

	public boolean isGesperrtFuerAenderung() {
		return charToBoolean(getAttributeMapper().getSperre());
	}

	@Override
	public String getDZ() {
		// Replaces the null default from ISchlagSL with the inherited code-B string.
		return getStringCodeB();
	}

	@Override
	public boolean isOeR5Beantragt() {
		// The DZ string is parsed into a list, so 95 must match a whole entry: "95,EGS" gives
		// true, but "195" gives false.
		List<String> dzCodes=listUtil.createListFromCommaSeparatedStrings(getDZ());
		return dzCodes.contains("95");
	}

}
