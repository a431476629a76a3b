/*
 * Holds the application settings that JAXB reads from and writes to the XML root element
 * Application-Konfiguration in the de.evvomex.invekos.konfiguration namespace. Each setting lives
 * in a private field with a public getter and setter. The tool list and preference page list are
 * bound through their annotated fields. The other settings are bound as accessor properties, and
 * an @XmlElement on the getter or setter, where present, fixes the element name. The class-level
 * propOrder sets the order of child elements and must name every bound property by its Java
 * property name, not its field or element name. Apart from freeDiskSpace, the accessors store and
 * return values without checks or defaults.
 */
package de.evvomex.invekos.gisap.config;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Configuration settings for gisap, bound from the application configuration XML.
 */
@XmlRootElement(namespace = "de.evvomex.invekos.konfiguration", name = "Application-Konfiguration")
@XmlType(propOrder =
        {"minimumVertexDistance", "toolList", "preferencePageList", "groesseUmrechnungsFaktorDomain2Display",
                "groesseUmrechnungsFaktorMeter2Domain", "nachkommastellenDisplay",
                "nachkommastellenDomain", "updatereferenzLayerID", "updatereferenzLayerFeatureID",
                "maxNumAllowedCodeBValues", "maxToleranceValueForBF", "minSizeAntragsflurstueck",
                "maxFangRadius", "toolbarposition", "scale", "flurstueckeInPreferencesEditable",
                "saatgutKulturarten", "fnnReportFilename", "firstPage", "separateLuftbildDownloadNeeded",
                "defaultMergeType", "oevfRechnerFilename", "oevfRechnerFilenameNotHeimat",
                "anbaudivFilename", "anbaudivFilenameNotHeimat",
                "greeningTupelfields", "initialMapZoomSleepMillis", "freeDiskSpace", "defaultLeTyp",
                "zwischenfruchtGewichtung", "ansaatErnteKTA", "ansaatKTA", "kleinerzeugerFelder", "oekoerzeugerFelder",
                "initPasswdField", "datensicherungExtensions", "activateOnlineMode", "advSonderfall",
                "advSonderfallMatching", "advUndefinedKombis", "initialDataPackage", "schlagExportFormats",
                "zfUsAusnahmen", "silageFestmistKTAs", "automaticIntersections",
                "anlageKTA", "initialValueDistanceActivation", "weinbauKTA"})
public class AppConfigurationInternal {

	/** Hold the list of tool IDs. */
	@XmlElementWrapper(name = "availableToolList")
	@XmlElement(name = "toolID")
	private ArrayList<String> toolList;

	/** Hold the list of preferencePageIDs. */
	@XmlElementWrapper(name = "availablePreferencePageList")
	@XmlElement(name = "preferencePageID")
	private ArrayList<String> preferencePageList;

	// Has no @XmlElement, so the element takes the property name minimumVertexDistance; as a
	// Double it stays null when the element is absent.
	private Double minimumVertexDistance;

	// Reached through get/setGroesseUmrechnungsFaktorDomain2Display, whose getter binds it to the
	// element groesse_umrechnungs_faktor_domain2display; propOrder refers to it by that property
	// name, not by this field name.
	private Integer groesse_umrechnungs_faktor_domain2display;

	// Backs the property groesseUmrechnungsFaktorMeter2Domain, which is bound to the element
	// groesse_umrechnungs_faktor_meter2domain; the field name differs from both, so renaming the
	// field alone changes nothing in the XML.
	private Integer groesseUmrechnungsFaktorAnzeigeMeter2Domain;

	// Bound through getNachkommastellenDisplay as the element nachkommastellen_display, and null
	// while that element is absent.
	@SuppressWarnings("unused")
	private Integer nachkommastellen_display;
	@SuppressWarnings("unused")
	private Integer nachkommastellen_domain;

	/** ID des Update-Referenzlayers. */
	private String updatereferenzlayerID;
	/** FeatureID des ReferenzFeatures in Layer (updatereferenzlayerID). */
	private String updatereferenzlayer_featureID;

