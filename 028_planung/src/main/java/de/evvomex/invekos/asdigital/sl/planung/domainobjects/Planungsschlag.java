/*
 * Represents a planning parcel whose own attributes sit in a feature store and which can be
 * linked, through assignNiedererSchlag, to an application parcel on the level below. While that
 * link exists and the store ID is null or equals the linked parcel's ID, most getters read from
 * the linked parcel; otherwise they read from the store through the superclass. Setters always
 * write to the store first and then, if the parcel still comes from the lower level, hand it to
 * the promoter. Two IDs are kept in the store: the origin application parcel and the parcel it was
 * taken over as.
 */
package de.evvomex.invekos.asdigital.sl.planung.domainobjects;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.sl.domainobjects.fnn.SchlagSLLandwirt;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.attributemapper.PlanungsschlagAttributeMapper;
import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.domainobjects.CodelisteOevf;
import de.evvomex.invekos.gisap.domainobjects.EGSCode;
import de.evvomex.invekos.gisap.domainobjects.NeuBeantragbareSubcodes;
import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.domainobjects.fnn.Erosionsklasse;
import de.evvomex.invekos.gisap.domainobjects.fnn.Erzeugerregion;
import de.evvomex.invekos.gisap.domainobjects.fnn.ErzeugerregionProvider;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.NiedererToHoehererSchlagPromoter;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.KulissenAnteilCalculator;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import java.util.Objects;
import java.util.function.Consumer;

import org.locationtech.jts.geom.Geometry;

public class Planungsschlag extends SchlagSLLandwirt {



	/**
	 * Receives this parcel after each setter write while isAusNiedererEbene holds; the
	 * non-promoting subclass supplies one that does nothing.
	 */
	private final NiedererToHoehererSchlagPromoter promoter;
	/**
	 * Null until assignNiedererSchlag is called; whether it is set, and whether its ID matches the
	 * stored ID, decides where most getters read from.
	 */
	private SchlagSLLandwirt antragsschlag;
	private final PlanungsschlagAttributesHelper planungsschlagAttributesHelper;
	/**
	 * Used only by isUebernommen to check that the stored takeover ID still resolves to an
	 * existing application parcel.
	 */
	private final SchlagEbene<?> antragsschlagEbene;
	private final NeuBeantragbareSubcodes neubeantragbareSubcodes;

	@Inject
	public Planungsschlag(@Assisted FeatureBasedDomainObjectStore domainObjectStore,
						  PlanungsschlagAttributeMapper attributeMapper,
						  AreaRounder areaRounder,
						  CodelisteA codelisteA,
						  Codeliste<Erosionsklasse> codelisteErosion,
						  ErzeugerregionProvider erzeugerregionProvider,
						  GeometryUtil precisionUtil,
						  CodelisteOevf codelisteOevf,
						  KulissenAnteilCalculator kulissenAnteilCalculator,
						  FeatureUtil featureUtil,
						  EGSCode egsCode,
						  PlanungsschlagAttributesHelper planungsschlagAttributesHelper,
						  NiedererToHoehererSchlagPromoter promoter,
						  NeuBeantragbareSubcodes neubeantragbareSubcodes,
						  @Antragsebene SchlagEbene<?> antragsschlagEbene,
						  Codeliste<CodeB> codelisteB) {
		super(domainObjectStore, attributeMapper, areaRounder, codelisteA, codelisteErosion, erzeugerregionProvider,
				precisionUtil, codelisteOevf, kulissenAnteilCalculator, featureUtil, egsCode, codelisteB);
		this.planungsschlagAttributesHelper = planungsschlagAttributesHelper;
		this.promoter = promoter;
		this.neubeantragbareSubcodes = neubeantragbareSubcodes;
		this.antragsschlagEbene = antragsschlagEbene;
	}



	public void assignNiedererSchlag(ISchlag niedererSchlag) {
		// Throws ClassCastException for any ISchlag that is not a SchlagSLLandwirt; passing null
		// removes the link, so getters fall back to the store.
		this.antragsschlag = (SchlagSLLandwirt) niedererSchlag;
	}



	@Override
	public String calculateEbeneID() {
		// A linked parcel with ID 42 and a store ID of null or 42 reports that parcel's level ID;
		// a store ID of 7 yields "PLAN" instead.
		if (isAusNiedererEbene()) {
			return antragsschlag.calculateEbeneID();
		}
		return "PLAN";
	}



