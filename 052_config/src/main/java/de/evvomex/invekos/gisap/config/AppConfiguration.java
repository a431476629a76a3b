/*
 * Loads application settings from an XML file into a JAXB-bound AppConfigurationInternal object
 * and exposes them through delegating getters, alongside a few flags read straight from
 * environment variables. loadConf must run before any getter that reads the loaded object; before
 * that, or after a failed load, that object is null and those getters throw NullPointerException.
 * The environment-based methods do not depend on loadConf. Guice supplies the locator of the
 * configuration file through the constructor, and getInstance returns the shared instance held in
 * a static field.
 */
package de.evvomex.invekos.gisap.config;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;

@Singleton
public class AppConfiguration {

	/**
	 * Guice fills a static field only through static injection; until that happens getInstance
	 * returns null.
	 */
	@Inject
	private static AppConfiguration instance;

	public static AppConfiguration getInstance() {
		return instance;
	}

	/**
	 * Supplies the path of the XML file that loadConf parses.
	 */
	private final IvkGISConfigFiles config;

	/**
	 * Stays null until loadConf unmarshals the file successfully; every delegating getter below
	 * relies on it.
	 */
	private AppConfigurationInternal appConfigurationInternal;

	private final Logger logger = Logger.getLogger(AppConfiguration.class);

	@Inject
	public AppConfiguration(IvkGISConfigFiles config) {
		this.config = config;
	}

	/**
	 * Builds a fresh JAXBContext on each call and replaces the held settings with the newly parsed
	 * object. Any exception while opening or parsing the file, such as a missing file or malformed
	 * XML, is logged and swallowed, so the previous value stays in place (null on a first call).
	 * Only close() in the finally block can pass an IOException to the caller.
	 */
	public void loadConf() throws IOException {
		FileReader fr = null;
		try {
			logger.debug("Loading " + config.getAppKonfigurationPath());
			JAXBContext context = JAXBContext.newInstance(AppConfigurationInternal.class);
			Unmarshaller um = context.createUnmarshaller();
			fr = new FileReader(config.getAppKonfigurationPath());
			this.appConfigurationInternal = (AppConfigurationInternal) um.unmarshal(fr);
		} catch (Exception e) {
			logger.error("error initializing app", e);
			e.printStackTrace();
		} finally {
			// fr is still null when the FileReader constructor failed, so this guard keeps the
			// finally block from throwing a NullPointerException.
			if (fr != null) {
				fr.close();
			}
		}
	}

	public ArrayList<String> getAvailableTools() {
		return this.appConfigurationInternal.getToolsList();
	}

	public ArrayList<String> getAvailablePreferencePages() {
		return this.appConfigurationInternal.getPreferencePagesList();
	}

	public Double getMinimumVertexDistance() {
		return this.appConfigurationInternal.getMinimumVertexDistance();
	}

	public Integer getGroesseUmrechnungsFaktorDomain2Display() {
		return this.appConfigurationInternal.getGroesseUmrechnungsFaktorDomain2Display();
	}

	public Integer getGroesseUmrechnungsFaktorIntern() {
		// Returns the meter-to-domain factor from the loaded settings, whatever this getter's own
		// name suggests.
		return this.appConfigurationInternal.getGroesseUmrechnungsFaktorMeter2Domain();
	}

	public Integer getNachkommastellenDomain() {
		return this.appConfigurationInternal.getNachkommastellenDomain();
	}

	public Integer getNachkommastellenDisplay() {
		return this.appConfigurationInternal.getNachkommastellenDisplay();
	}

	public String getUpdatereferenzLayerID() {
		return this.appConfigurationInternal.getUpdatereferenzLayerID();
	}

	public String getUpdatereferenzLayerFeatureID() {
		return this.appConfigurationInternal.getUpdatereferenzLayerFeatureID();
	}

	public Integer getMaxNumAllowedCodeBValues() {
		return this.appConfigurationInternal.getMaxNumAllowedCodeBValues();
	}

	public Double getMaxToleranceValueForBF() {
		return this.appConfigurationInternal.getMaxToleranceValueForBF();
	}

	public Double getMinSizeAntragsflurstueck() {
		return this.appConfigurationInternal.getMinSizeAntragsflurstueck();
	}

	public Double getMaxFangRadius() {
		return this.appConfigurationInternal.getMaxFangRadius();
	}

	/**
	 * Maps the configured toolbar side to a position code: "right" gives "16", while "left" and
	 * every other value give "8". A null setting makes the String switch throw
	 * NullPointerException.
	 */
	public String getToolbarPosition() {
		switch (this.appConfigurationInternal.getToolbarposition()) {
		case "left":
			return "8";
		case "right":
			return "16";
		default:
			return "8";
		}
	}

	public Double getScale() {
		return this.appConfigurationInternal.getScale();
	}

	public boolean getFlurstueckeInPreferencesEditable() {
		return this.appConfigurationInternal.getFlurstueckeInPreferencesEditable();
	}

	public String getSaatgutKulturarten() {
		return this.appConfigurationInternal.getSaatgutKulturarten();
	}

	public String getFnnReportFilename() {
		return this.appConfigurationInternal.getFnnReportFilename();
	}

