/*
 * Formats the current local date-time in several fixed patterns and measures elapsed seconds. All
 * of the formatting methods read the time through now(), so overriding that one method controls
 * every timestamp they produce.
 */
package de.evvomex.invekos.gisap.util.misc;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

public class DateTimeTool {

	public LocalDateTime now() {
		return LocalDateTime.now();
	}

	public String nowMediumFormat() {
		// The localized medium style depends on the JVM's default locale.
		DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM);
		return now().format(formatter);
	}

	public String getTimestampForDocuments() {
		// The pattern gives day, month and four-digit year, then a hyphen and hours, minutes and
		// seconds, with no separators inside either part.
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("ddMMyyyy-HHmmss");
		return now().format(formatter);
	}

	public String getTimestampForReports() {
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy, HH:mm");
		return now().format(formatter);
	}

	public String getTimestampWithoutTime() {
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy");
		return now().format(formatter);
	}

	public String nowShortIsoFormat() {
		return now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
	}

	public String secondsPassedSince(long startTimeInMillis) {
		// Divides the elapsed milliseconds by 1000.0, so 1500 ms gives "1.5s".
		return new StringBuilder(String.valueOf((System.currentTimeMillis() - startTimeInMillis) / 1000.0)).append("s")
				.toString();
	}


}
