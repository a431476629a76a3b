/*
 * Reports whether today is past the precheck deadline by appending the session's application year
 * to the day-and-month text from WsProperties and parsing the result as a German long date.
 */
package de.evvomex.invekos.asdigital.util;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import java.time.LocalDate;
import java.time.chrono.ChronoLocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class Abgabefrist {

private final SessionInfoContainer sessionInfo;

private final WsProperties wsProperties;

	@Inject
	public Abgabefrist(SessionInfoContainer sessionInfo, WsProperties wsProperties) {
		this.sessionInfo = sessionInfo;
		this.wsProperties = wsProperties;
	}

	public boolean isHeuteNachPrecheckAbgabe() {
		// The check is strict, so the deadline day itself still returns false.
		return LocalDate.now().isAfter(getPrecheckAbgabeDatum());
	}

	private ChronoLocalDate getPrecheckAbgabeDatum() {
		String precheckAbgabe = wsProperties.getPrecheckAbgabeDatum() + " " + sessionInfo.getAntragsJahr();
		// The property text must be a day, a dot and a full German month name, or parsing throws
		// DateTimeParseException.
		ChronoLocalDate precheckAbgabedatum = LocalDate.parse(precheckAbgabe,
				DateTimeFormatter.ofPattern("d. MMMM yyyy", Locale.GERMAN));
		return precheckAbgabedatum;
	}

}