	/** Maximum number of allowed Code B values. */
	private Integer maxNumAllowedCodeBValues;

	/** Tolerance threshold used during mapping of BF. */
	private Double maxToleranceValueForBF;

	/** The minimum required size for Antragsflurstuecke. */
	@SuppressWarnings("unused")
	private Double minSizeAntragsflurstueck;

	/** The maximum snapping radius. */
	@SuppressWarnings("unused")
	private Double maxFangRadius;

	/** Position der Toolbar. */
	private String toolbarposition;

	// No @XmlElement names this property, so its element is called scale; null when absent.
	@SuppressWarnings("unused")
	private Double scale;

	/** Whether Flurstuecke are editable in the preferences. */
	@SuppressWarnings("unused")
	private boolean flurstueckeInPreferencesEditable;

	/** Saatgut-Kulturarten als String. */
	@SuppressWarnings("unused")
	private String saatgutKulturarten;

	// Unannotated like scale, so the element name is the property name fnnReportFilename.
	private String fnnReportFilename;

	/** ID of the first page. */
	private int firstPage;

	// Kept as text; no conversion to a boolean happens here, so the element's content is returned
	// exactly as read.
	private String separateLuftbildDownloadNeeded;

	private String defaultMergeType;

	// Paired with oevfRechnerFilenameNotHeimat, which is a separate element with its own field
	// near the end; propOrder writes the two one after the other.
	private String oevfRechnerFilename;

	@SuppressWarnings("unused")
	private String anbaudivFilename;

	@SuppressWarnings("unused")
	private String greeningTupelfields;

	/** Wartezeit in ms nach dem initialen Zoom der Karte. */
	@SuppressWarnings("unused")
	private long initialMapZoomSleepMillis;

	/** Freier Speicherplatz. */
	private Double freeDiskSpace;

	@SuppressWarnings("unused")
	private String defaultLeTyp;

	/** Gewichtung der Zwischenfrucht. */
	@SuppressWarnings("unused")
	private double zwischenfruchtGewichtung;

	// Declaration order does not decide the XML order; propOrder does, and it places ansaatKTA
	// directly after this element even though that field is declared much further down.
	@SuppressWarnings("unused")
	private String ansaatErnteKTA;
	/** Felder fuer Kleinerzeuger. */
	@SuppressWarnings("unused")
	private String kleinerzeugerFelder;
	/** Felder fuer Oekoerzeuger. */
	@SuppressWarnings("unused")
	private String oekoerzeugerFelder;

	// Unannotated, so bound under the property name initPasswdField.
	private String initPasswdField;

	/** Valid file name extensions for Datensicherung und Datenrettung. */
	private String datensicherungExtensions;

	/** If true, activate Online Mode, else Offline (disconnected) Mode. */
	@SuppressWarnings("unused")
	private boolean activateOnlineMode;

	private String advSonderfall;

	@SuppressWarnings("unused")
	private String advSonderfallMatching;

	@SuppressWarnings("unused")
	private String advUndefinedKombis;

	@SuppressWarnings("unused")
	private String initialDataPackage;

	// Its @XmlElement sits on the setter rather than the getter; JAXB accepts either accessor of a
	// pair.
	private String schlagExportFormats;

	private String zfUsAusnahmen;

	private String silageFestmistKTAs;

	@SuppressWarnings("unused")
	private boolean automaticIntersections;

	private String ansaatKTA;

	@SuppressWarnings("unused")
	private String anlageKTA;

	@SuppressWarnings("unused")
	private boolean initialValueDistanceActivation;

	private String weinbauKTA;

	// Declared last, yet written right after oevfRechnerFilename because of the propOrder
	// sequence.
	private String oevfRechnerFilenameNotHeimat;

	private String anbaudivFilenameNotHeimat;

	/**
	 * @param toollist the toolList to set
	 */
	public void setToolList(ArrayList<String> toollist) {
		// Stores the caller's list itself, not a copy, so later changes to that list show through
		// getToolsList.
		this.toolList = toollist;
	}

