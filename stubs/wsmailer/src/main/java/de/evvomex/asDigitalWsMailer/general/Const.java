/* Stand-in for the client library of the authority's BOL mail service (not the real library): Const
 * holds the settings of the sender. init() reads <ivkGisConfig>/ws.properties:
 *   WS_CHECK_URL         URL the packages are posted to (the local BOL server of stubs/bolserver)
 *   WS_BOL_QUITTUNG_URL  URL named in the send confirmation for the receipt
 * With setUseFakeBOLdir(true) (USE_LOCAL_LAL_SERVER=true) nothing is posted: packages are written
 * into the fake BOL directory (LOCAL_LAL_SERVER_DIRECTORY), see WsMailerSendApplicationData. */
package de.evvomex.asDigitalWsMailer.general;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class Const {

	public static String WS_CHECK_URL;
	public static String WS_BOL_QUITTUNG_URL;
	/** Status text antragsDatenSenden returns on success: the success message set by the program. */
	public static String SUCCESS_MESSAGE_LAL;

	private static String configFilePath;
	private static String piSpecificAntraegeDir;
	private static String desktopAntraegeDir;
	private static String successMessage;
	private static String errorMessage;
	private static boolean useFakeBOLdir;
	private static String fakeBOLdir;

	public enum Status {
		OK("Die Daten wurden übermittelt."),
		CONNECT_ERROR("Keine Verbindung zum Server des Ministeriums möglich.");

		private final String showUserMessage;

		Status(String showUserMessage) {
			this.showUserMessage = showUserMessage;
		}

		public String getShowUserMessage() {
			return showUserMessage;
		}
	}

	public void init() throws Exception {
		Properties properties = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(configFilePath), StandardCharsets.UTF_8)) {
			properties.load(in);
		}
		WS_CHECK_URL = properties.getProperty("WS_CHECK_URL");
		WS_BOL_QUITTUNG_URL = properties.getProperty("WS_BOL_QUITTUNG_URL");
		SUCCESS_MESSAGE_LAL = successMessage;
	}

	public static void setConfigFilePath(String configFilePath) {
		Const.configFilePath = configFilePath;
	}

	/** Kept only: the program itself files the sent packages. */
	public static void setPiSpecificAntraegeDir(String piSpecificAntraegeDir) {
		Const.piSpecificAntraegeDir = piSpecificAntraegeDir;
	}

	/** Kept only: the program itself files the sent packages. */
	public static void setDesktopAntraegeDir(String desktopAntraegeDir) {
		Const.desktopAntraegeDir = desktopAntraegeDir;
	}

	public static void setSuccessMessage(String successMessage) {
		Const.successMessage = successMessage;
	}

	public static void setErrorMessage(String errorMessage) {
		Const.errorMessage = errorMessage;
	}

	public static String getErrorMessage() {
		return errorMessage;
	}

	public static void setUseFakeBOLdir(boolean useFakeBOLdir) {
		Const.useFakeBOLdir = useFakeBOLdir;
	}

	public static boolean isUseFakeBOLdir() {
		return useFakeBOLdir;
	}

	public static void setFakeBOLdir(String fakeBOLdir) {
		Const.fakeBOLdir = fakeBOLdir;
	}

	public static String getFakeBOLdir() {
		return fakeBOLdir;
	}
}