	public Long getIDOfAssignedNiedererSchlag() {
		// Uses the in-memory link, which can differ from the ID attribute read by
		// getNiedererSchlagIDFromStore.
		return antragsschlag != null ? antragsschlag.getID() : null;
	}



	@Override
	public Long getNiedererSchlagIDFromStore() {
		// Reads the persisted origin attribute and converts it with domainIDAsLong, independent of
		// whether a parcel is currently linked.
		return FeatureBasedDomainObject.domainIDAsLong(domainObjectStore.getValue(getAttributeMapper().getAntragsschlagIDAttribute()));
	}



	public void setNiedererSchlagIDFromStore(Long niedererSchlagID) {
		domainObjectStore.setValue(getAttributeMapper().getAntragsschlagIDAttribute(), niedererSchlagID);
	}



	public boolean isNichtAusAntragsschlagEntstanden() {
		// Only the persisted origin attribute counts here, not the in-memory link.
		if (getNiedererSchlagIDFromStore() == null) {
			return true;
		}
		return false;
	}



	public boolean isVerwandterTeilschlag(Planungsschlag potentiellerTeilschlag) {
		boolean isVerwandterTeilschlag = false;
		// Both parcels need a stored origin ID; then JnID and KorrekturSchlagID must each match,
		// with two nulls counting as equal, and those getters may themselves delegate to the
		// linked parcel.
		if (!potentiellerTeilschlag.isNichtAusAntragsschlagEntstanden() && !this.isNichtAusAntragsschlagEntstanden()) {
			isVerwandterTeilschlag = Objects.equals(potentiellerTeilschlag.getJnID(), this.getJnID())
					&& Objects.equals(potentiellerTeilschlag.getKorrekturSchlagID(), this.getKorrekturSchlagID());
		}

		return isVerwandterTeilschlag;
	}



	private PlanungsschlagAttributeMapper getAttributeMapper() {
		// Narrows the superclass mapper so the planning-specific attribute names can be reached.
		return (PlanungsschlagAttributeMapper) attributeMapper;
	}



	public boolean isAusNiedererEbene() {
		// Must use super.getID, because this class's getID calls this method and would recurse
		// without end.
		Long domainID = super.getID();
		// With a linked parcel of ID 42: store ID null gives true, 42 gives true, 7 gives false;
		// without a link the result is always false.
		if (antragsschlag != null && (domainID == null || domainID.equals(antragsschlag.getID()))) {
			return true;
		}
		return false;
	}



	@Override
	public Object getWrappedFeature() {
		Object wrappedFeature = super.getWrappedFeature();
		// The copy changes the feature object returned by the superclass in place, so callers see
		// the linked parcel's ID and geometry on it.
		if (isAusNiedererEbene()) {
			planungsschlagAttributesHelper.copyAntragsschlagAttributesToFeature(antragsschlag, wrappedFeature);
		}
		return wrappedFeature;
	}



	public Object getRawWrappedFeature() {
		// Skips the attribute copy, giving the feature exactly as the store holds it.
		return super.getWrappedFeature();
	}



	@Override
	public Geometry getGeometry() {
		return isAusNiedererEbene() ? antragsschlag.getGeometry() : super.getGeometry();
	}



	@Override
	public void setGeometry(Geometry newGeometry) {
		setValueAndPromoteNiedererSchlagIfNecessary(geometry -> super.setGeometry(geometry), newGeometry);
	}



	/**
	 * The value always lands in this parcel's own store, yet while the check below holds the
	 * getters keep reading the linked parcel, so the parcel is handed to the promoter right after
	 * the write.
	 */
	private <T> void setValueAndPromoteNiedererSchlagIfNecessary(Consumer<T> valueSetter, T newValue) {
		valueSetter.accept(newValue);
		if (this.isAusNiedererEbene()) {
			promoter.promote(this);
		}
	}



	@Override
	public Long getID() {
		Long idFromStore = super.getID();
		Long id = idFromStore;
		if (isAusNiedererEbene()) {
			// Returns the linked parcel's ID; by the rule in isAusNiedererEbene it equals the
			// store ID whenever the store ID is non-null.
			id = antragsschlag.getID();
		}
		return id;
	}



