package de.evvomex.invekos.asdigital.updates.sequence;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.UpdateDescriptorFile;
import de.evvomex.invekos.asdigital.updates.softwareupdate.SoftwareVersion;
import de.evvomex.invekos.asdigital.updates.softwareupdate.SoftwareVersionUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

public class UpdateSequence {
	
	private LinkedHashMap<UpdateDescriptorFile, String> updateSequence; // HashMap enthält die Updatepakete in ihrer Ordnung
	
	private UpdateSequenceFile updateSequenceFile;
	
	private SoftwareVersionUtil softwareVersionUtil;
	
	private Logger logger = Logger.getLogger(UpdateSequence.class);
	
	@Inject
	public UpdateSequence(UpdateSequenceFile updateSequenceFile, SoftwareVersionUtil softwareVersionUtil) {
		updateSequence = new LinkedHashMap<UpdateDescriptorFile, String>();
		this.updateSequenceFile = updateSequenceFile;
		this.softwareVersionUtil = softwareVersionUtil;
	}

	public LinkedHashMap<UpdateDescriptorFile, String> getUpdateSequence() {
		return updateSequence;
	}
	
	/**
	 * Hilfsmethode, um nach und nach die Updates einzufügen und die Updatereihenfolge aufzubauen.
	 * @param desc
	 */
	public void addEntry(UpdateDescriptorFile desc) {
		// With LinkedHashMap, a key that is already present keeps its place and only its value is
		// replaced; new keys go to the end.
		updateSequence.put(desc, desc.getUpdateTyp());
	}
	
	/**
	 * Prüft, ob in der Sequenz ein Precheck-Paket mit einer negativen Vorgangsnummer enthalten ist.
	 * 
	 * @return true, wenn ein solches Paket enthalten ist, ansonsten false
	 */
	public boolean containsUpdateWithNegativeVorgangsnummer() {
		for (UpdateDescriptorFile d : getUpdateSequence().keySet()) {
			if ("precheck".equals(d.getUpdateTyp())) {
				// Integer.valueOf throws NumberFormatException for a non-numeric Vorgangsnummer.
				// Zero counts as neither negative nor positive in these checks.
				int vorgangsNr = Integer.valueOf(d.getVorgangsnummer());
				if (vorgangsNr < 0) {
					return true;
				}
 			}
		}
		return false;
	}
	
