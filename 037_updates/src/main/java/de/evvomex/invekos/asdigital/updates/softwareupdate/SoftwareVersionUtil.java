/*
 * Compares dotted versions position by position to decide whether a version lies between the
 * bounds of a SoftwareRange, whether a range lies wholly below a version, and whether a range's
 * bounds are well-formed and ordered. Each comparison parses the first three positions and the
 * revision number with Integer.valueOf. The versions must therefore be numeric wherever the walk
 * reaches them, which is what isValid checks; a "*" is handled separately at the second and third
 * positions. The current version is read from the running Eclipse product's defining bundle and
 * goes through the same methods.
 */
package de.evvomex.invekos.asdigital.updates.softwareupdate;

import com.google.inject.Inject;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;

public class SoftwareVersionUtil {
	
	private Logger logger = Logger.getLogger(SoftwareVersionUtil.class);
	
	@Inject
	public SoftwareVersionUtil() {}
	
	
	/**
	 * Vergleicht zwei Softwareversionen Position fuer Position:
	 * <li>Negative Zahl wenn version1 kleiner als version2 ist</li>
	 * <li>0 wenn beide Versionen gleich sind</li>
	 * <li>Positive Zahl wenn version1 groesser als version2 ist</li>
	 * Ein Wildcard (*) an zweiter oder dritter Position zaehlt als groesser.
	 */
	public Integer compareVersions(SoftwareVersion version1, SoftwareVersion version2){
		// Walks the first, second and third positions and then the revision in order, returning
		// the first nonzero result. Example: "1.18.0.SL-1234" against "1.18.0.RP-1300" ties on the
		// first three positions and returns a negative value from 1234 versus 1300; the prefixes
		// are never compared.
		logger.info("\t\tVergleiche die SoftwareVersionen '"+version1.getSoftwareVersion()+"' und '"+version2.getSoftwareVersion()+"'...");
		Integer version1FirstPos = Integer.valueOf(version1.getFirstPosition());
		Integer version2FirstPos = Integer.valueOf(version2.getFirstPosition());
		
		int firstPos = checkFirstPosition(version1FirstPos, version2FirstPos);
		if(firstPos == 0){
			int secondPos = checkPositionWithWildcards(version1.getSecondPosition(), version2.getSecondPosition());
			if(secondPos == 0){
				int thirdPos = checkPositionWithWildcards(version1.getThirdPosition(), version2.getThirdPosition());
				if(thirdPos == 0){
					int revNumber = checkRevisionNumber(Integer.valueOf(version1.getRevisionNumber()), Integer.valueOf(version2.getRevisionNumber()));
					return revNumber;
				}else{
					return thirdPos;
				}
			}else{
				return secondPos;
			}
		}else{
			return firstPos;
		}
	}


	private int checkFirstPosition(Integer version1FirstPos, Integer version2FirstPos) {
		return version1FirstPos.compareTo(version2FirstPos);
	}


	/**
	 * A "*" in the first argument yields 1 whatever the second argument holds, including another
	 * "*", so two wildcards never compare equal; a "*" only in the second argument yields -1;
	 * otherwise both sides are parsed as integers.
	 */
	private int checkPositionWithWildcards(String v1SndPos, String v2SndPos) {
		if(v1SndPos.equals("*") && v2SndPos.equals("*")){
			return 1;
		}
		if(v1SndPos.equals("*")){
			return 1;
		}else if(v2SndPos.equals("*")){
			return -1;
		}else{
			Integer version1SecondPos = Integer.valueOf(v1SndPos);
			Integer version2SecondPos = Integer.valueOf(v2SndPos);
			return version1SecondPos.compareTo(version2SecondPos);
		}
	}


	private int checkRevisionNumber(Integer version1Revision, Integer version2Revision) {
		return version1Revision.compareTo(version2Revision);
	}
	
	
	/**
	 * Both bound tests are strict, so a version equal to either bound is outside the range; e.g.
	 * with lower bound "1.17.0.SL-1000", the version "1.17.0.SL-1000" reaches the revision check
	 * with 0 and gives false.
	 */
	public boolean isSoftwareVersionInDefinedRange(SoftwareVersion sv, SoftwareRange range){
		logger.info("\tIst Version '"+sv.getSoftwareVersion()+"' in der angegebenen Range '"+range.getSoftwareRangeAsString()+"'?");
		boolean currentSoftwareHigherThanLowerLimit =  isSoftwareVersionHigherThanLowerRange(
				sv,	range.getLowerLimit());
		boolean currentSoftwareLowerThanUpperLimit =  isSoftwareVersionLowerThanUpperRange(
				sv, range.getUpperLimit());
		logger.info("\t\tAktuelle Softwareversion höher als untere Grenze der Softwareversion? "+currentSoftwareHigherThanLowerLimit);
		logger.info("\t\tAktuelle Softwareversion niedriger als obere Grenze der Softwareversion? "+currentSoftwareLowerThanUpperLimit);
		if(currentSoftwareHigherThanLowerLimit && currentSoftwareLowerThanUpperLimit){
			return true;
		}
		return false;		
	}
	
	

