package de.evvomex.invekos.gisap.files;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.sun.jna.Native;
import com.sun.jna.platform.win32.Shell32;
import com.sun.jna.platform.win32.ShlObj;
import com.sun.jna.platform.win32.WinDef;

import de.evvomex.invekos.gisap.util.OSDetector;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;

/**
 * One shared instance per injector; the piData and desktop paths and the year list are cached in
 * fields of this object.
 */
@Singleton
public class IvkGISFileManager {
	private static final String PI_PREFIX = "pi";
	
	/**
	 * Filled only by Guice static injection, so getInstance() returns null until that injection
	 * has run.
	 */
	@Inject
	private static IvkGISFileManager instance;
	
	Logger logger = Logger.getLogger(IvkGISFileManager.class);
	
	private File piDataDir;
	
	private List<String> configuredYears;
	
	private final OSDetector osDetector;
	private String osDesktopPath;
	
	
	public static IvkGISFileManager getInstance() {
		return instance;
	}
	
	@Inject
	public IvkGISFileManager(OSDetector osDetector) {
		this.osDetector = osDetector;
	}

	/**
	 * Lookup order: IVKGIS_HOME, then the test property, then the working directory. The result
	 * always ends with a separator, so callers append names directly.
	 */
	public String getAppRootDir() {
		// Get root of application from environment variable or from JVM
		String appRootDir = System.getenv( "IVKGIS_HOME");
		if (appRootDir == null) {
			// Are we running in test mode? Then get path from system property
			appRootDir = System.getProperty("test.ivkgis.home");
			if (appRootDir == null) {
				appRootDir = System.getProperty("user.dir");
			}
		}
	    return appRootDir + File.separator;    //append trailing "/"
	}
	
	/**
	 * Resolved once and cached in piDataDir; later changes to AMT or PIDATENDIR are not picked up.
	 * Ends with a separator.
	 */
	public String getPiDataRootDir() {
		String amtsversion = System.getenv( "AMT");
		String pidatenDir = System.getenv( "PIDATENDIR");

		if( piDataDir == null) {
			// unabhaengig von Betrieb in AMT oder nicht ...
			File defaultPiDataDir = new File( Platform.getInstallLocation().getURL().getPath() + File.separator + "pidaten");
			// Only a missing value or exactly "false" counts as non-AMT operation; any other
			// value, including "FALSE", selects the AMT branch.
			if( amtsversion == null || amtsversion.equals( "false")) {
				piDataDir = defaultPiDataDir;
			} else {
				// Betrieb in einem AMT, Abfrage ob Umgebungsvariable PIDATENDIR gesetzt wurde
				if(pidatenDir==null || pidatenDir.isEmpty()) {
					piDataDir = defaultPiDataDir;
				} else {
					piDataDir = new File( pidatenDir);
				}
			}
		}
		return piDataDir.getAbsolutePath() + File.separator;
	}
	
	/**
	 * Application root dir.
	 * @return
	 */
	public String getRootDir() {
		File rootDir = new File(Platform.getInstallLocation().getURL().getPath());
		return rootDir.getAbsolutePath() + File.separator;
	}
	
	/**
	 * Example: asID "42", jahr 2024 gives "<piDataRoot>2024/pi0042/" (with the platform
	 * separator).
	 */
	public String getPiDataDir(String asID, int jahr) {
		return getPiDataRootDir() + jahr + File.separator + PI_PREFIX
				+ convertStringToFourDigitString(asID)
				+ File.separator;
	}
	
	/**
	 * Only for compatibility reasons. Use getMapPath( String asID, int jahr) instead for multiple maps.
	 * Returns workspace root dir.
	 * @return the workspace root dir
	 */
	public String getRootMapPath() {
		return Platform.getLocation().toString() + File.separator;
	}
	
	/**
	 * Multiple maps are supported. This function returns the root dir of a map
	 * @return the path to map dir for specified antragsstellernummer and year
	 */
	public String getMapPath( String asID, int jahr) {
		// Example: asID "42", jahr 2024 gives "<workspace>/Antragsteller_0042_2024.udig".
		return Platform.getLocation().toString() + File.separator
			+ "Antragsteller_" + convertStringToFourDigitString( asID) + "_" + jahr + ".udig";
	}
	