	@Override
	public Integer getSchlagNummerVorjahr() {
		// Depends only on a link existing, not on matching IDs; unlinked parcels have no
		// previous-year number.
		return antragsschlag == null ? null : antragsschlag.getSchlagNummerVorjahr();
	}



	@Override
	public Integer getSchlagNummer() {
		return isAusNiedererEbene() ? antragsschlag.getSchlagNummer() : super.getSchlagNummer();
	}



	@Override
	public void setSchlagNummer(Integer schlagNummer) {
		setValueAndPromoteNiedererSchlagIfNecessary(integer -> super.setSchlagNummer(integer), schlagNummer);
	}



	@Override
	public String getFLIK() {
		// Any linked parcel supplies the FLIK, even one whose ID differs from the store ID.
		return antragsschlag == null ? super.getFLIK() : antragsschlag.getFLIK();
	}



	@Override
	public String getKulturartVorjahr() {
		// Previous-year values come only from a linked parcel; null when there is none.
		return antragsschlag == null ? null : antragsschlag.getKulturartVorjahr();
	}



	@Override
	public Double getGroesseVorjahr() {
		return antragsschlag == null ? null : antragsschlag.getGroesseVorjahr();
	}



	@Override
	public Double getGroesse() {
		// The three size getters follow the same delegation rule, so hectare, square-metre and LE
		// values stay consistent with one source.
		return isAusNiedererEbene() ? antragsschlag.getGroesse() : super.getGroesse();
	}



	@Override
	public Double getGroesseM2() {
		return isAusNiedererEbene() ? antragsschlag.getGroesseM2() : super.getGroesseM2();
	}



	@Override
	public Double getGroesseLE() {
		return isAusNiedererEbene() ? antragsschlag.getGroesseLE() : super.getGroesseLE();
	}



	@Override
	public String getLage() {
		return isAusNiedererEbene() ? antragsschlag.getLage() : super.getLage();
	}



	@Override
	public void setLage(String lage) {
		setValueAndPromoteNiedererSchlagIfNecessary(s -> super.setLage(s), lage);
	}



	@Override
	public CodeA getCodeA() {
		return isAusNiedererEbene() ? antragsschlag.getCodeA() : super.getCodeA();
	}



	@Override
	public void setCodeA(CodeA newValue) {
		setValueAndPromoteNiedererSchlagIfNecessary(a -> super.setCodeA(a), newValue);
	}



	@Override
	public String getSaatgut() {
		return isAusNiedererEbene() ? antragsschlag.getSaatgut() : super.getSaatgut();
	}



	@Override
	public void setSaatgut(String newValue) {
		// Das Saatgut wird am Planungsschlag gespeichert; bei Bedarf wird der Schlag hochgestuft.
		setValueAndPromoteNiedererSchlagIfNecessary(s -> super.setSaatgut(s), newValue);
	}



	@Override
	public String getStringCodeB() {
		return isAusNiedererEbene() ? antragsschlag.getStringCodeB() : super.getStringCodeB();
	}



	@Override
	public void setStringCodeB(String newValue) {
		setValueAndPromoteNiedererSchlagIfNecessary(s -> super.setStringCodeB(s), newValue);
	}





	/**
	 * Setzt die bestätigten Subcodes.
	 */
	public void setStringCodeBBestaetigt(String newValue) {
		// Goes through setStringCodeB, so the same store write and promotion apply.
		setStringCodeB(newValue);
	}



	/**
	 * Gibt die Subcodes zurück, die Neubeantragbar für den Schlag sind.
	 */
	public String extractValidCodeB() {
		// Both inputs may come from the linked parcel, since getStringCodeB delegates by the same
		// rule.
		return this.neubeantragbareSubcodes.extractValidSubcodes(getStringCodeB(), getCodeANotNull());
	}



	@Override
	public String getAUKM() {
		return isAusNiedererEbene() ? antragsschlag.getAUKM() : super.getAUKM();
	}



	@Override
	public void setAUKM(String newValue) {
		setValueAndPromoteNiedererSchlagIfNecessary(s -> super.setAUKM(s), newValue);
	}



	/**
	 * Gibt die AUKM-Subcodes zurück, die Neubeantragbar für den Schlag sind.
	 */
	public String extractValidAUKM() {
		return this.neubeantragbareSubcodes.extractValidSubcodes(getAUKM(), getCodeANotNull());
	}



