/*
 * Guice singleton extending GAInfo that answers application-specific questions. Flags are read
 * from the inherited tupellisteGA by fixed keys, and most of them count only the exact value "1"
 * as ticked. Master-data getters come from StammdatenInfo; for street, postcode and town they fall
 * back to the Antragsteller when the master value is null or empty. Field lookups check the tuple
 * list first and ask the Cirali reader only about fields the tuple list lacks.
 */
package de.evvomex.invekos.asdigital.sl.querplausis;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.asdigital.plausipruefung.GA_Plausis;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.ifkplugin.CiraliXmlReader;
import de.evvomex.invekos.ifkplugin.TupelListeProxy;
import de.evvomex.invekos.ifkplugin.TupellisteGA;

@Singleton
public class GAInfoSL extends GAInfo {

	private final StammdatenInfo stammdatenInfo;
	private final CiraliXmlReader ciraliReader;
	
	/**
	 * Guice supplies every dependency; the base-class ones are passed to super in its own
	 * parameter order, and the tuple list is the one bound under the TupellisteGA qualifier.
	 */
	@Inject
	public GAInfoSL(GA_Plausis gaPlausi, SessionInfoContainer sessionInfoContainer, AppConfiguration appConf, Antragsteller antragsteller, @TupellisteGA TupelListeProxy tupellisteGA, StammdatenInfo stammdatenInfo, CiraliXmlReader ciraliReader, IvkGISConfigFiles ivkConfigFiles, FileUtil fileUtil) {
		super(sessionInfoContainer, appConf, gaPlausi, antragsteller, tupellisteGA, ivkConfigFiles, fileUtil);
		this.stammdatenInfo = stammdatenInfo;
		this.ciraliReader = ciraliReader;
			
	}
	
	/**
	 * A missing DG value, "no" or "0" means not applied for; any other value, for example "1",
	 * counts as applied for.
	 */
	public boolean istEDBGbeantragt() {
		String dg = tupellisteGA.getValue("DG");
		return (dg != null && !"no".equals(dg) && !dg.equals("0")) ? true : false; 
	}

	/**
	 * Only the exact string "1" yields true; null, "0" or anything else yields false.
	 */
	public boolean istStreuobstBeantragt() {
		String stob_altbeantragung_ja = tupellisteGA.getValue("STOB_A_ANTRAG");
		return "1".equals(stob_altbeantragung_ja) ? true : false;
	}
	
	public boolean isStobNeueinsteiger() {
		String stob_neubeantragung_ja = tupellisteGA.getValue("STOB_Z_ANTRAG");
		return "1".equals(stob_neubeantragung_ja) ? true : false;
	}
	
	
	public String getStrasseUndHausnummer() {
		
		String strHausnr = stammdatenInfo.getStrasseHausnummer();
		// A null or empty master value falls back to the applicant's street, which is returned as
		// is even if it is null too.
		if (strHausnr == null || "".equals(strHausnr) || strHausnr.isEmpty()) {
			strHausnr = antragsteller.getStrasse();
		}
		
		return strHausnr;
	}
	
	protected String getFieldNameUnternehmensbezeichnung() {
		
		return stammdatenInfo.getFieldNameUnternehmensbezeichnung();
	}
	
	public String getGeburtsdatum() {
		
		return stammdatenInfo.getGeburtsdatum();
	}
	
	public String getEmail() {
		
		return stammdatenInfo.getEmail();
	}
	
	public String getSecondEmail() {
		return stammdatenInfo.getSecondEmail();
	}
	
	protected String getUnternehmensbezeichnung() {
		
		return stammdatenInfo.getUnternehmensbezeichnung(); 
	}
	
	public String getPlz() {
		String plz = stammdatenInfo.getPlz(); 
		// Same fallback rule as for the street: a null or empty master postcode is replaced by the
		// applicant's.
		if (plz == null || plz.isEmpty() || "".equals(plz)) {
			plz = antragsteller.getPlz();
		}
		return plz;
	}
	
	public String getOrt() {
		String ort = stammdatenInfo.getOrt();
		
		// Same fallback rule for the town.
		if (ort == null || ort.isEmpty() || "".equals(ort)) {
			ort = antragsteller.getOrt();
		}
		return ort;
	}
	
	public String getNachname() {
		return stammdatenInfo.getNachname(); 
	}
	
	public String getVorname() {
		
		return stammdatenInfo.getVorname();
	}
	
	// enthält die Plausinamen der JA-Felder für die SD-GA-Querprüfungen
	public String getJaFeldnamenForSdGaQuerpruefungen() {
		return "H_J;M_J;B_J;U_J;BS_J";
	}
	
	// entspricht den JaFeldnamen, enthält aber die Namen für die Nein-Felder.
	public String getNeinFeldnamenForSdGaQuerpruefungen() {
		return "H_N;M_N;B_N;U_N;BS_N";
	}
	
	/**
	 * True if either the tuple list or the Cirali data knows the field; Cirali is asked only when
	 * the inherited lookup answers false.
	 */
	@Override
	public boolean doesFeldExistInGA(String feldname) {
		
		boolean existsInTupelliste = super.doesFeldExistInGA(feldname);
		 
		
		if (!existsInTupelliste) {
				return ciraliReader.isFieldInCirali(feldname);
		}
		
		return existsInTupelliste;
	
	}
	
	
	public boolean isOekoerzeuger() {
		String oekoerzeuger = tupellisteGA.getValue("OEKO_A_ANTRAG");
		return "1".equals(oekoerzeuger) ? true : false;
	}
	
	/**
	 * True only when both AB_ZUL_OER and AB_ZUL_OER2 hold "1"; one ticked field alone gives false.
	 */
	public boolean sindOer2FelderAngekreuzt() {
		String abZulOer = tupellisteGA.getValue("AB_ZUL_OER");
		String abZulOer2 = tupellisteGA.getValue("AB_ZUL_OER2");
		if ("1".equals(abZulOer) && "1".equals(abZulOer2)) {
			return true;
		}
		return false;
	}
	
		
	
}