	/**
	 * @return boolean true, wenn Software Version unterhalb der oberen Grenze liegt oder diese ein Wildcard enthaelt, false wenn nicht
	 */
	private boolean isSoftwareVersionLowerThanUpperRange(SoftwareVersion sv, SoftwareVersion upperLimit) {
		// Only the upper limit's wildcard is checked, and only after the earlier positions tie;
		// e.g. upper "1.18.*" accepts "1.18.5.SL-2000" at the third position, while
		// "1.19.0.SL-1000" is rejected at the second because 19 > 18.
		Integer v1FirstPos = Integer.valueOf(sv.getFirstPosition());
		Integer v2FirstPos = Integer.valueOf(upperLimit.getFirstPosition());
		Integer firstPos = checkFirstPosition(v1FirstPos, v2FirstPos);
		if(firstPos == 0){
			String v1SecondPosString = sv.getSecondPosition();
			String v2SecondPosString = upperLimit.getSecondPosition();
			if(v2SecondPosString.equals("*")){
				return true;
			}
			Integer v1SecondPos = Integer.valueOf(v1SecondPosString);
			Integer v2SecondPos = Integer.valueOf(v2SecondPosString);
			Integer secondPos = v1SecondPos.compareTo(v2SecondPos);
			if(secondPos == 0){
				String v1ThirdPosString = sv.getThirdPosition();
				String v2ThirdPosString = upperLimit.getThirdPosition();
				if(v2ThirdPosString.equals("*")){
					return true;
				}
				Integer v1ThirdPos = Integer.valueOf(v1ThirdPosString);
				Integer v2ThirdPos = Integer.valueOf(v2ThirdPosString);
				Integer thirdPos = v1ThirdPos.compareTo(v2ThirdPos);
				if(thirdPos == 0){
					Integer v1FourthPos = Integer.valueOf(sv.getRevisionNumber());
					Integer v2FourthPos = Integer.valueOf(upperLimit.getRevisionNumber());
					Integer fourthPos = v1FourthPos.compareTo(v2FourthPos);
					if(fourthPos < 0){
						return true;
					}else{
						return false;
					}
				}else if(thirdPos < 0){
					return true;
				}else{
					return false;
				}
			}else if(secondPos < 0){
				return true;
			}else{
				return false;
			}
		}else{
			if(firstPos < 0){
				return true;
			}else{
				return false;				
			}
		}
	}
	
