package de.evvomex.invekos.asdigital.ga;

import de.evvomex.invekos.asdigital.plausipruefung.GA_Plausis;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.ifkplugin.TupelListeProxy;
import de.evvomex.invekos.ifkplugin.TupellisteGA;

import java.util.ArrayList;

/**
 * Kleine Sammelklasse fuer Gemeinsamen Antrag (GA). Beinhaltet div. GA-spezifische
 * Util- und Hilfsmethoden.
 * 
 */
public abstract class GAInfo {

	/**
	 * The constructor does not set this. getInstance returns null until setInstance is called, and
	 * the last call wins.
	 */
	private static GAInfo instance;
	
	/**
	 * Singleton.
	 * @return {@link GAInfo}
	 */
	public static GAInfo getInstance() {
		return instance;
	}
	
	/**
	 * Setzt die Instanz.
	 * @param gaInfo {@link GAInfo}
	 */
	public static void setInstance(GAInfo gaInfo) {
		instance = gaInfo;
	}
	
	
	protected final SessionInfoContainer sessionInfoContainer;
	protected final AppConfiguration appConf;
	protected final GA_Plausis gaPlausi;
	protected final Antragsteller antragsteller;
	protected final TupelListeProxy tupellisteGA;
	private final IvkGISConfigFiles ivkConfigFile;
	private final FileUtil fileUtil;
		
	public GAInfo(SessionInfoContainer sessionInfoContainer, AppConfiguration appConf,
			  GA_Plausis gaPlausi, Antragsteller antragsteller, @TupellisteGA TupelListeProxy tupellisteGA,
			  IvkGISConfigFiles ivkConfigFiles, FileUtil fileUtil) {
		
		this.sessionInfoContainer = sessionInfoContainer;
		this.appConf = appConf;
		this.gaPlausi = gaPlausi;
		this.antragsteller = antragsteller;
		this.tupellisteGA = tupellisteGA;
		this.ivkConfigFile = ivkConfigFiles;
		this.fileUtil = fileUtil;
		
	}
	
	
	/**
	 * Liefert mir den Wert des GA-Email-Feldes (i.e. 'EMAIL') oder 'null', falls nicht vorhanden.
	 * @return String bzw. {@code null}, wenn nicht vorhanden.
	 */
	public abstract String getEmail();
	
	/**
	 * Liefert den Wert des GA-Zusatzmail-Feldes (i.e. 'ZU_EMAIL') oder 'null', falls nicht vorhanden.
	 * @return String bzw. {@code null}, wenn nicht vorhanden.
	 */
	public abstract String getSecondEmail();
		
	/**
	 * Holt das GA-Feld, welches die Unternehmensbezeichnung in Speicherung hat
	 * @return {@link String} der eingetragene Wert
	 */
	protected abstract String getUnternehmensbezeichnung();
	
	protected abstract String getFieldNameUnternehmensbezeichnung();
		
	/**
	 * Liefert mir die in den GA-Feldern hinterlegte Strasse + Hausnummer.
	 * @return String
	 */
	public abstract String getStrasseUndHausnummer();
	
	/**
	 * Liefert mir die in den GA-Feldern hinterlegte Postleitzahl.
	 * @return String
	 */
	public abstract String getPlz();
	
	/**
	 * Liefert mir den in den GA-Feldern hinterlegten Wohnort.
	 * @return String
	 */
	public abstract String getOrt();
	
	/**
	 * Liefert mir den in den GA-Feldern hinterlegten Nachnamen.
	 * @return String
	 */
	public abstract String getNachname();
	
	/**
	 * Liefert mir den in den GA-Feldern hinterlegten Vornamen.
	 * @return String
	 */
	public abstract String getVorname();
	
	/**
	 * Liefert mir das im GA hinterlegte Geburtsdatum.
	 * @return String
	 */
	public abstract String getGeburtsdatum();
	
