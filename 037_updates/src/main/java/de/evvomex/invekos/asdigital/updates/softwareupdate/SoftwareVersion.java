/*
 * Wraps one version string of the form first.second.third.PREFIX-revision and splits it on dots
 * again on every access instead of caching the parts. isValid checks the shape position by
 * position and allows a trailing "*" wildcard in the second or third position. The position
 * getters and getRevisionNumber supply the pieces that SoftwareVersionUtil parses as integers.
 * Because the public setter can replace the string, each result is computed from the current
 * value.
 */
package de.evvomex.invekos.asdigital.updates.softwareupdate;

import org.apache.log4j.Logger;

public class SoftwareVersion {
	
	private Logger logger = Logger.getLogger(SoftwareVersion.class);
	
	private String version;
	
	
	public SoftwareVersion(String version) {		
		this.setSoftwareVersion(version);		
	}


	/**
	 * @param v the version to set
	 */
	public void setSoftwareVersion(String v) {
		this.version = v;
	}


	/**
	 * @return the version
	 */
	public String getSoftwareVersion() {
		return version;
	}
	
	
	/**
	 * @return true, wenn die Versionsnummer dem erwarteten Format entspricht
	 */
	public boolean isValid() {
		String versionNumber = this.getSoftwareVersion();
		if(versionNumber == null){
			logger.info("\t\tversionNumber "+versionNumber+" not valid!");
			return false;
		}
		if(versionNumber == "" || versionNumber.trim().isEmpty()){
			logger.info("\t\tversionNumber "+versionNumber+" not valid!");
			return false;
		}
		String[] splittedEntry = splitVersionnumber();
		// A "*" lets this length check pass for any part count; the wildcard branches below then
		// demand exactly two parts ("1.*") or exactly three ("1.18.*").
		if(splittedEntry.length != 4 && !versionNumber.contains("*")){
			logger.info("\t\tversionNumber "+versionNumber+" not valid, weil splittedEntry.length != 4 && !versionNumber.contains('*')!");
			return false;
		}
		// The patterns allow a single digit 1-9 first, exactly two digits not starting with 0
		// second, any digits third, and a revision of at least four digits not starting with 0.
		String regexFirstPos = "[1-9]";
		String regexSecondPos = "[1-9][0-9]";
		String regexThirdPos = "[0-9]*";
		String regexFourthPos = "[1-9][0-9]{3,}+";
		
		if(getFirstPosition().matches(regexFirstPos)){
			if(getSecondPosition().equals("*")){
				if(splittedEntry.length == 2){
					logger.info("\t\tversionNumber "+versionNumber+" valid ("+getSecondPosition()+")!");
					return true;					
				}else{
					logger.info("\t\tversionNumber "+versionNumber+" not valid ("+getSecondPosition()+")!");
					return false;
				}
			}else if(getSecondPosition().matches(regexSecondPos)){
				if(getThirdPosition().equals("*")){
					if(splittedEntry.length == 3){
						logger.info("\t\tversionNumber "+versionNumber+" valid ("+getThirdPosition()+")!");
						return true;					
					}else{
						logger.info("\t\tversionNumber "+versionNumber+" not valid ("+getThirdPosition()+")!");
						return false;
					}
				}else if(getThirdPosition().matches(regexThirdPos)){
					// Example: "1.18.0.SL-1234" splits into "1", "18", "0" and "SL-1234"; the last
					// part splits on "-" into "SL" and "1234", which pass the prefix and revision
					// checks, so the version is valid.
					String[] fourthPos = getFourthPosition().split("-");
					if(fourthPos.length != 2){
						logger.info("\t\tversionNumber "+versionNumber+" not valid ("+getFourthPosition()+")!");
						return false;
					}else if(fourthPos[0].trim().equals("SL") || fourthPos[0].trim().equals("RP")){
						if(getRevisionNumber().matches(regexFourthPos)){
							logger.info("\t\tversionNumber "+versionNumber+" valid ("+getFourthPosition()+")!");
							return true;
						}else{
							logger.info("\t\tversionNumber "+versionNumber+" not valid ("+getFourthPosition()+")!");
							return false;
						}
					}else{
						logger.info("\t\tversionNumber "+versionNumber+" not valid ("+getFourthPosition()+")!");
					}					
				}else{
					logger.info("\t\tversionNumber "+versionNumber+" not valid ("+getThirdPosition()+")!");
				}				
			}else{
				logger.info("\t\tversionNumber "+versionNumber+" not valid ("+getSecondPosition()+")!");
			}
		}		
		logger.info("\t\tversionNumber "+versionNumber+" not valid ("+getFirstPosition()+")!");
		return false;
	}


	private String[] splitVersionnumber() {
		return this.getSoftwareVersion().split("\\.");
	}
	
	
	/**
	 * The string must be non-null; a blank string yields "", and each position getter needs enough
	 * dot-separated parts, otherwise the array index throws.
	 */
	public String getFirstPosition(){
		if(this.getSoftwareVersion().equals("") || this.getSoftwareVersion().trim().isEmpty()){
			return "";
		}
		return splitVersionnumber()[0].trim();
	}
	
	
	public String getSecondPosition(){
		if(this.getSoftwareVersion().equals("") || this.getSoftwareVersion().trim().isEmpty()){
			return "";
		}
		return splitVersionnumber()[1].trim();
	}
	
	
	public String getThirdPosition(){
		if(this.getSoftwareVersion().equals("") || this.getSoftwareVersion().trim().isEmpty()){
			return "";
		}
		return splitVersionnumber()[2].trim();
	}
	
	
	public String getFourthPosition(){
		if(this.getSoftwareVersion().equals("") || this.getSoftwareVersion().trim().isEmpty()){
			return "";
		}
		return splitVersionnumber()[3].trim();
	}
	
	
	/**
	 * Returns the text after the first "-" in the fourth part, so the "SL" or "RP" prefix is
	 * dropped; the fourth part must contain a "-".
	 */
	public String getRevisionNumber(){
		if(this.getSoftwareVersion().equals("") || this.getSoftwareVersion().trim().isEmpty()){
			return "";
		}
		return getFourthPosition().split("-")[1].trim();
	}
	
	
	/**
	 * Only the second and third positions are checked, the same places where isValid accepts a
	 * wildcard.
	 */
	public boolean containsWildcard(){
		if(getSecondPosition().equals("*") || getThirdPosition().equals("*")){
			return true;
		}
		return false;
	}

}
