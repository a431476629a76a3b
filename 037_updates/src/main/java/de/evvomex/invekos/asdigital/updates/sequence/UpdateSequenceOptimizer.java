/*
 * Reorders a pending update sequence. optimizeDataUpdates puts software updates first, appends
 * data updates whose upper version limit is a wildcard, and slots every other data update next to
 * a software update whose version fits its range. optimizeSoftwareUpdates then drops software
 * updates directly followed by another software update. optimizeUpdateSequence runs these two
 * steps in that order, then checkDependencies; only if the check passes is the result written back
 * into the UpdateSequence, otherwise the original map is kept. Placement is done by
 * examineDescriptor, handleSoftwareUpdateExamination and handleUpdateNotInRange, which insert into
 * one shared list in place.
 */
package de.evvomex.invekos.asdigital.updates.sequence;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.UpdateDescriptorFile;
import de.evvomex.invekos.asdigital.updates.UpdateType;
import de.evvomex.invekos.asdigital.updates.softwareupdate.SoftwareRange;
import de.evvomex.invekos.asdigital.updates.softwareupdate.SoftwareVersionUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.log4j.Logger;

/*
 * Klasse, um die Sequenz der zur Installation anstehenden Updates zu optimieren.
 */
public class UpdateSequenceOptimizer {
	
	private UpdateType updateType;
	private SoftwareVersionUtil softwareVersionUtil;
	private UpdateSequenceFindingUtilities updateSequenceUtils;
	
	private Logger logger = Logger.getLogger(UpdateSequenceOptimizer.class);
	
	@Inject
	public UpdateSequenceOptimizer(UpdateType updateType, SoftwareVersionUtil softwareVersionUtil, UpdateSequenceFindingUtilities updateSequenceUtils) {
		
		this.updateType = updateType;
		this.softwareVersionUtil = softwareVersionUtil;
		this.updateSequenceUtils = updateSequenceUtils;
	}

	/**
	 * OptimiereUpdate-Sequenz: Bestimme, wo sich die Softwareupdates einordnen		
	 */
	public LinkedHashMap<UpdateDescriptorFile, String> optimizeUpdateSequence(UpdateSequence updateSequence) {
		
		logger.info("Optimize UpdateSequence...");
		
		LinkedHashMap<UpdateDescriptorFile, String> updSequence = updateSequence.getUpdateSequence();
		
		LinkedHashMap<UpdateDescriptorFile, String> resultSequence = new LinkedHashMap<>();
		
		// An empty or null map is returned as it is, and the sequence object is left untouched.
		if (updSequence == null || updSequence.isEmpty()) {
			
			logger.info("No update sequence found --> no optimization needed!");
			return updSequence;
		}
		else {
			
			ArrayList<UpdateDescriptorFile> updateDescs;			
			updateDescs = optimizeDataUpdates(updSequence);
			
			updateDescs = optimizeSoftwareUpdates(updateDescs);			
			
			if (checkDependencies(updateDescs)) {
				
				logger.info("Optimierte Sequenz enthält Updates mit Abhängigkeiten in passender Reihenfolge. Behalte optimierte Sequenz.");
				// The new map is keyed in list order with each descriptor's update type as value,
				// so its iteration order is the optimized installation order.
				updateDescs.forEach(e -> resultSequence.put(e, e.getUpdateTyp()));
				updateSequence.setUpdateSequence(resultSequence);
				
				return resultSequence;				
			}
			else {
				
				logger.info("Vorhandene Abhängigkeiten wurden bei der optimierten Sequenz nicht eingehalten --> optimierte Sequenz wird verworfen, ursprüngliche Sequenz wird beibehalten!");
				return updateSequence.getUpdateSequence();				
			}			
		}	
	}