	/**
	 * Liefert mir die GA-Werte der konfigurierten Oekoerzeuger-Felder.
	 * @return {@link ArrayList}<br> 
	 *         Ein Eintrag je konfiguriertem Feld.
	 */
	public ArrayList<String> getOekoerzeuger() {
		
		ArrayList<String> oekoValues = new ArrayList<String>();
		
		// The configuration value is a comma-separated list, and names are trimmed. For example,
		// "OEKO_A, OEKO_B" looks up "OEKO_A" and "OEKO_B". An empty setting still causes one
		// lookup, with "", because "".split(",") yields [""].
		for (String fieldname  : appConf.getOekoerzeugerFelder().split(",") ) {
			String val = tupellisteGA.getValue(fieldname.trim());
			// Every value is added, even null, so positions in the list match the configured
			// order.
			oekoValues.add(val);
		}
		
		return oekoValues;
	}
	
	
	/**
	 * Liefert mir die GA-Werte der konfigurierten Kleinerzeuger-Felder.
	 * @return {@link ArrayList}<br> 
	 *         Ein Eintrag je konfiguriertem Feld.
	 */
	public ArrayList<String> getKleinerzeuger() {
		
		ArrayList<String> kleinValues = new ArrayList<String>();
		
		// Uses the same parsing as getOekoerzeuger: comma-separated and trimmed, one entry per
		// name, in configured order.
		for (String fieldname : appConf.getKleinerzeugerFelder().split(",") ) {
			String val = tupellisteGA.getValue(fieldname.trim());
			kleinValues.add(val);
		}
		
		return kleinValues;
	}
	
	
	/**
	 * Erzeugt einen String, welcher den Namen ("Nachname, Vorname") oder
	 * die Unternehmensbezeichnung enthaelt. Sind beide im GA nicht gefuellt,
	 * wird der Wert des Antragstellers geliefert.
	 * 
	 * @return String der Anzeigename
	 */
	public String getNameOderUnternehmensbezeichnung() {
			
			String anzeigeName = "";
			
			String vorname     = null;
			String name        = null;
			String untbez      = null;
			
			vorname = getVorname();
			name    = getNachname();
			untbez  = getUnternehmensbezeichnung();
						
			// One non-empty name part is enough, and the other is concatenated as it stands. For
			// example, Nachname "Muster" with Vorname "" gives "Muster, ". Whitespace-only values
			// count as filled here.
			if (((vorname != null) && (!"".equals(vorname))) || ((name != null) && (!"".equals(name)))) {
				anzeigeName = name + ", " + vorname;
			}
			else if ((untbez != null) && (!"".equals(untbez)) && 
				    (!untbez.isEmpty()) ) {
				// The Unternehmensbezeichnung is used only when both name parts are null or empty.
				anzeigeName = untbez;
			}
			else {
					// wenn die Textfelder nicht gefuellt sind, kommen wir auf
					// die Werte des Antragstellers zurueck
					anzeigeName = antragsteller.getNameOderUntBezeichnung(); 
			}
			
			return anzeigeName;
		
	}
	
	/**
	 * Ueberprueft in den GA-Daten, ob das uebergebene Feld nicht leer ist.
	 * @param feldname Der Name des zu ueberpruefenden Textfelds
	 * @return true, wenn nicht leer; false, sonst.
	 */
	public boolean istTextfeldGefuelltInGA(String feldname) {
		
		// This checks the whole IFK tuple list of the GA.
		return gaPlausi.istFeldGefuellt(tupellisteGA.getIFKTupelliste(), 
							            null, feldname);
	}
	
	/**
	 * Ueberprueft in den GA-Daten, ob die uebergebene Checkbox gefuellt ist.
	 * @param feldname Der Feldname der zu ueberpruefenden Checkbox
	 * @return true, wenn nicht leer; false, sonst.
	 */
	public boolean istFeldGefuelltInGA(String feldname) {
		
		return gaPlausi.istCheckboxGefuellt(tupellisteGA.getIFKTupelliste(),
				                            null, feldname);
	}
	
	/**
	 * Ueberprueft, ob der Feldname im GA enthalten ist.
	 * @param feldname Der gewuenschte Feldname
	 * @return true, wenn gefunden; false, sonst
	 */
	public boolean doesFeldExistInGA(String feldname) {
		// Existence differs from being filled: a field can exist and still be empty.
		return tupellisteGA.contains(feldname);
	}
		
		
	/**
	 * Liefert den Wert des uebergebenen Feldes im GA.
	 */
	public String getEntryInGA(String entry) {
		return tupellisteGA.getValue(entry);
	}
	
	/**
	 * Liefert immer {@code null}.
	 */
	public String getEntryInSD(String string) {
		return null;
	}
	
	/**
	 * Schaut auf dem Filesystem nach, ob die zum Antragsjahr gehoerenden 
	 * Cirali-Daten vorhanden sind.
	 * @return boolean
	 */
	public boolean isGACiraliAvailable() {
		// The path depends on the application year and on isHeimatAntragsteller. The file system
		// is checked on every call; nothing is cached.
		return fileUtil.exists(ivkConfigFile.getCiraliSourcePath(sessionInfoContainer.getAntragsJahr(),
																 antragsteller.isHeimatAntragsteller() ) );
	}
	
}