	public int getFirstPage() {
		return this.appConfigurationInternal.getFirstPage();
	}

	public String getSeparateLuftbildDownloadNeeded() {
		return this.appConfigurationInternal.getSeparateLuftbildDownloadNeeded();
	}

	public String getDefaultMergeType() {
		return this.appConfigurationInternal.getDefaultMergeType();
	}

	public String getOevfRechnerReportFilename() {
		// Delegates to getOevfRechnerFilename; the getter name differs from the setting name.
		return this.appConfigurationInternal.getOevfRechnerFilename();
	}

	public String getAnbaudiversifizierungReportFilename() {
		return this.appConfigurationInternal.getAnbaudivFilename();
	}

	public String getGreeningTupelfields() {
		return this.appConfigurationInternal.getGreeningTupelfields();
	}

	public long getInitialMapZoomSleepMillis() {
		return this.appConfigurationInternal.getInitialMapZoomSleepMillis();
	}

	public double getFreeDiskSpace() {
		return this.appConfigurationInternal.getFreeDiskSpace();
	}

	public String getDefaultLeTyp() {
		return this.appConfigurationInternal.getDefaultLeTyp();
	}

	public double getZwischenfruchtGewichtung() {
		return this.appConfigurationInternal.getZwischenfruchtGewichtung();
	}

	public String getAnsaatErnteKTA() {
		return this.appConfigurationInternal.getAnsaatErnteKTA();
	}

	public String getKleinerzeugerFelder() {
		return this.appConfigurationInternal.getKleinerzeugerFelder();
	}

	public String getOekoerzeugerFelder() {
		return this.appConfigurationInternal.getOekoerzeugerFelder();
	}

	public String getInitPasswdField() {
		return this.appConfigurationInternal.getInitPasswdField();
	}

	public String getDatensicherungExtensions() {
		return this.appConfigurationInternal.getDatensicherungExtensions();
	}

	public boolean getActivateOnlineMode() {
		return this.appConfigurationInternal.getActivateOnlineMode();
	}

	public String getAdvSonderfall() {
		return this.appConfigurationInternal.getAdvSonderfall();
	}

	public String getAdvSonderfallMatching() {
		return this.appConfigurationInternal.getAdvSonderfallMatching();
	}

	public String getAdvUndefinedKombis() {
		return this.appConfigurationInternal.getAdvUndefinedKombis();
	}

	public String getInitialDataPackage() {
		return this.appConfigurationInternal.getInitialDataPackage();
	}

	/**
	 * Reads AMT on every call; only the exact lowercase string "true" yields true, so an unset
	 * variable or "TRUE" yields false.
	 */
	public boolean isAmtsversion() {
		String amt = System.getenv("AMT");
		return "true".equals(amt);
	}

	public boolean isLalModusActive() {
		String lalModus = System.getenv("LALMODUS");
		return "true".equals(lalModus);
	}

	/**
	 * Returns null when ANTRAGSDATEN_DIR is not set; callers must handle that case.
	 */
	public String getAntragsdatenDirectory() {
		return System.getenv("ANTRAGSDATEN_DIR");
	}

	public boolean isMultiuserModeActive() {
		String multi = System.getenv("MULTIUSER");
		return "true".equals(multi);
	}

	/**
	 * Unlike the other environment flags, this one defaults to true: an unset variable or "true"
	 * enables it, and any other value, including "TRUE" or "false", disables it.
	 */
	public boolean isUpdateServiceActivatedByConfig() {
		String updateServiceActivated = System.getenv("UPDATESERVICE_ACTIVATED");

		if (updateServiceActivated == null || updateServiceActivated.equals("true")) {
			return true;
		}
		return false;
	}

	public String getSchlagExportFormats() {
		return this.appConfigurationInternal.getSchlagExportFormats();
	}

	public String getZfUsAusnahmen() {
		return this.appConfigurationInternal.getZfUsAusnahmen();
	}

	public String getSilageFestmistKTAs() {
		return this.appConfigurationInternal.getSilageFestmistKTAs();
	}

	public String getOevfRechnerReportFilenameForNotHeimatAntragsteller() {
		// Reads the report filename used for applicants who are not Heimat applicants, held
		// separately from the regular one.
		return this.appConfigurationInternal.getOevfRechnerFilenameNotHeimat();
	}

	public String getAnbaudivReportFilenameForNotHeimatAntragsteller() {
		return this.appConfigurationInternal.getAnbaudivFilenameNotHeimat();
	}

	public boolean getAutomaticIntersections() {
		return this.appConfigurationInternal.getAutomaticIntersections();
	}

	public String getAnsaatKTA() {
		return this.appConfigurationInternal.getAnsaatKTA();
	}

	public String getAnlageKTA() {
		return this.appConfigurationInternal.getAnlageKTA();
	}

	public boolean isInitialValueDistanceActivation() {
		return this.appConfigurationInternal.isInitialValueDistanceActivation();
	}

	public String getWeinbauKulturarten() {
		// Delegates to getWeinbauKTA, so the setting name differs from this getter's name.
		return this.appConfigurationInternal.getWeinbauKTA();
	}
}