	/**
	 * Returns false at the first descriptor whose dependency is neither installed per the update
	 * log nor provided by an earlier entry's corresponding update package. For example, [A, B]
	 * with B depending on A's package name passes even if that package is not installed, while [B,
	 * A] fails.
	 */
	private boolean checkDependencies(ArrayList<UpdateDescriptorFile> updateDescs) {
				
		boolean dependenciesAreOk = true;
	
		for (int a = 0; a<updateDescs.size(); a++) {
			
			UpdateDescriptorFile desc = updateDescs.get(a);
			
			if (desc.hasDependency()) {
				
				dependenciesAreOk = false;
				
				String dependsOn = desc.getDependency();
				
				logger.info("Deskriptor '" + desc.getName() + "' hat Abhängigkeit zu Paket '"+dependsOn+"'! Prüfe ob Abhängigkeit ordnungsgemäß eingereiht oder bereits installiert ist");
				
				if (!updateSequenceUtils.isDependentUpdateAlreadyInLog(dependsOn)) {
					
					logger.info("Die Abhängigkeit '" + dependsOn +"' ist noch nicht installiert; ist diese in Sequenz enthalten?");
					
					// check if dependency is in the sequence and is located before current position in that sequence...					
					for (int i = 0; i < a; i++) {
						
						UpdateDescriptorFile descFromSequence = updateDescs.get(i);
						// Only positions before a are scanned, so a provider placed after the
						// dependent update does not satisfy it.
						if (dependsOn.equals(descFromSequence.getNameOfCorrespondingUpdatePackage())) {
							
							logger.info("Die Abhängigkeit '" + dependsOn +"' ist in der Sequenz enthalten. Reihenfolge ist somit eingehalten.");
							dependenciesAreOk = true;
							break;
						}
					}				
					
					// dependenciesAreOk is still false here only if no earlier entry matched the
					// dependency.
					if (!dependenciesAreOk)
						return dependenciesAreOk;
				}
				else {
					
					logger.info("Die Abhängigkeit '" + dependsOn +"' ist bereits installiert, somit alles in Ordnung.");
					dependenciesAreOk = true;
				}				
			}			
		}
		return dependenciesAreOk;
	}	
	
		
	/*
	 * Ordne die Datenupdates ein: Datenupdates mit Wildcard in der oberen Grenze werden angehängt, alle übrigen an passender Position eingefügt
	 */
	public ArrayList<UpdateDescriptorFile> optimizeDataUpdates(LinkedHashMap<UpdateDescriptorFile, String> updSequence){
		
		ArrayList<UpdateDescriptorFile> descArray = new ArrayList<>();
		for (UpdateDescriptorFile d : updSequence.keySet())
			descArray.add(d);			
		
		ArrayList<UpdateDescriptorFile> updateDescs = new ArrayList<>();
		ArrayList<UpdateDescriptorFile> updateDescsAppendix = new ArrayList<>();
		ArrayList<UpdateDescriptorFile> updateDescsCheckPos = new ArrayList<>();
		
		// Software updates keep their original relative order and come first; data updates are
		// split by whether their software range's upper limit contains a wildcard.
		for (UpdateDescriptorFile desc : descArray) {				
			
			if (updateType.isSoftwareUpdate(desc.getUpdateTyp()))
				updateDescs.add(desc);

			else {
				
				SoftwareRange swRange = desc.getSoftwareRange();
				
				if (swRange.getUpperLimit().containsWildcard())
					updateDescsAppendix.add(desc);
				else				
					updateDescsCheckPos.add(desc);
			}			
		}
		
		// Wildcard data updates follow all software updates; the remaining data updates are then
		// inserted by addToResultSequence, which works on this same list.
		updateDescs.addAll(updateDescsAppendix);		
		updateDescs = (ArrayList<UpdateDescriptorFile>) addToResultSequence(updateDescs, updateDescsCheckPos);		
		
		return updateDescs;
	}


	/*
	 * ... betrachte nur die Softwareupdate-Änderungen im Vergleich zwischen zwei Folgeupdates
	 * ... Entferne alle nicht benötigten Softwareupdates
	 */
	public ArrayList<UpdateDescriptorFile> optimizeSoftwareUpdates(ArrayList<UpdateDescriptorFile> updateDescs) {
					
		/*
		 * Entferne alle Softwareupdates, die auf ein folgendes Softwareupdate treffen
		 */		
		ArrayList<UpdateDescriptorFile> updateDescsClone = (ArrayList<UpdateDescriptorFile>) updateDescs.clone();		
		
		// Adjacency is judged on the unchanged clone, so removals do not shift which entry counts
		// as following. For example, [SW1, SW2, D1, SW3] becomes [SW2, D1, SW3]: SW1 is dropped
		// because SW2 follows it, SW2 stays because a data update follows it, and SW3 has no
		// successor.
		for (int i = 0; i < updateDescsClone.size(); i++) {
						
			UpdateDescriptorFile desc = updateDescsClone.get(i);							
			
			if (updateType.isSoftwareUpdate(desc.getUpdateTyp())) {					
				
				if (i + 1 < updateDescsClone.size()) {
					
					String updTypFollowingUpdate = updateDescsClone.get(i + 1).getUpdateTyp();
					
					if (updateType.isSoftwareUpdate(updTypFollowingUpdate)) {
						
						updateDescs.remove(updateDescsClone.get(i));
					}
				}
			}
		}		
		
		return updateDescs;		
	}


	/**
	 * Fügt jedes Update an die entsprechende Position
	 */	
	private List<UpdateDescriptorFile> addToResultSequence(ArrayList<UpdateDescriptorFile> resultSequence, ArrayList<UpdateDescriptorFile> updateDescsCheckPos) {
		
		// Each data update is placed in turn, so later ones see earlier insertions; one that no
		// software update accepts is appended at the end.
		for (UpdateDescriptorFile updDesc : updateDescsCheckPos) {
			
			boolean swUpdateFound = examineDescriptor(resultSequence, updDesc);
			
			if (!swUpdateFound)
				resultSequence.add(updDesc);
		}			
		
		return resultSequence;
	}


