/*
 * Represents an application Schlag on top of Antragsparzelle, reading and writing its number,
 * previous-year values, OEVF, Saatgut, code A, confirmation status, LE area, remark and status in
 * the store under mapper-supplied names. Code-list values are stored as codes and looked up again
 * through CodelisteA, CodelisteOevf and the CodeB list. The "Bestaetigt" setters write a value and
 * mark the Schlag confirmed inside one performCachedUpdate call. The level ID is always "ANT", and
 * three checks classify the comma-separated AUKM codes against the CodeB list.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.domainobjects.CodelisteOevf;
import de.evvomex.invekos.gisap.domainobjects.Oevf;
import de.evvomex.invekos.gisap.domainobjects.attributemapper.SchlagDomainAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;
import de.evvomex.invekos.gisap.util.misc.ListUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class Schlag extends Antragsparzelle implements ISchlag {

	/**
	 * Default-Ebene fuer Antragschlag ist ANT.
	 */
	public static final String ANTRAGSCHLAG_DEFAULT_EBENE_ID = "ANT";

	private final CodelisteOevf codelisteOevf;
    protected final CodelisteA codelisteA;
    private final Codeliste<CodeB> codelisteB;
	/**
	 * Splits the comma-separated AUKM codes for isEBDG, isAKUL and isMBLU. It is protected and not
	 * final, so subclasses can replace it.
	 */
	protected ListUtil listUtil = new ListUtil();

	/**
	 * The store is the per-instance assisted argument. The erosion code list and the region
	 * provider are handed on to Parzelle through the superclass chain.
	 */
	@Inject
    public Schlag(
            @Assisted FeatureBasedDomainObjectStore domainObjectStore, SchlagDomainAttributeMapper attributeMapper,
            AreaRounder areaRounder, CodelisteA codelisteA, Codeliste<Erosionsklasse> codelisteErosion,
            ErzeugerregionProvider erzeugerregionProvider,  GeometryUtil precisionUtil,
            CodelisteOevf codelisteOevf, FeatureUtil featureUtil, Codeliste<CodeB> codelisteB) {
        super(domainObjectStore, attributeMapper, areaRounder, codelisteErosion, erzeugerregionProvider, precisionUtil, featureUtil);
        this.codelisteOevf = codelisteOevf;
        this.codelisteA = codelisteA;
        this.codelisteB = codelisteB;
    }

    private SchlagDomainAttributeMapper getAttributeMapper() {
    	return (SchlagDomainAttributeMapper) attributeMapper;
    }

    @Override
    public Integer getSchlagNummerVorjahr(){
        return getIntegerValue(getAttributeMapper().getSchlagNummerVorjahrAttribute());
    }

    public void setSchlagNummerVorjahr(Integer schlagnummerVorjahr) {
    	domainObjectStore.setValue(getAttributeMapper().getSchlagNummerVorjahrAttribute(), schlagnummerVorjahr);
    }

    /**
     * Converts through the value's text, so a stored Long 7 becomes 7. Text that is not an
     * integer, such as "7.0", throws NumberFormatException. A missing value gives null.
     */
    private Integer getIntegerValue(String attributeName) {
        if (domainObjectStore.getValue(attributeName) != null) {
            return Integer.valueOf(String.valueOf(domainObjectStore.getValue(attributeName)));
        }
        return null;
    }

    @Override
    public Integer getSchlagNummer() {
        return getIntegerValue(getAttributeMapper().getSchlagNummerAttribute());
    }

    public void setSchlagNummer(Integer schlagNr) {
    	domainObjectStore.setValue(getAttributeMapper().getSchlagNummerAttribute(), schlagNr);
    }

    public void setOevf(Integer oevf){
    	domainObjectStore.setValue(getAttributeMapper().getOevfAttribute(), oevf);
    }

    @Override
    public Integer getOevf(){
        // The stored value must be an Integer or null, or the cast throws ClassCastException.
        return (Integer) domainObjectStore.getValue(getAttributeMapper().getOevfAttribute());
    }

    @Override
    public Oevf getOevfObject(){
        // A missing OEVF is looked up as the text null. A stored 3 is looked up as "3".
        return codelisteOevf.getByCode(String.valueOf(this.getOevf()));
    }

    public void setOevfObject(Oevf newValue) {
        setCodelisteAttribute(newValue, this::setOevf);
    }

    @Override
    public String getSaatgut(){
    	// Returns numeric stored values as text, for example 5 as "5".
    	if(domainObjectStore.getValue(getAttributeMapper().getSaatgutAttribute()) != null) {
    		return String.valueOf(domainObjectStore.getValue(getAttributeMapper().getSaatgutAttribute()));
    	}
    	return null;
    }

    public void setSaatgut(String saatgut) {
    	domainObjectStore.setValue(getAttributeMapper().getSaatgutAttribute(), saatgut);
    }

    @Override
    public boolean hasBFKulturart() {
        // A Schlag without code A never counts as having an eligible Kulturart.
        CodeA currentKulturart = this.getCodeA();
        if (currentKulturart == null) {
        	return false;
        }
        return currentKulturart.isBeihilfefaehig();
    }

    @Override
    public Double getLEFlaeche() {
        return (Double) domainObjectStore.getValue(getAttributeMapper().getLEFlaecheAttribute());
    }

    @Override
    protected String attributesToString(){
        // Produces, for example, "<parent text> <codeA attribute>=<codeA> <schlagNummer
        // attribute>=12".
        String codeA = getAttributeMapper().getCodeANrAttribute() + "=" + getCodeA();
        final String schlagNummer = getAttributeMapper().getSchlagNummerAttribute() + "=" + String.valueOf(getSchlagNummer());
        return super.attributesToString() + " " + codeA + " " + schlagNummer;
    }

    /**
     * Gibt das Codes-A-Objekt der Antragsparzelle zurueck
     *
     * @return Codes-A-Objekt der Antragsparzelle
     */
    @Override
    public CodeA getCodeA() {
        // Reads the value as a Number, so any numeric type works. A stored 123 is looked up as
        // "123", and a missing value is looked up as the text null.
        Number codeANummer = (Number) domainObjectStore.getValue(getAttributeMapper().getCodeANrAttribute());
        return codelisteA.getByCode(String.valueOf(codeANummer));
    }

    /**
     * Gibt das Codes-A-Objekt der Antragsparzelle zurueck. Sollte null-wert drin sein, wird stattdessen das Objekt fuer ungueltigen Wert geliefert.
     *
     * @return Codes-A-Objekt der Antragsparzelle
     */
    public CodeA getCodeANotNull() {
    	CodeA codeA = getCodeA();
    	// Falls back to the list's entry for an invalid code, so callers never receive null.
    	return codeA == null ? getCodelisteA().getUngueltigerCode() : codeA;
    }

    @Override
    public CodeA getCodeAOldValue() {
        // Same lookup as getCodeA, but applied to the store's old value of the attribute.
        Number codeAOld = (Number) domainObjectStore.getOldValue(getAttributeMapper().getCodeANrAttribute());
        return codelisteA.getByCode(String.valueOf(codeAOld));
    }

    /**
     * Setzt den Codes-A-Wert fuer die Antragsparzelle
     *
     * @param codeA Codes-A-Objekt
     */
    @Override
    public void setCodeA(CodeA codeA) {
    	setCodeAAttributes(codeA, getAttributeMapper().getCodeANrAttribute(), getAttributeMapper().getKulturArtAttribute());
    }

    /**
     * Both writes run inside one performCachedUpdate call, so the number and the Kulturart
     * attribute change together. A null codeA clears both.
     */
    protected final void setCodeAAttributes(CodeA codeA, String codeANrAttribute, String kulturartAttribute) {
    	performCachedUpdate(d -> {
    		if (codeA == null) {
	    		domainObjectStore.setValue(codeANrAttribute, null);
	    		domainObjectStore.setValue(kulturartAttribute, null);
    		} else {
    			// Stored as an int, which getCodeA reads back through its Number cast.
    			domainObjectStore.setValue(codeANrAttribute, codeA.getCodeAsInt());
    			domainObjectStore.setValue(kulturartAttribute, codeA.getKulturart());
    		}
        });
    }

    protected final CodelisteA getCodelisteA() {
    	return codelisteA;
    }

    /**
     * Gibt den Vorjahres-CodeA zurueck.
     * @return Das {@link CodeA}-Objekt aus dem Vorjahresantrag.
     */
    public CodeA getCodeAVorjahr() {
        // The previous-year Kulturart text serves directly as the code for the CodelisteA lookup.
        return getCodelisteA().getByCode(getKulturartVorjahr());
    }

    public boolean isBestaetigt() {
        // Any non-null, non-zero value counts as confirmed. setBestaetigt writes only 1 or 0.
        Integer bestaetigtValue = (Integer) domainObjectStore.getValue(getAttributeMapper().getBearbeitungsstatus());
        if (bestaetigtValue != null && bestaetigtValue != 0){
            return true;
        }
        return false;
    }

    /**
     * Setzt den im Feld Bearbeitungsstatus uebergebenen Wert
     *
     * @param isBestaetigt
     */
    public void setBestaetigt(boolean isBestaetigt) {
        final int intValue = isBestaetigt ? 1 : 0;
        domainObjectStore.setValue(getAttributeMapper().getBearbeitungsstatus(), intValue);

    }

	/**
	 * Bestaetigt das Antragsschlag, also setzt entsp. Wert im Feld Bearbeitungsstatus
	 */
	public void bestaetigen() {
		// Writes only when the Schlag is not yet confirmed, so repeated calls cause no further
		// store writes.
		if (!isBestaetigt()) {
			setBestaetigt(true);
		}
	}

	/**
	 * Setzt den LE-Anteil
	 * 
	 * @param leAnteil
	 */
	public void setGroesseLE(Double leAnteil) {
		domainObjectStore.setValue(getAttributeMapper().getGroesseLEAttribute(), leAnteil);
	}

	/**
	 * Gibt den LE-Anteil
	 * 
	 * @return LE-Anteil
	 */
	@Override
	public Double getGroesseLE() {
		return (Double) domainObjectStore.getValue(getAttributeMapper().getGroesseLEAttribute());
	}

	@Override
	public String getBemerkung() {
		return (String) domainObjectStore.getValue(getAttributeMapper().getBemerkungAttribute());
	}

	/**
	 * Setzt die Bemerkung
	 */
	@Override
	public void setBemerkung(String bemerkung) {
		domainObjectStore.setValue(getAttributeMapper().getBemerkungAttribute(), bemerkung);
	}

	/**
	 * Gibt die Bemerkung zurueck (im Sinne von "Bestaetigen")
	 * 
	 * @return Bemerkung
	 */
	public String getBemerkungBestaetigt() {
		return getBemerkung();
	}

	/**
	 * Setzt die Bemerkung und reagiert dabei im Sinne von "Bestaetigen"
	 */
	public void setBemerkungBestaetigt(String bemerkung) {
		// The remark and the confirmation are written inside one performCachedUpdate call.
		performCachedUpdate(d -> {
			setBemerkung(bemerkung);
			bestaetigen();
		});
	}

	/**
	 * Gibt die Eigenschaften der PB zurueck (im Sinne von "Bestaetigen")
	 * 
	 * @return Eigenschaften als String
	 */
	public String getStringCodeBBestaetigt() {
		return getStringCodeB();
	}

	/**
	 * Setzt die Eigenschaften der PB und reagiert dabei im Sinne von "Bestaetigen"
	 */
	public void setStringCodeBBestaetigt(String codeB) {
		performCachedUpdate(d -> {
			// Calls the inherited setter explicitly, then confirms, inside one performCachedUpdate
			// call.
			super.setStringCodeB(codeB);
			bestaetigen();
		});
	}

	/**
	 * Gibt den Status des Schlags zurueck. Kann ein beliebiger String sein.
	 * 
	 * @return Status des Schlags
	 */
	public String getStatus() {
		return (String) domainObjectStore.getValue(getAttributeMapper().getStatusAttribute());
	}

	/**
	 * Setzt den Status des Schlags
	 * 
	 * @param status
	 *            Status des Schlags (kann ein beliebiger String sein)
	 */
	public void setStatus(String status) {
		domainObjectStore.setValue(getAttributeMapper().getStatusAttribute(), status);
	}

	@Override
	public String calculateEbeneID() {
		return ANTRAGSCHLAG_DEFAULT_EBENE_ID;
	}

	/**
	 * Gibt die Kulturart des Vorjahres zurück.
	 * Ist keine Kulturart vorhanden, ist Rückgabewert null.
	 */
	public String getKulturartVorjahr() {
		Object value = domainObjectStore.getValue(getAttributeMapper().getKulturartcodeVorjahrAttribute());
		// toString turns a numeric stored code into text, which getCodeAVorjahr uses as a lookup
		// key.
		return value == null ? null : value.toString();
	}
	
	public void setKulturartVorjahr(String kulturart) {
		domainObjectStore.setValue(getAttributeMapper().getKulturartcodeVorjahrAttribute(), kulturart);
	}

    @Override
    public Double getGroesseBeantragt() {
        // The requested size is taken to be the value of getGroesse.
        return getGroesse();
    }

	/**
	 * Ist das Schlag mit EB oder DG ausgewiesen ?
	 * 
	 * @return ja/nein
	 */
	public boolean isEBDG() {
		// Checks the code of each CodeB entry found for the AUKM tokens. For "EB12,AKUL", the
		// token "EB12" has prefix EB and remainder "12", which is numeric, so the result is true.
		// With commons-lang's isNumeric an empty remainder also counts, so a bare "EB" qualifies
		// too.
		String codeB = getAUKM();
		List<String> codeBList = listUtil.createListFromCommaSeparatedStrings(codeB);
		for (String code : codeBList) {
			CodeB codeBObject = codelisteB.getByCode(code);
			CodeB codeBcode = codeBObject;
			if (codeBcode.getCode().startsWith("EB")
					&& StringUtils.isNumeric(codeBcode.getCode().substring("EB".length()))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Ist das Schlag mit AKUL ausgewiesen ?
	 * 
	 * @return ja/nein
	 */
	public boolean isAKUL() {
		String codeB = getAUKM();
		List<String> codeBList = listUtil.createListFromCommaSeparatedStrings(codeB);
		for (String code : codeBList) {
			CodeB codeBObject = codelisteB.getByCode(code);
			CodeB codeBcode = codeBObject;
			// Matches only an entry whose type is "AUKM" and whose own code is "AKUL". The token
			// alone is not enough.
			if ("AUKM".equals(codeBcode.getTyp())
					&& "AKUL".equals(codeBcode.getCode())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Ist das Schlag mit MBLU ausgewiesen ?
	 * 
	 * @return ja/nein
	 */
	public boolean isMBLU() {
		String codeB = getAUKM();
		List<String> codeBList = listUtil.createListFromCommaSeparatedStrings(codeB);
		for (String code : codeBList) {
			CodeB codeBObject = codelisteB.getByCode(code);
			CodeB codeBcode = codeBObject;
			// Matches only an entry whose type is "AUKM" and whose code is "MBLU", mirroring
			// isAKUL.
			if ("AUKM".equals(codeBcode.getTyp())
					&& "MBLU".equals(codeBcode.getCode())) {
				return true;
			}
		}
		return false;
	}
}
