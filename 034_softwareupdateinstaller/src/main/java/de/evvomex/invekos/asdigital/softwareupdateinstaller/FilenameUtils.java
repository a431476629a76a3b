package de.evvomex.invekos.asdigital.softwareupdateinstaller;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FilenameUtils {

	/**
	 * Liefert einen Timestamp für Dateizwecke
	 * @return String Timestamp
	 */
	public String getTimestamp() {
		// Day-first pattern with no separators, so file names built from it do not sort
		// chronologically.
		SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy-HHmmss");
		Date currentDate = new Date();
		return sdf.format(currentDate);
	}
}