	/**
	 * Pfad zum CIRALI-PI dem gegebenen Antragsteller mit gegebenem Jahr.
	 * @param asId
	 * @param jahr
	 * @return Pfad zum cirali-file
	 */
	public String getCiraliPiPath(String asId, int jahr) {
		// Same directory as getPiDataDir(asId, jahr), then "GA_<jahr>.cirali", e.g.
		// ".../2024/pi0042/GA_2024.cirali".
		StringBuilder buf = new StringBuilder();
		buf.append( getPiDataRootDir());
		buf.append( 		jahr);
		buf.append( File.separator);
		buf.append( PI_PREFIX);
		buf.append( 		convertStringToFourDigitString( asId));
		buf.append( File.separator);
		buf.append( 		"GA_");
		buf.append( 		jahr);
		buf.append( 		".cirali");
		
		return buf.toString();
	}
	
	public String getStammdatenCiraliPiPath(String asId, int jahr) {
		return getPiDataRootDir() 
				+ jahr + File.separator + PI_PREFIX 
					+ convertStringToFourDigitString( asId) + File.separator + "SD_"
						+  jahr	+ ".cirali";
	}

	public String getIfkPropertiesPiPath(String asId, int jahr) {
		return getPiDataRootDir() 
				+ jahr + File.separator + PI_PREFIX 
					+ convertStringToFourDigitString( asId) + File.separator + "ifk.properties";
	}

	/**
	 * Returns the data directory filename for the file produced by the plausibility check.
	 * @param asId
	 * @param jahr
	 * @return
	 */
	public String getPruefPiPath(String asId, int jahr) {
		return getPiDataRootDir() 
					+ jahr + File.separator + PI_PREFIX 
						+ convertStringToFourDigitString( asId) + File.separator + "GA_Plausis.pruef";
	}
	
	public String getHilfsdokumentePath() {
		return getDocsPath() + "Hilfsdokumente" + File.separator;
	}

	public String getIconPath() {
		return getAppRootDir() + "icons" + File.separator;
	}

	/**
	 * The gisap.desktop.dir property overrides the OS desktop. Example: year 2024 gives
	 * "<desktop>/Antraege2024/".
	 */
	public String getDesktopPath( int year) {
		String desktopHomeDir = System.getProperty( "gisap.desktop.dir");
		// If not set as property, get OS specific path to desktop
		if( desktopHomeDir == null) {
			desktopHomeDir = retrieveOSDesktopPath();
		}
		
		return desktopHomeDir + File.separator + "Antraege" + year + File.separator;
	}
	
	
	
	
	
	/**
	 * Computed once per instance and reused. On non-Windows systems the path is built from
	 * user.home and is not checked for existence.
	 */
	private String retrieveOSDesktopPath() {
		// Retrieve path to OS desktop only once
		if( osDesktopPath == null) {
			if( osDetector.isWindows()) {
				logger.debug( "Retrieving desktop path for Windows");
				char[] pszPath = new char[WinDef.MAX_PATH];
				Shell32.INSTANCE.SHGetFolderPath(null, ShlObj.CSIDL_DESKTOPDIRECTORY, null, ShlObj.SHGFP_TYPE_CURRENT, pszPath);
				// Native.toString stops at the first NUL the Shell32 call wrote into the buffer.
				osDesktopPath = Native.toString( pszPath);
			} else {
				logger.debug( "Retrieving desktop path for Linux/Mac OS");
				osDesktopPath = System.getProperty("user.home") + File.separator + "Desktop";
			}
			logger.debug( "Retrieved path to OS desktop is " + osDesktopPath);
		}
		return osDesktopPath;
	}


	/**
	 * No REPLACE_EXISTING is passed, so an existing target makes Files.copy throw. The target
	 * directory must already exist.
	 */
	public void copyFileToDir( File file, String newName, String pathToTargetDirectory) throws IOException {
		Path src = FileSystems.getDefault().getPath( file.getAbsolutePath());
		Path target = FileSystems.getDefault().getPath(
			pathToTargetDirectory + File.separator + newName);
		Files.copy( src, target, StandardCopyOption.COPY_ATTRIBUTES);
	}
	
	public String getOriginalPiDataDir( String filesystemId, int jahr) {
		return getPiDataDir( filesystemId, jahr)
				+ "orig" + File.separator;
	}

	public String getLoginFile( String filesystemId, int jahr) {
		return getOriginalPiDataDir( filesystemId, jahr) + File.separator + "pi" + filesystemId + ".cry";
	}
	
	/**
	 * @param filesystemId Antragsstellernummer
	 * @return Arbeitsverzeichnis fuer Korrekturantrag
	 */
	public String getWsLoadDir( String filesystemId, int jahr) {
		return getPiDataDir( filesystemId, jahr) + "luftbilder_ws_load" + File.separator;
	}
	