	/**
	 * @return the toolList
	 */
	public ArrayList<String> getToolsList() {
		// The getter's name does not match setToolList, so the two do not form one bean property;
		// JAXB binds this list through the annotations on the toolList field instead. Returns null
		// when no availableToolList element was read and the setter was never called.
		return this.toolList;
	}

	/**
	 * @param preferencepagelist the preferencePageList to set
	 */
	public void setPreferencePageList(ArrayList<String> preferencepagelist) {
		// Keeps the caller's list by reference, as setToolList does.
		this.preferencePageList = preferencepagelist;
	}

	/**
	 * @return the preferencePageList
	 */
	public ArrayList<String> getPreferencePagesList() {
		// Named differently from setPreferencePageList, so binding relies on the annotated
		// preferencePageList field; null until a list is set or read.
		return this.preferencePageList;
	}

	/**
	 * @return the minimumVertexDistance
	 */
	public Double getMinimumVertexDistance() {
		return this.minimumVertexDistance;
	}

	/**
	 * @param minimumVertexDistance the minimumVertexDistance to set
	 */
	public void setMinimumVertexDistance(Double minimumVertexDistance) {
		this.minimumVertexDistance = minimumVertexDistance;
	}

	// The annotation on the getter renames the element; JAXB treats this getter and the setter
	// below as one property and writes the parsed value through that setter.
	@XmlElement(name = "groesse_umrechnungs_faktor_domain2display")
	public Integer getGroesseUmrechnungsFaktorDomain2Display() {
		return this.groesse_umrechnungs_faktor_domain2display;
	}

	public void setGroesseUmrechnungsFaktorDomain2Display(Integer groesse_umrechnungs_faktor) {
		this.groesse_umrechnungs_faktor_domain2display = groesse_umrechnungs_faktor;
	}

	// Binds the property groesseUmrechnungsFaktorMeter2Domain to the element
	// groesse_umrechnungs_faktor_meter2domain, reading from the differently named backing field.
	@XmlElement(name = "groesse_umrechnungs_faktor_meter2domain")
	public Integer getGroesseUmrechnungsFaktorMeter2Domain() {
		return this.groesseUmrechnungsFaktorAnzeigeMeter2Domain;
	}

	public void setGroesseUmrechnungsFaktorMeter2Domain(Integer groesse_umrechnungs_faktor) {
		this.groesseUmrechnungsFaktorAnzeigeMeter2Domain = groesse_umrechnungs_faktor;
	}

	// Renames only the element; the propOrder entry stays nachkommastellenDisplay.
	@XmlElement(name = "nachkommastellen_display")
	public Integer getNachkommastellenDisplay() {
		return this.nachkommastellen_display;
	}

	public void setNachkommastellenDisplay(Integer nachkommastellen) {
		this.nachkommastellen_display = nachkommastellen;
	}

	@XmlElement(name = "nachkommastellen_domain")
	public Integer getNachkommastellenDomain() {
		return this.nachkommastellen_domain;
	}

	public void setNachkommastellenDomain(Integer nachkommastellen) {
		this.nachkommastellen_domain = nachkommastellen;
	}

	// The element is updatereferenzlayer, while propOrder names the property
	// updatereferenzLayerID; renaming either accessor also requires updating propOrder.
	@XmlElement(name = "updatereferenzlayer")
	public void setUpdatereferenzLayerID(String updatereferenzlayer) {
		this.updatereferenzlayerID = updatereferenzlayer;
	}

	public String getUpdatereferenzLayerID() {
		return this.updatereferenzlayerID;
	}

	// Element name keeps the underscore form updatereferenzlayer_featureID, while propOrder uses
	// updatereferenzLayerFeatureID.
	@XmlElement(name = "updatereferenzlayer_featureID")
	public void setUpdatereferenzLayerFeatureID(String updatereferenzlayer_featureid) {
		this.updatereferenzlayer_featureID = updatereferenzlayer_featureid;
	}

	public String getUpdatereferenzLayerFeatureID() {
		return this.updatereferenzlayer_featureID;
	}