	@Override
	public boolean isEGS() {
		// Decided by any linked parcel, even one whose ID differs from the store ID.
		return antragsschlag != null ? antragsschlag.isEGS() : true;  // Neue Flächen ohne Antragsschlag gelten als EGS-Teilnehmer
	}



	@Override
	public Erosionsklasse getErosionsklasse() {
		return isAusNiedererEbene() ? antragsschlag.getErosionsklasse() : super.getErosionsklasse();
	}



	@Override
	public String getDglStatus() {
		return isAusNiedererEbene() ? antragsschlag.getDglStatus() : super.getDglStatus();
	}



	@Override
	public String getDglEntstehung() {
		return isAusNiedererEbene() ? antragsschlag.getDglEntstehung() : super.getDglEntstehung();
	}



	@Override
	public Double getDglGroesse() {
		return isAusNiedererEbene() ? antragsschlag.getDglGroesse() : super.getDglGroesse();
	}



	@Override
	public String getBemerkung() {
		return isAusNiedererEbene() ? antragsschlag.getBemerkung() : super.getBemerkung();
	}



	@Override
	public void setBemerkung(String newValue) {
		setValueAndPromoteNiedererSchlagIfNecessary(s -> super.setBemerkung(s), newValue);
	}



	@Override
	public String getErlaeuterung() {
		return isAusNiedererEbene() ? antragsschlag.getErlaeuterung() : super.getErlaeuterung();
	}



	@Override
	public void setErlaeuterung(String newValue) {
		setValueAndPromoteNiedererSchlagIfNecessary(s -> super.setErlaeuterung(s), newValue);
	}





	@Override
	public Erzeugerregion getErzeugerregion() {
		return isAusNiedererEbene() ? antragsschlag.getErzeugerregion() : super.getErzeugerregion();
	}



	public boolean isGeplant() {
		// True both for unlinked parcels and for linked ones whose store ID names a different
		// parcel.
		return !isAusNiedererEbene();
	}



	public boolean isPlanbar() {
		return true;
	}



	@Override
	public Long getJnID() {
		return isAusNiedererEbene() ? antragsschlag.getJnID() : super.getJnID();
	}



	@Override
	public Long getKorrekturSchlagID() {
		return isAusNiedererEbene() ? antragsschlag.getKorrekturSchlagID() : super.getKorrekturSchlagID();
	}



	public boolean isUebernommen() {
		// Requires a stored takeover ID and a parcel with that ID on the application level; the
		// stored value is read twice.
		if (getUebernommenAlsAntragsschlagID() != null && this.antragsschlagEbene.getByID(getUebernommenAlsAntragsschlagID()) != null) {
			return true;
		}
		return false;
	}



	private Long getUebernommenAlsAntragsschlagID() {
		// Stored as a separate attribute from the origin ID, so a parcel can carry both.
		return FeatureBasedDomainObject.domainIDAsLong(domainObjectStore
				.getValue(getAttributeMapper().getUebernommenAlsAntragsschlagIDAttribute()));
	}



	public void assignUebernommenAlsAntragsschlagID(Long antragsschlagID) {
		// Only writes the store; no promotion is triggered.
		domainObjectStore.setValue(getAttributeMapper().getUebernommenAlsAntragsschlagIDAttribute(), antragsschlagID);
	}



	@Override
	protected String attributesToString() {
		// Each piece has the form " <attribute name>=<value>", appended after the superclass text;
		// getJnID and getKorrekturSchlagID may return the linked parcel's values.
		String jnId = new StringBuilder(" ")
		.append(getAttributeMapper().getJnIDAttribute())
		.append("=")
		.append(getJnID())
		.toString();
		String kschlagId =
				new StringBuilder(" ")
				.append(getAttributeMapper().getKorrekturSchlagIDAttribute())
				.append("=")
				.append(getKorrekturSchlagID())
				.toString();

		// Shows the in-memory linked ID under the stored attribute's name, so it can differ from
		// what the store holds.
		String antGisId =
				new StringBuilder(" ")
				.append(getAttributeMapper().getAntragsschlagIDAttribute())
				.append("=")
				.append(getIDOfAssignedNiedererSchlag())
				.toString();

		return new StringBuilder(String.valueOf(super.attributesToString()))
				.append(jnId)
				.append(kschlagId)
				.append(antGisId)
				.toString();
	}



	public SchlagSLLandwirt getAntragsschlag() {
		// Null when no parcel has been linked.
		return antragsschlag;
	}
}