	/**
	 * Diese Methode prüft, ob in der gefundenen Paketliste mehrere Precheck-Pakete mit einer positiven Vorgangsnummer enthalten sind.
	 * Das ist bei den Multi-Datenbank-Updates nicht erwünscht.
	 * 
	 * @return Liefert true, wenn mehrere Pakete mit einer positiven Vorgangsnummer enthalten sind (das ist nicht erwünscht),
	 * ansonsten false 
	 */
	public boolean containsMultipleUpdatesWithPositiveVorgangsnummer() {
		int paketCounter = 0;
		for (UpdateDescriptorFile d : updateSequence.keySet()) {
			if ("precheck".equals(d.getUpdateTyp())) {
				int vorgangsNr = Integer.valueOf(d.getVorgangsnummer());
				if (vorgangsNr > 0) {
					paketCounter ++;
				}
			}
		}
		if (paketCounter > 1) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Das Precheck-Paket mit der höchsten positiven Vorgangsnummer wird herausgesucht und mit seinen Eigenschaften
	 * (deshalb gleich als UpdateDescriptorFile) zurückgeliefert.
	 * 
	 * @return das gefundene Paket oder null, wenn es kein Precheck-Paket mit positiver Vorgangsnummer gibt
	 */
	public UpdateDescriptorFile identifyUpdateWithHighestVorgangsnummer() {
		int highestVorgangsnummer = 0;
		UpdateDescriptorFile updateWithHighestVorgangsnummer = null;
		for (UpdateDescriptorFile d : updateSequence.keySet()) {
			if ("precheck".equals(d.getUpdateTyp())) {
				int vorgangsNr = Integer.valueOf(d.getVorgangsnummer());
				// The strict comparison keeps the first package among equal numbers, so with 3, 7,
				// 7 the first 7 is returned. Starting at 0 excludes zero and negative numbers.
				if (vorgangsNr > highestVorgangsnummer) {
					highestVorgangsnummer = vorgangsNr;
					updateWithHighestVorgangsnummer = d;
				}
			}
		}
		return updateWithHighestVorgangsnummer;
	}
	
	/**
	 * Alle Precheck-Pakete mit einer positiven Vorgangsnummer, außer dem übergebenen Paket,
	 * werden aus der Sequenz entfernt.
	 * 
	 * Liefert als Rückgabe die Updatesequenz. 
	 * 
	 * @param exceptionToKeep
	 * @return
	 */
	public LinkedHashMap<UpdateDescriptorFile, String> eliminateUpdatesWithPositiveVorgangsnummer(UpdateDescriptorFile exceptionToKeep) {
		LinkedHashMap<UpdateDescriptorFile, String> updateSequenceCopy = new LinkedHashMap<UpdateDescriptorFile, String>();
		for (UpdateDescriptorFile d : updateSequence.keySet()) {
			// The package to keep is matched by package name, not identity. With null, every
			// precheck with a positive number is removed. Kept entries retain their order.
			if (exceptionToKeep != null && exceptionToKeep.getNameOfCorrespondingUpdatePackage().equals(d.getNameOfCorrespondingUpdatePackage())) {
				// Das zu behaltende Update-Paket bleibt in der Sequenz
				updateSequenceCopy.put(d, updateSequence.get(d));
			} else { 
				if ("precheck".equals(d.getUpdateTyp())) {
					int vorgangsNr = Integer.valueOf(d.getVorgangsnummer());
					if (vorgangsNr <= 0) {
						// Precheck-Pakete ohne positive Vorgangsnummer bleiben erhalten
						updateSequenceCopy.put(d, updateSequence.get(d));
					}
				} else {	// Das sind keine Precheck-Pakete
					updateSequenceCopy.put(d, updateSequence.get(d));
				}
			}
		}
		setUpdateSequence(updateSequenceCopy);
		return updateSequence;
	}
	
	/**
	 * Diese Methode prüft, ob in der Updatesequenz ein Softwareupdate-Paket ist, welches
	 * vor dem übergebenen updateDescriptorFile eingefügt werden muss. Dazu werden die Softwareupdate-definitionen
	 * und übermittelte UpdateDescriptorFile geprüft und das zuletzt passende Paket zurückgeliefert.
	 * @param desc
	 * @return das gefundene Softwareupdate-Paket oder null
	 */
	public UpdateDescriptorFile findSoftwareUpdateInSequenceNeededBeforePackage(UpdateDescriptorFile desc) {
		UpdateDescriptorFile foundDesc = null;
		// No break, so the last matching software package in sequence order is returned.
		for(UpdateDescriptorFile d : updateSequence.keySet()){
			if (d.getUpdateTyp().equals("software")) {
				SoftwareVersion sv = d.getVersion();
				if (sv.isValid()) {
					if(softwareVersionUtil.isSoftwareVersionInDefinedRange(sv, desc.getSoftwareRange())){
						foundDesc = d;
					}
				}
			}
		}
		return foundDesc;
	}
	
	/**
	 * Prepare on which position new UpdateDescriptorFile has to be placed in updateSequence.
	 * 
	 * @param newDesc
	 * @param alreadyIncludedDesc
	 * @param type
	 */
	public void addEntryOnCertainPosition(UpdateDescriptorFile newDesc, UpdateDescriptorFile alreadyIncludedDesc, String type) {
		
		int position = getPositionOfGivenDescriptor(alreadyIncludedDesc);
		if (position < 0) {
			return;
		}
		
		ArrayList<UpdateDescriptorFile> updatedSequence;
		// Any type other than "after" is treated as "before".
		if(type.equals("after")){
			updatedSequence = createNewUpdateOrder(newDesc, position, "after");
		}else{
			updatedSequence = createNewUpdateOrder(newDesc, position, "before");
		}
		updateSequence = createExtendedHashMap(updatedSequence, newDesc);
	}
	
	private LinkedHashMap<UpdateDescriptorFile, String> createExtendedHashMap(ArrayList<UpdateDescriptorFile> newDefinedOrder, UpdateDescriptorFile desc){
		
		LinkedHashMap<UpdateDescriptorFile, String> resultList = new LinkedHashMap<UpdateDescriptorFile, String>();
		
		for(UpdateDescriptorFile entry : newDefinedOrder){
			// The new descriptor is matched by file name and stored with its own type. All other
			// entries keep their stored value, so this must read updateSequence before the caller
			// replaces it.
			if(entry.getDescriptorFile().getName().equals(desc.getDescriptorFile().getName())){
				resultList.put(desc, desc.getUpdateTyp());
			}else{
				resultList.put(entry, updateSequence.get(entry));
			}
		}
		
		return resultList;
	}
	
	/**
	 * Die ArrayList, um die neue Reihenfolge darzustellen, wird generiert
	 * @param descriptor
	 * @param position
	 * @param type
	 * @return
	 */
	private ArrayList<UpdateDescriptorFile> createNewUpdateOrder(UpdateDescriptorFile descriptor, int position, String type){
		
		ArrayList<UpdateDescriptorFile> order = new ArrayList<UpdateDescriptorFile>();
		
		ArrayList<UpdateDescriptorFile> currentSequence = (ArrayList<UpdateDescriptorFile>) getListOfKeys();
		// "before" puts the new entry at index position and shifts the found one back. "after"
		// puts it at position+1. With [A,B,C] and B at 1, "before" gives [A,new,B,C] and "after"
		// gives [A,B,new,C].
		if(type.equals("before")){
			// Zeilen müssen verschoben werden, es wird nur unter bestimmten Umständen ausgeführt
			if(position == 0){
				// niedrigste Stelle
				order.add(descriptor);
				for(int c=0; c < updateSequence.keySet().size(); c++){
					order.add(currentSequence.get(c));
				}
			}else if(position > -1){
				// nur ausführen, wenn die corresponding Datei auch gefunden wurde
				for(int a=0; a < position; a++){
					order.add(currentSequence.get(a));
				}
				order.add(descriptor);
				for(int b=position; b < currentSequence.size(); b++){
					order.add(currentSequence.get(b));
				}
			}
		}
		if(type.equals("after") && position > -1){
			// nur ausführen, wenn die corresponding Datei auch gefunden wurde
			for(int a=0; a <= position; a++){
				order.add(currentSequence.get(a));
			}
			order.add(descriptor);
			for(int b=position+1; b < currentSequence.size(); b++){
				order.add(currentSequence.get(b));
			}
			return order;
		}
		return order;
	}
	
	/**
	 * Für den übergebenen Descriptor wird die Position in der Updatesequenz geliefert
	 * (Vergleich über den Dateinamen des Descriptors).
	 * @param alreadyIncludedDesc
	 * @return die gefundene Position oder -1, wenn der Descriptor nicht enthalten ist
	 */
	public int getPositionOfGivenDescriptor(UpdateDescriptorFile alreadyIncludedDesc) {
		ArrayList<UpdateDescriptorFile> descriptorsInSequence = (ArrayList<UpdateDescriptorFile>) getListOfKeys();
		UpdateDescriptorFile descInSequence;
		int foundPos = -1;
		
		// No break, so with several descriptors of the same file name the last index wins. The
		// comparison uses the file name, not object identity.
		for (int i=0; i < updateSequence.keySet().size(); i++) {
			descInSequence = descriptorsInSequence.get(i);
			
			if(descInSequence.getDescriptorFile().getName().equals(alreadyIncludedDesc.getDescriptorFile().getName())){
				foundPos = i;
			}
		}
		return foundPos;
	}
	
	/**
	 * Liefert die Schlüssel der Updatesequenz als Liste in ihrer Reihenfolge
	 * @return
	 */
	private List<UpdateDescriptorFile> getListOfKeys() {
		// A copy in key order, so index access does not touch the map.
		return new ArrayList<UpdateDescriptorFile>(updateSequence.keySet());
	}

	/**
	 * Prüft, ob der übergebene Dateiname bereits in der Updatesequenz enthalten ist und gibt
	 * ggfs. diesen Eintrag zurück.  
	 * 
	 * @param packageDependency
	 * @return
	 */
	public UpdateDescriptorFile containsDescriptor(String packageDependency) {
		// The package name is turned into its descriptor file name, for example "dir/paket.zip"
		// becomes "paket.txt"; the first match is returned.
		String dependencyDescName = FilenameUtils.getBaseName(packageDependency) + ".txt";
		
		for (UpdateDescriptorFile desc : updateSequence.keySet()) {
			if (desc.getDescriptorFile().getName().equals(dependencyDescName)) {
				return desc;
			}
		}
		return null;
	}
	
	/**
	 * Wenn der übergebene Descriptor (der Name) in der Sequenz enthalten ist, wird true geliefert
	 * @param descriptorName
	 * @return
	 */
	public boolean containsDescriptorInSequence(String descriptorName) {
		boolean foundIt = false;
		for (UpdateDescriptorFile desc : updateSequence.keySet()) {
			if (desc.getDescriptorFile().getName().equals(descriptorName)) {
				foundIt = true;
			}
		}
		return foundIt;
	}
	
	/**
	 * Test, ob in der Sequenz ein UpdateDescriptor enthalten ist, der das übergebene Paket als Abhängigkeit
	 * benötigt. 
	 * 
	 * Falls ein Paket gefunden wird, so wird das UpdateDescriptorFile des abhängigen Pakets zurückgeliefert.
	 * 
	 * @param desc
	 * @return
	 */
	public UpdateDescriptorFile containsDescriptorAsDependency(UpdateDescriptorFile desc) {
		String descName = desc.getDescriptorFile().getName();
		
		for (UpdateDescriptorFile descInSequence : updateSequence.keySet()) {
			String dependency = descInSequence.getDependency(); 
			// The dependency is compared with the full descriptor file name including its
			// extension; the first dependent entry is returned.
			if (dependency != null && dependency.equals(descName)) {
				return descInSequence;
			}
		}
		
		return null;
	}
	
	/**
	 * Fügt den übergebenen Descriptor an erster Stelle der Updatesequenz ein.
	 * 
	 * @param desc
	 */
	public void addEntryOnVeryFirstPlace(UpdateDescriptorFile desc) {
		// A new map is built because LinkedHashMap cannot insert at the front. A key equal to desc
		// stays first but gets the value stored in the old map.
		LinkedHashMap<UpdateDescriptorFile, String> extendedMap = new LinkedHashMap<>();
		extendedMap.put(desc, desc.getUpdateTyp());
		updateSequence.keySet().forEach(e -> extendedMap.put(e, updateSequence.get(e)));
		updateSequence = extendedMap;
	}
	
	/**
	 * Diese Methode dient dazu, eine UpdateSequence in einer Datei zu speichern.
	 */
	public void saveUpdateSequence() {
		// With an empty sequence, an existing sequence file is left unchanged.
		if(!getUpdateSequence().isEmpty()){
			updateSequenceFile.writeSequenceFile(getUpdateSequence());
		}
		else {
			logger.info("Es wird keine Updatesequenz-Datei geschrieben, da keine Updatesequenz ermittelt wurde!");
		}
	}
	
	/**
	 * Gibt die UpdateSequenz als String zurück zu Loggingzwecken
	 * @return
	 */
	public String getUpdateSequenceAsString(){
		String updSequenceString = "";
		if(!getUpdateSequence().isEmpty()){
			for(UpdateDescriptorFile updDesc : getListOfKeys()) {
				// Each entry is prefixed with ", ", so the result starts with ", ", for example ",
				// a(software), b(precheck)".
				updSequenceString = updSequenceString + ", " + updDesc.getName() + "(" + updDesc.getUpdateTyp() + ")";
			}
		}else{
			return updSequenceString;
		}
		return updSequenceString;
	}

	public void setUpdateSequence(LinkedHashMap<UpdateDescriptorFile, String> optimizeUpdateSequence) {
		this.updateSequence = optimizeUpdateSequence;
	}
}