	// The annotation is on the setter; the getter below completes the property.
	@XmlElement(name = "maxNumAllowedCodeBValues")
	public void setMaxNumAllowedCodeBValues(Integer i) {
		this.maxNumAllowedCodeBValues = i;
	}

	public Integer getMaxNumAllowedCodeBValues() {
		return this.maxNumAllowedCodeBValues;
	}

	@XmlElement(name = "maxToleranceValueForBF")
	public Double getMaxToleranceValueForBF() {
		return this.maxToleranceValueForBF;
	}

	public void setMaxToleranceValueForBF(Double maxToleranceValueForBF) {
		this.maxToleranceValueForBF = maxToleranceValueForBF;
	}

	@XmlElement(name = "minSizeAntragsflurstueck")
	public Double getMinSizeAntragsflurstueck() {
		return this.minSizeAntragsflurstueck;
	}

	public void setMinSizeAntragsflurstueck(Double minSizeAntragsflurstueck) {
		this.minSizeAntragsflurstueck = minSizeAntragsflurstueck;
	}

	@XmlElement(name = "maxFangRadius")
	public Double getMaxFangRadius() {
		return this.maxFangRadius;
	}

	public void setMaxFangRadius(Double maxFangRadius) {
		this.maxFangRadius = maxFangRadius;
	}

	// Without @XmlElement the element is named toolbarposition, taken from the accessor names.
	public String getToolbarposition() {
		return this.toolbarposition;
	}

	public void setToolbarposition(String toolbarposition) {
		this.toolbarposition = toolbarposition;
	}

	public Double getScale() {
		return this.scale;
	}

	public void setScale(Double scale) {
		this.scale = scale;
	}

	// A boolean property with a get prefix; the primitive field gives false when the element is
	// absent.
	@XmlElement(name = "flurstueckeInPreferencesEditable")
	public boolean getFlurstueckeInPreferencesEditable() {
		return this.flurstueckeInPreferencesEditable;
	}

	public void setFlurstueckeInPreferencesEditable(boolean editable) {
		this.flurstueckeInPreferencesEditable = editable;
	}

	@XmlElement(name = "saatgutKulturarten")
	public String getSaatgutKulturarten() {
		return this.saatgutKulturarten;
	}

	public void setSaatgutKulturarten(String saatgutKulturarten) {
		this.saatgutKulturarten = saatgutKulturarten;
	}

	public String getFnnReportFilename() {
		return this.fnnReportFilename;
	}

	public void setFnnReportFilename(String fnnReportFilename) {
		this.fnnReportFilename = fnnReportFilename;
	}

	// Primitive int, so a missing firstPage element yields 0 rather than null.
	@XmlElement(name = "firstPage")
	public int getFirstPage() {
		return this.firstPage;
	}

	public void setFirstPage(int firstPage) {
		this.firstPage = firstPage;
	}

	@XmlElement(name = "separateLuftbildDownloadNeeded")
	public String getSeparateLuftbildDownloadNeeded() {
		return this.separateLuftbildDownloadNeeded;
	}

	public void setSeparateLuftbildDownloadNeeded(String separateLuftbildDownloadNeeded) {
		this.separateLuftbildDownloadNeeded = separateLuftbildDownloadNeeded;
	}

	@XmlElement(name = "defaultMergeType")
	public String getDefaultMergeType() {
		return this.defaultMergeType;
	}

	public void setDefaultMergeType(String defaultMergeType) {
		this.defaultMergeType = defaultMergeType;
	}

	/**
	 * @return Name des ÖVF Rechners.
	 */
	@XmlElement(name = "oevfRechnerFilename")
	public String getOevfRechnerFilename() {
		return this.oevfRechnerFilename;
	}

	/** Name des ÖVF Rechners. */
	public void setOevfRechnerFilename(String filename) {
		this.oevfRechnerFilename = filename;
	}

	@XmlElement(name = "oevfRechnerFilenameNotHeimat")
	public String getOevfRechnerFilenameNotHeimat() {
		return this.oevfRechnerFilenameNotHeimat;
	}