	public String getOrthosDir() {
		return getAppRootDir() + "ORTHOS" + File.separator;
	}
	
	public String getAdditionalOrthosDir() {
		return getKulissenGlobalDir() + "additionalOrthos" + File.separator;
	}


	public String getImportDir() {
		return getAppRootDir() + "import" + File.separator;
	}

	/**
	 * Not cached, unlike getPiDataRootDir, so the AMT and CONFIGDIR variables are read on every
	 * call. The result always ends with a separator.
	 */
	public String getIvkGisConfigDir() {
		String ivkGisConfigDir = "";
		String amtsversion = System.getenv( "AMT");
		String configdir = System.getenv( "CONFIGDIR");
		// Betrieb in Low Profil, es wird die Standard-Konfiguration genutzt
		if( amtsversion == null || amtsversion.equals( "false")) {
			ivkGisConfigDir = getAppRootDir() + "ivkGisConfig" + File.separator;
		} else {
			// Betrieb in einem AMT, Abfrage ob Umgebungsvariable CONFIGDIR gesetzt wurde
			if(configdir==null || configdir.isEmpty()) {
				ivkGisConfigDir = getAppRootDir() + "ivkGisConfig" + File.separator;
			} else {
				ivkGisConfigDir = configdir.trim() + File.separator + "ivkGisConfig" + File.separator;
			}
		}
		return ivkGisConfigDir;
	}

	public String getUpdateDir() {
		return getAppRootDir() + "update" + File.separator;
	}

	public String getDataUpdateDir() {
		return getUpdateDir() + "data" + File.separator;
	}

	public String getSoftwareUpdateDir() {
		return getUpdateDir() + "sw" + File.separator;
	}

	public String getSpecificDataUpdateDir( String filesystemId) {
		return getDataUpdateDir() + filesystemId + File.separator;
	}

	public String getDocsPath() {
        return getAppRootDir() + "docs" + File.separator;
    }
	
	
	public String getAnlagenDir( int jahr, String filesystemId, String nachname, String untbez) {
		return getSpecificUserDesktopDir(jahr, filesystemId, nachname, untbez) + "Anlagen" + File.separator;
	}
	
	public String getFnnReportFilename() {
		return null;
	}

	public String getBinMlDir() {
		return getAppRootDir() + "bin-ml" + File.separator;
	}

	public String getUserSpecificLockFileDir() {
		return getUpdateDir();
	}
	
	public String getUpdatesLockFileDir() {
		return getUpdateDir() + "locked" + File.separator;
	}
	

	public String getOnlineVersionMarkerFile() {
		return getPiDataRootDir() + ".online";
	}
	
	public String getDescriptorDir() {
		return getUpdateDir() + File.separator + "descs";
	}

	/**
	 * Postbox for all software update relevant messages.
	 * @return Pfad zum allgemeinen Postfach
	 */
	public String getGeneralPostbox() {
		return getAppRootDir() + "postbox" + File.separator;
	}

	/**
	 * Sub directory for all descriptors of software update relevant messages.
	 * @return Pfad zum allgemeinen Postfach der Softwareaktualisierungen 
	 */
	public String getGeneralPostboxDescriptorDirectory() {
		return getGeneralPostbox() + "descs" + File.separator;
	}

	/**
	 * @param filesystemId
	 * @param jahr
	 * @return Antragseigenes Postfach 
	 */
	public String getSpecificPostbox( String filesystemId, int jahr) {
		return getPiDataDir( filesystemId, jahr) + "postbox" + File.separator;
	}

	/**
	 * @param filesystemId
	 * @param jahr
	 * @return Verzeichnis mit den Beschreibungen der Nachrichten 
	 */
	public String getSpecificPostboxDescriptorDirectory( String filesystemId, int jahr) {
		return getSpecificPostbox( filesystemId, jahr) + "descs" + File.separator;
	}



