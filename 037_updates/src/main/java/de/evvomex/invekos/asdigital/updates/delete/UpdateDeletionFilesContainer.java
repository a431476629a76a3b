/*
 * Singleton that collects UpdateDeletionFile objects in memory. The list is created on the first
 * add, so getUpdateDeletionFiles returns null until then and afterwards returns the live list
 * itself.
 */
package de.evvomex.invekos.asdigital.updates.delete;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class UpdateDeletionFilesContainer {
	
	private List<UpdateDeletionFile> deletionFiles;
	
	@Inject
	private static UpdateDeletionFilesContainer instance;
	
	@Inject
	public UpdateDeletionFilesContainer() {
	}
	
	public static UpdateDeletionFilesContainer getInstance() {
		return instance;
	}
	
	public List<UpdateDeletionFile> getUpdateDeletionFiles(){
		return deletionFiles;
	}
	
	public void addUpdateDeletionFile(UpdateDeletionFile udFile) {
		if( deletionFiles == null ) {
			this.deletionFiles = new ArrayList<UpdateDeletionFile>();
		}
		this.deletionFiles.add(udFile);
	}
	
}