	/**
	 * @return boolean true, wenn Software Version oberhalb der unteren Grenze liegt oder diese ein Wildcard enthaelt, false wenn nicht
	 */
	private boolean isSoftwareVersionHigherThanLowerRange(SoftwareVersion sv, SoftwareVersion lowerLimit) {
		// Mirrors the upper-limit test with the comparisons reversed: the version must exceed the
		// lower limit at the first position where they differ, and a "*" in the lower limit
		// accepts the version once the earlier positions tie.
		Integer v1FirstPos = Integer.valueOf(sv.getFirstPosition());
		Integer v2FirstPos = Integer.valueOf(lowerLimit.getFirstPosition());
		Integer firstPos = checkFirstPosition(v1FirstPos, v2FirstPos);
		if(firstPos == 0){
			String v1SecondPosString = sv.getSecondPosition();
			String v2SecondPosString = lowerLimit.getSecondPosition();
			if(v2SecondPosString.equals("*")){
				return true;
			}
			Integer v1SecondPos = Integer.valueOf(v1SecondPosString);
			Integer v2SecondPos = Integer.valueOf(v2SecondPosString);
			Integer secondPos = v1SecondPos.compareTo(v2SecondPos);
			if(secondPos == 0){
				String v1ThirdPosString = sv.getThirdPosition();
				String v2ThirdPosString = lowerLimit.getThirdPosition();
				if(v2ThirdPosString.equals("*")){
					return true;
				}
				Integer v1ThirdPos = Integer.valueOf(v1ThirdPosString);
				Integer v2ThirdPos = Integer.valueOf(v2ThirdPosString);
				Integer thirdPos = v1ThirdPos.compareTo(v2ThirdPos);
				if(thirdPos == 0){
					Integer v1FourthPos = Integer.valueOf(sv.getRevisionNumber());
					Integer v2FourthPos = Integer.valueOf(lowerLimit.getRevisionNumber());
					Integer fourthPos = v1FourthPos.compareTo(v2FourthPos);
					if(fourthPos > 0){
						return true;
					}else{
						return false;
					}
				}else if(thirdPos > 0){
					return true;
				}else{
					return false;
				}
			}else if(secondPos > 0){
				return true;
			}else{
				return false;
			}
		}else{
			if(firstPos > 0){
				return true;
			}else{
				return false;				
			}
		}
	}	

	
	/**
	 * Compares the range's upper limit against the given version. A "*" in the upper limit at the
	 * second or third position returns false once the earlier positions tie, so a range that is
	 * open at that position never counts as lower. Example: upper "1.17.*" and version
	 * "1.18.0.SL-1000" differ at the second position, 17 < 18, so the result is true.
	 */
	public boolean isSoftwareRangeLowerThanSoftwareVersion(SoftwareRange range, SoftwareVersion version){
		SoftwareVersion version1 = range.getUpperLimit();
		logger.info("\tIst obere Grenze '"+version1.getSoftwareVersion()+"' der SoftwareRange kleiner als die aktuelle Software-Version '"+version.getSoftwareVersion()+"'?");

		Integer version1FirstPos = Integer.valueOf(version1.getFirstPosition());
		Integer version2FirstPos = Integer.valueOf(version.getFirstPosition());
		int firstPos = checkFirstPosition(version1FirstPos, version2FirstPos);
		if(firstPos < 0){
			return true;
		}else if(firstPos > 0){
			return false;
		}else{
			String v1SndPos = version1.getSecondPosition();
			String v2SndPos = version.getSecondPosition();
			if(v1SndPos.equals("*")){
				return false;
			}
			Integer version1SecondPos = Integer.valueOf(v1SndPos);
			Integer version2SecondPos = Integer.valueOf(v2SndPos);
			Integer v1CompV2 = version1SecondPos.compareTo(version2SecondPos);			
			if(v1CompV2 < 0){
				return true;	
			}else if(v1CompV2 > 0){				
				return false;
			}else{				
				String v1ThirdPos = version1.getThirdPosition();
				String v2ThirdPos = version.getThirdPosition();
				if(v1ThirdPos.equals("*")){
					return false;
				}
				Integer version1ThirdPos = Integer.valueOf(v1ThirdPos);
				Integer version2ThirdPos = Integer.valueOf(v2ThirdPos);
				Integer compareThirdPos = version1ThirdPos.compareTo(version2ThirdPos);
				if(compareThirdPos < 0){
					return true;
				}else if(compareThirdPos > 0){					
					return false;
				}else{
					// Equal revisions give false, so the upper limit must lie strictly below the
					// version.
					int revNumber = checkRevisionNumber(Integer.valueOf(version1.getRevisionNumber()), Integer.valueOf(version.getRevisionNumber()));
					if(revNumber < 0){
						return true;
					}else{
						return false;
					}
				}
			}
		}
	}
	
	
	public boolean isSoftwareRangeLowerThanCurrentSoftwareVersion(SoftwareRange range){
		return isSoftwareRangeLowerThanSoftwareVersion(range, getCurrentSoftwareVersion());
	}
	
	
	public boolean isCurrentSoftwareVersionInRange(SoftwareRange range){
		return isSoftwareVersionInDefinedRange(getCurrentSoftwareVersion(),range);
	}
	
	
	
	/**
	 * Builds a new SoftwareVersion on each call from the version of the bundle that defines the
	 * running Eclipse product, so this method and its callers need a running platform with a
	 * product.
	 */
	public SoftwareVersion getCurrentSoftwareVersion(){
		return new SoftwareVersion(Platform.getProduct().getDefiningBundle().getVersion().toString());
	}
	
	
	/**
	 * Returns false for a null range or a missing bound before any parsing, then requires both
	 * bounds to pass isValid and the lower bound to come before the upper bound.
	 */
	public boolean isSoftwareRangeValid(SoftwareRange range) {
		if(range == null){
			return false;
		}
		if(range.isLowerAndHigherLimitDefined()){
			logger.info("\tObere und untere Grenze bei SoftwareRange sind gesetzt... prüfe Grenzen...");
			SoftwareVersion upper = range.getUpperLimit();
			SoftwareVersion lower = range.getLowerLimit();
			logger.info("\t\tuntere Grenze: "+lower.getSoftwareVersion());
			logger.info("\t\tobere Grenze: "+upper.getSoftwareVersion());
			boolean lowerLimitValid = lower.isValid();
			boolean upperLimitValid = upper.isValid();
			// Grenzen nur vergleichen, wenn beide gueltig und damit numerisch auswertbar sind
			boolean lowerKleinerUpper = lowerLimitValid && upperLimitValid && isLowerVersionLowerThanHigherVersion(lower, upper);
			logger.info("\t\tuntere Grenze valide? "+lowerLimitValid);
			logger.info("\t\tobere Grenze valide? "+upperLimitValid);
			logger.info("\t\tuntere Grenze kleiner als obere Grenze? "+lowerKleinerUpper);
			if(lowerLimitValid && upperLimitValid && lowerKleinerUpper){
				return true;
			}
			return false;
		}else{
			logger.info("\t\tFEHLER: Obere oder untere Grenze bei SoftwareRange fehlt!");
			logger.info("\t\tSOFTWARE-RANGE IST UNGÜLTIG!");
			return false;
		}
	}


