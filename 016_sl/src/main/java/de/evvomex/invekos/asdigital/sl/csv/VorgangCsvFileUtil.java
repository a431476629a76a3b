/*
 * Answers questions about the shared VorgangCsvFile that the reader filled in. One group checks
 * the sign of the vorgang number. The other compares today's date with the von/bis range stored in
 * the file. All dates use the dd.MM.yyyy pattern, so comparisons are made at day precision.
 */
package de.evvomex.invekos.asdigital.sl.csv;

import com.google.inject.Inject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class VorgangCsvFileUtil {
	private VorgangCsvFile vorgangCsvFile;
	private Logger logger = Logger.getLogger(VorgangCsvFileUtil.class);

	@Inject
	public VorgangCsvFileUtil(VorgangCsvFile vorgangCsvFile) {
		this.vorgangCsvFile = vorgangCsvFile;
	}

	/**
	 * Returns false when no entry was read or the number is null or empty. Otherwise it parses the
	 * number, so "5" gives true and "0" or "-3" give false.
	 */
	public boolean isVorgangNrHigher0() {
		if (vorgangCsvFile.doesExist()) {
			String vorgangNr = vorgangCsvFile.getVorgangNr();
			if (vorgangNr != null && !vorgangNr.isEmpty() && Integer.valueOf(vorgangNr) > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Compares text, not numbers. So "00" or "-0" make this false, and because they parse to zero,
	 * the other two sign checks are false as well.
	 */
	public boolean isVorgangNrEquals0() {
		if (vorgangCsvFile.doesExist()) {
			String vorgangNr = vorgangCsvFile.getVorgangNr();
			if (vorgangNr != null && !vorgangNr.isEmpty() && "0".equals(vorgangNr)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Same guards as isVorgangNrHigher0. Only a negative parsed number gives true.
	 */
	public boolean isVorgangNrBelow0() {
		if (vorgangCsvFile.doesExist()) {
			String vorgangNr = vorgangCsvFile.getVorgangNr();
			if (vorgangNr != null && !vorgangNr.isEmpty() && Integer.valueOf(vorgangNr) < 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Uses a strict comparison, so a today equal to von is not "before". It returns false if
	 * either date cannot be determined.
	 */
	public boolean isCurrentDateBeforeCsvTimeInterval() {
		Date today = getCurrentDate();
		Date vonDate = getVorgangVonEntryAsDate();
		if (today != null && vonDate != null) {
			return today.before(getVorgangVonEntryAsDate());
		} else {
			return false;
		}
	}

	/**
	 * Strict as well: only days after bis count, and bis itself does not.
	 */
	public boolean isCurrentDateAfterCsvTimeInterval() {
		Date today = getCurrentDate();
		Date bisDate = getVorgangBisEntryAsDate();
		if (today != null && bisDate != null) {
			return today.after(bisDate);
		} else {
			return false;
		}
	}

	/**
	 * Both ends are inclusive. A today whose midnight value equals von or bis is inside the range.
	 * A missing or unparsable von or bis gives false.
	 */
	public boolean isCurrentDateInCsvTimeInterval() {
		Date bisDate = getVorgangBisEntryAsDate();
		Date vonDate = getVorgangVonEntryAsDate();
		Date today = getCurrentDate();
		if (bisDate != null && vonDate != null) {
			if (today.equals(vonDate) || today.after(vonDate)) {
				if (today.before(bisDate) || today.equals(bisDate)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Formatting and then parsing with dd.MM.yyyy drops the time of day and leaves midnight in the
	 * default time zone. This lets equals() match von and bis values parsed the same way.
	 */
	private Date getCurrentDate() {
		Date current = new Date();
		DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
		try {
			String currStr = df.format(current);
			Date today = df.parse(currStr);
			return today;
		} catch (Exception e) {
			logger.error("Fehler beim ermitteln des aktuellen Datums!", e);
			return null;
		}
	}

	/**
	 * Returns null when von is absent or cannot be parsed. SimpleDateFormat is lenient by default,
	 * so values outside normal ranges are rolled over rather than rejected.
	 */
	private Date getVorgangVonEntryAsDate() {
		String von = vorgangCsvFile.getVon();
		if (von != null) {
			try {
				DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
				Date vonDate = df.parse(von);
				logger.info("Ermitteltes bis-Datum: " + vonDate.toString());
				return vonDate;
			} catch (ParseException e) {
				logger.error("ACHTUNG! Aus dem eingelesenen Datums-String '" + von + "' kann kein 'echtes' Datum im Format dd.MM.yyyy erstellt werden! Gebe 'null' zurück.");
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Parses bis the same way as von, with the same null results for a missing or unparsable
	 * value.
	 */
	private Date getVorgangBisEntryAsDate() {
		String bis = vorgangCsvFile.getBis();
		if (bis != null) {
			try {
				DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
				Date bisDate = df.parse(bis);
				logger.info("Ermitteltes bis-Datum: " + bisDate.toString());
				return bisDate;
			} catch (ParseException e) {
				logger.error("ACHTUNG! Aus dem eingelesenen Datums-String '" + bis + "' kann kein 'echtes' Datum im Format dd.MM.yyyy erstellt werden! Gebe 'null' zurück.");
				return null;
			}
		} else {
			return null;
		}
	}
}
