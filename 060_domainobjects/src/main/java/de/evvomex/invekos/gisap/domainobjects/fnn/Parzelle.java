/*
 * Abstract base for parcels whose attributes live in a feature-backed store and are addressed by
 * names from a ParzelleDomainAttributeMapper. FLIK and the CodeB text are read as Strings. The
 * Erzeugerregion is stored as an integer code and resolved through the ErzeugerregionProvider from
 * its text form. The Erosionsklasse is stored as code text and resolved through the erosion code
 * list. Subclasses share convertErosionsklasseToString and the provider.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.attributemapper.ParzelleDomainAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

public abstract class Parzelle extends FeatureBasedDomainObject implements IParzelle {

	private final Codeliste<Erosionsklasse> codelisteErosion;
	protected final ErzeugerregionProvider erzeugerregionProvider;

	@Inject
	public Parzelle(FeatureBasedDomainObjectStore domainObjectStore, ParzelleDomainAttributeMapper attributeMapper,
			AreaRounder areaRounder, Codeliste<Erosionsklasse> codelisteErosion,
			ErzeugerregionProvider erzeugerregionProvider, GeometryUtil precisionUtil, FeatureUtil featureUtil) {
		super(domainObjectStore, attributeMapper, areaRounder, precisionUtil, featureUtil);
		this.codelisteErosion = codelisteErosion;
		this.erzeugerregionProvider = erzeugerregionProvider;
	}

	/**
	 * Narrows the inherited mapper back to the ParzelleDomainAttributeMapper that the constructor
	 * passed to super.
	 */
	private ParzelleDomainAttributeMapper getAttributeMapper() {
		return (ParzelleDomainAttributeMapper) attributeMapper;
	}

	@Override
	public String getFLIK() {
		return (String) domainObjectStore.getValue(getAttributeMapper().getFLIKAttribute());
	}

	@Override
	public String getStringCodeB() {
		return (String) domainObjectStore.getValue(getAttributeMapper().getCodeBAttribute());
	}

	/**
	 * Setzen des Erzeugerregion-Codes
	 * 
	 * @param erzeugerRegion
	 */
	public void setErzeugerregion(Integer erzeugerRegion) {
		domainObjectStore.setValue(getAttributeMapper().getErzeugerregionAttribute(), erzeugerRegion);
	}

	/**
	 * Erzeugerregion-Objekt setzen
	 * 
	 * @param region
	 */
	public void assignErzeugerregionObject(Erzeugerregion region) {
		// A null region clears the attribute. Otherwise the code text is parsed, so a code "12" is
		// stored as 12, and a non-numeric code throws NumberFormatException.
		if (region == null) {
			setErzeugerregion(null);
		} else {
			setErzeugerregion(Integer.parseInt(region.getCode()));
		}
	}

	@Override
	public Erzeugerregion getErzeugerregion() {
		// The value is read twice. A missing value returns null without asking the provider. A
		// stored 12 is passed to the provider as "12".
		if (domainObjectStore.getValue(getAttributeMapper().getErzeugerregionAttribute()) != null) {
			return erzeugerregionProvider.getErzeugerregion(
					domainObjectStore.getValue(getAttributeMapper().getErzeugerregionAttribute()).toString());
		}
		return null;
	}

	@Override
	public Erosionsklasse getErosionsklasse() {
		// The stored value must be a String or null, or the cast throws ClassCastException.
		return codelisteErosion.getByCode(
				(String) domainObjectStore.getValue(getAttributeMapper().getErosionsklasseAttribute()));
	}

	@Override
	public void setErosionsklasse(Erosionsklasse erosionsklasse) {
		String erosionsklasseValue = convertErosionsklasseToString(erosionsklasse);
		domainObjectStore.setValue(getAttributeMapper().getErosionsklasseAttribute(), erosionsklasseValue);
	}

	/**
	 * Final and protected, so subclasses write the same code text that getErosionsklasse looks up.
	 */
	protected final String convertErosionsklasseToString(Erosionsklasse erosionsklasse) {
		String erosionsklasseValue;
		if (erosionsklasse == null) {
			erosionsklasseValue = null;
		} else {
			erosionsklasseValue = erosionsklasse.getCode();
		}
		return erosionsklasseValue;
	}

	/**
	 * Gibt zurueck, ob der Beihilfeantrag aus der Heimat-Erzeugerregion kommt oder nicht
	 * 
	 * @return true, wenn es aus der Heimat ist, andernfalls false
	 */
	@Override
	public boolean isAusHeimatErzeugerregion() {
		// equals is called on the provider's home region. When the parcel has no region it
		// receives null, and by the equals contract the result is false.
		return erzeugerregionProvider.getHeimaterzeugerRegion().equals(getErzeugerregion());
	}

	@Override
	protected String attributesToString() {
		// Any exception from the region lookup is caught, so toString always returns a string. A
		// failure yields, for example, "Error Schlag.toString() <message>" with the runtime
		// class's simple name.
		try {
			final String erzeugerRegion = getAttributeMapper().getErzeugerregionAttribute() + "="
					+ this.getErzeugerregion();
			return super.attributesToString() + " " + erzeugerRegion;
		} catch (Exception e) {
			return "Error " + this.getClass().getSimpleName() + ".toString() " + e.getMessage();
		}
	}
}