	/**
	 * Old location of pidaten folder.
	 * @return
	 */
	public String getPiDataOld() {
		return getPiDataRootDir() + File.separator + "pidaten_alt";
	}

	
	/**
	 * Tries the value as an absolute path first, then relative to the app root. Returns null if
	 * neither exists.
	 */
	public String getBolPaketeDirectory() {
		String bolpakete = System.getenv( "BOLPAKETE") + File.separator;
		
		logger.info( "BOLPAKETE in setup_environment.bat: " + bolpakete);
		
		if(bolpakete != null) {
			logger.info( "Ist BOLPAKETE absolut oder relativ?");
			if(new File(bolpakete).exists()) {
				logger.info( "BOLPAKETE ist absolut! " + bolpakete);
				return bolpakete;
			} else {
				String bolpaketeRel = getAppRootDir() + bolpakete;
				if(new File(bolpaketeRel).exists()) {
					logger.info( "BOLPAKETE ist relativ! " + bolpaketeRel);
					return bolpaketeRel;
				}
			}
		} 
		logger.info( "BOLPAKETE ist entweder nicht definiert oder f\u00fchrt weder absolut noch relativ gesehen zu einem vorhandenen Verzeichnis!");
		return null;
	}	
	

	/**
	 * A non-empty nachname wins over unternehmensbezeichnung. filesystemId is used unpadded here,
	 * unlike in getPiDataDir. Example: 2024, "12", "O'Neil" gives
	 * "<desktop>/Antraege2024/pi12_O_Neil/".
	 */
	public String getSpecificUserDesktopDir( int jahr, String filesystemId, String nachname, String unternehmensbezeichnung) {
		// Do we have a natural person (FUER-besitzer) or a company?
		if(nachname!=null && !nachname.isEmpty()) { // natural person
			String name = removeSonderzeichen( nachname);
			
			return getDesktopPath( jahr) + PI_PREFIX + filesystemId + "_" + name + File.separator;
		} else { // company
			String untbez =  removeSonderzeichen( unternehmensbezeichnung);

			return getDesktopPath( jahr) + PI_PREFIX + filesystemId + "_" + untbez + File.separator;
		}
	}
	
	/**
	 * Each character other than ASCII letters, digits, äöüÄÖÜ and ß becomes "_", e.g.
	 * "Müller-Lüdenscheidt" gives "Müller_Lüdenscheidt". null gives "".
	 */
	private String removeSonderzeichen( String inputString) {
		String regex = "[^a-zA-Z0-9\u00e4\u00c4\u00f6\u00d6\u00fc\u00dc\u00df]";
		
		return inputString == null ? "" : inputString.replaceAll( regex, "_");
	}
	
	public String getErstellteDokumenteDir( int jahr, String filesystemId, String nachname, String untbez) {
		return getSpecificUserDesktopDir( jahr, filesystemId, nachname, untbez) + "erstellte_Dokumente" + File.separator;
	}

	public String getDatensicherungSupportDir( int jahr, String filesystemId, String nachname, String untbez) {
		return getSpecificUserDesktopDir( jahr, filesystemId, nachname, untbez) + "Datensicherung_Support" + File.separator;
	}

	public String getDatensicherungDir( int jahr, String filesystemId, String nachname, String untbez) {
		return getErstellteDokumenteDir( jahr, filesystemId, nachname, untbez) + "Datensicherung" + File.separator;
	}
	
	public String getVersendeteAntraegeDir( int jahr, String filesystemId, String nachname, String untbez) {
		return getSpecificUserDesktopDir( jahr, filesystemId, nachname, untbez) + "versendete_Antraege" + File.separator;
	}
	
	public String getVersendeteAnlagenDir( int jahr, String filesystemId, String nachname, String untbez) {
		return getSpecificUserDesktopDir( jahr, filesystemId, nachname, untbez) + "versendete_Anlagen" + File.separator;
	}
	
	public String getversendeteModulPaketeDir( int jahr, String filesystemId, String nachname, String untbez) {
		return getSpecificUserDesktopDir( jahr, filesystemId, nachname, untbez) + "versendete_Module" + File.separator;
	}
	
	
	public String getSupportInfoFilesDir( int jahr, String filesystemId, String nachname, String untbez) {
		return getSpecificUserDesktopDir( jahr, filesystemId, nachname, untbez) + "Support-Infos" + File.separator;
	}
	
	public String getErstelltePDFsDir( int jahr, String filesystemId, String nachname, String untbez) {
		return getErstellteDokumenteDir( jahr, filesystemId, nachname, untbez) + "erstellte_PDF" + File.separator;
	}
	
	public String getNachrichtenSupportDir( int jahr, String filesystemId, String nachname, String unternehmensbezeichnung) {
		return getSpecificUserDesktopDir( jahr, filesystemId, nachname, unternehmensbezeichnung) + "Nachrichten_Support" + File.separator;
	}

	public String getVersendeteNachrichtenSupportDir( int jahr, String filesystemId, String nachname, String unternehmensbezeichnung) {
		return getNachrichtenSupportDir( jahr, filesystemId, nachname, unternehmensbezeichnung)
				+ "gesendet" + File.separator;
	}

