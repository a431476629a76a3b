/*
 * Turns the key=value lines of an update descriptor into typed fields: handleDescriptorFileEntry
 * matches each line it receives against known keys and stores the value through the setters. The
 * update logic then reads type, version, software range, dependency and restart or delete flags
 * through the getters.
 */
package de.evvomex.invekos.asdigital.updates;

import de.evvomex.invekos.asdigital.descriptor.DescriptorFile;
import de.evvomex.invekos.asdigital.updates.softwareupdate.SoftwareRange;
import de.evvomex.invekos.asdigital.updates.softwareupdate.SoftwareVersion;

/**
 * Diese Klasse stellt anwendungsspezifische Methoden für die Deskriptordateien des UpdateManagers 
 * bereit.
 */
public class UpdateDescriptorFile extends DescriptorFile {

	private String updateType;
	private String mergeType;
	private boolean kulissenUpdate;
	private String dependency;
	private SoftwareVersion updateVersion;
	private String validSoftwareVersion;
	private SoftwareRange softwareRange;
	private String vorgangsNummer;
	private boolean restartNeeded;
	
	private boolean delWspc;
	private boolean delPi;
	
	
	/**
	 * Every key is tested on every line with a case-sensitive contains, so one line can set
	 * several fields. The value is whatever lies between the first and second '=', trimmed, so a
	 * matching line without '=' throws an ArrayIndexOutOfBoundsException.
	 */
	protected void handleDescriptorFileEntry(String line) {
		if (line.contains("mergetype"))
			setMergeType(line.split("=")[1].trim());
		if (line.contains("updatetype"))
			setUpdateType(line.split("=")[1].trim());
		if (line.contains("kulissenupdate")) {
			String kulissenUpdate 		= line.split("=")[1].trim();
			// Only the exact text "true" enables this flag; "TRUE", "yes" or an empty value all
			// give false.
			if (kulissenUpdate.equals("true"))
				setKulissenUpdate(true);
			else
				setKulissenUpdate(false);
		}
		if (line.contains("dependsOn"))
			setDependency(line.split("=")[1].trim());
		if (line.contains("version"))
			setIncludedSoftwareVersion(line.split("=")[1].trim());
		if (line.contains("validSoftwareVersion"))
			setValidSoftwareVersion(line.split("=")[1].trim());
		if (line.contains("vorgangNr"))
			setVorgangsNummer(line.split("=")[1].trim());
		if (line.contains("content"))
			setContent(line.split("=")[1].trim());
		// For restartNeeded, delWspc and delPi, any value other than exactly "true" stores false.
		if (line.contains("restartNeeded"))
			setRestartNeeded("true".equals(line.split("=")[1].trim()));
		if (line.contains("delWspc"))
			setDeleteWorkspace("true".equals(line.split("=")[1].trim()));
		if (line.contains("delPi"))
			setDeleteSpecificPiDir("true".equals(line.split("=")[1].trim()));
	}
	
	
	private void setDeleteSpecificPiDir(boolean deletePi) {
		this.delPi 											= deletePi;
	}
	
	
	public boolean isDeleteSpecificPiDir() {
		return delPi;
	}
	
	
	private void setDeleteWorkspace(boolean delWspc) {
		this.delWspc 										= delWspc;
	}
	
	
	public boolean isDeleteWorkspace() {
		return delWspc;
	}
	
	
	private void setRestartNeeded(boolean restartNeeded) {
		this.restartNeeded 									= restartNeeded;
	}
	
	
	public boolean isRestartNeeded() {
		return restartNeeded;
	}
	
	
	public void setVorgangsNummer(String vorgangsNummer) {
		this.vorgangsNummer 								= vorgangsNummer;
	}
	
	
	public String getVorgangsnummer() {
		return vorgangsNummer;
	}
	
	
	/**
	 * Wraps the raw version text in a SoftwareVersion, replacing any earlier version.
	 */
	public void setIncludedSoftwareVersion(String version) {
		setVersion(new SoftwareVersion(version));
	}
	
	
	public void setVersion(SoftwareVersion version) {
		this.updateVersion 									= version;
	}
	
	
	public SoftwareVersion getVersion() {
		return updateVersion;
	}
	
	
	public String getUpdateTyp() {
		return updateType;
	}

	
	public void setUpdateType(String updateType) {
		this.updateType 									= updateType;
	}

	
	public String getMergeType() {
		return mergeType;
	}
	
	
	public void setMergeType(String mergeType) {
		this.mergeType 										= mergeType;
	}
	
	
	public boolean getKulissenUpdate() {
		return kulissenUpdate;
	}
	
	
	public void setKulissenUpdate(boolean kulissenUpdate) {
		this.kulissenUpdate 								= kulissenUpdate;
	}
	
	
	public void setDependency(String dependency) {
		this.dependency 									= dependency;
	}
	
	
	public String getDependency() {
		return dependency;
	}
	
	
	public String getValidSoftwareVersion() {
		return validSoftwareVersion;
	}
	
	
	public void setValidSoftwareVersion(String validSoftwareVersion) {
		
		// Expects two ';'-separated parts, each holding a label and a version after ':'. Example:
		// "min: 1.2.0; max: 1.5.0" gives lowerLimit "1.2.0" and upperLimit "1.5.0". A value
		// without ';' or ':' throws an ArrayIndexOutOfBoundsException.
		String lowerSplitted 								= validSoftwareVersion.split(";")[0].trim();
		String upperSplitted 								= validSoftwareVersion.split(";")[1].trim();
		
		String lowerLimit 									= lowerSplitted.split(":")[1].trim();
		String upperLimit 									= upperSplitted.split(":")[1].trim();
		
		setSoftwareRange(new SoftwareVersion(lowerLimit), new SoftwareVersion(upperLimit));
	}
	
	
	/**
	 * Builds a new SoftwareRange from both limits and replaces any earlier range.
	 */
	public void setSoftwareRange(SoftwareVersion lower, SoftwareVersion upper) {
		
		SoftwareRange swRange 								= new SoftwareRange(lower, upper);
		
		this.softwareRange 									= swRange;
	}
	
	
	public SoftwareRange getSoftwareRange() {
		return softwareRange;
	}
	
	
	/**
	 * Needs a range set beforehand through setValidSoftwareVersion or setSoftwareRange; otherwise
	 * getSoftwareRange() is null and this call throws a NullPointerException.
	 */
	public SoftwareVersion getUpperSoftwareLimit() {
		return getSoftwareRange().getUpperLimit();
	}
	
	
	public SoftwareVersion getLowerSoftwareLimit() {
		return getSoftwareRange().getLowerLimit();
	}
	

	/** 
	 * Diese Methode prüft, ob diese Deskriptordatei von der Installation einer weiteren
	 * Deskriptordatei abhängt.
	 * @return				Einen boolschen Wert, <i>true</i>, wenn diese Deskriptor-
	 * 						datei von einer weiteren abhängt, andernfalls <i>false</i>.
	 */
	public boolean hasDependency() {
		
		// A null or empty dependency counts as none, so descriptors without a dependsOn line
		// report false.
		if (getDependency() != null && !(getDependency().isEmpty())) {
			return true;
		}
		else {
			return false;
		}
		
	}
	
	
	@Override
	public String toString() {
		// name comes from DescriptorFile; the text is meant for log output.
		return "updateType=" + updateType + " softwareRange=" + softwareRange + " name=" + name;
	}
	
	
}