	public void setOevfRechnerFilenameNotHeimat(String filename) {
		this.oevfRechnerFilenameNotHeimat = filename;
	}

	@XmlElement(name = "anbaudivFilename")
	public String getAnbaudivFilename() {
		return this.anbaudivFilename;
	}

	public void setAnbaudivFilename(String anbaudiv_name) {
		this.anbaudivFilename = anbaudiv_name;
	}

	@XmlElement(name = "anbaudivFilenameNotHeimat")
	public String getAnbaudivFilenameNotHeimat() {
		return this.anbaudivFilenameNotHeimat;
	}

	public void setAnbaudivFilenameNotHeimat(String filename) {
		this.anbaudivFilenameNotHeimat = filename;
	}

	@XmlElement(name = "greeningTupelfields")
	public String getGreeningTupelfields() {
		return this.greeningTupelfields;
	}

	public void setGreeningTupelfields(String greeningTupelfields) {
		this.greeningTupelfields = greeningTupelfields;
	}

	// Primitive long; a missing element leaves 0 milliseconds.
	@XmlElement(name = "initialMapZoomSleepMillis")
	public long getInitialMapZoomSleepMillis() {
		return this.initialMapZoomSleepMillis;
	}

	public void setInitialMapZoomSleepMillis(long initialMapZoomSleepMillis) {
		this.initialMapZoomSleepMillis = initialMapZoomSleepMillis;
	}

	// The field is a Double but the property is a primitive double. If the setter never ran, for
	// example because the element was absent, the null field is reported as 0.0, and marshalling
	// such an object writes 0.0 rather than leaving the element out.
	@XmlElement(name = "freeDiskSpace")
	public double getFreeDiskSpace() {
		return this.freeDiskSpace == null ? 0.0 : this.freeDiskSpace;
	}

	// The value is autoboxed into the field, so after any call the field is no longer null.
	public void setFreeDiskSpace(double space) {
		this.freeDiskSpace = space;
	}

	@XmlElement(name = "defaultLeTyp")
	public String getDefaultLeTyp() {
		return this.defaultLeTyp;
	}

	public void setDefaultLeTyp(String defaultLeTyp) {
		this.defaultLeTyp = defaultLeTyp;
	}

	// Primitive double, so an absent element gives a weight of 0.0.
	@XmlElement(name = "zwischenfruchtGewichtung")
	public double getZwischenfruchtGewichtung() {
		return this.zwischenfruchtGewichtung;
	}

	public void setZwischenfruchtGewichtung(double gewicht) {
		this.zwischenfruchtGewichtung = gewicht;
	}

	@XmlElement(name = "ansaatErnteKTA")
	public String getAnsaatErnteKTA() {
		return this.ansaatErnteKTA;
	}

	public void setAnsaatErnteKTA(String ansaatErnteKTA) {
		this.ansaatErnteKTA = ansaatErnteKTA;
	}

	@XmlElement(name = "kleinerzeugerFelder")
	public String getKleinerzeugerFelder() {
		return this.kleinerzeugerFelder;
	}

	public void setKleinerzeugerFelder(String kleinerzeugerFelder) {
		this.kleinerzeugerFelder = kleinerzeugerFelder;
	}

	@XmlElement(name = "oekoerzeugerFelder")
	public String getOekoerzeugerFelder() {
		return this.oekoerzeugerFelder;
	}

	public void setOekoerzeugerFelder(String oekoerzeugerFelder) {
		this.oekoerzeugerFelder = oekoerzeugerFelder;
	}

	// Unannotated, so bound under the property name initPasswdField like the other unannotated
	// settings.
	public String getInitPasswdField() {
		return this.initPasswdField;
	}

	public void setInitPasswdField(String initPasswdField) {
		this.initPasswdField = initPasswdField;

	}

	@XmlElement(name = "datensicherungExtensions")
	public String getDatensicherungExtensions() {
		return this.datensicherungExtensions;
	}