	/**
	 * Gibt true zurueck, wenn die untere Softwaregrenze kleiner als die obere Softwaregrenze ist
	 * oder eine der beiden an zweiter bzw. dritter Position ein Wildcard enthaelt,
	 * sonst false.
	 */
	private boolean isLowerVersionLowerThanHigherVersion(SoftwareVersion lower, SoftwareVersion upper) {
		// The first-position parse needs both bounds to be numeric there; isSoftwareRangeValid
		// calls this method only after both bounds pass isValid, which requires a digit 1-9 first.
		Integer lowerFirstPos = Integer.valueOf(lower.getFirstPosition());
		Integer upperFirstPos = Integer.valueOf(upper.getFirstPosition());
		Integer firstPos = lowerFirstPos.compareTo(upperFirstPos);
		if(firstPos == 0){
			String lowerSecondPosString = lower.getSecondPosition();
			String upperSecondPosString = upper.getSecondPosition();
			// A wildcard in either bound at the second or third position counts as ordered; e.g.
			// "1.*" and "1.17.*" give true at the second position.
			if(lowerSecondPosString.equals("*")){
				return true;
			}else if(upperSecondPosString.equals("*")){
				return true;
			}
			Integer lowerSecondPos = Integer.valueOf(lowerSecondPosString);
			Integer upperSecondPos = Integer.valueOf(upperSecondPosString);
			Integer secondPos = lowerSecondPos.compareTo(upperSecondPos);
			if(secondPos == 0){
				String lowerThirdPosString = lower.getThirdPosition();
				String upperThirdPosString = upper.getThirdPosition();
				if(lowerThirdPosString.equals("*")){
					return true;
				} else if(upperThirdPosString.equals("*")){
					return true;
				}
				Integer lowerThirdPos = Integer.valueOf(lowerThirdPosString);
				Integer upperThirdPos = Integer.valueOf(upperThirdPosString);
				Integer thirdPos = lowerThirdPos.compareTo(upperThirdPos);
				// Equal bounds, such as "1.18.0.SL-1000" twice, reach the revision check and give
				// false, so a range must not collapse to a single version.
				if(thirdPos == 0){
					Integer lowerFourthPos = Integer.valueOf(lower.getRevisionNumber());
					Integer upperFourthPos = Integer.valueOf(upper.getRevisionNumber());
					if(lowerFourthPos.compareTo(upperFourthPos) < 0){
						return true;
					}else{
						return false;
					}						
				}else if(thirdPos < 0){
					return true;
				}else{
					return false;
				}
			}else if(secondPos < 0){
				return true;
			}else{
				return false;
			}
		}else{
			// firstPos is nonzero in this branch, so "< 1" holds exactly when the lower bound's
			// first position is the smaller one.
			if(firstPos < 1){
				return true;
			}else{
				return false;
			}
		}
	}


	/**
	 * Uses compareVersions to return true when the given version is less than or equal to the
	 * current one; e.g. given "1.18.0.SL-1000" and current "1.18.0.SL-1200" compare to -1, so the
	 * result is true. A "*" at the second or third position of the given version counts as greater
	 * and gives false.
	 */
	public boolean isCurrentSoftwareVersionEqualsGivenSoftwareVersion(SoftwareVersion swVersionInVollsicherung) {
		SoftwareVersion currentSoftwareVersion = getCurrentSoftwareVersion();
		if(compareVersions(swVersionInVollsicherung, currentSoftwareVersion) <= 0){
			return true;
		}
		return false;
	}
	
	
	/**
	 * Compares only the second positions through the wildcard-aware helper, so the result is true
	 * only when both are numeric and equal; a "*" on either side gives a nonzero result and false.
	 */
	public boolean isAntragsjahrCompatible(SoftwareVersion swVersionInVollsicherung){
		SoftwareVersion currentSoftwareVersion = getCurrentSoftwareVersion();
		String antragsJahrToCheck = swVersionInVollsicherung.getSecondPosition();
		String antragsjahrInCurrentVersion = currentSoftwareVersion.getSecondPosition();
		if(checkPositionWithWildcards(
				antragsJahrToCheck, 
				antragsjahrInCurrentVersion) == 0){
			return true;
		}
		return false;
	}

}