	public String getImportierteNachrichtenSupportDir( int jahr, String filesystemId, String nachname, String unternehmensbezeichnung) {
		return getNachrichtenSupportDir( jahr, filesystemId, nachname, unternehmensbezeichnung)
				+ "importiert" + File.separator;
	}
	
	public File getWorkspaceDir() {
		return Platform.getLocation().toFile();
	}

	/**
	 * LOG_DIR is returned as given. Neither this value nor the fallback ends with a separator.
	 */
	public String getLogsDir() {
		String logDirFromEnv = System.getenv( "LOG_DIR");
		return logDirFromEnv == null ? getAppRootDir() + File.separator + "logs" : logDirFromEnv;
	}

	/**
	 * Returns the directory below the ivkGisConfig directory where templates are stored
	 * for element areas to be corrected (shape format).
	 * @return
	 */
	public String getKorrekturShapeTemplatesDir() {
		return getIvkGisConfigDir() + "korrekturShp" + File.separator;
	}
	
	
	/**
	 * Returns deprecated location of shapefiles representing the shapes for background shapes (mainly 'stromtrassen').
	 * @return
	 */
	@Deprecated
	public String getKulissenDir() {
		return getIvkGisConfigDir() + "stromtrassen" + File.separator;
	}
	
	/**
	 * Returns location of shapefiles representing the shapes for background shapes (mainly 'stromtrassen', 'gaslinien', 'windkraftanlagen').
	 * Returns 'kulissen' subdirectory under AppRoot directory if no enviromental variable is set.
	 * @return
	 */
	public String getKulissenGlobalDir() {
		// The KULISSEN_DIR value is returned verbatim, without an added separator.
		// getAdditionalOrthosDir appends to it directly, so the value needs a trailing separator.
		String kulissenDirFromEnv = System.getenv( "KULISSEN_DIR");
		return kulissenDirFromEnv == null ? getAppRootDir() + "kulissen" + File.separator : kulissenDirFromEnv;
	}
	
	
	public String getKorrekturShapeTemplateBasename() {
		return getKorrekturShapeBasename() +  "XXX";
	}

	public String getKorrekturShapeBasename() {
		return "korrektur_pi";
	}
	
	/**
	 * Returns the list of year subdirectories of the directory 'ivkGisConfig' in which the year specific data are stored.
	 * The ivkGisConfig directory is examined whether it contains subdirectories for years.
	 * The list begins with the newest year and continues with older years.
	 */
	public List<String> getIvkGisConfigYears() {
		File configDir = new File( getIvkGisConfigDir());

		if( configuredYears == null) {
			configuredYears = new ArrayList<>();
			if( configDir.exists()) {
				for( String yearSubDir: configDir.list( new FilenameFilter() {
					
					@Override
					public boolean accept( File dir, String name) {
						// Exactly four digits; names such as "0123" also qualify.
						return name.matches( "[0-9]{4}");
					}
				})) {
					configuredYears.add( yearSubDir);
				}
			}
			// Put newer years upfront, 
			// assuming that years always have 4 digits so that simple comparison of strings leads to comparison of years.
			configuredYears.sort( new Comparator<String>() {
				@Override
				public int compare( String o1, String o2) {
					return o2.compareTo( o1);
				}
			});
		}
		
		return configuredYears;
	}
	
	/**
	 * Convert the specified parameter to a four digit string.
	 * @param stringToConvert
	 * @return the converted string
	 */
	public String convertStringToFourDigitString( String stringToConvert) {
		final String MAX_LEADING_ZEROS = "0000";	
		String formattedString = stringToConvert;
		
		if (stringToConvert.length() < 4) {
			// Example: length 1, so "0000".substring(1) = "000", and "000" + "7" = "0007".
			formattedString = MAX_LEADING_ZEROS.substring( stringToConvert.length()) + stringToConvert;
		}
		return formattedString;
	}
	
	// Build path to jre from environment variable 'JRE_VERSION'.
	public String getJreHomeDir() {
		// If JRE_VERSION is unset, the path ends in "jre-null".
		return getAppRootDir() + "jre-" + System.getenv( "JRE_VERSION");
	}
		
	// Name des Kommentar-Files registrieren
	public String getPrefixOfSupportInfoKommentarFile() {
		return "SupportInfo_Kommentar_";
	}
	
	
	/**
	 * Returns path to system dir
	 * @return
	 */
	public String getSystemDir() {
		return getAppRootDir() + "system";
	}
	
}
