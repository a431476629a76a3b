/*
 * Holds a pair of version bounds fixed at construction, since both setters are private, and
 * reports whether each bound carries a version string; it also builds a "lower;upper" text form
 * used in log output and toString.
 */
package de.evvomex.invekos.asdigital.updates.softwareupdate;

public class SoftwareRange {
	
	private SoftwareVersion upperLimit;
	private SoftwareVersion lowerLimit;
	
	
	public SoftwareRange(SoftwareVersion from, SoftwareVersion until) {		
		initRange(from, until);
	}


	private void initRange(SoftwareVersion from, SoftwareVersion until) {
		this.setLowerLimit(from);
		this.setUpperLimit(until);
	}


	/**
	 * @param until the until to set
	 */
	private void setUpperLimit(SoftwareVersion until) {
		this.upperLimit = until;
	}


	/**
	 * @return the until
	 */
	public SoftwareVersion getUpperLimit() {
		return upperLimit;
	}


	/**
	 * @param from the from to set
	 */
	private void setLowerLimit(SoftwareVersion from) {
		this.lowerLimit = from;
	}


	/**
	 * @return the from
	 */
	public SoftwareVersion getLowerLimit() {
		return lowerLimit;
	}


	/**
	 * Both limit objects must be non-null; a limit counts as defined when its wrapped string is
	 * not null, even if that string is blank.
	 */
	public boolean isLowerAndHigherLimitDefined() {
		if(isLowerLimitDefined() && isUpperLimitDefined()){
			return true;
		}
		return false;
	}


	private boolean isUpperLimitDefined() {
		if(this.getUpperLimit().getSoftwareVersion() != null){
			return true;
		}
		return false;
	}


	private boolean isLowerLimitDefined() {
		if(this.getLowerLimit().getSoftwareVersion() != null){
			return true;
		}
		return false;
	}


	/**
	 * Joins the raw strings with a semicolon, e.g. "1.17.*" and "1.18.*" give "1.17.*;1.18.*"; a
	 * null string prints as "null".
	 */
	public String getSoftwareRangeAsString() {
		return this.getLowerLimit().getSoftwareVersion()+";"+this.getUpperLimit().getSoftwareVersion();
	}
	
	

	@Override
	public String toString() {
		return getSoftwareRangeAsString();
	}

}
