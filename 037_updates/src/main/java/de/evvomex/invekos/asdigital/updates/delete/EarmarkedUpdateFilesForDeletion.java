/*
 * Singleton that keeps an in-memory list of update file names earmarked for deletion. The list
 * stays null until the first add creates it.
 */
package de.evvomex.invekos.asdigital.updates.delete;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class EarmarkedUpdateFilesForDeletion extends UpdateFilesForDeletion {
	
	@Inject
	private static EarmarkedUpdateFilesForDeletion instance;
	private List<String> updFilesForDeletion;
	
	static final String FILENAME = "UPDDEL.txt";
	
	@Inject
	public EarmarkedUpdateFilesForDeletion() {
	}
	
	/**
	 * Before the first add, this returns a fresh empty list each time, so anything added to that
	 * returned list is not kept. After the first add it returns the stored list itself.
	 */
	public List<String> getAllUpdateFilesToDelete() {
		if( updFilesForDeletion == null ) {
			return new ArrayList<String>();
		}
		return updFilesForDeletion;
	}
	
	public void addUpdateFileToDelete(String fileToDelete) {
		if( updFilesForDeletion == null ) {
			updFilesForDeletion = new ArrayList<String>();
		}
		updFilesForDeletion.add(fileToDelete);
	}
	public static EarmarkedUpdateFilesForDeletion getInstance() {
		return instance;
	}
	
}
