/*
 * Replaces placeholders of the form |NAME| in configuration strings with values from the injected
 * session. ASID and BNR both become the filesystem id, ASID_HASH becomes the id hash, and
 * KULISSEN_GLOBALDIR becomes the global directory. JAHR, VORJAHR and FOLGEJAHR become the
 * application year Y, Y-1 and Y+1. The full replacement runs in a fixed chain of steps. Layer
 * names use the previous year unless setUseCurrentYear(true) has been called.
 */
package de.evvomex.invekos.gisap.util.misc;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;

public class ConfigFileVariables {

	private static final String VAR_DELIMITER = "|";
	private static final String AS_ID_VAR = "ASID";
	private static final String AS_ID_HASH_VAR = "ASID_HASH";
	private static final String BNR_VAR = "BNR";
	private static final String JAHR_VAR = "JAHR";
	private static final String VORJAHR_VAR = "VORJAHR";
	private static final String FOLGEJAHR_VAR = "FOLGEJAHR";
	private static final String KULISSEN_VAR = "KULISSEN_GLOBALDIR";

	@Inject
	private static ConfigFileVariables instance;

	private final SessionInfoContainer sessionInfo;

	/**
	 * Defaults to false, so replaceJahrForLayername uses the previous year until this flag is set.
	 */
	private boolean useCurrentYear;

	public static ConfigFileVariables getInstance() {
		return instance;
	}

	@Inject
	public ConfigFileVariables(SessionInfoContainer sessionInfo) {
		this.sessionInfo = sessionInfo;
	}

	public String replacePlaceholdersWithSessionValues(String stringWithPlaceholders) {
		String stringWithReplacedASID = replaceAsID(stringWithPlaceholders);
		String stringWithReplacedASIDHash = replaceAsIDHash(stringWithReplacedASID);
		String stringWithReplacedASIDandKulissenDir = replaceKulissenGlobaldir(stringWithReplacedASIDHash);
		return replaceJahr(stringWithReplacedASIDandKulissenDir);
	}

	private String replaceAsIDHash(String stringWithPlaceholders) {
		// If there is no hash, |ASID_HASH| is left in the string unchanged instead of being
		// replaced.
		return sessionInfo.getAsIDHash() == null ? stringWithPlaceholders
				: stringWithPlaceholders.replace(asPlaceholder(AS_ID_HASH_VAR), sessionInfo.getAsIDHash());
	}

	private String replaceKulissenGlobaldir(String fileNameWithReplacedPlaceholders) {
		// String.replace throws NullPointerException on a null replacement, so the session's
		// global directory must be set.
		return fileNameWithReplacedPlaceholders.replace(asPlaceholder(KULISSEN_VAR), sessionInfo.getKulissenGlobalDir());
	}

	private String replaceAsID(String stringWithPlaceholders) {
		String asIDOnFileSystem = sessionInfo.getFilesystemId();
		String fileNameWithReplacedPlaceholders = stringWithPlaceholders.replace(asPlaceholder(AS_ID_VAR),
				asIDOnFileSystem);
		// BNR is filled with the same filesystem id as ASID.
		return fileNameWithReplacedPlaceholders.replace(asPlaceholder(BNR_VAR), asIDOnFileSystem);
	}

	private CharSequence asPlaceholder(String variableName) {
		// For example "JAHR" becomes "|JAHR|". Because the delimiters are part of the match,
		// |ASID| never matches inside |ASID_HASH|.
		return new StringBuilder().append(VAR_DELIMITER).append(variableName).append(VAR_DELIMITER).toString();
	}

	private String replaceJahr(String stringWithPlaceholders) {
		// The application year must be set. For year Y, |VORJAHR| becomes Y-1 and |FOLGEJAHR|
		// becomes Y+1.
		String jahrReplaced = stringWithPlaceholders.replace(asPlaceholder(JAHR_VAR), sessionInfo.getAntragsJahr().toString());
		String vorjahrReplaced = jahrReplaced.replace(asPlaceholder(VORJAHR_VAR), String.valueOf(sessionInfo.getAntragsJahr() - 1));
		return vorjahrReplaced.replace(asPlaceholder(FOLGEJAHR_VAR), String.valueOf(sessionInfo.getAntragsJahr() + 1));
	}

	public String replaceJahrForLayername(String layername) {
		if (useCurrentYear)
			return replacePlaceholdersWithSessionValues(layername);
		else
			return layername.replace("|JAHR|", String.valueOf(sessionInfo.getAntragsJahr() - 1));
	}


	public void setUseCurrentYear(boolean useCurrentYear) {
		this.useCurrentYear = useCurrentYear;
	}
	
}
