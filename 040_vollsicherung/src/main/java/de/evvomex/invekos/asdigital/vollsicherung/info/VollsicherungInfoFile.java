/*
 * Holds the values read from a key=value info file about a restore run: a raw timestamp, a backup
 * name, a success flag and a text of restored data. Each setter takes a raw string, and
 * getTimestamp reformats the stored value on every call rather than when it is set.
 */
package de.evvomex.invekos.asdigital.vollsicherung.info;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class VollsicherungInfoFile {


	private String timestamp;
	private String vollsicherungName;
	private boolean success;
	private String restoredAntragsteller;

	
	
	
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	

	public String getTimestamp() {
		
		DateTimeFormatter inputFormatter = DateTimeFormatter.ofPattern("ddMMyyyy-HHmmss");
		DateTimeFormatter outputFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy - HH:mm:ss");
		// Parsing runs on each call, so a null or wrongly shaped stored value throws here. For
		// example, "05032021-143000" becomes "05.03.2021 - 14:30:00".
		LocalDateTime dateTime = LocalDateTime.parse(this.timestamp, inputFormatter);
		String outputDateTime = dateTime.format(outputFormatter);
		
		return outputDateTime;
	}




	public void setVollsicherungName(String vollsicherungName) {
		this.vollsicherungName = vollsicherungName;
	}
	

	public String getVollsicherungName() {
		return vollsicherungName;
	}




	public void setSuccess(String success) {
		// Only the exact string "true" gives true; "TRUE", "yes" or null all give false.
		this.success = "true".equals(success) ? true : false;
	}
	

	public boolean getSuccess() {
		return success;
	}




	public void setRestoredAntragsteller(String restoredAntragsteller) {
		this.restoredAntragsteller = restoredAntragsteller;
	}
	

	public String getRestoredAntragsteller() {
		return restoredAntragsteller;
	}


	

}