	private boolean examineDescriptor(ArrayList<UpdateDescriptorFile> resultSequence, UpdateDescriptorFile updDesc) {
		
		boolean swUpdateFound = false;   
		
    	// Tries software updates from the front; the scan stops as soon as one placement succeeds,
    	// since an insertion shifts the later indices.
    	for (int i = 0; i < resultSequence.size(); i++) {
    		
    		UpdateDescriptorFile d = resultSequence.get(i);    		
    		
    		if (updateType.isSoftwareUpdate(d.getUpdateTyp())) {
    			
    			swUpdateFound = handleSoftwareUpdateExamination(resultSequence, updDesc, i, d);
    			
    			if (swUpdateFound)
    				return swUpdateFound;
    		}
    	}   	
    	return swUpdateFound;
	}


	private boolean handleSoftwareUpdateExamination(ArrayList<UpdateDescriptorFile> resultSequence, UpdateDescriptorFile updDesc, int i, UpdateDescriptorFile d) {
		
		boolean swUpdateFound = true;
		
		// If d's version lies inside the data update's range, the data update goes right after d.
		if (!softwareVersionUtil.isSoftwareVersionInDefinedRange(d.getVersion(), updDesc.getSoftwareRange())) {
			
			swUpdateFound = handleUpdateNotInRange(resultSequence, updDesc, i, d, swUpdateFound);
		}
		else {
			
			resultSequence.add(i+1, updDesc);
		}
		
		return swUpdateFound;
	}


	private boolean handleUpdateNotInRange(ArrayList<UpdateDescriptorFile> resultSequence, UpdateDescriptorFile updDesc, int i, UpdateDescriptorFile d, boolean swUpdateFound) {

		// When the range is not reported as lower than d's version, the software updates from d
		// onward are scanned for a fit. Otherwise the data update is inserted before d at index i
		// and counts as placed.
		if (!softwareVersionUtil.isSoftwareRangeLowerThanSoftwareVersion(updDesc.getSoftwareRange(), d.getVersion())) {
			
			swUpdateFound = false;   					

			for (int j = i; j < resultSequence.size(); j++) {
				
				UpdateDescriptorFile desc = resultSequence.get(j);   					

				if (updateType.isSoftwareUpdate(desc.getUpdateTyp())) {
					
					swUpdateFound = true;
					
					// An in-range software update gets the data update right after it; the scan
					// returns at the first software update that passes any of the three tests.
					if (softwareVersionUtil.isSoftwareVersionInDefinedRange(desc.getVersion(), updDesc.getSoftwareRange())) {
						
						resultSequence.add(j + 1, updDesc);
						
						return swUpdateFound;
					} 
					else {
						
						// handle the case if SoftwareVersion is equal to lower or upper range
  						
						int softwareVersionEqualsLowerRange = softwareVersionUtil.compareVersions(desc.getVersion(), updDesc.getSoftwareRange().getLowerLimit());
						// compareVersions returning 0 is taken as equality. A version equal to the
						// lower limit places the data update after that software update; a version
						// equal to the upper limit places it before that software update.
						int softwareVersionEqualsUpperRange = softwareVersionUtil.compareVersions(desc.getVersion(), updDesc.getSoftwareRange().getUpperLimit());
						
						if (softwareVersionEqualsLowerRange == 0) {
							
							resultSequence.add(j+1, updDesc);
	  						
							return swUpdateFound;
						} 
						else {
							
							logger.info("SoftwareVersion '" + desc.getVersion().toString() + "' ist nicht identisch zur unteren Grenze der Range '" + updDesc.getSoftwareRange().getSoftwareRangeAsString() + "'!");
						}   							
						
						if (softwareVersionEqualsUpperRange == 0) {
	  						
							if (j == 0) {
								
								resultSequence.add(0, updDesc);
								
								return swUpdateFound;
							} 
							else {
								
								resultSequence.add(j, updDesc);
								
								return swUpdateFound;
							}
						} 
						else {
							
							logger.info("SoftwareVersion '" + desc.getVersion().toString() + "' ist nicht identisch zur oberen Grenze der Range '" + updDesc.getSoftwareRange().getSoftwareRangeAsString() + "'!");
						}   							
					}
				}   					
			}   					
			// No software update from d onward fit, so examineDescriptor moves on to the next
			// software update, and addToResultSequence may finally append.
			swUpdateFound = false;
		} 
		else {
			
			if (i == 0) 
				resultSequence.add(0, updDesc);
			else 
				resultSequence.add(i, updDesc);
		}
		
		return swUpdateFound;
	}	

}
