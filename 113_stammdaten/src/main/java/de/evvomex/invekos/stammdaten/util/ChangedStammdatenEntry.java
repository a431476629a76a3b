/*
 * Holds one changed master-data field: its name plus the trimmed old value from the backup and the
 * current value, all filled through setters.
 */
package de.evvomex.invekos.stammdaten.util;

public class ChangedStammdatenEntry {

	private String newValue;
	private String oldValue;
	private String feldname;

	public void setFeldname(String feldname) {
		this.feldname = feldname;
	}

	public String getFeldname() {
		return feldname;
	}

	public void setNewValue(String newVal) {
		newValue = newVal;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setOldValue(String oldVal) {
		oldValue = oldVal;
	}

	public String getOldValue() {
		return oldValue;
	}

}
