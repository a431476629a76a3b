/*
 * Collects the attachments chosen for one package in a Guice singleton, so every injection point
 * shares the same list, ID and time fields. Attachments are added as the user picks files.
 * putAttachmentsIntoZip then writes each file under its derived name, and
 * listChangedAndUnchangedFilenamesForKommentarFile reads that name back afterwards. Calling the
 * listing first would show null for each new name.
 */
package de.evvomex.invekos.asdigital.sl.attachments;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

@Singleton
public class AdditionalAttachments implements Iterable<AdditionalAttachment>{
	
	private ZipFileUtil zipFileUtil;
	private List<AdditionalAttachment> additionalAttachments = new ArrayList<>();
	
	private String bolId;
	
	private String timeAndDate;
	
	private Logger logger = Logger.getLogger(AdditionalAttachments.class);
	
	@Inject
	public AdditionalAttachments(ZipFileUtil zipFileUtil){
		this.zipFileUtil = zipFileUtil;
	}
	
	public void addAdditionalAttachment(AdditionalAttachment attachment) {
		additionalAttachments.add(attachment);
	}
	
	public boolean isEmpty() {
		if(additionalAttachments.size() == 0)
			return true;
		return false;
	}

	/**
	 * Duplicates are detected by exact absolute path string, so the same file reached through a
	 * differently spelled path is not matched.
	 */
	public boolean containsAttachment(String selectedFileAbsPath) {
		for(AdditionalAttachment att : additionalAttachments){
			if(att.getAnlagenFile().getAbsolutePath().equals(selectedFileAbsPath)){
				return true;
			}
			
		}
		return false;
	}
	
	public void setBolId(String bolId) {
		this.bolId = bolId;
	}
	
	public String getBolId() {
		return bolId;
	}
	
	public void setTimeAndDate(String timeAndDate) {
		this.timeAndDate = timeAndDate;
	}
	
	public String getTimeAndDate() {
		return timeAndDate;
	}
	
	/**
	 * Resets the list and the ID for the next package; timeAndDate is left as it is.
	 */
	public void clearAttachments() {
		this.additionalAttachments.clear();
		this.bolId = null;
	}
	
	public void removeAttachment(AdditionalAttachment att){
		additionalAttachments.remove(att);
		
	}

	@Override
	public Iterator<AdditionalAttachment> iterator() {
		// Iteration goes through an unmodifiable view, so removing through the iterator throws
		// UnsupportedOperationException; use removeAttachment instead.
		return Collections.unmodifiableCollection(additionalAttachments).iterator();
	}
	
	public int getNumberOfAttachments() {
		return additionalAttachments.size();
	}
	
	/**
	 * Nimmt alle ausgewaehlten Anlagen in das ZIP-Paket auf
	 * 
	 * @param zipOut
	 * @throws IOException 
	 */
	public void putAttachmentsIntoZip(ZipOutputStream zipOut) throws IOException{
		
		for(AdditionalAttachment att : additionalAttachments){
			
			// Computes and stores the derived name. getName below strips its leading separator, so
			// the entry sits at the root of the archive.
			String filenameWithoutUmlaute = att.removeWhitespacesAndUmlauteFromFilename();
			logger.info("Erzeuge ZIP-Eintrag für Datei '" + filenameWithoutUmlaute + "'...");
			
			zipFileUtil.createZipEntry(zipOut, FilenameUtils.getName(filenameWithoutUmlaute), att.getAnlagenFile());
		}
		
	}
	
	/**
	 * Listet fuer alle Anlagen den urspruenglichen und den angepassten Dateinamen in einem String auf
	 * 
	 * @return changes
	 * 
	 */
	public String listChangedAndUnchangedFilenamesForKommentarFile(){
		
		// Four newlines separate the heading from earlier text in the comment file. After the
		// heading comes one line per attachment, in the form original name <--> derived name.
		String changes = "\n\n\n\n";
		
		changes += ".::DIE DATEINAMEN WURDEN VOR DEM ZIPPEN FOLGENDERMAßEN ANGEPASST::.";
		
		for(AdditionalAttachment att : additionalAttachments){
			changes += "\n";
			changes += att.getAnlagenFile().getName() + " <--> " + att.getAnlagenFilenameWithoutUmlaute();
		}
		
		return changes;
	}
	
}