	public void setDatensicherungExtensions(String datensicherungExtensions) {
		this.datensicherungExtensions = datensicherungExtensions;
	}

	// Primitive boolean, so the flag is false whenever the element is missing.
	@XmlElement(name = "activateOnlineMode")
	public boolean getActivateOnlineMode() {
		return this.activateOnlineMode;
	}

	public void setActivateOnlineMode(boolean activateOnlineMode) {
		this.activateOnlineMode = activateOnlineMode;
	}

	// These three adv settings are kept as raw strings and returned exactly as read.
	@XmlElement(name = "advSonderfall")
	public String getAdvSonderfall() {
		return this.advSonderfall;
	}

	public void setAdvSonderfall(String advSonderfall) {
		this.advSonderfall = advSonderfall;
	}

	@XmlElement(name = "advSonderfallMatching")
	public String getAdvSonderfallMatching() {
		return this.advSonderfallMatching;
	}

	public void setAdvSonderfallMatching(String advSonderfallMatching) {
		this.advSonderfallMatching = advSonderfallMatching;
	}

	@XmlElement(name = "advUndefinedKombis")
	public String getAdvUndefinedKombis() {
		return this.advUndefinedKombis;
	}

	public void setAdvUndefinedKombis(String advUndefinedKombis) {
		this.advUndefinedKombis = advUndefinedKombis;
	}

	@XmlElement(name = "initialDataPackage")
	public String getInitialDataPackage() {
		return this.initialDataPackage;
	}

	public void setInitialDataPackage(String initialDataPackage) {
		this.initialDataPackage = initialDataPackage;
	}

	// Annotated on the setter, like anlageKTA and initialValueDistanceActivation below.
	@XmlElement(name = "schlagExportFormats")
	public void setSchlagExportFormats(String formats) {
		this.schlagExportFormats = formats;
	}

	public String getSchlagExportFormats() {
		return this.schlagExportFormats;
	}

	@XmlElement(name = "zfUsAusnahmen")
	public String getZfUsAusnahmen() {
		return this.zfUsAusnahmen;
	}

	public void setZfUsAusnahmen(String zfUsAusnahmen) {
		this.zfUsAusnahmen = zfUsAusnahmen;
	}

	@XmlElement(name = "silageFestmistKTAs")
	public String getSilageFestmistKTAs() {
		return this.silageFestmistKTAs;
	}

	public void setSilageFestmistKTAs(String silageFestmist) {
		this.silageFestmistKTAs = silageFestmist;
	}

	@XmlElement(name = "automaticIntersections")
	public boolean getAutomaticIntersections() {
		return this.automaticIntersections;
	}

	public void setAutomaticIntersections(boolean automaticIntersections) {
		this.automaticIntersections = automaticIntersections;
	}

	@XmlElement(name = "ansaatKTA")
	public String getAnsaatKTA() {
		return this.ansaatKTA;
	}

	public void setAnsaatKTA(String ansaatKTA) {
		this.ansaatKTA = ansaatKTA;
	}

	@XmlElement(name = "anlageKTA")
	public void setAnlageKTA(String anlageKTA) {
		this.anlageKTA = anlageKTA;
	}

	public String getAnlageKTA() {
		return this.anlageKTA;
	}

	// An is prefix is accepted for a boolean getter; JAXB pairs it with the annotated setter below
	// under the property name initialValueDistanceActivation.
	public boolean isInitialValueDistanceActivation() {
		return this.initialValueDistanceActivation;
	}

	// The @XmlElement on this setter applies to the whole property, including the is-getter above.
	@XmlElement(name = "initialValueDistanceActivation")
	public void setInitialValueDistanceActivation(boolean initialValueDistanceActivation) {
		this.initialValueDistanceActivation = initialValueDistanceActivation;
	}

	// Last entry in propOrder, so this element closes the written configuration.
	@XmlElement(name = "weinbauKTA")
	public String getWeinbauKTA() {
		return this.weinbauKTA;
	}

	public void setWeinbauKTA(String weinbauKTA) {
		this.weinbauKTA = weinbauKTA;
	}

}
